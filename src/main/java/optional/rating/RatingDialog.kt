/*
 * Builds the default rating dialog. It loads a fixed layout, fills in the app icon and a title
 * that names the app, and handles both button clicks itself. Show and dismiss are forwarded to an
 * optional IRatingViewCallback. A dismiss that finds the dialog already hidden does nothing, so
 * onDismiss fires at most once for each showing.
 */
package optional.rating

import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R

class RatingDialog(context: Context) :
    Dialog(context, R.style.gsdk_rating_Dialog), View.OnClickListener {
    var callback: IRatingViewCallback? = null

    init {
        setContentView(R.layout.gsdk_rating_default_dialog)
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        initViews()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.icon_app)
            .setImageDrawable(getAppIcon(context))
        findViewById<TextView>(R.id.dialog_title)
            .text = context.getString(R.string.gsdk_rating_content, getAppName(context))
        findViewById<Button>(R.id.cancel)
            .setOnClickListener(this)
        findViewById<Button>(R.id.submit)
            .setOnClickListener(this)
    }

    private fun getAppName(context: Context): String {
        return try {
            val packageManager = context.applicationContext
                .packageManager
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // Any failure, such as a missing label resource, falls back to an empty name, which
            // still fills the title format.
            context.resources.getString(packageInfo.applicationInfo.labelRes)
        } catch (e: Exception) {
            ""
        }
    }

    private fun getAppIcon(context: Context): Drawable? {
        return try {
            val packageManager: PackageManager = context.applicationContext.packageManager
            val applicationInfo: ApplicationInfo =
                packageManager.getApplicationInfo(context.packageName, 0)
            packageManager.getApplicationIcon(applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught here, and the resulting null leaves the icon view
            // empty.
            null
        }
    }

    override fun show() {
        super.show()
        callback?.onShow()
    }

    override fun dismiss() {
        if (!isShowing) return
        super.dismiss()
        callback?.onDismiss()
    }

    override fun onClick(view: View?) {
        // Cancel dismisses before reporting the click, while submit reports first and then
        // dismisses, so the submit handler runs while the dialog is still showing.
        if (view === findViewById<View>(R.id.cancel)) {
            this.dismiss()
            callback?.onCancelBtnClick()
        } else if (view === findViewById<View>(R.id.submit)) {
            callback?.onSubmitBtnClick()
            this.dismiss()
        }
    }

    /**
     * Replaces the app-name title that initViews set.
     */
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.dialog_title).text = title
    }
}
