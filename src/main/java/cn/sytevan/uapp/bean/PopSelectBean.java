package cn.sytevan.uapp.bean;

/**
 * One filter option; id is the value sent back with the book list request.
 */
public class PopSelectBean {

    private String id;
    private String title;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
