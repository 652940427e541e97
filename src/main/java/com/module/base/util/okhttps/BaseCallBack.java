/*
 * Base for typed HTTP callbacks: at construction each instance records the type argument its
 * subclass supplies, in Gson's canonical form, for use when parsing results.
 */
package com.module.base.util.okhttps;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class BaseCallBack<T>
{
    public Type mType;

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass extending the raw type has a plain Class superclass with no type argument, so
        // mType becomes null.
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public BaseCallBack() {
        // getClass is the runtime subclass, so an anonymous new BaseCallBack<Foo>(){} records Foo.
        mType = getSuperclassTypeParameter(getClass());
    }

    public abstract void onFailure(Call call, IOException e);
    public abstract void onSuccess(T object);
    public abstract void onError(int code);
}
