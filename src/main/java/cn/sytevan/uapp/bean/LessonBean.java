/*
 * Pairs a month number with a checked flag. The month is fixed by the constructor, and the
 * one-argument form starts unchecked because a boolean field defaults to false. Nothing checks
 * that the month falls in any range.
 */
package cn.sytevan.uapp.bean;

/**
 * Month chip of the lesson table.
 */
public class LessonBean {

    private int month;
    private boolean checked;

    public LessonBean(int month) {
        this.month = month;
    }

    public LessonBean(int month, boolean checked) {
        this.month = month;
        this.checked = checked;
    }

    public int getMonth() {
        return month;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
