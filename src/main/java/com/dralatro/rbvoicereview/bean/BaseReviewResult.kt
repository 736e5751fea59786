package com.dralatro.rbvoicereview.bean

/**
 * Each subclass maps itself to a SingSound-format result through toSingSound; none of these
 * conversions copies server.
 */
abstract class BaseReviewResult{

    /**
     * 总分
     * 范围：0到100 (包含0和100)
     * 示例：100
     */
    var overall = 0F

    /**
     * 服务器
     */
    var server : ServerDetails? = null

    /**
     * 等级
     * 范围 ：0到100 (包含0和100)
     * 示例 ：100
     */
    var rank = 100.0F

    /**
     * 转为 SingSound 格式的结果
     */
    abstract fun toSingSound() : SSBaseReviewResult

    open class SSBaseReviewResult{
        /**
         * 总分
         * 范围：0到100 (包含0和100)
         * 示例：100
         */
        var overall = 0F
        /**
         * 等级
         * 范围 ：0到100 (包含0和100)
         * 示例 ：100
         */
        var rank = 100.0F
    }
}
