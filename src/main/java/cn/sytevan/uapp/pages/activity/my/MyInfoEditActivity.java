/*
 * Shows the current user's avatar, name and description for editing. A new avatar is chosen
 * through the selection pop-up and previewed from the local compressed file. It is then uploaded,
 * and the returned value is saved as the avatar through HttpModel.user_update. Name and
 * description are edited on MyInfoInputActivity, selected by a type extra. The fields are reread
 * from UserInfoBean whenever a USERINFOCHANGE event arrives.
 */
package cn.sytevan.uapp.pages.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.HttpsClient;
import cn.sytevan.uapp.util.LoadingDialogUtils;
import cn.sytevan.uapp.util.PermissionUtils;
import cn.sytevan.uapp.util.StartActivity;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.SelectImagePop;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.Toasts;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoEditActivity extends BaseActionBarActivity {
    CircleImageView head_img;
    TextView tv_name,tv_desc;

    SelectImagePop selectPop;

    @Override
    public void initActionBarData() {
        bar_title.setText("编辑资料");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_edit);

    }

    @Override
    protected void initView() {
        tv_name =  findViewById (R.id.tv_name);
        tv_desc =  findViewById (R.id.tv_desc);
        head_img =  findViewById (R.id.head_img);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        initUserInfo();
    }

    /**
     * Reads the stored user info fresh on each call so it shows the latest saved profile; unlike
     * the baby screens, no placeholder is set for the avatar here.
     */
    private void initUserInfo() {
        UserInfoBean userInfo = UserInfoBean.getUserInfo();
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .imgView(head_img).url(userInfo.getAvatar()).bulid());
        tv_desc.setText(userInfo.getDesc());
        tv_name.setText(userInfo.getUserName());
    }

    /**
     * The pop-up is created once and reused, and it shows only after the camera permission
     * callback reports success.
     */
    public void selectImg(final View view) {
        if (selectPop==null) selectPop = new SelectImagePop();
        PermissionUtils.camera(context, new PermissionUtils.OnResult() {
            @Override
            public void onSuccess(String[] permissions) {
                selectPop.show(activity, view, getTakePhoto());
            }
        });
    }

    @Subscribe(priority=100,threadMode=ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if (bean.getType()==NotifyBean.USERINFOCHANGE){
            initUserInfo();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        final String img = result.getImage().getCompressPath();
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .imgView(head_img).url(img).bulid());
        // The loading dialog opens before the upload, and within this method only the failure path
        // closes it.
        LoadingDialogUtils.show(context,"正在上传图片");
        HttpsClient.uploadFile(context, "https://upload.example:44444/api/FileUploads/uploadImg", img, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                // The upload response is saved as the "avatar" field; the header here changes only
                // through the local preview or a later USERINFOCHANGE event.
                HttpModel.user_update(context,"avatar",data);
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                Toasts.show(context,"上传失败");
                LoadingDialogUtils.dismissDialog_ios();
            }
        });
    }

    /**
     * Type 1 marks the nickname for MyInfoInputActivity and type 2 marks the description; each
     * passes the label's current text as the starting value.
     */
    public void goInputNick(View view) {
        new StartActivity(context,MyInfoInputActivity.class)
                .putExtra("type",1).putExtra("value",tv_name.getText().toString())
                .startActivity();
    }

    public void goInputperson(View view) {
        new StartActivity(context,MyInfoInputActivity.class)
                .putExtra("type",2).putExtra("value",tv_desc.getText().toString())
                .startActivity();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
