package com.bytedance.ttgame.module.rating.api

/** Events of the built-in rating dialog. */
interface IRatingViewCallback {
    /**
     * onShow and onDismiss default to no-ops; only the button clicks must be implemented.
     */
    fun onShow() {}

    fun onDismiss() {}

    fun onCancelBtnClick()

    fun onSubmitBtnClick()
}
