/*
 * Empty marker type; an instance carries no data, only its type.
 */
package com.dralatro.general.event;

public class GotoVideoEvaluateEvent {
    public GotoVideoEvaluateEvent() {
    }

}
