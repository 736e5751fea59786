package com.dralatro.general.eventbus;

/**
 * desc   : 按键事件, carries the key code of the pressed key
 */
public class KeyDownEvent {
    private int code;

    public KeyDownEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
