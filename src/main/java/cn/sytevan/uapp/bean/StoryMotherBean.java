/*
 * Holds one storyteller entry as plain mutable data: an int id, name and avatar as text, and four
 * ints. All of them are stored and returned without checks.
 */
package cn.sytevan.uapp.bean;

/**
 * 故事妈妈 in the ranking and follow lists.
 */
public class StoryMotherBean {

    private int id;
    private String user_name;
    private String avatar;
    private int words;
    /**
     * is_guanzhu is an int flag beside the fans and zan ints. None of them is checked for range,
     * so a negative value passes through unchanged.
     */
    private int is_guanzhu;
    private int fans;
    private int zan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public int getIs_guanzhu() {
        return is_guanzhu;
    }

    public void setIs_guanzhu(int is_guanzhu) {
        this.is_guanzhu = is_guanzhu;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }
}
