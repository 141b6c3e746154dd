package optional.rating

import android.app.Application
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl

/** Keeps the praise flow's current config and the application it runs in. */
object PraiseDialogManager {
    var config: PraiseDialogConfigImpl? = null
    var application: Application? = null

    fun getInstance() = this

    /**
     * Replaces both values at once; before the first call both are null.
     */
    fun setConfig(config: PraiseDialogConfigImpl, application: Application) {
        this.config = config
        this.application = application
    }
}
