/*
 * Mirrors the nested reply in two levels, with DataBean holding two UserInfoBean objects. Each
 * getter returns null until its part is set.
 */
package cn.sytevan.uapp.bean;

/**
 * Answer of the test login: {data:{userInfo:{..}, configMap:{..}}}.
 */
public class LoginResPonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserInfoBean userInfo;
        /**
         * configMap is typed as UserInfoBean as well, so it can carry only what that class's
         * fields can hold.
         */
        private UserInfoBean configMap;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfoBean getConfigMap() {
            return configMap;
        }

        public void setConfigMap(UserInfoBean configMap) {
            this.configMap = configMap;
        }
    }
}
