/*
 * Lists story authors with avatar, name, word count and a follow button. A tap calls
 * HttpModel.story_guanzhu with the author's id. The parsed response code is written back into the
 * bound bean's is_guanzhu flag, and a full notifyDataSetChanged redraws the label and background
 * from that flag. The adapter keeps its own reference to the list it was built with, so getItemId
 * can return bean ids.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.CodeSuccessBean;
import cn.sytevan.uapp.bean.StoryMotherBean;
import cn.sytevan.uapp.common.HttpModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;

import java.util.List;

public class GuanZhuAdapter extends BaseQuickAdapter<StoryMotherBean,BaseViewHolder> {

    /**
     * Same list instance that is passed to the super constructor; getItemId indexes it, so it must
     * stay the list the adapter displays.
     */
    List<StoryMotherBean> list;
    public GuanZhuAdapter(int layoutResId,  List<StoryMotherBean> list) {
        super(layoutResId, list);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoryMotherBean item) {

        TextView tv_guanzhu = helper.getView(R.id.tv_guanhzu);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_count = helper.getView(R.id.tv_count);
        ImageView head_img = helper.getView(R.id.head_img);
        tv_name.setText(item.getUser_name());
        // Prefixing an empty string turns the word count into text for setText.
        tv_count.setText(""+item.getWords());
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance()
                , new ImageLoader.Builder()
                        .url(item.getAvatar())
                        .placeHolder(R.mipmap.default_big)
                        .imgView(head_img)
                        .bulid());
        // Only a flag of exactly 1 shows the followed label on corner_gray; any other value shows
        // the follow label on corner_btn_5.
        if(item.getIs_guanzhu()==1){
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setBackground(tv_guanzhu.getContext().getResources().getDrawable(R.drawable.corner_gray));
        }else{
            tv_guanzhu.setText("关注");
            tv_guanzhu.setBackground(tv_guanzhu.getContext().getResources().getDrawable(R.drawable.corner_btn_5));
        }
        tv_guanzhu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HttpModel.story_guanzhu(v.getContext(), item.getId(), new OnResultListener() {
                    @Override
                    public void onSuccess(int code, String response) {
                        CodeSuccessBean codeSuccessBean = JSON.parseObject(response, new TypeReference<CodeSuccessBean>() {
                        });
                        // A response code of 1 marks the author followed. Any other code sets the
                        // flag to 0, so the row shows the follow label after the refresh.
                        if (codeSuccessBean.getCode() == 1) {
                            item.setIs_guanzhu(1);
                        } else {
                            item.setIs_guanzhu(0);
                        }
                        notifyDataSetChanged();
                    }

                    // A failed request leaves the flag and the row unchanged.
                    @Override
                    public void onFailure(int code, String response, int errorCode) {

                    }
                });
            }
        });
    }
}
