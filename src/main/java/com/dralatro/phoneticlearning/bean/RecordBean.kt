package com.dralatro.phoneticlearning.bean

/**
 * One speech-scoring result: the reference text read and its scores. Gson fills it from the
 * engine's result JSON ("refText", "result").
 */
data class RecordBean(
    val refText: String,
    val result: OralResultBean
)
