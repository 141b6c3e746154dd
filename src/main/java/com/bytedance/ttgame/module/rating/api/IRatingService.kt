package com.bytedance.ttgame.module.rating.api

import android.app.Activity
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig

/** Found by the host SDK through ServiceManager and called from a game's Activity. */
interface IRatingService {
    /**
     * The callback gets the built-in dialog's events; a server reply with a nonzero code shows
     * nothing.
     */
    fun showRatingView(activity: Activity, callback: IRatingViewCallback)

    fun dismissRatingView()

    fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog)

    /**
     * Takes the praise path instead; the config decides whether the SDK server is asked first.
     */
    fun showRatingView(activity: Activity, config: IRatingConfig)
}
