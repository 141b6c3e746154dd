package com.bytedance.ttgame.module.rating.api.callback

/**
 * Set through IRatingService.setCustomUICallback and told on the praise path, not by the built-in
 * dialog.
 */
interface ICustomRatingDialog {
    /** Called when the praise dialog shows, so that a custom UI can take over. */
    fun onCustomRatingShow()
}
