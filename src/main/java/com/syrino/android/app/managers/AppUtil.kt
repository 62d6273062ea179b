package com.syrino.android.app.managers

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.appupdate.AppUpdateOptions
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrino.android.models.utils.UrlUtil
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import timber.log.Timber

/** App-wide helpers that hand work to other apps (browser, calendar, share sheet, settings). */
object AppUtil
{
    /** Closes the app-wide loading spinner, so nothing is left blocking the next screen. */
    @JvmStatic
    fun closeGlobalLoadingDialogs()
    {
        LoadingDialog.close()
    }

    /** Hides the on-screen keyboard of the main activity, if it shows. */
    @JvmStatic
    fun hideKeyboard()
    {
        val activity = try
        {
            MBApplication.getMainActivity()
        }
        catch (e: UninitializedPropertyAccessException)
        {
            return
        }
        val view = activity.currentFocus ?: activity.window.decorView
        val inputMethods = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethods.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the on-screen keyboard shown for [view]. */
    @JvmStatic
    fun hideKeyboard(view: android.view.View?)
    {
        val inputMethods = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        inputMethods.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Takes the focus from the main activity's focused view, if any. */
    @JvmStatic
    fun clearCurrentFocus()
    {
        try
        {
            MBApplication.getMainActivity().currentFocus?.clearFocus()
        }
        catch (e: UninitializedPropertyAccessException)
        {
        }
    }

    /** Opens the on-screen keyboard for [view]. */
    @JvmStatic
    fun showKeyboard(view: View)
    {
        val inputMethods = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethods.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Moves the keyboard focus to the text field of [model]. */
    @JvmStatic
    fun requestFocus(model: EditModel)
    {
        model.requestFocus()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs [action] on the main thread: at once when called there, else as soon as it is free. */
    @JvmStatic
    fun runOnUiThread(action: Runnable)
    {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
    }

    /** Runs [action] on the main thread (see the Runnable form); its result is not used. */
    @JvmStatic
    fun runOnUiThread(action: () -> Any?)
    {
        runOnUiThread(Runnable { action() })
    }

    /** Runs [action] on the main thread after [delayMillis] milliseconds. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, action: () -> Unit)
    {
        mainHandler.postDelayed({ action() }, delayMillis.coerceAtLeast(0L))
    }

    /** Runs [action] on the main thread after [delayMillis] milliseconds. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, action: com.syrino.android.app.callbacks.MNAction) = runAfterDelay(delayMillis) { action.run() }

    /** Opens the store page of the app [packageName], in the store app or else in the browser. */
    @JvmStatic
    fun launchPlayStorePage(packageName: String)
    {
        val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (storeIntent.resolveActivity(MBApplication.instance.packageManager) != null) startActivity(storeIntent)
        else launchBrowser("https://play.google.com/store/apps/details?id=$packageName")
    }

    /** Asks the store to run the update [info] offers, of [updateType] (immediate or flexible), over the activity [context]. */
    @JvmStatic
    fun launchUpdatePrompt(context: Context, info: AppUpdateInfo, updateType: Int)
    {
        val activity = context as? Activity ?: return Timber.w("No activity to prompt the update over")
        appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(updateType), REQUEST_APP_UPDATE)
    }

    /** The store's update service for this app (tests hand in the library's FakeAppUpdateManager). */
    @JvmStatic
    var appUpdateManager: AppUpdateManager
        get() = updateManager ?: AppUpdateManagerFactory.create(MBApplication.instance).also { updateManager = it }
        set(value) { updateManager = value }
    private var updateManager: AppUpdateManager? = null

    /** Asks the store whether an update of [updateType] can be installed; [onChecked] gets true and its info when one can. */
    @JvmStatic
    fun checkForAppUpdate(updateType: Int, onChecked: (Boolean, AppUpdateInfo?) -> Any?)
    {
        appUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            val info = if (task.isSuccessful) task.result as AppUpdateInfo? else null
            if (info == null) Timber.w("Update check failed: ${task.exception?.message}")
            onChecked(info != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType), info)
        }
    }

    /** The request code the update prompt answers to. */
    const val REQUEST_APP_UPDATE = 5001

    /** Opens [url] in a web browser itself, never in an app that handles its links (e.g. a sign-in page). */
    @JvmStatic
    fun launchBrowserExclusive(url: String)
    {
        if (url.isBlank()) return Timber.w("Cannot open a blank URL")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
            .apply { selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER) })
    }

    /** Opens [address] in a maps app. */
    @JvmStatic
    fun launchMap(address: String)
    {
        UrlUtil.handleUrl("geo:0,0?q=" + Uri.encode(address), inAppFirst = false)
    }

    /** Opens [url] in the browser (or the app that handles it). */
    @JvmStatic
    fun launchBrowser(url: String)
    {
        if (url.isBlank())
        {
            Timber.w("Cannot open a blank URL")
            return
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The app's version as the user sees it: its name and build number, e.g. "4.2.0 (4200)". */
    @JvmStatic
    fun getFullVersionInfo(): String
    {
        val context = MBApplication.instance
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val name = info.versionName?.takeIf { it.isNotBlank() } ?: context.getString(R.string.settings_version_unnamed)
        return context.getString(R.string.settings_version_info, name, info.longVersionCode)
    }

    /** The copyright line of the app: this year and the app's name. */
    @JvmStatic
    fun buildCopyright(): String
    {
        val context = MBApplication.instance
        return context.getString(R.string.settings_copyright, java.time.Year.now().value, context.getString(R.string.app_name))
    }

    /** Opens the system's notification settings for this app. */
    @JvmStatic
    fun openNotificationSettings()
    {
        val context = MBApplication.instance
        startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
    }

    /** Opens the calendar app with a new entry filled in from [event]. */
    @JvmStatic
    fun addEventToCalendar(event: Event)
    {
        val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, event.title)
        parseMillis(event.startsAt)?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
        parseMillis(event.endsAt)?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
        startActivity(intent)
    }

    /** Shares the link of [card]'s post. */
    @JvmStatic
    fun launchShareCard(context: Context, card: PostCard)
    {
        share(context, card.postTitle, card.shareLink)
    }

    /** Shares the link of the post [comment] was written on. */
    @JvmStatic
    fun launchShareCard(context: Context, comment: Comment)
    {
        share(context, comment.card.postTitle, comment.card.shareLink)
    }

    /** Shares [link] (e.g. the user's referral link); from the app when [context] is null. */
    @JvmStatic
    fun launchShareCard(context: Context?, link: String)
    {
        share(context ?: MBApplication.instance, null, link)
    }

    /** Shares the link of one occurrence of a recurring event, named by its title and start time. */
    @JvmStatic
    fun launchShareEventInstanceCard(context: Context, card: EventCard)
    {
        val subject = listOf(card.event.title, card.event.startsAt).filter { it.isNotBlank() }.joinToString(" - ")
        share(context, subject, card.shareLink)
    }

    /** Copies the link of [card]'s post to the clipboard. */
    @JvmStatic
    fun copyCardLink(card: PostCard)
    {
        if (card.shareLink.isBlank())
        {
            Timber.w("Post ${card.postId} has no link to copy")
            ToastUtil.showError(MNString.fromStringRes(R.string.error_no_link_to_share))
            return
        }
        val context = MBApplication.instance
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(card.postTitle ?: card.postTypeFriendly, card.shareLink))
        ToastUtil.showSuccess(R.string.link_copied)
    }

    private fun share(context: Context, subject: String?, link: String)
    {
        if (link.isBlank())
        {
            Timber.w("Nothing to share: the content has no link")
            ToastUtil.showError(MNString.fromStringRes(R.string.error_no_link_to_share))
            return
        }
        val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, link)
        if (!subject.isNullOrBlank()) send.putExtra(Intent.EXTRA_SUBJECT, subject)
        val chooser = Intent.createChooser(send, context.getString(R.string.share_via))
        startActivity(chooser, context)
    }

    private fun startActivity(intent: Intent, context: Context = MBApplication.instance)
    {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try
        {
            context.startActivity(intent)
        }
        catch (e: ActivityNotFoundException)
        {
            Timber.w(e, "No app can handle ${intent.action}")
            ToastUtil.showError(MNString.fromStringRes(R.string.error_no_app_for_action))
        }
    }

    /** Epoch milliseconds of an ISO 8601 date-time, or null when it can't be read. */
    private fun parseMillis(isoDateTime: String): Long? =
        try
        {
            if (isoDateTime.isBlank()) null else OffsetDateTime.parse(isoDateTime).toInstant().toEpochMilli()
        }
        catch (e: DateTimeParseException)
        {
            Timber.w("Unreadable event time: $isoDateTime")
            null
        }
}
