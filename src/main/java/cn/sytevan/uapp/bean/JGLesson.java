/*
 * Holds a single long id, which is 0 until setId is called.
 */
package cn.sytevan.uapp.bean;

public class JGLesson {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
