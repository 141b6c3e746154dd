/*
 * Backs the rating service with two ways to ask for a rating. The first shows the built-in dialog
 * through a RatingManager that lives as long as the service. The second loads the praise dialog
 * config from an IRatingConfig, runs the subclass's initMarket, and then asks PraiseJudgeManager
 * whether to show a praise dialog. Release and dismissRatingView both close the built-in dialog.
 * The custom UI listener is told about a shown praise dialog only on the local-judge path.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import com.bytedance.praisedialoglib.callback.IPraiseDialogCallback
import com.bytedance.ttgame.framework.module.spi.IReleasable
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData
import optional.rating.PraiseDialogManager
import optional.rating.PraiseDialogShowCallback
import optional.rating.PraiseDialogShowRegistry
import optional.rating.PraiseJudgeCallback
import optional.rating.PraiseJudgeManager
import optional.rating.RatingManager
import timber.log.Timber

abstract class BaseRatingService : IReleasable,
    IRatingService {
    private val RATING_TAG = "gsdk_rating"
    private val DIALOG_ENABLE = 100
    /**
     * Read once when the service is built, and passed as the event source to both judge calls.
     */
    private val praiseEventFrom: String = SdkCoreData.getInstance().getConfig().appId
    /**
     * Stays null until setCustomUICallback runs, and a later call replaces it.
     */
    private var mCustomRatingListener: ICustomRatingDialog? = null
    private val ratingManager = RatingManager()

    override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
        Timber.tag(RATING_TAG).i("showRatingView.")
        ratingManager.showDialog(activity, callback)
    }

    override fun dismissRatingView() {
        Timber.tag(RATING_TAG).i("dismissRatingView.")
        ratingManager.dismissDialog()
    }

    fun onRelease() {
        Timber.tag(RATING_TAG).i("onRelease.")
        ratingManager.dismissDialog()
    }

    override fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog) {
        mCustomRatingListener = customRatingDialogListener
    }

    override fun showRatingView(activity: Activity, config: IRatingConfig) {
        PraiseDialogManager.getInstance().setConfig(
            PraiseDialogConfigImpl(config),
            activity.application
        )
        // Runs after the praise config is set and before any judge call, so a subclass's market
        // setup is in place first.
        initMarket()
        // The server path never registers a show callback, so the custom listener is not told when
        // the dialog appears there.
        if (config.serverJudge()) {
            PraiseJudgeManager.getInstance().requestJudge(0L, 0L,
                object : PraiseJudgeCallback {
                    override fun onResult(code: Int, message: String) {
                        // Only go on when the server allows the dialog
                        if (code == DIALOG_ENABLE) {
                            PraiseJudgeManager.getInstance().judge(activity.baseContext, praiseEventFrom)
                        }
                    }
                })
        } else {
            PraiseJudgeManager.getInstance().judge(activity, praiseEventFrom)
            // Each call on this path registers one more show callback. When a dialog shows, its
            // callback is handed to CustomDialogManager before the custom listener runs, so the
            // custom UI can reach it.
            PraiseDialogShowRegistry.getInstance().register(object : PraiseDialogShowCallback {
                override fun onShow(callback: IPraiseDialogCallback?) {
                    CustomDialogManager.getInstance().setIPraiseDialogCallback(callback)
                    mCustomRatingListener?.onCustomRatingShow()
                }
            })
        }
    }

    abstract fun initMarket()
}
