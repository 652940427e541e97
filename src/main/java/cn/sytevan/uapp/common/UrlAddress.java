/*
 * Holds the client's server addresses: one host and API base, every endpoint as a static final
 * string made by appending a fixed path to API, and four integer codes. The only method that
 * builds anything is getUrl. It reads the stored UserInfoBean each time it is called and appends
 * that user's token as a query parameter, so its result depends on who is logged in at that
 * moment, not on any state kept here. Paths keep the letter case written here, for example
 * borrow/getBookDeatil next to Borrow/getHotBook. Renaming a constant therefore leaves requests
 * alone, but editing a path string changes the request sent.
 */
package cn.sytevan.uapp.common;

import android.content.Context;

import cn.sytevan.uapp.bean.UserInfoBean;

/**
 * 地址
 */

public class UrlAddress {

    /**
     * Four distinct int codes kept with the addresses. Each value differs, so they can be told
     * apart in a switch or an equality check, and none of the strings below depends on them.
     */
    public static final int NEED_BIND_PHONE = 6000;
    public static final int NEED_SHOP_VIP = 6001;
    public static final int NEED_XUFEI_SHOP_VIP = 6002;
    public static final int NEED_RE_LOGIN = 8000;

    /**正式*/
    public static final String HOST = "https://app-server.example:44444";
    public static final String API = "https://app-server.example:44444/api/";
    /**
     * QINIU is a separate plain-http base that no constant in this class is built from. Because of
     * its trailing slash, a key appended to it should not begin with a slash.
     */
    public static final String QINIU = "http://media-cdn.example/";


    //发送短信
    public static final String SMS_SEND = API + "sms/send";
    //登录
    public static final String LOGIN = API + "Login/login";
    //微信登录
    public static final String WX_LOGIN = API + "Login/wx_login";
    //忘记密码
    public static final String FORGET = API + "Login/forget";

    // 用户信息
    public static final String USER_UPDATE = API + "user/user_update";
    // 宝宝列表
    public static final String BABY_LIST = API + "index/user_children_list";
    // 添加宝宝
    public static final String BABY_ADD = API + "user/user_children_add";
    // 删除宝宝
    public static final String BABY_DEL = API + "user/user_children_del";

    // 用户中的绘本列表
    public static final String USER_CHILDREN_SELECT = API + "index/user_children_select";
    // 播放列表
    public static final String PLAY_LIST = API + "user/user_song";
    // 添加播放列表
    public static final String ADD_PLAY_LIST = API + "user/add";
    // 删除播放列表
    public static final String PLAY_LIST_DEL = API + "user/del";
    // 收藏列表
    public static final String PLAY_COLLECT = API + "user/user_collect_list";
    //普通收藏
    public static final String PLAY_COLLECT_COMMON = API + "user/user_collect";
    // 删除收藏
    public static final String PLAY_COLLECT_DEL = API + "user/user_collect_del";
    // 播放历史
    public static final String PLAY_HISTORY = API + "user/user_history";
    // 添加播放历史
    public static final String ADD_PLAY_HISTORY = API + "Everyday/click_num";
    // 删除播放历史
    public static final String PLAY_HISTORY_DEL = API + "user/user_history_del";


    //音频详情
    public static final String SONG_DETAILS = API + "song/details";

    //检测是否还有权限看音频
    public static final String CAN_PLAY = API + "vip/music_vip";

    // 首页
    public static final String HOME_INDEX = API + "index/index";
    //奇登园
    public static final String INDEX_QDY = API + "index/qdy";
    // 搜索列表
    public static final String SEARCH_HOT_LIST = API + "index/search_hot_list";

    //绘本搜索
    public static final String HUIBEN_SEARCH = API + "index/search";
    //绘本列表
    public static final String HUIBEN_GET_LIST = API + "Cartoon/cartoon_list";

    // 绘本馆
    public static final String BORROW_INDEX = API + "Borrow/index";
    // 绘本列表
    public static final String BOOK_LIST = API + "Borrow/bookList";
    // 预约绘本
    public static final String YUYUEBOOK = API + "Borrow/yuyueBook";
    // 再次预约
    public static final String AGAINYUYUE = API + "Borrow/againYuyue";
    // 取消预约
    public static final String CANCLEYUYUE = API + "Borrow/cancleYuyue";

    // 绘本搜索接口--搜索绘本
    public static final String BOOK_SEARCH = API + "Borrow/search";
    // 请求相关数据接口 --  获取筛选项
    public static final String BOOK_SELECT = API + "Borrow/getSelect";

    // 每日一读列表
    public static final String EVERYDAY_CONTENT_LIST = API + "Everyday/list1";
    // 每日一读首页数据
    public static final String EVERYDAY_INDEX = API + "Everyday/index";

    // 文件上传
    public static final String UPLOADIMG = API + "FileUploads/uploadImg";

//mine
    // 绘本订单列表
    public static final String GETORDERLIST = API + "Borrow/getOrderList";
    //绘本订单详情
    public static final String ORDERDEATIL= API + "Borrow/orderDeatil";

    // 消息列表
    public static final String GET_MSG_LIST = API + "Users/getMsgList";
    // 消息
    public static final String GET_MSG_COUNT = API + "Users/getMsgCount";
    // 修改信息
    public static final String UPDATE_MSG = API + "Users/updateMsg";
    // 获取用户信息
    public static final String GETUSERINFO = API + "Users/getUserInfo";
    // 微信绑定
    public static final String BINDWX = API + "Users/bindWx";


    //用户协议
    public static final String USER_AGREEMENT = API + "h5/user_agreement";
    //关于我们
    public static final String ABOUT_US = API + "h5/about_us";
    //客服
    public static final String KEFU = API + "Setting/kefu";
    //VIP
    public static final String VIP = API + "h5/vip";
    //免押VIP
    public static final String YAJIN = API + "h5/yajin";
    //VIP支付
    public static final String VIP_PAY = API + "Vip/pay";
    //缴纳年费
    public static final String PAY_VIP_JIEYUE = API + "Pays/pay";
    //购买VIP
    public static final String BUY_VIP = API + "h5/payVip";
    //续费年费
    public static final String XUFEI = API + "h5/xufeiVip";
    //vip记录
    public static final String VIP_HIS = API + "h5/vip_his";
    //检查更新
    public static final String VERSION_URL = API + "Versions/versions";
    //检查版本更新的结果
    public static final String VERSION_NOTIFY = API + "Versions/notify";

    // 设置密码并与微信绑定
    public static final String SETPWDANDREC = API + "Login/setPwdAndRec";


    //书架数量
    public static final String GETBOOKCARCOUNT = API + "Borrow/getBookCarCount";
    //获取预约码
    public static final String GETPWD = API + "Borrow/getPwd";
    //获取订单详情
    public static final String ORDEROB = API + "Borrow/orderOB";
    //获取热门城市
    public static final String GETHOTCITY = API + "Borrow/getHotCity";
    //模糊搜索城市列表
    public static final String SEARCHCITY = API + "Borrow/searchcity";
    //获取书架书本列表
    public static final String GETBOOKCAR = API + "Borrow/getBookCar";
    //移除书架
    public static final String REMOVEBOOKCAR= API + "Borrow/removeBookCar";
    //加入书架
    public static final String ADDBOOKCAR= API + "Borrow/addBookCar";
    //搜索图书馆
    public static final String  SEARCHSHOP= API + "Borrow/searchshop";
    //获取归还绘本
    public static final String GETBOOKOK= API + "Borrow/getBookOk";
    //检查绘本是否可归还
    public static final String CARSELECT= API + "Borrow/carSelect";
    //归还绘本
    public static final String APPYRETURN= API + "Borrow/appyReturn";
    //绘本馆详情
    public static final String GETSHOPDEATIL= API + "Borrow/getShopDeatil";
    //获取当前借阅的课程表
    public static final String GETLESSONTABLE= API + "Borrow/getLessonTable";
    //获取续约内容列表
    public static final String GETXUTEXT= API + "Borrow/getxutext";
    //申请续约
    public static final String APPLYXUZU= API + "Borrow/applyXuzu";
    //详情
    public static final String GETBOOKDEATIL= API + "borrow/getBookDeatil";
    //热门绘本
    public static final String GETHOTBOOK= API + "Borrow/getHotBook";


    //故事妈妈
    //故事点赞
    public static final String STORY_ZAN= API + "Story/zan";
    //关注列表
    public static final String STORY_GETGUANZHULIST= API + "Story/getGuanZhuList";
    //关注妈妈
    public static final String STORY_GUANZHU= API + "Story/guanzhu";
    //故事收藏
    public static final String STORY_COLLECT= API + "Story/collect";
    //故事粉丝
    public static final String STORY_GETFANSLIST= API + "Story/getFansList";
    //故事排行
    public static final String STORY_PAIHANG= API + "Story/paihang";
    //妈妈详情
    public static final String STORY_MAMADEATIL= API + "Story/mamaDeatil";
    //个人信息
    public static final String STORY_GETINFO= API + "Story/getInfo";

    //拼接token
    public static String getUrl(String url) {
        // The user is looked up on every call rather than cached, so a change to the stored user
        // shows up in the next URL built.
        UserInfoBean userInfoBean = UserInfoBean.getUserInfo();
        // Starts with no text so that, when no user is stored, the URL still carries the
        // auth_token parameter with no value instead of failing.
        String token = "";
        if(userInfoBean != null){
            token = userInfoBean.getAuthToken();
        }

        return url + "?auth_token=" + token;
    }


    //支付相关
    public static void vipPay(Context context, int payType,String type){
        UserInfoBean userInfo = UserInfoBean.getUserInfo();
        if(userInfo != null){
            userInfo.getAuthToken();
        }
    }
}
