package com.syrino.android

import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.app.realtime.Realtime
import org.junit.After
import realtime.RealtimeServer
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Base of the tests that run the app against the backend stand-in, started fresh on a free port. */
abstract class BackendAppTest {

    lateinit var server: BackendServer
    /** The realtime stand-in beside it, which the backend's changes are announced through. */
    lateinit var realtime: RealtimeServer
    private var controller: ActivityController<MainActivity>? = null

    val activity: MainActivity get() = controller!!.get()
    /** The window in front: the top dialog's, else the activity's. */
    val root: View get() = (current() as? DialogFragment)?.dialog?.window?.decorView ?: activity.window.decorView

    @Before
    fun startServer() {
        server = BackendServer(port = 0).start()
        realtime = RealtimeServer().startServer()
        server.store.realtime = realtime
    }

    @After
    fun stopServer() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
        Realtime.disconnect()
        realtime.stop()
        // The cancelled collectors leave the app's event buses only once the main thread runs them.
        Screens.idle()
    }

    /** Launches MainActivity, pointed at the stand-in by the server-url setting. */
    fun launch(): MainActivity {
        controller?.pause()?.stop()?.destroy()
        Config.setServerUrl(server.url)
        Screens.resetComposeFrames()
        Config.setRealtimeUrl(realtime.url)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screens.idle()
        return activity
    }

    /** Turns the device: the activity is made again from its saved state, its screens too. */
    fun recreate() {
        controller!!.recreate()
        Screens.idle()
    }

    fun current() = FragmentNavigator.getCurrentFragment()

    fun texts() = Screens.visibleTexts(root)

    /** Waits until every command sent has been answered on the main thread (answers can land out of order). */
    fun waitForAnswers() = Screens.waitFor("the commands answered") {
        val client = com.syrino.android.app.network.CommandExecutor::class.java.getDeclaredField("client").apply { isAccessible = true }
        (client.get(com.syrino.android.app.network.CommandExecutor) as okhttp3.OkHttpClient).dispatcher.run { runningCallsCount() + queuedCallsCount() } == 0
    }.also { Screens.idle() }

    fun waitForText(text: String) = Screens.waitFor("\"$text\" on screen (showing ${texts()})") {
        Screens.viewWithText(root, text) != null
    }

    private fun editTexts(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { editTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs in and waits for the main screen to open its first space or collection, [opened]. */
    fun signInToMain(email: String = "ada@example.com", password: String = "tulips-in-may", opened: String = "Flowers") {
        launch()
        signIn(email, password)
        Screens.waitFor("the main screen") { current() is MainFragment }
        waitForText(opened)
    }

    /** Opens Settings from the main screen's drawer, as a member would. */
    fun openSettings() {
        activity.openDrawer(true)
        Screens.idle()
        tapText("Settings")
        Screens.waitFor("the settings menu") { current() is SettingsRootFragment }
    }

    /** Opens the debug tool [name] from Settings' feedback and info, as in a debuggable build. */
    fun openDebugTool(name: String) {
        activity.applicationInfo.flags = activity.applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
        openSettings()
        tapText("Account")
        tapText("Feedback & info")
        tapText(name)
    }

    /** Taps "More" on the lowest card of the feed (the oldest post). */
    fun tapLastMore() {
        fun all(v: View): List<android.widget.TextView> = when {
            v is android.widget.TextView && v.text.toString() == "More" -> listOf(v)
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it)) }
            else -> emptyList()
        }
        all(root).last().performClick()
        Screens.idle()
    }

    /** Taps the clickable view (a button or a row) showing [text]. */
    fun tapText(text: String) {
        var view: View? = Screens.viewWithText(root, text) ?: throw AssertionError("No \"$text\" on screen (showing ${texts()})")
        while (view != null && !view.isClickable) view = view.parent as? View
        (view ?: throw AssertionError("\"$text\" can't be tapped")).performClick()
        Screens.idle()
    }

    /** Types into the sign-in screen's fields and taps its button. */
    fun signIn(email: String, password: String) {
        waitForText("Sign in")
        val (emailField, passwordField) = editTexts(root)
        emailField.setText(email)
        passwordField.setText(password)
        Screens.idle()
        Screens.tap(root, "Sign in")
    }
}
