/*
 * Checks that the feed's bio prompt card opens the profile editor, and that saving a bio there
 * returns to the main screen. The card's completed text then appears only after a timed delay.
 */
package com.syrino.android.features.feed

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import android.os.Looper
import com.syrino.android.app.navigation.bottom.MainFragment
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile prompt cards of the feed (the bio prompt), from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ProfilePromptsTest : BackendAppTest() {

    @Test
    fun bioPromptOpensTheProfileEditorAndTheFilledBioTakesItThroughItsTransitionToComplete() {
        signInToMain()
        waitForText("Add your bio")
        tapText("Add your bio")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
        Screens.waitFor("the editor's fields") { Screens.composeNode(root, "Mini bio") != null }
        Screens.composeType(root, "Mini bio", "Tulips all year")
        Screens.composeTap(root, "Save")
        Screens.waitFor("the feed again") { current() is MainFragment }
        waitForAnswers()
        // Right after the save's answers arrive, the completed text is not yet shown.
        assertFalse(texts().contains("bio added"))
        // Advancing the main looper's clock by two seconds lets the card's transition run, after
        // which the completed text appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitForText("bio added")
    }
}
