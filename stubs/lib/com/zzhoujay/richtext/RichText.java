// Stand-in for RichText: renders HTML into a TextView with android.text.Html.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /**
     * This and size are ignored; Html.fromHtml gets no ImageGetter, so, unlike the library, no
     * images load.
     */
    public RichText showBorder(boolean showBorder) {
        return this;
    }

    public RichText size(int width, int height) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
