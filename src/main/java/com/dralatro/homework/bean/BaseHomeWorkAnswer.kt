/*
 * Generic base for a homework answer: a result list, the total time spent and the total score.
 */
package com.dralatro.homework.bean

import java.util.ArrayList

/**
 *@describe:作业答案的基类，保存T类型的结果数组泛型
 */
open class BaseHomeWorkAnswer<T> {
    @JvmField
    var result: ArrayList<T> ?=null
    @JvmField
    var timeConsumingTotal: Long = 0
    @JvmField
    var totalScore: Float = 0F
}
