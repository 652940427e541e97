/*
 * Keeps one app-wide ProgressDialog in a static field. show() first dismisses any earlier dialog,
 * so at most one is referenced, and dismissDialog_ios() closes it and forgets it.
 */
package cn.sytevan.uapp.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogUtils {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, "加载中");
    }

    public static void show(Context context, String msg) {
        dismissDialog_ios();
        // A dialog cannot be added to the window of a finishing activity, so nothing is shown and
        // the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back cannot close it, so callers must call dismissDialog_ios when their work ends, on
        // success and on failure alike.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog_ios() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window of its activity is already gone
            }
            // Clearing the field drops the reference to the dialog and its context, and makes
            // later dismiss calls do nothing.
            dialog = null;
        }
    }
}
