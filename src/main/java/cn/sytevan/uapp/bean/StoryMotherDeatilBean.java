/*
 * Pairs one storyteller's profile with her list of HuibenBean works. Both parts are null until
 * set, and the list is held by reference rather than copied.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

/**
 * 故事妈妈 profile: her info and her works.
 */
public class StoryMotherDeatilBean {

    private UserInfoBean user_info;
    /**
     * Each entry can be turned into a playable track with HuibenBean.get.
     */
    private List<HuibenBean> list;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<HuibenBean> getList() {
        return list;
    }

    public void setList(List<HuibenBean> list) {
        this.list = list;
    }

    /**
     * This nested UserInfoBean has the same simple name as cn.sytevan.uapp.bean.UserInfoBean.
     * Inside this file the name means the nested class, so code elsewhere must import or qualify
     * the one it needs; the two are not interchangeable.
     */
    public static class UserInfoBean {
        private String avatar;
        private String user_name;
        private String desc;
        private int is_guanzhu;
        /**
         * is_zan sits beside the zan count, and nothing here keeps the two in step when one
         * changes.
         */
        private int is_zan;
        private int zan;
        private int fans;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIs_guanzhu() {
            return is_guanzhu;
        }

        public void setIs_guanzhu(int is_guanzhu) {
            this.is_guanzhu = is_guanzhu;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }
    }
}
