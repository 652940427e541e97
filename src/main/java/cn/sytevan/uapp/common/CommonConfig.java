package cn.sytevan.uapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.module.base.util.Toasts;

import java.text.DecimalFormat;

public class CommonConfig {

    /** 11-digit mainland mobile number starting with 1. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Turns the escaped line breaks ("\\n") of server and dialog texts into real ones. */
    public static String wrap(String text) {
        return text == null ? "" : text.replace("\\n", "\n");
    }

    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWX(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toasts.show(activity, "未安装微信");
            return;
        }
        activity.startActivity(intent);
    }

    /** Play count label: 10000 and more as "1.2万". */
    public static String click_num(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new DecimalFormat("0.#").format(num / 10000.0) + "万";
    }
}
