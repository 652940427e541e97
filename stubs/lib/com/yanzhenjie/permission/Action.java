// Stand-in for AndPermission's Action: receives the outcome of a request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
