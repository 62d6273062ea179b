/*
 * Exercises the post composer through its UI and checks the result in the server store or in the
 * composer's draft model, covering text posts, polls, attachments, link previews, the rewrite
 * menu, hashtag and mention suggestions, and chunked video uploads. Every test starts with
 * openComposer. The composer getter re-reads the current screen on each use, so after a navigation
 * it refers to whatever fragment is in front. File pickers are answered by pick, which writes a
 * file to the cache dir and returns its URI to the activity last recorded as started for a result.
 * Tests that change server.store do so before openComposer whenever the app must load the change
 * when the composer opens.
 */
package com.syrino.android.features.composer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import backend.FeedData
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.models.global.CoachmarksModel
import org.robolectric.RuntimeEnvironment
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.content.composer.screens.PostComposerFragment
import com.syrino.android.features.content.composer.views.ComposerEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The post composer, opened from the Flowers feed's create button, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ComposerTest : BackendAppTest() {

    /**
     * Depth-first search of v's tree that returns every view of the given type, each parent before
     * its children.
     */
    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    /**
     * Casts whatever fragment is current at each read, so it throws ClassCastException once the
     * composer has closed.
     */
    private val composer get() = current() as PostComposerFragment

    /** Opens the composer from the Flowers feed. */
    private fun openComposer() {
        signInToMain()
        waitForText("First tulips are up")
        tapText("Create")
        Screens.waitFor("the composer") { current() is PostComposerFragment }
    }

    @Test
    fun postsAndPollsGoToTheBackendAndTheFeed() {
        openComposer()
        all(composer.requireView(), ComposerEditText::class.java).single().setText("Roses pruned today")
        // The counter shows the characters left of 5000: this text is 18 long, so it waits for
        // 4982.
        waitForText("${5000 - "Roses pruned today".length}")
        // Ticks the only checkbox, and the quick post found in the store below must have
        // captionsEnabled set.
        all(composer.requireView(), CheckBox::class.java).single().performClick()
        tapText("Post")
        Screens.waitFor("the feed") { current() !is PostComposerFragment }
        waitForText("Roses pruned today")
        val quick = server.store.feed.posts.last()
        assertTrue(quick.captionsEnabled)

        tapText("Create")
        Screens.waitFor("the composer") { current() is PostComposerFragment }
        tapText("Poll")
        all(composer.requireView(), ComposerEditText::class.java).single().setText("Which bulbs")
        tapText("Add choice")
        // The choice fields are every EditText except the body editor; zip pairs the three texts
        // with the fields in tree order and stops at the shorter list.
        val fields = all(composer.requireView(), EditText::class.java).filter { it !is ComposerEditText }
        listOf("Tulips", "Crocus", "Lilies").zip(fields).forEach { (text, field) -> field.setText(text) }
        // Taps one Remove button; the assertion below shows that the first choice, Tulips, is the
        // one removed.
        tapText("Remove")
        tapText("Post")
        Screens.waitFor("the feed") { current() !is PostComposerFragment }
        // The feed shows the title with a trailing question mark, though none was typed.
        waitForText("Which bulbs?")
        assertEquals(listOf("Crocus", "Lilies"), server.store.feed.posts.last().pollChoices)
    }

    @Test
    fun eachPollAnswerHasARemoveButtonBesideIt() {
        openComposer()
        tapText("Poll")
        val removes = all(composer.requireView(), Button::class.java).filter { it.text == "Remove" }
        // Poll mode starts with two choices, and a width above 0 shows that each Remove button was
        // laid out, not merely present in the tree.
        assertTrue(removes.size == 2 && removes.all { it.width > 0 })
    }

    @Test
    fun everyToolbarButtonIsReachable() {
        openComposer()
        // The same width check for the toolbar buttons; the label doubles as the assertion
        // message, so a failure names the hidden button.
        listOf("GIF", "Make it better").forEach { assertTrue(it, Screens.viewWithText(root, it)!!.width > 0) }
    }

    /** Answers the picker the app started with the file at [uri]. */
    private fun pick(name: String, bytes: Int = 10) {
        // Byte i holds the value i, so uploaded content can be compared byte by byte; the default
        // is 10 bytes.
        val file = java.io.File(activity.cacheDir, name).apply { writeBytes(ByteArray(bytes) { it.toByte() }) }
        val uri = Uri.fromFile(file).toString()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
        // Lets the main looper handle the result before the caller looks at the screen.
        Screens.idle()
    }

    @Test
    fun aPickedImageOrFileReachesTheDraftAndReplacesTheLastOne() {
        openComposer()
        tapText("Image")
        tapText("Photo library")
        pick("tulips.jpg")
        waitForText("tulips.jpg")
        tapText("File")
        tapText("Choose a file")
        pick("planting-notes.pdf")
        waitForText("planting-notes.pdf")
        // A second pick replaces the first attachment instead of adding to it, so the image's name
        // is gone.
        assertFalse(texts().contains("tulips.jpg"))
        assertEquals("planting-notes.pdf", composer.composer.model.draftPost.localAttachment!!.uri.lastPathSegment)
    }

    @Test
    fun aLinkGetsItsPreviewAfterItsDelayAndGoesWithThePost() {
        // A local HTTP server on a free port (port 0) serves a page whose title the link preview
        // must show.
        val page = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/tulips") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("<html><title>Tulip care</title></html>".toByteArray()) } }
            start()
        }
        try {
            openComposer()
            val link = "http://localhost:${page.address.port}/tulips"
            all(composer.requireView(), ComposerEditText::class.java).single().setText("Read $link")
            // Just after typing there is no preview yet, because the fetch only starts after a
            // delay.
            assertFalse(texts().contains("Tulip care"))
            // Advances the main looper's clock by 3 seconds, past that delay, without waiting in
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            waitForText("Tulip care")
            tapText("Post")
            Screens.waitFor("the feed") { current() !is PostComposerFragment }
            assertEquals(link, server.store.feed.posts.last().link)
        } finally {
            // Runs even when an assertion fails; stop(0) does not wait for open exchanges.
            page.stop(0)
        }
    }

    @Test
    fun makeItBetterRewritesTheTextAndShowsTheBackendsError() {
        openComposer()
        tapText("Make it better")
        waitForText("Tidy it up")
        tapText("Tidy it up")
        // With an empty body the rewrite is refused and the backend's error is shown in a dialog.
        waitForText("Write something first")
        tapText("OK")
        val body = all(composer.requireView(), ComposerEditText::class.java).single()
        body.setText("bulbs go in now.   water them well")
        // The button is enabled once the body has text.
        assertTrue(composer.toolbar.binding.makeItBetterButton.isEnabled)
        tapText("Make it better")
        waitForText("Tidy it up")
        tapText("Tidy it up")
        // The rewrite capitalises each sentence, collapses the run of spaces and ends with a
        // period; both the editor and the draft must receive it.
        Screens.waitFor("the rewrite") { body.text.toString() == "Bulbs go in now. Water them well." }
        assertEquals("Bulbs go in now. Water them well.", composer.composer.model.draftPost.content)
    }

    @Test
    fun theHashtagTipShowsOnceAndAPickedSuggestionGoesInWithItsHash() {
        // Adds posts 600 and 601 to space 101 with hashtags in their titles before the composer
        // opens, so the suggestions have tags to offer.
        listOf("Tulips by the gate #tulips", "More #tulips and #crocus").forEachIndexed { i, title ->
            server.store.feed.posts.add(FeedData.PostRecord().also { it.id = 600L + i; it.spaceId = 101; it.creatorId = 8; it.title = title; it.createdAt = "2024-03-0${i + 1}T00:00:00Z" })
        }
        openComposer()
        // The hashtag tip is the application's latest popup window, shown when the composer first
        // opens.
        val tip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(tip.isShowing)
        all(tip.contentView, Button::class.java).single { it.text == "Got it" }.performClick()
        assertFalse(composer.toolbar.binding.hashtagButtonCoachmark.isShown)
        // Dismissing the tip records it as seen for the current network's id, so it will not show
        // again.
        assertFalse(CoachmarksModel.shouldShowCoachmark("pref_hashtags_prompt_button_tip", Network.current().id))
        all(composer.requireView(), ComposerEditText::class.java).single().setText("The crocus are out")
        tapText("#")
        waitForText("#tulips")
        tapText("#crocus")
        // A picked suggestion is appended after a space together with its hash and a trailing
        // space, and the suggestion list then closes.
        assertEquals("The crocus are out #crocus ", composer.composer.model.draftPost.content)
        assertFalse(texts().contains("#tulips"))
    }
    @Test
    fun aVideoGoesUpInChunksWithItsProgressAndGoesWithThePost() {
        // With a chunk size of 4, the 10-byte video goes up in chunks of 4, 4 and 2 bytes.
        server.store.upload.chunkSize = 4
        openComposer()
        all(composer.requireView(), ComposerEditText::class.java).single().setText("Tulips in the wind")
        tapText("Video")
        tapText("Photo library")
        // The picker intent asks for videos only.
        assertEquals("video/*", shadowOf(activity).peekNextStartedActivityForResult().intent.type)
        pick("wind.mp4")
        Screens.waitFor("the stored video") { composer.composer.model.draftPost.videoAsset != null }
        assertEquals(100, composer.composer.model.uploadProgress)
        waitForText("Video uploaded 100%")
        tapText("Post")
        Screens.waitFor("the feed") { current() !is PostComposerFragment }
        val entry = server.store.upload.entries.getValue(server.store.feed.posts.last().videoEntryId!!)
        // The stored entry must hold bytes 0 to 9 in order, so the chunks were joined in sequence.
        assertEquals((0 until 10).map { it.toByte() }, entry.bytes.toList())
    }

    @Test
    fun aVideoOverTheLimitIsRefusedWithItsMessage() {
        // A limit of 5 bytes is below the 10-byte file, so the app refuses the video and names the
        // limit in a toast.
        server.store.upload.maxVideoBytes = 5
        openComposer()
        tapText("Video")
        tapText("Photo library")
        pick("wind.mp4")
        Screens.waitFor("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Videos can be at most 5 B" }
        assertFalse(composer.composer.model.draftPost.isUploading)
        // After the refusal the draft is not left uploading and no upload reached the server.
        assertTrue(server.store.upload.uploads.isEmpty())
    }
    @Test
    fun typingAnAtNameSuggestsMembersAndAPickGoesInAsAMention() {
        openComposer()
        // An "@" followed by the start of a name brings up member suggestions.
        all(composer.requireView(), ComposerEditText::class.java).single().append("Thanks @be")
        waitForText("Ben Planter")
        tapText("Ben Planter")
        // A picked mention is stored as "@[" plus member id 8 plus "]" and a trailing space; the
        // feed then shows the member's name in its place.
        assertEquals("Thanks @[8] ", composer.composer.model.draftPost.content)
        assertFalse(texts().contains("Ben Planter"))
        tapText("Post")
        Screens.waitFor("the feed") { current() !is PostComposerFragment }
        waitForText("Thanks Ben Planter")
    }
}
