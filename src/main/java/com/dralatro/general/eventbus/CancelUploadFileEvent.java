package com.dralatro.general.eventbus;

/**
 * desc   : 取消上传文件事件
 * An empty tag cancels every queue; a queue ignores the event that carries its own tag.
 */
public class CancelUploadFileEvent {
    private String tag;

    public CancelUploadFileEvent() {
    }

    public CancelUploadFileEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
