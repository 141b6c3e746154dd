/*
 * Drives the rating service under Robolectric with MockWebServer as the SDK server, checking the
 * built-in dialog's title, buttons, dismissal and market link, and the praise-judge flow. The
 * shared Events recorder is both the dialog callback and the custom UI, so its list holds every
 * event in order. Each helper enqueues a reply, then waits in awaitReply until the reply has run
 * on the main looper before anything is asserted.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.impl.R
import example.*
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatingServiceTest {
    private val ok = """{"code":0,"data":{"doc":"Rate us"}}"""
    private val server = MockWebServer()
    private val events = Events()
    private lateinit var activity: Activity
    private lateinit var service: BaseRatingService

    @Before
    fun setUp() {
        // ServiceManager keeps one instance, so every test gets the same service; the cast reaches
        // onRelease and initMarket, which IRatingService lacks.
        host(server).let { (hostActivity, hostService) -> activity = hostActivity; service = hostService as BaseRatingService }
        service.setCustomUICallback(events)
    }

    /** Closes this test's dialog, so that the next test's show does not close it. */
    @After
    fun tearDown() {
        service.onRelease()
        server.shutdown()
    }

    private fun show(json: String): Dialog? {
        server.enqueue(MockResponse().setBody(json))
        awaitReply { service.showRatingView(activity, events) }
        // Returns null when no dialog exists or the latest one is closed, as after an error reply.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    }

    private fun judge(serverJudge: Boolean, json: String? = null) {
        // Without json nothing is enqueued, for judges that need no reply or whose request must
        // fail.
        json?.let { server.enqueue(MockResponse().setBody(it)) }
        awaitReply { service.showRatingView(activity, config(serverJudge)) }
    }

    private fun Dialog.title() = findViewById<TextView>(R.id.dialog_title).text.toString()

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun servedDocBecomesTitle() {
        assertEquals("Rate us", show(ok)!!.title())
        assertEquals(listOf("onShow"), events)
    }

    @Test
    fun errorCodeShowsNothingAndNetworkFailureShowsDefaultTitle() {
        assertNull(show("""{"code":1,"data":{"doc":"Rate us"}}"""))
        // With the server down the next fetch fails, and the dialog still shows, with the default
        // title built from app_name.
        server.shutdown()
        val title = activity.getString(R.string.gsdk_rating_content, activity.getString(R.string.app_name))
        assertEquals(title, show(ok)!!.title())
        assertEquals(listOf("onShow"), events)
    }

    @Test
    fun cancelClosesDialog() {
        val dialog = show(ok)!!
        dialog.click(R.id.cancel)
        // Dismissing after a cancel adds no event: the list stays at three.
        service.dismissRatingView()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("onShow", "onDismiss", "onCancelBtnClick"), events)
    }

    @Test
    fun submitOpensMarketOnlyWhenResolved() {
        show(ok)!!.click(R.id.submit)
        // With no store activity registered the market link resolves to nothing, so the first
        // submit starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        installStore(activity)
        service.initMarket()
        val dialog = show(ok)!!
        dialog.click(R.id.submit)
        val market = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", market.dataString)
        assertEquals("com.android.vending", market.`package`)
        assertFalse(dialog.isShowing)
        // takeLast(3) skips the first show's events; submit is reported before the dismiss.
        assertEquals(listOf("onShow", "onSubmitBtnClick", "onDismiss"), events.takeLast(3))
    }

    @Test
    fun dismissAndReleaseCloseDialog() {
        val dialog = show(ok)!!
        service.dismissRatingView()
        assertFalse(dialog.isShowing)
        val next = show(ok)!!
        service.onRelease()
        assertFalse(next.isShowing)
    }

    @Test
    fun localJudgeTellsCustomUi() {
        // Clearing the callback first proves that the local judge stores a fresh one.
        CustomDialogManager.getInstance().setIPraiseDialogCallback(null)
        judge(false)
        assertEquals(listOf("onCustomRatingShow"), events)
        assertNotNull(CustomDialogManager.getInstance().getIPraiseDialogCallback())
        // A local judge sends no request to the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun serverJudgeGoesOnOnlyOnCode100() {
        // The local judge adds one event and code 100 adds the second; code 0 and the failed
        // request add none, and only the two served replies count as requests.
        judge(false)
        judge(true, """{"code":100,"message":"allowed"}""")
        assertEquals(2, events.size)
        judge(true, """{"code":0,"message":"denied"}""")
        server.shutdown()
        judge(true)
        assertEquals(2, events.size)
        assertEquals(2, server.requestCount)
    }
}
