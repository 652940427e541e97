/*
 * Uploads one local file as a multipart POST through OkGo and turns the JSON reply into
 * OnResultListener calls. The request is tagged with context, so cancelling OkGo requests by that
 * tag cancels the upload. A reply with code 1 passes its "data" string to onSuccess, and any other
 * code passes "msg" and the code to onFailure. An unparsable body or a transport error reports
 * code -1. requestCode is always 0.
 */
package cn.sytevan.uapp.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.module.base.util.okhttps.OnResultListener;

import java.io.File;

import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.UrlAddress;

public class HttpsClient {

    /** Multipart upload (field "file"); success gives the stored path. */
    public static void uploadFile(Context context, String url, String localPath, final OnResultListener listener) {
        if (UserInfoBean.getUserInfo() != null) {
            // The url goes through UrlAddress.getUrl only while UserInfoBean holds a user;
            // otherwise it is used as given.
            url = UrlAddress.getUrl(url);
        }
        OkGo.<String>post(url).tag(context).params("file", new File(localPath)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json;
                try {
                    // Malformed text throws and is caught here; that case and a null result both
                    // end in the fixed failure message with code -1.
                    json = JSON.parseObject(response.body());
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null) {
                    listener.onFailure(0, "上传失败", -1);
                } else if (json.getIntValue("code") == 1) {
                    listener.onSuccess(0, json.getString("data"));
                } else {
                    listener.onFailure(0, json.getString("msg"), json.getIntValue("code"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                Throwable e = response.getException();
                // Falls back to a fixed message when OkGo supplies no exception.
                listener.onFailure(0, e == null ? "网络错误" : e.getMessage(), -1);
            }
        });
    }
}
