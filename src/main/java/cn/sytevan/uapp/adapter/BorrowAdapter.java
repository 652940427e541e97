/*
 * Multi-type adapter for the borrow screen: each BorrowBean reports a view type, and the
 * constructor maps BANNER to the banner layout and SHOP to the shop layout. convert branches on
 * the holder's view type. A banner row hands the bean's image list to XBanner and attaches the
 * stored onBannerListener. A shop row fills name, address with distance, wrapped business hours,
 * phone, book count and avatar from the nested shop object, and sets a section title that is shown
 * only when the bean asks for it.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.BorrowBean;
import cn.sytevan.uapp.common.CommonConfig;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public class BorrowAdapter extends BaseMultiItemQuickAdapter<BorrowBean, BaseViewHolder> {

    public BorrowAdapter(List data) {
        super(data);

        // 1: banner, 2: shop
        addItemType(BorrowBean.BANNER, R.layout.shopbanner);
        // Each item's type must be one of these two, since no other type has a layout.
        addItemType(BorrowBean.SHOP, R.layout.item_shop);
    }

    /**
     * Read when a banner row binds, so it must be set before that bind; setting it later does not
     * reach a banner that is already bound.
     */
    XBanner.OnItemClickListener onBannerListener=null;

    public void setOnBannerListener(XBanner.OnItemClickListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BorrowBean item) {
        switch (helper.getItemViewType()) {
            case BorrowBean.BANNER:
                XBanner xBanner=helper.getView(R.id.xbanner);
                xBanner.setBannerData(item.getImages());
                xBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner xBanner, Object model, View view, int position) {
                    }
                });
                // A null listener is passed through as is when none was set.
                xBanner. setOnItemClickListener(onBannerListener);
                break;
            case BorrowBean.SHOP:
                TextView shopBaseTitle=helper.getView(R.id.shopBaseTitle);
                //标题
                ((TextView)helper.getView(R.id.tv_shop_title)).setText(item.getBorrowShop().getUser_name());
                //地址
                ((TextView)helper.getView(R.id.tv_address)).setText(item.getBorrowShop().getAddress()+"<"+item.getBorrowShop().getDistance());
                //营业时间
                ((TextView)helper.getView(R.id.tv_shop_time)).setText(CommonConfig.wrap(item.getBorrowShop().getBusiness_hours_wrap()));
                //店铺电话
                ((TextView)helper.getView(R.id.tv_mobile)).setText(item.getBorrowShop().getMobile());
                //店铺藏书量
                ((TextView)helper.getView(R.id.tv_book_count)).setText(item.getBorrowShop().getBook_num());

                //店铺图片
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url(item.getBorrowShop().getAvatar())
                        .placeHolder(R.mipmap.default_jieyue_home_book)
                        .imgView(helper.getView(R.id.iv_shop))
                        .bulid());


                // Hidden first so a recycled view loses a title shown for an earlier item; the
                // text is set either way.
                shopBaseTitle.setVisibility(View.GONE);
                shopBaseTitle.setText(item.getTitle());
                if (item.isShowTitle()) {
                    shopBaseTitle.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
