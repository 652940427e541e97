/*
 * Shows one message passed in the launching intent under "msg": its title, content, creation time,
 * and an icon chosen by message type. A tappable view opens a borrow detail page, but only for
 * type 1 messages that carry a positive puid. initData fills the views found in initView, so those
 * views must already be bound when it runs.
 */
package cn.sytevan.uapp.pages.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.MsgCenterBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.activity.order.BorrowDetailActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

/**
 * 消息详情页面
 */
public class MsgDeatilActivity extends BaseActionBarActivity {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Set once in initData from the intent; goDeatil still checks it for null before use.
     */
    MsgCenterBean msgCenterBean;

    ImageView iv_image;
    TextView tv_title;
    TextView tv_content;
    TextView tv_time;
    View goDeatil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_deatil);
    }


    @Override
    public void initActionBarData() {
        setBarTitle("消息详情");
    }

    @Override
    protected void initView() {
        iv_image = findViewById(R.id.iv_image);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);
        goDeatil = findViewById(R.id.goDeatil);
    }

    @Override
    protected void initEvent() {
        goDeatil.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goDeatil(v);
            }
        });
    }

    @Override
    protected void initData() {
        // Cast to MsgCenterBean; MsgActivity stores the tapped list item under this key. If the
        // extra is absent this is null, and the setText calls below throw.
        msgCenterBean = (MsgCenterBean) getIntent().getSerializableExtra("msg");


        tv_title.setText(msgCenterBean.getTitle());
        tv_content.setText(msgCenterBean.getContent());

        tv_time.setText(msgCenterBean.getCreate_time());

        // Type 0 and any unlisted type use message_system, type 1 uses message_jieyue, type 2
        // message_jieyue_vip, and type 3 message_vip. For example, type 7 falls to the default and
        // shows the system icon.
        switch (msgCenterBean.getType()) {
            case 0:
                // Each branch loads a local mipmap resource through the shared image loader, with
                // the application context.
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(),
                        new ImageLoader.Builder()
                                .url(R.mipmap.message_system)
                                .imgView(iv_image)
                                .bulid()
                );
                break;
            case 1:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(),
                        new ImageLoader.Builder()
                                .url(R.mipmap.message_jieyue)
                                .imgView(iv_image)
                                .bulid()
                );
                break;
            case 2:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(),
                        new ImageLoader.Builder()
                                .url(R.mipmap.message_jieyue_vip)
                                .imgView(iv_image)
                                .bulid()
                );
                break;
            case 3:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(),
                        new ImageLoader.Builder()
                                .url(R.mipmap.message_vip)
                                .imgView(iv_image)
                                .bulid()
                );
                break;
            default:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(),
                        new ImageLoader.Builder()
                                .url(R.mipmap.message_system)
                                .imgView(iv_image)
                                .bulid()
                );
                break;
        }

    }

    /*跳转到详情*/
    public void goDeatil(View view) {
        // For example, type 1 with puid 42 opens BorrowDetailActivity with id "42". Type 1 with
        // puid 0, or any other type, does nothing on tap.
        if (msgCenterBean != null && msgCenterBean.getType() == 1 && msgCenterBean.getPuid() > 0) {
            new StartActivity(context, BorrowDetailActivity.class)
                    .putExtra("id", msgCenterBean.getPuid() + "")
                    .startActivity();
        }
    }

}
