package optional.rating

/**
 * code is JUDGE_FAILED (-1) when the request or its reply fails; message may then be empty.
 */
interface PraiseJudgeCallback {
    /** Gets the server's judge: code 100 allows the praise dialog. */
    fun onResult(code: Int, message: String)
}
