/*
 * Shows a modal consent notice with two buttons and two clickable ranges of text. The caller
 * passes a ClockResult when constructing the dialog. The two buttons close the dialog and report
 * onNo or onYes. Taps on the two coloured ranges report onLookxieyi with 1 or 2. Back can cancel
 * the dialog, but a touch outside it cannot.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.sytevan.uapp.R;

public class ReBteyiDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that onCreate can read the default display size through the window service.
     */
    private Context context;
    /**
     * Receives every result of the dialog. The button handler skips the call when this is null.
     */
    private ClockResult clockResult;
    private TextView tv_xieyi_no;
    private TextView tv_xieyi_yes;
    private TextView xieyi_text;

    public ReBteyiDialog(Context context, ClockResult clockResult) {
        super(context, R.style.MyBottomDialogStyle);
        this.clockResult = clockResult;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tb_eyi_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // The window width becomes two thirds of the default display width. For example, a 1080 px
        // display gives 2*1080/3 = 720 px. Multiplying before dividing matters, because 2/3 in
        // integer arithmetic is 0.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        params.width = 2 *width / 3;
        this.getWindow().setAttributes(params);

        // initView finds views by id, so it has to run after setContentView.
        initView();
    }

    private void initView() {
        this.xieyi_text = findViewById(R.id.xieyi_text);
        this.tv_xieyi_no = this.findViewById(R.id.tv_xieyi_no);
        this.tv_xieyi_yes = this.findViewById(R.id.tv_xieyi_yes);
        this.tv_xieyi_no.setOnClickListener(this);
        this.tv_xieyi_yes.setOnClickListener(this);

        // The span offsets are absolute positions in this literal, so any edit to the text means
        // recomputing all four ranges. An end offset past the text length makes setSpan throw, and
        // the catch below then leaves xieyi_text without its text.
        try {
            SpannableStringBuilder spannableString = new SpannableStringBuilder("请你务必审慎阅读，充分理解\"用户协议“\"和“隐私政策\"各条款,包括但不限于:为了向你地理位置、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置“中查看，变更、删除个人信息并管理你的授权。你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。");

            // 111-117 为《用户协议》，118-124 为《隐私政策》
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_4378ff)), 111, 117, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_4378ff)), 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, taps on the TextView never reach a ClickableSpan's
            // onClick.
            xieyi_text.setMovementMethod(LinkMovementMethod.getInstance());
            // The click spans cover exactly the coloured ranges, so the coloured text is the text
            // that can be tapped.
            spannableString.setSpan(new TextClick(), 111, 117, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextClick2(), 118, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            xieyi_text.setText(spannableString);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first, so the dialog is already closing when the callback runs.
        switch (v.getId()) {
            case R.id.tv_xieyi_no:
                dismiss();
                if (clockResult != null)
                    clockResult.onNo();
                break;
            case R.id.tv_xieyi_yes:
                dismiss();
                if (clockResult != null)
                    clockResult.onYes();
                break;
            default:
                break;
        }
    }

    /**
     * onYes and onNo come from the two buttons. onLookxieyi gets 1 from the first clickable range
     * and 2 from the second.
     */
    public interface ClockResult {
        public void onYes();
        public void onNo();
        public void onLookxieyi(int i);
    }


    /**
     * Reports a tap on the first range as onLookxieyi(1).
     */
    private class TextClick extends ClickableSpan{

        @Override
        public void onClick(View widget) {
            clockResult.onLookxieyi(1);
        }

        /**
         * Leaving this empty stops ClickableSpan from applying its default link colour and
         * underline, so the colour from ForegroundColorSpan shows unchanged.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Reports a tap on the second range as onLookxieyi(2).
     */
    private class TextClick2 extends ClickableSpan{



        @Override
        public void onClick(View widget) {
            clockResult.onLookxieyi(2);
        }

        /**
         * Leaving this empty keeps the default link styling off, as in TextClick.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

}
