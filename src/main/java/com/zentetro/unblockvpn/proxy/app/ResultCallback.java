package com.zentetro.unblockvpn.proxy.app;

/**
 * 具有泛型结果的通用 "回调" 结构
 *
 * @param <T> 处理的返回类型
 */
public interface ResultCallback<T> {

    /**
     * 请求完成时调用
     *
     * @param result 请求的结果
     */
    void onResult(T result);

}
