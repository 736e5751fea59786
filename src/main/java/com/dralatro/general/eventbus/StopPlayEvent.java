/*
 * Empty marker type; an instance carries no data, only its type.
 */
package com.dralatro.general.eventbus;

public class StopPlayEvent {
    public StopPlayEvent() {
    }
}
