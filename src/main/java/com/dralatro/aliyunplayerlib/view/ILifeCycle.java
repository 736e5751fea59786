package com.dralatro.aliyunplayerlib.view;

/**
 * Life cycle a player view takes from its host.
 */
public interface ILifeCycle {
    void onInit();

    void onResume();

    void onPause();

    void onDestroy();
}
