/*
 * Copies text to the system clipboard and reads it back, using the ClipData API on Honeycomb and
 * later and the plain-text API before it. Both setText and getText call instance first. It looks
 * up the clipboard service once and keeps it in one of two static fields, one per API branch, so
 * later calls reuse it.
 */
package net.velbenia.www.mylibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardUtilss
{

    private static ClipboardManager mNewCliboardManager;
    private static ClipboardManager mClipboardManager;

    /**
     * Only the field for the running API branch is filled, so on a given device the other field
     * stays null. The context is used only on the first call of that branch.
     */
    private static void instance(Context context)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            if(mNewCliboardManager == null)
            {
                mNewCliboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }else{
            if(mClipboardManager == null)
            {
                mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }

    }
    public static void setText(Context context, CharSequence text)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            instance(context);
            // The label only describes the clip; the text is stored as a single plain-text item
            // that replaces whatever was on the clipboard.
            ClipData data = ClipData.newPlainText("simple text",text);
            mNewCliboardManager.setPrimaryClip(data);
        }else{
            instance(context);
            mClipboardManager.setText(text);
        }
    }

    /**
     * Always returns a String, never null; with no primary clip the untouched builder gives an
     * empty string.
     */
    public static CharSequence getText(Context context)
    {
        StringBuilder sb = new StringBuilder();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            instance(context);
            if(mNewCliboardManager.hasPrimaryClip())
            {
                ClipData clipData = mNewCliboardManager.getPrimaryClip();
                // Items are joined with no separator, so a clip with items "ab" and "cd" reads
                // back as "abcd". coerceToText also turns non-text items into text.
                int count = clipData.getItemCount();
                for(int i = 0; i < count; i ++)
                {
                    ClipData.Item item = clipData.getItemAt(i);
                    CharSequence text =item.coerceToText(context);
                    sb.append(text);
                }
                return sb.toString();
            }else{
                return sb.toString();
            }
        }else{
            instance(context);
            sb.append(mClipboardManager.getText());

        }
        return sb.toString();
    }


}
