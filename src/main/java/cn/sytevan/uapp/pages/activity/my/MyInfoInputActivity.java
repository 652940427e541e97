/*
 * Edits one profile text field picked by the launching intent: a nickname (type 1) or a personal
 * introduction (type 2). initView binds the views, and initActionBarData then reads the extras,
 * sets the title and shows the matching input group, so initView has to run before it. initEvent
 * adds a live character counter to the introduction box. The layout's clear and submit handlers
 * act on the input. A baby nickname is passed back through an EventBus BABY_NAME event, and other
 * values go to the server via HttpModel.user_update. A FINISH_INFO_INPUT event closes the screen.
 */
package cn.sytevan.uapp.pages.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.Toasts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoInputActivity extends BaseActionBarActivity {

    EditText et_content;
    EditText et_nick_name;
    TextView tv_text_length;
    private int type;//1昵称，2个人介绍
    /**
     * Starting text passed in by the caller under the "value" extra. It is copied into whichever
     * field matches type.
     */
    private String value="";
    /**
     * Picks the baby or parent nickname title. In submit it decides whether the nickname is posted
     * as an event or sent to the server.
     */
    private boolean is_baby;
    private LinearLayout ll_nick;
    private LinearLayout ll_personinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_input);
    }

    @Override
    public void initActionBarData() {
        // Both groups are hidden first, so only the one matched below becomes visible. A type
        // other than 1 or 2 leaves both hidden with no title set.
        ll_personinfo.setVisibility(View.GONE);
        ll_nick.setVisibility(View.GONE);
        value = getIntent().getStringExtra("value");
        // Defaults to 1 (nickname) when the extra is absent.
        type = getIntent().getIntExtra("type", 1);
        is_baby = getIntent().getBooleanExtra("is_baby",false);

        switch (type){
            case 1:
                if(is_baby){
                    bar_title.setText("宝宝昵称");
                }else {
                    bar_title.setText("家长昵称");
                }
                ll_nick.setVisibility(View.VISIBLE);
                et_nick_name.setText(value);
                break;
            case 2:
                bar_title.setText("个人介绍");
                et_content.setText(value);
                ll_personinfo.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void initView() {
        ll_nick = findViewById(R.id.ll_nick);
        ll_personinfo = findViewById(R.id.ll_personinfo);
        et_content = findViewById(R.id.et_content);
        tv_text_length = findViewById(R.id.tv_text_length);
        et_nick_name = findViewById(R.id.et_nick_name);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, whitespace included, so "ab " shows 3 even though submit
                // trims it to "ab".
                tv_text_length.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Runs on the main thread so finish() is called from the UI thread. Priority 100 delivers it
     * ahead of lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean notifyBean) {
        switch (notifyBean.getType()) {
            case NotifyBean.FINISH_INFO_INPUT:
                finish();
                break;
        }
    }
    /**
     * Empties only the nickname field; the introduction box is untouched.
     */
    public void clear(View view){
        et_nick_name.setText("");
    }

    public void submit(View view) {
        // Re-reads the same extra with the same default, giving the value initActionBarData used.
        type = getIntent().getIntExtra("type", 1);
        String str = "";
        switch (type) {
            case 1:
                str = et_nick_name.getText().toString().trim();
                // Only the nickname is checked for emptiness after trimming. An introduction may
                // be submitted empty.
                if(TextUtils.isEmpty(str)){
                    Toasts.show(context, "请输入昵称");
                    return;
                }
                if(is_baby){
                    // The baby nickname is not sent to the server; it is posted as a BABY_NAME
                    // event and this screen closes at once.
                    EventBusUtils.post(new NotifyBean(NotifyBean.BABY_NAME, str));
                    finish();
                }else {
                    HttpModel.user_update(context, "user_name", str);
                }
                break;
            case 2:
                str = et_content.getText().toString().trim();
                HttpModel.user_update(context, "desc", str);
                break;
        }
        // Reached for both types once validation passes, so the trimmed text is echoed in a toast.
        Toasts.show(context, str);
    }
}
