/*
 * Callback that receives a loaded result or an error code and message.
 */
package com.dordator.soxian.common.listener;

public interface ActionCallbackListener<T> {
    //数据加载成功
    void onSuccess(T data);
    //数据加载失败
    void onFailure(String errorCode, String errorMessage);
}
