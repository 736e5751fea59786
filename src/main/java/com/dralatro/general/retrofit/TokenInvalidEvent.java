package com.dralatro.general.retrofit;

/**
 * EventBus 事件：登录 token 失效（或账号在别处登录），SettingsApp 收到后退出登录。
 * tag 标明发出者，用于去掉同一来源短时间内的重复事件。
 */
public class TokenInvalidEvent {
    private final String tag;

    public TokenInvalidEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
