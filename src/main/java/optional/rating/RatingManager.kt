/*
 * Shows the default rating dialog and sends the user to an app store page when they submit.
 * showDialog replaces any earlier dialog, fetches the title text from the server, and shows the
 * dialog once the request ends. A network failure still shows it with the default title, but a
 * response that is not successful shows nothing. As the dialog's callback, the manager logs button
 * clicks, passes every dialog event on to the caller's callback, and opens the market page after a
 * submit.
 */
package optional.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import com.bytedance.retrofit2.Call
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.RatingApi
import com.bytedance.ttgame.module.rating.api.RatingResponse
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.main.ApiCallback
import gsdk.main.ApiResponse
import timber.log.Timber

class RatingManager : IRatingViewCallback {
    private val logTag = "gsdk_rating"
    var dialog: RatingDialog? = null
    var callback: IRatingViewCallback? = null
    var activity: Activity? = null
    fun showDialog(activity: Activity, callback: IRatingViewCallback) {
        this.activity = activity
        this.callback = callback
        // The old dialog's callback is cleared before it is dismissed, so its onDismiss does not
        // reach the newly stored caller callback.
        dialog?.callback = null
        dialog?.dismiss()
        dialog = RatingDialog(activity)
        dialog?.callback = this
        requestRatingContent()
    }

    private fun requestRatingContent() {
        val retrofitService =
            ServiceManager.get().getService(IRetrofitService::class.java)
        // A new Retrofit instance is built for every request. The reply acts on whichever dialog
        // is current when it arrives, which can be a newer one if showDialog ran again.
        retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(RatingApi::class.java)
            .fetchContents(true).enqueue(object : ApiCallback<RatingResponse>() {
                override fun onFailure(call: Call<RatingResponse>?, e: Throwable?) {
                    dialog?.show()
                }

                override fun onResponse(
                    call: Call<RatingResponse>?,
                    response: ApiResponse<RatingResponse>?
                ) {
                    if (response != null && response.isSuccessful && response.body().isSuccess) {
                        // A missing data or doc value, or an empty doc, keeps the layout's default
                        // title.
                        val title = response.body().data?.doc ?: ""
                        if (!TextUtils.isEmpty(title)) {
                            dialog?.setTitle(title)
                        }
                        dialog?.show()
                    }
                }
            })
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun onShow() {
        super.onShow()
        callback?.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        callback?.onDismiss()
    }

    override fun onCancelBtnClick() {
        Timber.tag(logTag).i("Click Cancel Button")
        callback?.onCancelBtnClick()
    }

    override fun onSubmitBtnClick() {
        Timber.tag(logTag).i("Click Submit Button")
        callback?.onSubmitBtnClick()
        // The caller's submit handler runs before the market jump, and the dialog is dismissed
        // only after this method returns.
        jumpToMarket()
    }

    // Opens this app's store page, in the known market app if there is one
    private fun jumpToMarket() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=" + activity?.applicationContext?.packageName)
        // An empty result leaves the intent open to any app that handles market URIs.
        val packageName = MarketUtils.getMarketPackageName()
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }
        // The intent starts only if some activity can handle it, so a device with no matching
        // store logs a warning instead of throwing.
        if (activity != null) {
            if (canResolveIntent(activity as Context, intent)) {
                Timber.tag(logTag).i("jump to app market. packageName: $packageName")
                (activity as Context).startActivity(intent)
            } else {
                Timber.tag(logTag)
                    .w("cannot ResolveIntent, so cannot jump to market. packageName: $packageName")
            }
        }
    }

    /**
     * Returns false for a null intent, an empty match list, or any error raised by the package
     * manager query.
     */
    private fun canResolveIntent(context: Context, intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        try {
            val list: List<ResolveInfo>? =
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return list != null && list.isNotEmpty()
        } catch (e: Throwable) {
            Timber.tag(logTag).w("queryIntentActivities has error, error: " + e.message)
        }
        return false
    }
}
