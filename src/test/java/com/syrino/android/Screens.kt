package com.syrino.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test helpers: let the main thread run, read what the screen shows, save it as a PNG. */
object Screens {

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main thread until [condition] holds (answers from the server come on other threads). */
    fun waitFor(what: String, timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The texts of the visible TextViews (buttons and fields included) under [root], in layout order. */
    fun visibleTexts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The visible view of [type] under [root] showing exactly [text]. */
    fun viewWithText(root: View, text: String, type: Class<out TextView> = TextView::class.java): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (type.isInstance(root) && (root as TextView).text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text, type)?.let { return it }
        return null
    }

    /** Taps the visible button showing [text]. */
    fun tap(root: View, text: String) {
        val button = viewWithText(root, text, android.widget.Button::class.java) ?: throw AssertionError("No button \"$text\"")
        button.performClick()
        idle()
    }

    /** Draws [root] into a PNG file. */
    fun savePng(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
