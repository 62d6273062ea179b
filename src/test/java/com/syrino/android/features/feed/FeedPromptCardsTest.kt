package com.syrino.android.features.feed

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feed's profile prompt when the bio is the only item the member left empty, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FeedPromptCardsTest : BackendAppTest() {

    @Test
    fun aLoneBioPromptShowsLargeAndItsDetailsOpenTheProfileEditor() {
        server.store.profiles.of(7).avatarId = 1
        signInToMain()
        waitForText("Your details")
        assertFalse(texts().contains("Add your bio"))
        tapText("Your details")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
    }
}
