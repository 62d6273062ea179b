/*
 * Opens the post composer from the feed's Create button, then checks its media uploads and its
 * mention and hashtag suggestions. Each picked file is handed to the app by answering, through
 * Robolectric's activity shadow, the for-result intent that the picker tap started. Results are
 * read from the composer's draft model through the current fragment and from the server's upload
 * and feed stores. openComposer must run first, because composer and body() read the current
 * screen.
 */
package com.syrino.android.app.composer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.content.composer.screens.PostComposerFragment
import com.syrino.android.features.content.composer.views.ComposerEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The composer's uploads and suggestions through the composer files' own dispatchers, from the Flowers feed's create button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ComposerJobsTest : BackendAppTest() {

    /**
     * The cast runs on each read and throws if another screen is current, for example after
     * posting.
     */
    private val composer get() = current() as PostComposerFragment

    /**
     * A depth-first search of the view tree that returns the first ComposerEditText it finds. It
     * returns null when there is none, and callers turn that into a failure with !!.
     */
    private fun body(v: View = composer.requireView()): ComposerEditText? =
        v as? ComposerEditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { body(g.getChildAt(it)) } }

    private fun openComposer() {
        signInToMain()
        waitForText("First tulips are up")
        tapText("Create")
        Screens.waitFor("the composer") { current() is PostComposerFragment }
    }

    @Test
    fun aVideoThatGetsShorterWhileGoingUpIsRefusedWithTheUploadToast() {
        // With 4-byte chunks the 10-byte file needs three pieces (4, 4, 2), so the upload spans
        // several requests while the file is shrunk to 3 bytes.
        server.store.upload.chunkSize = 4
        openComposer()
        tapText("Video")
        tapText("Photo library")
        val file = java.io.File(activity.cacheDir, "wind.mp4").apply { writeBytes(ByteArray(10)) }
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The file is shrunk right after the pick, without waiting, so the change lands while the
        // upload is under way.
        file.writeBytes(ByteArray(3))
        Screens.waitFor("the upload's end") { !composer.composer.model.draftPost.isUploading }
        assertTrue(ShadowToast.showedToast("The video could not be uploaded."))
        assertTrue(composer.composer.model.draftPost.videoAsset == null)
        assertTrue(server.store.upload.entries.isEmpty())
    }

    /** Answers the picker the app started with a file [name] of [bytes] bytes. */
    private fun pick(name: String, bytes: Int = 10) {
        // Each byte holds its own index. A file in cacheDir gives a file Uri that the app can
        // open.
        val file = java.io.File(activity.cacheDir, name).apply { writeBytes(ByteArray(bytes) { it.toByte() }) }
        // Takes the picker that the last "Photo library" tap started, so a pick has to follow such
        // a tap.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Screens.idle()
    }

    @Test
    fun anImagePickedAfterAVideoIsUploadedAsItsThumbnailAndGoesWithThePost() {
        openComposer()
        body()!!.setText("Tulips in the wind")
        tapText("Video")
        tapText("Photo library")
        pick("wind.mp4")
        val draft = composer.composer.model.draftPost
        Screens.waitFor("the stored video") { draft.videoAsset != null }
        tapText("Image")
        tapText("Photo library")
        pick("tulips.jpg")
        Screens.waitFor("the uploaded image") { draft.hasUploadedImageAsset }
        // A finished thumbnail upload leaves the progress at 100.
        assertEquals(100, composer.composer.uploadComponent.model.uploadProgress)
        tapText("Post")
        Screens.waitFor("the feed") { current() !is PostComposerFragment }
        // The newest post is taken as the one just created.
        val post = server.store.feed.posts.last()
        assertEquals(1, post.assetIds.size)
        // There is a single asset, and it is also the thumbnail: the image went up as the video's
        // thumbnail rather than as a second attachment.
        assertEquals(post.assetIds.single(), post.videoThumbnailId)
    }

    @Test
    fun tappingIntoAnotherAtNameSuggestsItsMembers() {
        openComposer()
        val body = body()!!
        body.append("Thanks @be and @ad")
        waitForText("Ada Gardener")
        assertFalse(texts().contains("Ben Planter"))
        // The cursor is placed just after "@be", inside the first mention. The click makes the
        // suggestions follow that word instead of the last one typed.
        body.setSelection("Thanks @be".length)
        body.performClick()
        waitForText("Ben Planter")
        assertFalse(texts().contains("Ada Gardener"))
    }

    @Test
    fun theSpacesHighlightedHashtagIsSuggestedFirstEvenUnused() {
        openComposer()
        tapText("#")
        waitForText("#bulbs")
        // The space's highlighted tag must be the first row even though no post uses it.
        assertEquals("#bulbs", (composer.toolbar.hashtagList.getChildAt(0) as android.widget.TextView).text.toString())
        tapText("#bulbs")
        // When the body is empty, the chosen tag is inserted with one space on each side.
        assertEquals(" #bulbs ", composer.composer.model.draftPost.content)
    }
}
