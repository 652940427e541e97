/*
 * Sends every server call of the app as a form POST through OkGo and turns each JSON reply into
 * one OnResultListener callback. The public methods only name the endpoint and the key/value
 * pairs, and each of them passes these to post, which builds the request, parses the reply and
 * dispatches it. A reply carrying the relogin code opens LoginActivity once, guarded by the static
 * LoginActivity.opened flag that all requests share. A few methods take no listener and act on the
 * reply themselves by saving user info or posting events through EventBusUtils. toast builds a
 * listener that closes the loading dialog and shows the reply text.
 */
package cn.sytevan.uapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.module.base.util.EventBusUtils;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.List;

import cn.sytevan.uapp.bean.BabyBean;
import cn.sytevan.uapp.bean.BookCarBean;
import cn.sytevan.uapp.bean.BookSelect;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.PopSelectBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;
import cn.sytevan.uapp.util.LoadingDialogUtils;

/**
 * 接口请求。每个请求以表单 POST 发往 UrlAddress 中的地址，登录后带 auth_token。
 * 返回 {"code":1,"msg":"","data":...}：code 为 1 时 onSuccess 收到 data 的 JSON 文本（没有 data 时收到 msg），
 * 其他 code 时 onFailure 收到 msg 与 code（8000 时先打开登录界面），网络错误时 code 为 -1。回调都在主线程。
 */
public class HttpModel {

    /**
     * 发送请求，params 依次为 键, 值, 键, 值 ...，值为 null 的不发送。
     */
    private static void post(Context context, String url, final OnResultListener listener, Object... params) {
        // Endpoint names go through UrlAddress.getUrl only while UserInfoBean.getUserInfo() is
        // non-null; before that the given url is requested as it is. The request is tagged with
        // the context, so OkGo can cancel it by that tag.
        PostRequest<String> request = OkGo.<String>post(UserInfoBean.getUserInfo() != null ? UrlAddress.getUrl(url) : url).tag(context);
        // Reads params as key/value pairs; an odd trailing key has no value, fails the i + 1 check
        // and is dropped, e.g. ("a", 1, "b") sends only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Only null values are left out, so callers pass null to omit an optional field, while
            // an empty string is still sent as an empty field.
            if (params[i + 1] != null) {
                // Keys must be Strings or the cast throws ClassCastException; values of any type
                // are sent as their String.valueOf text, so the int 3 becomes "3".
                request.params((String) params[i], String.valueOf(params[i + 1]));
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object;
                try {
                    // Any exception thrown while parsing leaves object null, which is reported
                    // below as a parse failure with code -1.
                    object = JSON.parseObject(response.body());
                } catch (Exception e) {
                    object = null;
                }
                // The relogin check runs before the listener check, so the login screen opens even
                // for calls made without a listener; the reply then still falls through to the
                // normal dispatch below.
                if (object != null && object.getIntValue("code") == UrlAddress.NEED_RE_LOGIN) {
                    reLogin(context);
                }
                if (listener == null) {
                    return;
                }
                // Every callback from post passes 0 as requestCode, so listeners cannot tell calls
                // apart by it.
                if (object == null) {
                    listener.onFailure(0, "数据解析失败", -1);
                } else if (object.getIntValue("code") == 1) {
                    // A missing code reads as 0 through getIntValue and goes to onFailure. For
                    // {"code":1,"data":{"n":5}} the listener receives the text {"n":5}; a string
                    // data value arrives as its plain text.
                    listener.onSuccess(0, object.get("data") != null ? object.getString("data") : object.getString("msg"));
                } else {
                    // Every code other than 1, the relogin code included, ends here with the
                    // server msg, which is null if the reply has none.
                    listener.onFailure(0, object.getString("msg"), object.getIntValue("code"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (listener != null) {
                    // Transport errors never reach the JSON handling; the listener gets a fixed
                    // message and code -1, the same code as a parse failure.
                    listener.onFailure(0, "网络连接失败，请稍后重试", -1);
                }
            }
        });
    }

    /**
     * 需要重新登录时打开登录界面，已打开时不再打开
     */
    private static void reLogin(Context context) {
        // The flag is set before the activity starts, so further relogin replies arriving
        // meanwhile do not stack more login screens; nothing in this class sets it back to false.
        if (!LoginActivity.opened) {
            LoginActivity.opened = true;
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * 只提示结果的回调
     */
    private static OnResultListener toast(final Context context, final Runnable onSuccess) {
        return new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // The loading dialog is closed first on both outcomes; on success the hook runs
                // before the toast, which shows result, the data text when the reply has data and
                // msg otherwise.
                LoadingDialogUtils.dismissDialog_ios();
                if (onSuccess != null) {
                    onSuccess.run();
                }
                Toasts.show(context, result);
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
                LoadingDialogUtils.dismissDialog_ios();
                Toasts.show(context, ret);
            }
        };
    }

    //发送短信 type 1 登录 2 忘记密码
    public static void sms(Context context, int type, String phone, OnResultListener listener) {
        post(context, UrlAddress.SMS_SEND, listener, "type", type, "phone", phone);
    }

    public static void login(Context context, int type, String phone, String code, String openid, OnResultListener listener) {
        // Any of phone, code or openid passed as null is left out of the form; type is an int and
        // so always sent.
        post(context, UrlAddress.LOGIN, listener, "type", type, "phone", phone, "code", code, "openid", openid);
    }

    public static void forget(Context context, String phone, String code, String pwd, OnResultListener listener) {
        post(context, UrlAddress.FORGET, listener, "phone", phone, "code", code, "password", pwd);
    }

    public static void setPwdAndRec(Context context, String pwd, String code, OnResultListener listener) {
        post(context, UrlAddress.SETPWDANDREC, listener, "password", pwd, "rec_code", code);
    }

    //修改用户信息，成功后保存新的用户信息并通知各界面
    public static void user_update(final Context context, String key, String value) {
        // key is used as the form field name itself, so a call sends only the single pair
        // key=value, and no field at all when value is null.
        post(context, UrlAddress.USER_UPDATE, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                LoadingDialogUtils.dismissDialog_ios();
                // The reply data is saved as the new user info before the two events are posted,
                // so subscribers can read the saved data when they react.
                UserInfoBean.saveUserInfo(result);
                EventBusUtils.post(new NotifyBean(NotifyBean.USERINFOCHANGE));
                EventBusUtils.post(new NotifyBean(NotifyBean.FINISH_INFO_INPUT));
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
                LoadingDialogUtils.dismissDialog_ios();
                Toasts.show(context, ret);
            }
        }, key, value);
    }

    public static void getUserInfo(Context context, OnResultListener listener) {
        post(context, UrlAddress.GETUSERINFO, listener);
    }

    public static void children_select(Context context, int id, OnResultListener listener) {
        post(context, UrlAddress.USER_CHILDREN_SELECT, listener, "id", id);
    }

    public static void babyList(Context context, OnResultListener listener) {
        post(context, UrlAddress.BABY_LIST, listener);
    }

    //添加或修改宝贝，新添加的宝贝保存后关闭界面
    public static void baby_add(final Activity activity, final BabyBean baby) {
        // id 0 marks a new baby, and the id field is then omitted from the form. Both cases post
        // BABY_CHANGE after success, before the toast appears.
        post(activity, UrlAddress.BABY_ADD, toast(activity, new Runnable() {
            @Override
            public void run() {
                EventBusUtils.post(new NotifyBean(NotifyBean.BABY_CHANGE));
                if (baby.getId() == 0) {
                    activity.finish();
                }
            }
        }), "id", baby.getId() == 0 ? null : baby.getId(), "child_name", baby.getChild_name(), "sex", baby.getSex(),
                "birth_day", baby.getBirth_day(), "img", baby.getImg());
    }

    public static void baby_del(Context context, int id, OnResultListener listener) {
        post(context, UrlAddress.BABY_DEL, listener, "id", id);
    }

    public static void kefu(Context context, OnResultListener listener) {
        post(context, UrlAddress.KEFU, listener);
    }

    public static void getMsgList(Context context, int page, int pageSize, OnResultListener listener) {
        post(context, UrlAddress.GET_MSG_LIST, listener, "page", page, "pageSize", pageSize);
    }

    public static void getMsgCount(Context context, OnResultListener listener) {
        post(context, UrlAddress.GET_MSG_COUNT, listener);
    }

    //id 为空时全部已读
    public static void updateMsgRead(Context context, String id, OnResultListener listener) {
        // A null id is omitted from the form, while an empty string is sent as an empty id field.
        post(context, UrlAddress.UPDATE_MSG, listener, "id", id);
    }

    public static void play_list(Context context, OnResultListener listener) {
        post(context, UrlAddress.PLAY_LIST, listener);
    }

    public static void play_history(Context context, OnResultListener listener) {
        post(context, UrlAddress.PLAY_HISTORY, listener);
    }

    public static void play_collect(Context context, OnResultListener listener) {
        post(context, UrlAddress.PLAY_COLLECT, listener);
    }

    //ids 以逗号分隔，为空时全部删除
    public static void del_playHistory(Context context, String ids, OnResultListener listener) {
        post(context, UrlAddress.PLAY_HISTORY_DEL, listener, "ids", ids);
    }

    public static void del_playList(Context context, String ids, OnResultListener listener) {
        post(context, UrlAddress.PLAY_LIST_DEL, listener, "ids", ids);
    }

    public static void del_playCollect(Context context, String ids, OnResultListener listener) {
        post(context, UrlAddress.PLAY_COLLECT_DEL, listener, "ids", ids);
    }

    public static void song_collect(Context context, String id, OnResultListener listener) {
        post(context, UrlAddress.PLAY_COLLECT_COMMON, listener, "id", id);
    }

    public static void song_details(Context context, int id, OnResultListener listener) {
        post(context, UrlAddress.SONG_DETAILS, listener, "id", id);
    }

    public static void canPlay(Context context, OnResultListener listener) {
        post(context, UrlAddress.CAN_PLAY, listener);
    }

    public static void everyday_index(Context context, OnResultListener listener) {
        post(context, UrlAddress.EVERYDAY_INDEX, listener);
    }

    public static void every_content(Context context, int id, OnResultListener listener) {
        post(context, UrlAddress.EVERYDAY_CONTENT_LIST, listener, "id", id);
    }

    public static void home_index(Context context, OnResultListener listener) {
        post(context, UrlAddress.HOME_INDEX, listener);
    }

    public static void jg_lessons(Context context, OnResultListener listener) {
        post(context, UrlAddress.INDEX_QDY, listener);
    }

    public static void huiben_search(Context context, String key, OnResultListener listener) {
        post(context, UrlAddress.HUIBEN_SEARCH, listener, "keyword", key);
    }

    public static void search_hot_list(Context context, OnResultListener listener) {
        post(context, UrlAddress.SEARCH_HOT_LIST, listener);
    }

    //type 1 最多播放 2 最新
    public static void huiben_more(Context context, int page, int size, int type, OnResultListener listener) {
        post(context, UrlAddress.HUIBEN_GET_LIST, listener, "page", page, "pageSize", size, "type", type);
    }

    public static void book_search(Context context, String key, String shopId, OnResultListener listener) {
        post(context, UrlAddress.BOOK_SEARCH, listener, "keyword", key, "shop_id", shopId);
    }

    public static void gethotbook(Context context, String shopId, OnResultListener listener) {
        post(context, UrlAddress.GETHOTBOOK, listener, "shop_id", shopId);
    }

    public static void searchshop(Context context, String name, OnResultListener listener) {
        post(context, UrlAddress.SEARCHSHOP, listener, "name", name);
    }

    public static void getbookSelect(Context context, OnResultListener listener) {
        post(context, UrlAddress.BOOK_SELECT, listener);
    }

    //筛选项以选中的标题发送，多个以逗号分隔
    public static void getbook_list(Context context, String shopId, int page, BookSelect select, OnResultListener listener) {
        // With select null all four filter fields are omitted; with a select whose lists have
        // nothing checked, each is still sent as an empty string.
        post(context, UrlAddress.BOOK_LIST, listener, "shop_id", shopId, "page", page,
                "paixu", select == null ? null : checked(select.getPaixu()),
                "age", select == null ? null : checked(select.getAges()),
                "language", select == null ? null : checked(select.getLanguages()),
                "theme", select == null ? null : checked(select.getThemes()));
    }

    private static String checked(List<PopSelectBean> list) {
        StringBuilder builder = new StringBuilder();
        // A null list yields "" rather than null, because the null test sits in the loop
        // condition.
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                // Commas go only between titles: checked titles A and C out of A, B, C give "A,C".
                builder.append(builder.length() == 0 ? "" : ",").append(list.get(i).getTitle());
            }
        }
        return builder.toString();
    }

    public static void getbookdetail(Context context, String bookId, String shopId, OnResultListener listener) {
        post(context, UrlAddress.GETBOOKDEATIL, listener, "book_id", bookId, "shop_id", shopId);
    }

    //加入书架，结果以 BookCarBean 通知
    public static void addBookCar(final Context context, final String bookId, String shopId) {
        post(context, UrlAddress.ADDBOOKCAR, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // bookId must be decimal integer text, since Integer.parseInt throws
                // NumberFormatException otherwise; the event carries the reply text together with
                // the parsed id.
                EventBusUtils.post(new BookCarBean(result, Integer.parseInt(bookId), 1));
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
                Toasts.show(context, ret);
            }
        }, "book_id", bookId, "shop_id", shopId);
    }

    public static void getBookCount(Context context) {
        // Failures are ignored, so the count event is posted only after a successful reply.
        post(context, UrlAddress.GETBOOKCARCOUNT, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                EventBusUtils.post(new BookCarBean(result));
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
            }
        });
    }

    public static void getBookCar(Context context, OnResultListener listener) {
        post(context, UrlAddress.GETBOOKCAR, listener);
    }

    public static void delBookCar(Context context, String id, OnResultListener listener) {
        post(context, UrlAddress.REMOVEBOOKCAR, listener, "id", id);
    }

    //id 为空时全选或全不选
    public static void carselect(Context context, int isSelect, String id, OnResultListener listener) {
        // isSelect is an int and always sent; a null id is omitted from the form.
        post(context, UrlAddress.CARSELECT, listener, "is_select", isSelect, "id", id);
    }

    public static void yuyueBook(Context context, String ids, OnResultListener listener) {
        post(context, UrlAddress.YUYUEBOOK, listener, "ids", ids);
    }

    public static void getorderlist(Context context, int page, int pageSize, String status, OnResultListener listener) {
        // page and pageSize are ints and always sent; status is omitted when null.
        post(context, UrlAddress.GETORDERLIST, listener, "page", page, "pageSize", pageSize, "status", status);
    }

    //id 为空时取当前的预约订单
    public static void orderDeatil(Context context, String id, OnResultListener listener) {
        post(context, UrlAddress.ORDERDEATIL, listener, "id", id);
    }

    //type 2 取当前待归还的订单
    public static void orderDeatil(Context context, String id, int type, OnResultListener listener) {
        // type is sent in addition to id; with a null id only type goes out.
        post(context, UrlAddress.ORDERDEATIL, listener, "id", id, "type", type);
    }

    public static void getbookok(Context context, String orderId, OnResultListener listener) {
        post(context, UrlAddress.GETBOOKOK, listener, "id", orderId);
    }

    public static void getOrderPwd(Context context, String orderId, OnResultListener listener) {
        post(context, UrlAddress.GETPWD, listener, "id", orderId);
    }

    public static void cancleYuyue(Context context, String orderId, OnResultListener listener) {
        post(context, UrlAddress.CANCLEYUYUE, listener, "id", orderId);
    }

    public static void againyuyue(Activity activity, String id) {
        // Default overload: the current activity stays open after success.
        againyuyue(activity, id, false);
    }

    //再次预约，finish 为 true 时成功后关闭当前界面
    public static void againyuyue(final Activity activity, String id, final boolean finish) {
        // On success NOTIFY_1 is posted and, if requested, the activity finished; both happen
        // before the toast of the reply text.
        post(activity, UrlAddress.AGAINYUYUE, toast(activity, new Runnable() {
            @Override
            public void run() {
                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                if (finish) {
                    activity.finish();
                }
            }
        }), "id", id);
    }

    public static void getxutext(Context context, String id, OnResultListener listener) {
        post(context, UrlAddress.GETXUTEXT, listener, "id", id);
    }

    public static void appyreturn(Context context, String orderId, String box, OnResultListener listener) {
        post(context, UrlAddress.APPYRETURN, listener, "id", orderId, "box", box);
    }

    public static void applyxuzu(Context context, String orderId, int days, OnResultListener listener) {
        post(context, UrlAddress.APPLYXUZU, listener, "id", orderId, "days", days);
    }

    //imgs 以 # 分隔
    public static void orderob(Context context, String orderId, String imgs, String content, OnResultListener listener) {
        // imgs and content are each omitted when null; joining the image list into imgs is left to
        // the caller.
        post(context, UrlAddress.ORDEROB, listener, "id", orderId, "imgs", imgs, "content", content);
    }

    public static void getlessontable(Context context, int shopId, int month, OnResultListener listener) {
        post(context, UrlAddress.GETLESSONTABLE, listener, "shop_id", shopId, "month", month);
    }

    public static void story_collect(Context context, int id, OnResultListener listener) {
        post(context, UrlAddress.STORY_COLLECT, listener, "id", id);
    }

    public static void story_guanzhu(Context context, int id, OnResultListener listener) {
        post(context, UrlAddress.STORY_GUANZHU, listener, "id", id);
    }

    public static void story_zan(Context context, int puid, OnResultListener listener) {
        post(context, UrlAddress.STORY_ZAN, listener, "id", puid);
    }

    public static void guanzhuList(Context context, String puid, OnResultListener listener) {
        // puid is a String here, unlike the int in mamaDetail, so a null puid sends no field.
        post(context, UrlAddress.STORY_GETGUANZHULIST, listener, "puid", puid);
    }

    public static void mamaDetail(Context context, int puid, OnResultListener listener) {
        post(context, UrlAddress.STORY_MAMADEATIL, listener, "puid", puid);
    }

    //type 1 点赞 2 作品 3 粉丝
    public static void getPaihangbang(Context context, int type, int page, int pageSize, OnResultListener listener) {
        post(context, UrlAddress.STORY_PAIHANG, listener, "type", type, "page", page, "pageSize", pageSize);
    }
}
