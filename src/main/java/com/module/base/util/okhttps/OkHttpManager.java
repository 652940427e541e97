package com.module.base.util.okhttps;

import com.lzy.okgo.OkGo;

public class OkHttpManager {

    private static final OkHttpManager instance = new OkHttpManager();

    public static OkHttpManager getInstance() {
        return instance;
    }

    /** Cancels the OkGo requests made with this tag. */
    public void cancleTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
