/*
 * Collects feedback text and shows a live count of its characters. The commit button rejects empty
 * text with a toast. Otherwise it shows a loading dialog, and 1000 ms later it hides the dialog,
 * shows a success toast and finishes the screen. Everything is wired in onCreate. The base-class
 * hooks are left empty, and createPresenter returns null.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.LoadingDialogUtils;

import com.jph.takephoto.model.TResult;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.Toasts;

public class YijianfKActivity extends BaseActionBarActivity {
    EditText etFeedBackText;
    TextView tvTextNum;
    TextView tv_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijianfk);
        // Views are looked up right after setContentView, because the listeners below need them.
        etFeedBackText = findViewById(R.id.et_feed_back_text);
        tvTextNum = findViewById(R.id.tv_text_num);
        tv_commit = findViewById(R.id.tv_commit);

        try {
            this.bar_title.setText("意见反馈");

            try {
                etFeedBackText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The "" + turns the count into a String. Passing an int to setText would
                        // make it look the number up as a string resource id. For example, "ab"
                        // shows "2", and length counts UTF-16 units.
                        tvTextNum.setText("" + s.length());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is rejected. Text made of spaces, such as "  " with length 2,
                // passes this check.
                if (TextUtils.isEmpty(etFeedBackText.getText().toString())) {
                    Toasts.show(YijianfKActivity.this.context, "请输入您的问题或建议");
                    return;
                }
                LoadingDialogUtils.show(activity);
                // new Handler() binds to the current thread's looper, which here is the main
                // thread. So run() can touch views and call finish.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        LoadingDialogUtils.dismissDialog_ios();
                        Toasts.show(YijianfKActivity.this.context, "提交成功");
                        finish();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initActionBarData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void takeSuccess(TResult result) {
        // Taking a photo adds nothing here beyond the base-class handling.
        super.takeSuccess(result);

    }

}
