package cn.sytevan.uapp.bean;

/**
 * 课表: image of one month's timetable.
 */
public class LessonDeatilBean {

    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
