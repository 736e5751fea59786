package com.dralatro.rbvoicereview.constraint

/**
 *  语音评测错误码
 * @property code Int 错误码
 * @property msg String 错误信息
 * @property ENGINE_INIT_FAIL 引擎初始化失败
 * @property ENGINE_REINITINT 引擎初始化中
 * @property SERVER_RESULT_ERROR 服务器返回的评测结果错误
 * @property ENGINE_STOP_FAIL 停止引擎失败
 * @property ENGINE_CANCEL_FAIL 取消引擎失败
 * @property RECORDER_START_FAIL 录音开启失败
 * @property RECORDER_STOP_FAIL 录音关闭失败
 * @property NO_RECORD_AUTHORITY 没有开启录音的权限
 * @property FEED_AUDIO_DATA_FAIL 读取音频文件失败
 * @property RECORD_AGAIN_LATER 重复开启录音
 * @property SUCCESS 评测成功
 * @property UNKNOWN_REVIEW_TYPE 未知的评测类型
 * @property RECORD_TOO_SHORT 录音长度太短
 * @property RECORD_RESULT_ERROR 评测结果错误
 * @property RECORD_UNAVAILABLE 录音被占用
 */
enum class RBErrorCode(val code: Int, val msg: String) {

    ENGINE_INIT_FAIL(60001, "引擎初始化失败"),
    ENGINE_REINITINT(60002, "引擎初始化中"),
    SERVER_RESULT_ERROR(70001, ""),
    ENGINE_STOP_FAIL(70002, "引擎停止失败"),
    ENGINE_CANCEL_FAIL(70003, "引擎取消失败"),
    RECORDER_START_FAIL(70004, "录音开启失败"),
    RECORDER_STOP_FAIL(70005, "录音停止失败"),
    NO_RECORD_AUTHORITY(70006, "没有开启录音权限"),
    FEED_AUDIO_DATA_FAIL(70011, "读取本地音频文件失败"),
    RECORD_AGAIN_LATER(70012, "请稍后再试"),

    // 评测结果
    SUCCESS(0, "评测成功"),
    /**
     * Codes 0 to 3 are result states, apart from the 6xxxx and 7xxxx engine and recorder codes.
     */
    UNKNOWN_REVIEW_TYPE(1, "评测类型不支持"),
    /**
     * Shares its msg with RECORD_RESULT_ERROR, so tell them apart by code.
     */
    RECORD_TOO_SHORT(2, "评测结果错误"),
    RECORD_RESULT_ERROR(3, "评测结果错误"),

    /**
     * Continues the 700xx numbering after RECORD_AGAIN_LATER.
     */
    RECORD_UNAVAILABLE(70013, "录音被占用"),

}
