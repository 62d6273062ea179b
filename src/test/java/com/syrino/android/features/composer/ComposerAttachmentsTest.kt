/*
 * Drives the post composer through its UI and checks what reaches the server's store: a picked
 * document, a GIF chosen in the picker, a video uploaded with the checkbox ticked, and how the
 * "Make it better" menu animates. Each test first calls openComposer, which signs in, waits for
 * the feed, taps Create and keeps the composer fragment in a lateinit field; later assertions read
 * the draft model through that field. Picker results are faked by taking the activity Robolectric
 * recorded as started for a result and sending a file URI back to it. post() taps Post and waits
 * until the composer is no longer in front, and only then is the store read.
 */
package com.syrino.android.features.composer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.EditText
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.content.composer.screens.PostComposerFragment
import com.syrino.android.features.content.composer.views.ComposerEditText
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The composer's document and GIF buttons and its "Make it better" menu, from the Flowers feed's create button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ComposerAttachmentsTest : BackendAppTest() {

    /**
     * Collects v and every descendant that is an instance of type, depth-first, with each parent
     * before its children; a view that is not a ViewGroup yields at most itself.
     */
    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /**
     * Set only by openComposer; a test that reads it without calling openComposer fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var composer: PostComposerFragment

    private fun openComposer(text: String) {
        signInToMain()
        waitForText("First tulips are up")
        tapText("Create")
        Screens.waitFor("the composer") { current() is PostComposerFragment }
        composer = current() as PostComposerFragment
        // single() fails the test when the composer shows no body editor or more than one, so the
        // text always lands in exactly one field.
        all(composer.requireView(), ComposerEditText::class.java).single().setText(text)
    }

    private fun post() {
        tapText("Post")
        // Callers read server.store right after this returns, so the wait has to last until the
        // composer has left the screen.
        Screens.waitFor("the feed") { current() !is PostComposerFragment }
    }

    @Test
    fun aPickedDocumentIsUploadedAndGoesWithThePost() {
        openComposer("The planting plan")
        tapText("Document")
        // Tapping Document must have started a picker for a result; the recorded intent is checked
        // here and is also the key the fake answer is sent back with.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // Twelve bytes valued 0 to 11; the count of 12 is what the asset record on the server is
        // compared with at the end.
        val file = java.io.File(activity.cacheDir, "plan.pdf").apply { writeBytes(ByteArray(12) { it.toByte() }) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The upload runs asynchronously, so the test waits on the draft's uploaded assets rather
        // than on the screen.
        Screens.waitFor("the uploaded document") { composer.composer.model.draftPost.uploadedAssets.isNotEmpty() }
        waitForText("plan.pdf")
        post()
        val post = server.store.feed.posts.last()
        assertEquals("The planting plan", post.title)
        // The asset map holds a byte size per asset id, and single() also asserts that the post
        // carries exactly one asset.
        assertEquals(12, server.store.profiles.assets[post.assetIds.single()])
    }

    @Test
    fun aGifFoundInThePickerGoesWithThePost() {
        openComposer("Spring is here")
        tapText("GIF")
        Screens.waitFor("the GIF picker") { current() is GifPickerPopup }
        // Before any search the picker shows 3 GIFs, recognised by a content description that
        // starts with the GIF host's address.
        Screens.waitFor("all GIFs") { all(root, View::class.java).count { it.contentDescription?.startsWith("https://gifs.example.com/") == true } == 3 }
        all(root, EditText::class.java).single().setText("tulips dancing")
        // Typing a query narrows the results to exactly one.
        Screens.waitFor("the GIF found") { all(root, View::class.java).count { it.contentDescription?.startsWith("https://gifs.example.com/") == true } == 1 }
        // The thumbnail is found by its small-image description but the click goes to its parent;
        // the draft then holds the full-size address, not the small one.
        all(root, View::class.java).single { it.contentDescription == "https://gifs.example.com/g1-small.gif" }.let { it.parent as View }.performClick()
        Screens.waitFor("the composer") { current() is PostComposerFragment }
        assertEquals("https://gifs.example.com/g1.gif", composer.composer.model.draftPost.gifUrl)
        post()
        assertEquals("https://gifs.example.com/g1.gif", server.store.feed.posts.last().gifUrl)
    }

    @Test
    fun aQuickPostsVideoKeepsTheCaptionsChosenBeforeItWentUp() {
        openComposer("Tulips in the wind")
        // Ticked before the video is chosen, so the final assertion checks that captionsEnabled
        // survives the upload.
        all(composer.requireView(), CheckBox::class.java).single().performClick()
        tapText("Video")
        tapText("Photo library")
        val file = java.io.File(activity.cacheDir, "wind.mp4").apply { writeBytes(ByteArray(10)) }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Screens.waitFor("the stored video") { composer.composer.model.draftPost.videoAsset != null }
        // Progress must read 100 once the video asset is stored.
        assertEquals(100, composer.composer.model.uploadProgress)
        post()
        assertTrue(server.store.feed.posts.last().captionsEnabled)
    }

    /** The alpha [animation] starts from. */
    private fun startAlpha(animation: Animation?): Float =
        Transformation().also { (animation as AlphaAnimation).getTransformation(1000, it) }.alpha

    @Test
    fun theMakeItBetterMenuFadesInWithSlidingPagesAndFadesOut() {
        openComposer("bulbs go in now")
        tapText("Make it better")
        waitForText("Tidy it up")
        // The menu's pages slide with translate animations, while the menu root fades, and the
        // fade is sampled below through startAlpha.
        val menu = composer.toolbar.optionMenuComponent
        assertTrue(menu.binding.menuViewAnimator.inAnimation is TranslateAnimation)
        assertTrue(menu.binding.menuViewAnimator.outAnimation is TranslateAnimation)
        // The options are loaded now: closing and opening again happen at the tap.
        val button = Screens.viewWithText(root, "Make it better")!!
        // The options are already open, so this click closes them: the root goes GONE with a fade
        // starting at alpha 1.
        button.performClick()
        assertEquals(View.GONE, menu.rootView.visibility)
        // The first getTransformation call fixes the animation's start at the time it is given, so
        // the sample is the alpha at the very start; the cast throws ClassCastException if the
        // animation is not an AlphaAnimation.
        assertEquals(1f, startAlpha(menu.rootView.animation), 0.01f)
        // A second click opens the menu again: VISIBLE, with a fade starting at alpha 0.
        button.performClick()
        assertEquals(View.VISIBLE, menu.rootView.visibility)
        assertEquals(0f, startAlpha(menu.rootView.animation), 0.01f)
    }
}
