/*
 * Builds an Intent for one target Activity through chained calls and starts it, optionally guarded
 * against repeated taps by a NoDouble instance shared by every StartActivity. Static helpers cover
 * logout and opening a book detail page.
 */
package cn.sytevan.uapp.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.book.BookDeatilActivity;

import com.module.base.util.FinishActivity;

import java.io.Serializable;

/**
 * 启动一个activity
 */
public class StartActivity {
    /**
     * Created in the constructor with the target class; each chained call edits this same Intent
     * until startActivity sends it.
     */
    Intent intent;

    public StartActivity(Context context, Class c) {
        this.context = context;
        intent = new Intent(context, c);
    }

    /**
     * 防止重复点击
     */
    public static NoDouble noDouble = new NoDouble();
    private Context context;
    private boolean check = false;

    /**
     * Types are tested in this order because Integer, String and Boolean are also Serializable; an
     * object that is both Serializable and Parcelable is stored as Serializable, and a value of
     * any other type, or null, is skipped without notice.
     */
    public StartActivity putExtra(String key, Object value) {
        if (value instanceof Integer) {
            intent.putExtra(key, (int) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        }
        return this;
    }

    /**
     * Replaces every flag already set, while addFlags below combines with them.
     */
    public StartActivity setFlags(int flags) {
        intent.setFlags(flags);
        return this;
    }

    public StartActivity addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * 检验重复点击
     */
    public StartActivity check() {
        check = true;
        return this;
    }

    public void startActivity() {
        // After check(), a start within a second of the last checked one is dropped.
        if (check && !noDouble.first()) return;
        context.startActivity(intent);
    }

    /**
     * The logout steps run inside the callback handed to the shared noDouble's timer method rather
     * than directly, so NoDouble decides when they run.
     */
    public static void logout(Context context) {
        noDouble.timer(new NoDouble.OnNodoubleListener() {
            @Override
            public void doSomethings() {
                //退出登录
                UserInfoBean.clear();
                FinishActivity.finish();
            }
        });

    }

    /**
     * idShop and idBook go in as String extras and bookBean through the Serializable or Parcelable
     * branch; check() is not called, so repeated taps are not filtered here.
     */
    public static void goShopDeatil(final Context context, String idShop, String idBook, Books bookBean){
        new StartActivity(context, BookDeatilActivity.class)
                .putExtra("book_id",idBook)
                .putExtra("shop_id",idShop)
                .putExtra("book", bookBean)
                .startActivity();
    }
}
