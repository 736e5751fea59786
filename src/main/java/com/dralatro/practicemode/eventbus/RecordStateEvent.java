/*
 * Carries a recording on/off flag, optionally with a tag; the one-argument constructor leaves the
 * tag null.
 */
package com.dralatro.practicemode.eventbus;

/*
    录音状态改变事件
 */
public class RecordStateEvent {

    private boolean isRecord;//是否录音

    /**
     * Null unless the two-argument constructor or setTag supplies it.
     */
    private String tag;

    public RecordStateEvent(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public RecordStateEvent(boolean isRecord, String tag) {
        this.isRecord = isRecord;
        this.tag = tag;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
