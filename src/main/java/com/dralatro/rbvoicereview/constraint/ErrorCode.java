package com.dralatro.rbvoicereview.constraint;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation error code
 */
public class ErrorCode {

    /**
     * Codes fall in two groups, 60000s for key and engine setup and 70000s for other failures.
     * Numbers such as 70007 to 70009 have no constant here.
     */
    public static final int SS_NO_KEY                   = 60000;            // no key
    public static final int SS_ENGINE_INIT_FAIL         = 60001;            // init engine faulure
    public static final int SS_ENGINE_REINITINT         = 60002;            // engine needs reinit

    public static final int SS_NOT_RESOURCE_ZIP         = 70000;            // resource.zip not found
    /**
     * Same value as RecordResultUtil.RESULT_ERR_SERVER; changing one without the other stops the
     * two from matching.
     */
    public static final int SS_SERVER_RESULT_ERROR      = 70001;            // return error result
    public static final int SS_ENGINE_STOP_FAIL         = 70002;            // fail to stop engine
    public static final int SS_ENGINE_CANCEL_FAIL       = 70003;            // fail to cancel engine
    public static final int SS_RECORDER_START_FAIL      = 70004;            // fail to start recorder
    public static final int SS_RECORDER_STOP_FAIL       = 70005;            // fail to stop recorder
    public static final int SS_NO_RECORD_AUTHORITY      = 70006;            // no record authority
    public static final int SS_ENGINE_DELETE_FAIL       = 70010;            // fail to delete engine
    public static final int SS_FEED_AUDIO_DATA_FAIL     = 70011;            // fail to feed audio data
    public static final int SS_RECORD_AGAIN_LATER       = 70012;            // recording is busy, try again later
    public static final int SS_SPACE_NOT_ENOUGH         = 70013;            // no space on disk
    public static final int SS_RESOURCE_UN_ZIP_ERROR    = 70014;            // unzip failure
    public static final int SS_RECORDER_CANCEL_FAIL     = 70015;            // the recorder cancel failure
    public static final int SS_CONFIG_NO_MATCH          = 70016;            // config not match
    public static final int SS_WARRANT_ID_TIME_OUT      = 70017;            // the warrant is timeout
    public static final int SS_INIT_NEED_USERID         = 70020;

    /**
     * Builds a new list on each call, in declaration order, so a caller may change it freely. A
     * new constant must also be added here or it will be missing from the list.
     */
    public static List<Integer> getErrorCode() {
        List<Integer> errorCode = new ArrayList<>();
        errorCode.add(SS_NO_KEY);
        errorCode.add(SS_ENGINE_INIT_FAIL);
        errorCode.add(SS_ENGINE_REINITINT);

        errorCode.add(SS_NOT_RESOURCE_ZIP);
        errorCode.add(SS_SERVER_RESULT_ERROR);
        errorCode.add(SS_ENGINE_STOP_FAIL);
        errorCode.add(SS_ENGINE_CANCEL_FAIL);
        errorCode.add(SS_RECORDER_START_FAIL);
        errorCode.add(SS_RECORDER_STOP_FAIL);
        errorCode.add(SS_NO_RECORD_AUTHORITY);

        errorCode.add(SS_ENGINE_DELETE_FAIL);
        errorCode.add(SS_FEED_AUDIO_DATA_FAIL);
        errorCode.add(SS_RECORD_AGAIN_LATER);
        errorCode.add(SS_SPACE_NOT_ENOUGH);
        errorCode.add(SS_RESOURCE_UN_ZIP_ERROR);
        errorCode.add(SS_RECORDER_CANCEL_FAIL);

        errorCode.add(SS_CONFIG_NO_MATCH);
        errorCode.add(SS_WARRANT_ID_TIME_OUT);
        errorCode.add(SS_INIT_NEED_USERID);
        return errorCode;
    }

}
