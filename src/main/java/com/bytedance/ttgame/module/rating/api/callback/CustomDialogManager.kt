package com.bytedance.ttgame.module.rating.api.callback

import com.bytedance.praisedialoglib.callback.IPraiseDialogCallback

/** Holds the praise callback of the praise dialog that showed last, for the custom UI. */
object CustomDialogManager {
    private var praiseDialogCallback: IPraiseDialogCallback? = null

    fun getInstance() = this

    /**
     * Replaces any earlier callback; passing null clears it, and the getter then returns null.
     */
    fun setIPraiseDialogCallback(callback: IPraiseDialogCallback?) {
        praiseDialogCallback = callback
    }

    fun getIPraiseDialogCallback(): IPraiseDialogCallback? = praiseDialogCallback
}
