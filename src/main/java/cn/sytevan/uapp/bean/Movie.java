/*
 * Defines a LitePal table model by extending LitePalSupport, which supplies the save and query
 * calls. It has setters only, so values can be written but not read back through this class, and
 * id has no setter at all.
 */
package cn.sytevan.uapp.bean;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal sample table (see TestSql).
 */
public class Movie extends LitePalSupport {

    private int id;
    private String name;
    private String director;
    private int duration;
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
