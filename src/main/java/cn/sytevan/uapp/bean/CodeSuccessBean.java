package cn.sytevan.uapp.bean;

/**
 * Toggle answer: code is the new state (0/1), tips the text to show.
 */
public class CodeSuccessBean {

    private int code;
    private String tips;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
