/*
 * Immutable value of one Float and two Int fields, embedded as OralResultBean's fluency.
 */
package com.dralatro.phoneticlearning.bean

data class Fluency(
    val overall: Float,
    val pause: Int,
    val speed: Int
)
