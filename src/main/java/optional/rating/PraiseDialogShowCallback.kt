package optional.rating

import com.bytedance.praisedialoglib.callback.IPraiseDialogCallback

/**
 * Implementations must accept a null callback, as the parameter type allows.
 */
interface PraiseDialogShowCallback {
    /** Told when the praise dialog shows, with the dialog's praise callback. */
    fun onShow(callback: IPraiseDialogCallback?)
}
