package com.bytedance.ttgame.module.rating.api

/** The SDK server's JSON reply; code 0 reports success. */
class RatingResponse(val code: Int, val message: String?, val data: RatingContent?) {
    /**
     * A praise_judge reply that allows the dialog has code 100, so it reads as unsuccessful here.
     */
    val isSuccess: Boolean
        get() = code == 0
}
