package com.bytedance.ttgame.module.rating.api.configration

/**
 * When this is false, no judge request is sent and the praise dialog shows.
 */
interface IRatingConfig {
    /** Whether the SDK server decides if the praise dialog may show. */
    fun serverJudge(): Boolean
}
