/*
 * Leaf of the result tree: one element of OralResultDetailBean.phone, with no nested types.
 */
package com.dralatro.phoneticlearning.bean

data class OralResultPhoneBean(
    val char: String,
    val score: Int,
    val pherr: Int,
    val phid: String,
    val ph2alpha: String,
    val end: Int,
    val start: Int
)
