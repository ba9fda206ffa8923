/*
 * Callback interface; GameActivity implements it to start analytics reporting.
 */
package com.zalrilin.qile.listener;

/**
 * SDK初始化完成的回调
 */
public interface InitListener {
    void initSuccess();
}
