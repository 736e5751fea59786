/*
 * Carries a single exercise id, which is 0 until assigned.
 */
package com.dralatro.general.retrofit.backdata

class ExerciseResultCallBack {
        var exercise_id: Long = 0
    }
