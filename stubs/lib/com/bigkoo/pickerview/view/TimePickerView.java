// Stand-in for Android-PickerView's TimePickerView: an android.app.DatePickerDialog limited to the range.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private Calendar date = Calendar.getInstance();
    private String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.start = start;
        this.end = end;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
            date = (Calendar) date.clone();
            date.set(y, m, d);
            listener.onTimeSelect(date.getTime(), null);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.setTitle(title);
        dialog.show();
    }
}
