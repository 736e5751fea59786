package com.dralatro.store.AppUpdate;

/**
 * 检测更新结果回调
 */
public interface OnCheckListener {

    /**
     * @param code 1:检测出错 2:有更新 3:当前已是最新版本
     */
    void onCheckFinish(int code);
}
