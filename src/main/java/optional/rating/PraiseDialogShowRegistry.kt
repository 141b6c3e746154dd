package optional.rating

/**
 * Keeps the one show callback that is told each time the praise dialog shows; a later register
 * replaces it.
 */
object PraiseDialogShowRegistry {
    var callback: PraiseDialogShowCallback? = null
        private set

    fun getInstance() = this

    /**
     * Only register changes callback, and it takes no null, so nothing resets it.
     */
    fun register(callback: PraiseDialogShowCallback) {
        this.callback = callback
    }
}
