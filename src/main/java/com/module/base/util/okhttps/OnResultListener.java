/*
 * Receives a request's string result or failure, each tagged with its request code.
 */
package com.module.base.util.okhttps;

public interface OnResultListener
{
    public void onSuccess(int requestCode, String result);
    public void onFailure(int requestCode, String ret, int iErrCode);
}
