package example

import android.app.Activity
import android.content.*
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.rating.api.*
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.impl.R
import com.bytedance.ttgame.sdk.module.core.internal.*
import com.google.gson.Gson
import okhttp3.mockwebserver.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The host SDK's part: the server's address, the app id, an Activity and the service. */
fun host(server: MockWebServer): Pair<Activity, IRatingService> {
    // Every request reads this, so it must point at the server before any show.
    ChannelConstants.GSDK_SERVER_URL = server.url("/").toString()
    // Set before getService creates the service, as the host does.
    SdkCoreData.getInstance().getConfig().appId = "example-app"
    // setup() drives the Activity to resumed, so a dialog can show on it.
    return Robolectric.buildActivity(Activity::class.java).setup().get() to
        ServiceManager.get().getService(IRatingService::class.java)
}

/** Registers a store activity for market:// links, the stand-in for an installed store. */
fun installStore(activity: Activity) {
    val store = ComponentName("com.android.vending", "Store")
    // The DEFAULT category is needed because startActivity resolves implicit intents only to
    // activities that declare it.
    val filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") }
    shadowOf(activity.packageManager).run { addActivityIfNotPresent(store); addIntentFilterForActivity(store, filter) }
}

/** Runs the main looper, does the action, waits until its reply reaches the main looper, then runs that. */
fun awaitReply(action: () -> Unit) {
    val looper = shadowOf(Looper.getMainLooper())
    // Runs the tasks already queued, so earlier work is not taken for the reply.
    looper.idle()
    action()
    // Polls up to 500 times at 10 ms, about 5 s, while nothing is queued; the reply arrives from
    // the network thread.
    for (i in 1..500) if (looper.isIdle) Thread.sleep(10) else break
    // Runs the reply and anything it posts, such as the dialog's show.
    looper.idle()
}

fun config(serverJudge: Boolean) = object : IRatingConfig {
    override fun serverJudge() = serverJudge
}

/** Prints and records each event of the rating dialog and of the custom UI. */
class Events : ArrayList<String>(), IRatingViewCallback, ICustomRatingDialog {
    private fun log(event: String) {
        println("event: $event")
        add(event)
    }

    override fun onShow() = log("onShow")
    override fun onDismiss() = log("onDismiss")
    override fun onCancelBtnClick() = log("onCancelBtnClick")
    override fun onSubmitBtnClick() = log("onSubmitBtnClick")
    override fun onCustomRatingShow() = log("onCustomRatingShow")
}

/** The start: drives each job of the rating service with MockWebServer as the SDK server. */
@RunWith(RobolectricTestRunner::class)
class RatingExample {
    @Test
    fun run() {
        // Override with -Drating.doc to see another title.
        val doc = System.getProperty("rating.doc", "Enjoying the game? Rate it!")
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // One dispatcher answers both endpoints in any order of requests; Gson escapes the doc
            // into valid JSON.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path!!.contains("praise_judge")) """{"code":100,"message":"allowed"}"""
                else Gson().toJson(mapOf("code" to 0, "data" to mapOf("doc" to doc)))
            )
        }
        val (activity, service) = host(server)
        installStore(activity)
        val events = Events()
        awaitReply { service.showRatingView(activity, events) }
        val dialog = ShadowDialog.getLatestDialog()
        println("dialog title: " + dialog.findViewById<TextView>(R.id.dialog_title).text)
        // Any value other than cancel clicks submit.
        val click = System.getProperty("rating.click", "submit")
        dialog.findViewById<View>(if (click == "cancel") R.id.cancel else R.id.submit).performClick()
        // Prints none when no market intent started, as after a cancel.
        println("clicked $click; market intent started: " + (shadowOf(activity).nextStartedActivity?.data ?: "none"))
        // Set before the praise flow, whose show tells the custom UI.
        service.setCustomUICallback(events)
        // false shows without a request; true asks praise_judge, which answers with code 100.
        for (serverJudge in listOf(false, true)) {
            println("showRatingView with serverJudge = $serverJudge")
            awaitReply { service.showRatingView(activity, config(serverJudge)) }
        }
        server.shutdown()
    }
}
