/*
 * Adds a new baby or edits an existing one, depending on whether a BabyBean arrived in the "baby"
 * extra. Two beans hold the state. babyBean is the existing baby, and every change to its photo,
 * name, sex or birthday is saved at once through HttpModel.baby_add. baby collects the same fields
 * for a new entry and is sent only when the bottom button is pressed and all four fields are
 * filled. In edit mode the same button deletes the baby.
 */
package cn.sytevan.uapp.pages.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.BabyBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.HttpsClient;
import cn.sytevan.uapp.util.LoadingDialogUtils;
import cn.sytevan.uapp.util.PermissionUtils;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.BottomListPop;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.SelectImagePop;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.Toasts;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyEditActivity extends BaseActionBarActivity {
    CircleImageView head_img;
    TextView tv_sex,tv_nick_name,tv_birthday,tv_del;
    SelectImagePop selectPop;
    BottomListPop bottomListPop;
    /**
     * Existing baby taken from the intent, or null in add mode; most methods branch on this null
     * check.
     */
    BabyBean babyBean;
    /**
     * Draft for add mode; its fields are written in both modes but it is submitted only when
     * babyBean is null.
     */
    BabyBean baby = new BabyBean();
    TimePickerView pvTime;
    /**
     * Sex labels whose index plus one is the stored sex code: 男孩 is 1 and 女孩 is 2.
     */
    List<String> sexList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_edit);

    }

    /**
     * Needs babyBean and tv_del to be set already by initEvent and initView; a null babyBean gives
     * the add title and relabels the bottom button 添加.
     */
    @Override
    public void initActionBarData() {
        if (babyBean!=null){
            bar_title.setText("编辑宝贝信息");
        }else {
            tv_del.setText("添加");
            bar_title.setText("添加宝贝信息");

        }
    }

    @Override
    protected void initView() {
        head_img =  findViewById (R.id.head_img);
        tv_sex =  findViewById (R.id.tv_sex);
        tv_nick_name =  findViewById (R.id.tv_nick_name);
        tv_birthday =  findViewById (R.id.tv_birthday);
        tv_del =  findViewById (R.id.tv_del);
    }

    @Override
    protected void initEvent() {
        // This is the only place babyBean is assigned; a missing extra leaves it null, which
        // selects add mode throughout.
        babyBean = (BabyBean) getIntent().getSerializableExtra("baby");

    }

    /**
     * Main-thread EventBus handler for BABY_NAME events carrying the new nickname as the message;
     * it updates the label and the draft, and in edit mode saves the existing baby right away.
     */
    @Subscribe(priority=100,threadMode=ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if (bean.getType()==NotifyBean.BABY_NAME){
            tv_nick_name.setText(bean.getMsg());
            baby.setChild_name(bean.getMsg());
            if (babyBean!=null) {
                babyBean.setChild_name(bean.getMsg());
                HttpModel.baby_add(activity, babyBean);
            }
        }

    }

    @Override
    protected void initData() {
        sexList.add("男孩");
        sexList.add("女孩");
        initBaby();
    }

    private void initBaby() {
        if (babyBean!=null) {
            tv_nick_name.setText(babyBean.getChild_name());
            // Any code other than 1, including 0, is shown as 女孩.
            if (babyBean.getSex()==1){
                tv_sex.setText("男孩");
            }else {
                tv_sex.setText("女孩");
            }
            // The stored image value is appended to the CDN base to form the URL; an empty value
            // skips loading and keeps the layout's image.
            if (!TextUtils.isEmpty(babyBean.getImg())){
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url("https://cdn.example/"+babyBean.getImg()).placeHolder(R.mipmap.kids_default).imgView(head_img).bulid());
            }

            tv_birthday.setText(babyBean.getBirth_day());
        }
    }

    /**
     * The picker is created once and reused, and it opens only after the camera permission
     * callback reports success.
     */
    public void selectImg(final View view) {
        if (selectPop==null)selectPop = new SelectImagePop();
        PermissionUtils.camera(context, new PermissionUtils.OnResult() {
            @Override
            public void onSuccess(String[] permissions) {
                selectPop.show(activity,view,getTakePhoto());
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed local file is shown as a preview before the upload completes, so the
        // avatar changes on screen even if the upload then fails.
        final String img = result.getImage().getCompressPath();
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(img).placeHolder(R.mipmap.kids_default).imgView(head_img).bulid());
        HttpsClient.uploadFile(context, "https://upload.example:44444/api/FileUploads/uploadImg", img, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                // The upload response is stored as the image value; in add mode this only
                // satisfies the image check in addOrDelete, while in edit mode the baby is saved
                // immediately.
                baby.setImg(data);
                if (babyBean!=null) {
                    babyBean.setImg(data);
                    HttpModel.baby_add(activity,babyBean);
                }
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                Toasts.show(context,"上传失败");
                LoadingDialogUtils.dismissDialog_ios();
            }
        });
    }

    public void showSex(View view) {
        if (bottomListPop==null){
            bottomListPop = new BottomListPop();
            bottomListPop.list(sexList);
            bottomListPop.setOnItemClickListener(new BottomListPop.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    tv_sex.setText(sexList.get(position));
                    // Index 0 becomes sex 1 and index 1 becomes sex 2, which keeps 0 free to mean
                    // "not chosen" in the add-mode check.
                    baby.setSex(position+1);
                    if (babyBean!=null) {
                        babyBean.setSex(position+1);
                        HttpModel.baby_add(activity,babyBean);
                    }
                }
            });
        }
        bottomListPop.show(activity,view);
    }

    public void showDate(View view) {
        // Built on first use only; the allowed range runs from 2000-01-01 to the moment of
        // building, and the picker opens on today's date.
        if (pvTime==null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar endDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Date current_date = new Date();
            try {
                // If parsing fails, the stack trace is printed and the start of the range stays at
                // the current time.
                startDate.setTime(sdf.parse("2000-01-01"));//小于当前日期
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pvTime =  new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    // The chosen date is turned into milliseconds, then into a decimal string, and
                    // then through stampToDate into yyyy-MM-dd text.
                    String time = stampToDate(date.getTime()+"");
                    tv_birthday.setText(time);
                    baby.setBirth_day(time);
                    if (babyBean!=null) {
                        babyBean.setBirth_day(time);
                        HttpModel.baby_add(activity,babyBean);
                    }

                }
            }).setRangDate(startDate, endDate).build();
            pvTime.setDate(Calendar.getInstance());
            pvTime.setTitleText("选择生日");
        }
        pvTime.show();
    }

    /**
     * Parses a decimal millisecond count and formats it as yyyy-MM-dd in the default time zone;
     * for example, "0" gives 1970-01-01 in a UTC zone, and a non-numeric string throws
     * NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Opens the shared text input screen flagged as a baby name and prefilled with the current
     * label text.
     */
    public void goInputNick(View view) {
        new StartActivity(context,MyInfoInputActivity.class).putExtra("is_baby",true)
                .putExtra("value",tv_nick_name.getText().toString()).startActivity();
    }

    /**
     * In edit mode it asks for confirmation, deletes by id, posts BABY_CHANGE so listeners can
     * reload, and closes the screen; a failed delete shows the server message and the screen stays
     * open.
     */
    public void addOrDelete(final View view) {
        if (babyBean!=null){
            new CommonDialog().tips("确认删除宝贝？")
                    .listener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            HttpModel.baby_del(context, babyBean.getId(), new OnResultListener() {
                                @Override
                                public void onSuccess(int tag, String msg) {
                                    EventBusUtils.post(new NotifyBean(NotifyBean.BABY_CHANGE));
                                    Toasts.show(context,"删除成功");
                                    finish();
                                }

                                @Override
                                public void onFailure(int tag, String msg, int errorCode) {
                                    Toasts.show(context,msg);
                                }
                            });
                        }
                    }).show(activity,view);
        }else {
            // Add-mode checks run in a fixed order (image, name, sex, birthday) and stop at the
            // first missing field with its own prompt.
            if (TextUtils.isEmpty(baby.getImg())){
                Toasts.show(context,"请上传宝贝头像");
                return;
            }
            if (TextUtils.isEmpty(baby.getChild_name())){
                Toasts.show(context,"请填写宝贝昵称");
                return;
            }
            if (baby.getSex()==0){
                Toasts.show(context,"请选择宝贝性别");
                return;
            }
            if ((TextUtils.isEmpty(baby.getBirth_day()))){
                Toasts.show(context,"请选择宝贝生日");
                return;
            }
            // This is the only add-mode path that submits the draft, and nothing in this method
            // closes the screen afterwards.
            HttpModel.baby_add(activity,baby);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
