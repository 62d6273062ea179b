package com.syrino.android.features.profile

import android.view.View
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile editor's custom fields as drawn by its compiled content lambdas, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditorTest : BackendAppTest() {

    private fun waitForCompose(text: String) = Screens.waitFor("\"$text\" on screen (showing ${Screens.composeTexts(root)})") {
        Screens.composeNode(root, text) != null
    }

    /** From the profile tab to the editor of the signed-in user (Ada). */
    private fun openEditor() {
        signInToMain()
        val tab = arrayListOf<View>().also { root.findViewsWithText(it, "Profile", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.idle()
        waitForCompose("Kew, London")
        Screens.composeTap(root, "Edit profile")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
        waitForCompose("Profile Edit Screen")
    }

    @Test
    fun dropdownFieldShowsItsSegmentsAndItsClearButtonEmptiesItOnSave() {
        openEditor()
        waitForCompose("Dropdown Custom Field")
        waitForCompose("Garlic")
        Screens.composeTap(root, "Edit Grows values")
        Screens.waitFor("the segments gone") { Screens.composeNode(root, "Garlic") == null }
        assertFalse(Screens.composeTexts(root).contains("Roses"))
        Screens.composeTap(root, "Save")

        Screens.waitFor("the profile again") { current() is MainFragment }
        assertEquals(emptyList<Long>(), server.store.profiles.of(7).segments[31L])
    }
}
