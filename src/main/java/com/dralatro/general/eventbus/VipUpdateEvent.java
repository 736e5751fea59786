/*
 * An event that carries no data; receiving it is the whole signal.
 */
package com.dralatro.general.eventbus;

/**
 * desc   : VIP信息更新事件
 */
public class VipUpdateEvent {
    public VipUpdateEvent() {

    }
}
