/*
 * Holds one message as plain Serializable data, so a whole message can go into an Intent or
 * Bundle. Every field is read and written with no checks.
 */
package cn.sytevan.uapp.bean;

import java.io.Serializable;

/**
 * 消息
 */
public class MsgCenterBean implements Serializable {

    private int id;
    /**
     * is_read is an int, not a boolean. Nothing here limits its values, so compare against the
     * exact value callers use.
     */
    private int is_read;
    private String title;
    private String content;
    /**
     * create_time is kept as text, so sorting or date arithmetic needs parsing first.
     */
    private String create_time;
    private int type;
    /**
     * type and puid are ints with no range check, and both default to 0.
     */
    private int puid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPuid() {
        return puid;
    }

    public void setPuid(int puid) {
        this.puid = puid;
    }
}
