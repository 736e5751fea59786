package com.dralatro.spokentreasure.configure;

/**
 * Indices of the dubbing part's states and types. Each constant's index is what is stored in
 * fields, passed in intents and, for the upload types, sent as F_dubbing_type.
 */
public enum Constant {

    // dubbing history of a video
    DUBBING_HISTORY_NO(0),
    DUBBING_HISTORY_RELEASE(1),

    // evaluation mode of a dubbing page
    DUBBING_EVALUATING_NO(0),
    DUBBING_EVALUATING_YES(1),
    DUBBING_EVALUATING_AFTER(2),
    DUBBING_EVALUATING_AFTER_SINGLE(3),

    // recording state of the evaluate controller
    EVALUATE_STATUS_FREE(0),
    EVALUATE_STATUS_RECORD(1),
    EVALUATE_STATUS_WAIT(2),

    // MessageFragment states
    MESSAGE_NO(0),
    MESSAGE_LOADING(1),
    MESSAGE_NO_UN_DEVELOPMENT(2),

    // personal video
    PERSONAL_VIDEO_UNPUBLISHED(0),
    PERSONAL_VIDEO_PUBLISHED(1),

    // upload dubbing type (F_dubbing_type)
    UPLOAD_DUBBING_TYPE_INDIVIDUAL(1),
    UPLOAD_DUBBING_TYPE_COOPERATION(2),
    UPLOAD_DUBBING_TYPE_BOOK(3),
    UPLOAD_DUBBING_TYPE_NOVICE(4),

    // gender
    GENDER_UNKNOWN(0);

    private final int index;

    Constant(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
