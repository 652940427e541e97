/*
 * Helpers for closing the soft keyboard when a touch lands outside the focused EditText.
 * isShouldHideInput does the bounds test, and hideInput asks InputMethodManager to hide the
 * keyboard for that field's window.
 */
package com.module.base.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class AutoSoftUtils {

    /** True when the focused view is an EditText and the touch (window coordinates) is outside it. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = event.getX();
        float y = event.getY();
        // Edges count as inside. Example: a field at loc (40, 300) with size 200×60 spans x 40–240
        // and y 300–360, so a touch at (250, 320) gives true and one at (240, 360) gives false.
        return x < loc[0] || x > loc[0] + v.getWidth() || y < loc[1] || y > loc[1] + v.getHeight();
    }

    public static void hideInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
