package com.syrino.android

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches MainActivity as Android would (Application first), prints
 * the screen in front and its visible texts, and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()
        val root = activity.window.decorView
        println("Screen: ${FragmentNavigator.getCurrentFragment()?.javaClass?.name}")
        Screens.visibleTexts(root).forEach { println("  $it") }
        val png = File("target/screen.png")
        Screens.savePng(root, png)
        println("Saved ${png.absolutePath}")
    }
}
