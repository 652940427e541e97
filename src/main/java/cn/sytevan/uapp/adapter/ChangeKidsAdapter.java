package cn.sytevan.uapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.BabyBean;
import cn.sytevan.uapp.view.MyCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Binds child profiles into rows with a round avatar, a selection checkbox, name, age and a sex
 * icon. The avatar URL is built by appending the bean's image path to a fixed base URL, with a
 * default picture as placeholder. The checkbox mirrors the bean's select flag and is made
 * non-clickable, so tapping the box itself does not change it.
 */
public class ChangeKidsAdapter extends BaseQuickAdapter<BabyBean,BaseViewHolder> {

    public ChangeKidsAdapter(int layoutResId, List<BabyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyBean item) {
        CircleImageView head_img = helper.getView(R.id.head_img);
        MyCheckBox myCheckBox=helper.getView(R.id.myCheck);
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_age = helper.getView(R.id.tv_age);

        // Uses the application-wide context for loading; kids_default shows until the remote image
        // loads.
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(),
                new ImageLoader.Builder()
                        .url("http://images.example/"+item.getImg())
                        .placeHolder(R.mipmap.kids_default)
                        .imgView(head_img)
                        .bulid());
        // Only select == 1 checks the box, and any other value unchecks it. Both branches are set
        // explicitly because rows are recycled.
        if(item.getSelect()==1){
            myCheckBox.setChecked(true);
        }else{
            myCheckBox.setChecked(false);
        }
        // Disabling clicks keeps the box from toggling on its own, so it always reflects the
        // bean's state.
        myCheckBox.setClickable(false);
        tv_name.setText(item.getChild_name());
        tv_age.setText(item.getAge());
        // Sex 1 shows the boy icon; every other value, including 0, shows the girl icon.
        if(item.getSex()==1){
            iv_sex.setImageResource(R.mipmap.boy);
        }else{
            iv_sex.setImageResource(R.mipmap.girl);
        }
    }
}
