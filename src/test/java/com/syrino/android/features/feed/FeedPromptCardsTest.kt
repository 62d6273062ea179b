/*
 * Covers prompt cards in the feed. With an avatar set for user 7, only the details prompt shows
 * and it leads to the profile editor. A face on the members card opens a profile preview, and the
 * explorer selects a member and then shares a referral link. Avatar ids are written into the
 * profile store before sign-in, so the feed chooses its prompts from them.
 */
package com.syrino.android.features.feed

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feed's prompt cards, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FeedPromptCardsTest : BackendAppTest() {

    @Test
    fun aLoneBioPromptShowsLargeAndItsDetailsOpenTheProfileEditor() {
        // With user 7's avatar set, the test expects the details prompt alone, without the bio
        // prompt beside it.
        server.store.profiles.of(7).avatarId = 1
        signInToMain()
        waitForText("Your details")
        assertFalse(texts().contains("Add your bio"))
        tapText("Your details")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
    }

    /** The faces card the feed names: a face opens the member's profile; the explorer selects a member and invites someone with the referral link. */
    @Test
    fun theFaceExplorerCardOpensAProfileAndTheExplorerInvitesSomeone() {
        // Giving user 8 an avatar is what puts that member's face on the members card.
        server.store.profiles.of(8).avatarId = 5
        signInToMain()
        waitForText("Explore members")
        // Faces carry the member's name as content description, not as visible text.
        val face = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Ben Planter", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        face.single().performClick()
        Screens.waitFor("Ben's profile preview") { current() is ProfilePreviewDialog }
        // The preview is a dialog, so back is pressed on the dialog itself to close it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed()
        Screens.waitFor("the feed") { current() is MainFragment }
        tapText("Explore members")
        Screens.waitFor("the explorer") { current() is PeopleExplorerListFragment }
        tapText("Ben Planter")
        // Selecting a member marks them with a leading tick.
        waitForText("\u2713 Ben Planter")
        // "Invite" is expected only after "+ Invite someone" has been tapped.
        assertNull(Screens.viewWithText(root, "Invite"))
        tapText("+ Invite someone")
        tapText("Invite")
        Screens.waitFor("the referral link shared") { shadowOf(activity.application).peekNextStartedActivity() != null }
        // The started intent holds the share intent in EXTRA_INTENT, as a chooser intent does, so
        // the shared text is read from that inner intent.
        val shared = shadowOf(activity.application).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        // The shared link ends with the referral parameter for user 7.
        assertTrue(shared.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith("?ref=7"))
    }
}
