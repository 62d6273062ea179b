package com.syrino.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import kotlin.coroutines.ContinuationInterceptor
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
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

    /** The Compose semantics nodes under [root] (every ComposeView's), in layout order. */
    fun composeNodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out.add(n); n.children.forEach { walkNode(it) } }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The texts Compose shows under [root]. */
    fun composeTexts(root: View): List<String> = composeNodes(root).flatMap { node ->
        node.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { it.text }
    }

    /** The Compose node under [root] showing [text], tagged [text] or described as [text]. */
    fun composeNode(root: View, text: String): SemanticsNode? = composeNodes(root).firstOrNull { node ->
        val c = node.config
        c.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } ||
            c.getOrElseNullable(SemanticsProperties.TestTag) { null } == text ||
            c.getOrElseNullable(SemanticsProperties.ContentDescription) { null }.orEmpty().contains(text)
    }

    /** Taps the Compose node showing [text] (or its nearest clickable parent). */
    fun composeTap(root: View, text: String) {
        var node: SemanticsNode? = composeNode(root, text) ?: throw AssertionError("No \"$text\" on screen (showing ${composeTexts(root)})")
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        (node ?: throw AssertionError("\"$text\" can't be tapped")).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Replaces the text of the Compose text field tagged [tag]. */
    fun composeType(root: View, tag: String, text: String) {
        val node = composeNodes(root).firstOrNull { it.config.getOrElseNullable(SemanticsProperties.TestTag) { null } == tag } ?: throw AssertionError("No field \"$tag\" (showing ${composeTexts(root)})")
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * Points Compose's main-thread dispatcher (made once per JVM) at this test's Choreographer:
     * Robolectric makes a new one for each test, and frames never come from the old one.
     */
    fun resetComposeFrames() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val choreographer = Choreographer.getInstance()
        fun set(target: Any, name: String, value: Any) =
            target.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(target, value)
        set(main, "choreographer", choreographer)
        set(main.frameClock, "choreographer", choreographer)
        set(main, "scheduledFrameDispatch", false)
        set(main, "scheduledTrampolineDispatch", false)
    }

    /** Draws [root] into a PNG file. */
    fun savePng(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
