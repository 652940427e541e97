/*
 * Detail page for one book passed in as a Serializable Books under "book", alongside "shop_id" and
 * "book_id" extras. It fills the text fields and the image banner, then sets the add button to "no
 * stock", "already added" or clickable. Adding requires a shop_id; without one it redirects to
 * MainActivity, and a BookCarBean event later marks the button as added. The picture-book icon
 * fetches song details and opens MusicActivity.
 */
package cn.sytevan.uapp.pages.activity.book;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.MainActivity;
import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.BookCarBean;
import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.Imgs;
import cn.sytevan.uapp.bean.MusicDetailBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDeatilActivity extends BaseActionBarActivity {
    XBanner banner;
    TextView tv_bookcar_count;
    TextView tv_addBookCar;
    TextView tv_name;
    TextView tv_age;
    TextView tv_cate;
    TextView tv_company;
    TextView tv_author;
    TextView tv_fanyi;
    TextView tv_info;
    private ImageView iv_go_huiben;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_deatil);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.book_deatil);
    }

    @Override
    protected void initView() {
        iv_go_huiben = findViewById(R.id.iv_go_huiben);
        banner = findViewById(R.id.xbanner);
        tv_addBookCar = findViewById(R.id.tv_addBookCar);
        tv_bookcar_count = findViewById(R.id.tv_bookcar_count);

        tv_name = findViewById(R.id.tv_name);
        tv_age = findViewById(R.id.tv_age);
        tv_cate = findViewById(R.id.tv_cate);
        tv_company = findViewById(R.id.tv_company);
        tv_author = findViewById(R.id.tv_author);
        tv_fanyi = findViewById(R.id.tv_fanyi);
        tv_info = findViewById(R.id.tv_info);
    }

    @Override
    protected void initEvent() {
        iv_go_huiben.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goHuieben();
            }
        });
    }


    /**
     * Updates the cart count and turns the add button into a grey, unclickable "已加入" state once an
     * add succeeds elsewhere.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BookCarBean bookCarBean) {
        tv_bookcar_count.setText(bookCarBean.getCarCount());
        tv_addBookCar.setText("已加入");
        tv_addBookCar.setBackgroundColor(context.getResources().getColor(R.color.gray));
        tv_addBookCar.setTextColor(tv_addBookCar.getContext().getResources().getColor(R.color.white));
        tv_addBookCar.setClickable(false);

    }

    private String shop_id;
    private String book_id;
    private Books books;

    @Override
    protected void initData() {
        shop_id = getIntent().getStringExtra("shop_id");
        book_id = getIntent().getStringExtra("book_id");
        // The caller must supply a Books object, since the code below dereferences it without a
        // null check.
        books = (Books) getIntent().getSerializableExtra("book");
        if (books.getShow_huiben() == 1) {
            iv_go_huiben.setVisibility(View.VISIBLE);
        } else {
            iv_go_huiben.setVisibility(View.GONE);
        }
        tv_name.setText(books.getTitle());
        tv_age.setText(books.getAge_tag_text());
        tv_cate.setText(books.getTheme_tag());
        tv_company.setText(books.getPress());
        tv_author.setText(books.getAuthor());
        tv_fanyi.setText(books.getAuthor_author());
        tv_info.setText(books.getDesc());
        // Photo URLs are wrapped in Imgs models for the banner, and getPhoto must return a list.
        // Three photos give banner positions 0 to 2, which index the same imgs list in loadBanner.
        List<Imgs> imgs = new ArrayList<>();
        for (int i = 0; i < books.getPhoto().size(); i++) {
            Imgs img = new Imgs();
            img.setUrl(books.getPhoto().get(i));
            imgs.add(img);
        }
        banner.setBannerData(imgs);

        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Images load through the application-wide instance rather than this activity.
                Glide.with(SampleApplicationLike.getInstance()).load(imgs.get(position).getXBannerUrl()).into((ImageView) view);
            }
        });

        // Only an empty stock or exactly "0" counts as none; a value like "00" does not. In the
        // no-stock case no click listener is attached, so the button stays inert.
        if (TextUtils.isEmpty(books.getStock()) || books.getStock().equals("0")) {
            tv_addBookCar.setBackgroundColor(context.getResources().getColor(R.color.gray));
            tv_addBookCar.setTextColor(tv_addBookCar.getContext().getResources().getColor(R.color.white));
            tv_addBookCar.setText("无库存");
        } else {
            // A book already in the cart gets the added look and, again, no click listener.
            if (books.getIs_add() == 1) {
                tv_addBookCar.setText("已加入");
                tv_addBookCar.setBackgroundColor(context.getResources().getColor(R.color.gray));
                tv_addBookCar.setTextColor(tv_addBookCar.getContext().getResources().getColor(R.color.white));
            } else {
                tv_addBookCar.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        addBookCar(v);
                    }
                });
            }
        }

    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void goBookCar(View view) {
        // The cart opens only for a logged-in user whose m_id equals this shop_id; otherwise the
        // tap does nothing.
        if (UserInfoBean.getUserInfo() != null && UserInfoBean.getUserInfo().getM_id() != null
                && UserInfoBean.getUserInfo().getM_id().equals(shop_id)) {
            new StartActivity(context, BookCarActivity.class).check().putExtra("shop_id", shop_id).startActivity();
        }
    }

    public void addBookCar(View view) {
        // Without a shop, it posts TAB_JIEYUE, restarts MainActivity and closes this page so the
        // user can bind a shop first. Otherwise the add request goes out through HttpModel.
        if (TextUtils.isEmpty(shop_id)) {
            Toasts.show(context, "请先选择一个店铺绑定会员");
            EventBusUtils.post(new NotifyBean(NotifyBean.TAB_JIEYUE));
            new StartActivity(context, MainActivity.class).startActivity();
            finish();
        } else {
            HttpModel.addBookCar(context, book_id, shop_id);
        }

    }

    public void goHuieben() {
        // The response is parsed with fastjson into MusicDetailBean and passed on through
        // MusicDetailBean.get. A failure is ignored silently, so the tap simply has no effect.
        if (null != books) {
            HttpModel.song_details(context, books.getHuiben_id(), new OnResultListener() {
                @Override
                public void onSuccess(int code, String response) {
                    MusicDetailBean bean = JSON.parseObject(response, new TypeReference<MusicDetailBean>() {
                    });
                    new StartActivity(context, MusicActivity.class).putExtra("musicBean", MusicDetailBean.get(bean)).check().startActivity();
                }

                @Override
                public void onFailure(int code, String response, int errorCode) {

                }
            });
        }
    }
}
