package com.syrino.android.features.feed

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile prompt cards of the feed (the bio prompt), from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ProfilePromptsTest : BackendAppTest() {

    @Test
    fun bioPromptOpensTheProfileEditor() {
        signInToMain()
        waitForText("Add your bio")
        tapText("Add your bio")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
    }
}
