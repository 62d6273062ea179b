package com.syrino.android

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the backend stand-in on a free port and launches MainActivity
 * pointed at it, as Android would (Application first); with -Demail and -Dpassword it signs in
 * through the sign-in screen. Prints the screen in front and its visible texts, and saves the
 * screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : BackendAppTest() {

    @Test
    fun start() {
        println("Backend stand-in at ${server.url}, realtime stand-in at ${realtime.url}")
        launch()
        val email = System.getProperty("email")
        if (email != null) {
            signIn(email, System.getProperty("password").orEmpty())
            // Stays on sign-in when the credentials are refused.
            runCatching { Screens.waitFor("the main screen") { current() is MainFragment } }
        }
        Screens.idle()
        println("Screen: ${FragmentNavigator.getCurrentFragment()?.javaClass?.name}")
        Screens.visibleTexts(root).forEach { println("  $it") }
        val png = File("target/screen.png")
        Screens.savePng(root, png)
        println("Saved ${png.absolutePath}")
    }
}
