/*
 * Type and title are set once in the constructor and have no setters. The list, however, is held
 * by reference, so changes the caller makes to it still show through getList.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

/**
 * A titled group of lessons.
 */
public class LessonTestType {

    private int type;
    private List<LessonTest> list;
    private String title;

    public LessonTestType(int type, List<LessonTest> list, String title) {
        this.type = type;
        this.list = list;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public List<LessonTest> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }
}
