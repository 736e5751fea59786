package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.eventbus;

/**
 * 考试结果上传
 */

public class ResultUploadEvent {
}
