package com.dralatro.rbvoicereview.bean

/**
 * # 各个测试获取到的结果
 * 这里指有errno、errmsg字段的部分
 */
class ReviewResultBody<out T :BaseReviewResult> {
    /**
     * 任务编号
     */
    var taskid : String?= null
    /**
     * 【见错误码说明】错误码
     */
    var errno : Int = 0
    /**
     * 【见错误码说明】错误信息
     */
    var errmsg : String ?= null
    /**
     * 测试后获取的内容主体
     */
    var result :@UnsafeVariance T?= null
}
