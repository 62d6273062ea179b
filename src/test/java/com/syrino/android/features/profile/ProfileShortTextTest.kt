package com.syrino.android.features.profile

import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile editor's short-text custom field, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileShortTextTest : BackendAppTest() {

    private fun waitForCompose(text: String) = Screens.waitFor("\"$text\" on screen (showing ${Screens.composeTexts(root)})") {
        Screens.composeNode(root, text) != null
    }

    @Test
    fun shortTextFieldShowsItsHelpAndCounterAndSavesAnAnswerCutToItsLimit() {
        signInToMain()
        val tab = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Profile", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.idle()
        waitForCompose("Kew, London")
        Screens.composeTap(root, "Edit profile")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
        waitForCompose("The number on your plot's gate")
        waitForCompose("3/4")

        Screens.composeType(root, "Short Text Custom Field", "C7890")
        waitForCompose("4/4")
        Screens.composeTap(root, "Save")

        Screens.waitFor("the profile again") { current() is MainFragment }
        assertEquals("C789", server.store.profiles.of(7).textAnswers[33L])
    }
}
