/*
 * Abstract callback that receives a request's body as text, or the exception that ended it.
 */
package com.pelnoria.union.android.network;

/**
 * 网络请求结果回调，在主线程调用
 */
public abstract class StringCallback {
    public abstract void onSuccess(String result);

    public abstract void onFailure(Exception e);
}
