package optional.rating

import android.content.Context
import android.os.Handler
import com.bytedance.praisedialoglib.callback.IPraiseDialogCallback
import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.rating.api.RatingApi
import com.bytedance.ttgame.module.rating.api.RatingResponse
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.main.ApiCallback
import gsdk.main.ApiResponse
import timber.log.Timber

/** Judges whether the praise dialog may show, through the SDK server or locally, and shows it. */
object PraiseJudgeManager {
    private const val logTag = "gsdk_rating"
    /**
     * This differs from 100, so a failed judge never allows the dialog.
     */
    private const val JUDGE_FAILED = -1

    fun getInstance() = this

    /**
     * The callback gets the server's code and message on the main thread, or JUDGE_FAILED when the
     * request fails.
     */
    fun requestJudge(first: Long, second: Long, callback: PraiseJudgeCallback) {
        // The base URL is read on every call, so a changed GSDK_SERVER_URL applies to the next
        // request.
        ServiceManager.get().getService(IRetrofitService::class.java)
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(RatingApi::class.java)
            .judgePraise(first, second).enqueue(object : ApiCallback<RatingResponse>() {
                override fun onFailure(call: Call<RatingResponse>, e: Throwable) {
                    // A null exception message becomes empty, because onResult takes a non-null
                    // String.
                    callback.onResult(JUDGE_FAILED, e.message.orEmpty())
                }

                override fun onResponse(
                    call: Call<RatingResponse>?,
                    response: ApiResponse<RatingResponse>?
                ) {
                    // A non-2xx status or a missing body falls back to JUDGE_FAILED, and a missing
                    // message becomes empty.
                    val body = response?.takeIf { it.isSuccessful }?.body()
                    callback.onResult(body?.code ?: JUDGE_FAILED, body?.message.orEmpty())
                }
            })
    }

    /**
     * Shows the praise dialog on the main looper, so that a show callback registered just after
     * this call is told; with none registered nothing shows.
     */
    fun judge(context: Context, from: String) {
        // from is only logged; it does not change what shows.
        Timber.tag(logTag).i("judge praise dialog from $from")
        Handler(context.mainLooper).post {
            // The registry is read when the post runs, and a new, empty praise callback is passed
            // each time.
            PraiseDialogShowRegistry.getInstance().callback?.onShow(object : IPraiseDialogCallback {})
        }
    }
}
