/*
 * Signs in, opens the profile editor from the Profile tab, then opens a long-text custom field
 * that was seeded on the server. It checks that the field's editor shows the field's name in its
 * title bar and that tapping the bar's arrow returns to the profile editor.
 */
package com.syrino.android.app.compose

import android.view.View
import backend.ProfileData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The long-text editor's Compose title bar (ComposeSlotLambda 14), reached from the profile editor. */
@RunWith(RobolectricTestRunner::class)
class TitleBarsTest : BackendAppTest() {

    @Test
    fun theLongTextEditorsTitleBarNamesTheFieldAndItsArrowGoesBack() {
        // The field is seeded before signing in, so it is already on the server when the app first
        // asks. The editor lists it by its example text, which the later waits and tap match.
        server.store.profiles.customFields += ProfileData.CustomField().apply {
            id = 35; name = "Growing story"; type = "long_text"; maxCharacters = 40; example = "Tell the club how you started"
        }
        signInToMain()
        // The Profile tab is matched by content description, not by shown text; single() fails the
        // test unless exactly one view matches.
        val tab = arrayListOf<View>().also { root.findViewsWithText(it, "Profile", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        Screens.waitFor("Edit profile") { Screens.composeNode(root, "Edit profile") != null }
        Screens.composeTap(root, "Edit profile")
        // Both checks are needed: the editor fragment can be current before its Compose content
        // shows the field.
        Screens.waitFor("the field") { current() is ProfileEditFragment && Screens.composeNode(root, "Tell the club how you started") != null }
        Screens.composeTap(root, "Tell the club how you started")
        Screens.waitFor("the title bar") { current() is LongTextCustomFieldFragment && Screens.composeNode(root, "Growing story") != null }
        // The back arrow is matched by its text node; going back is proved by the editor becoming
        // current again.
        Screens.composeTap(root, "\u2190")
        Screens.waitFor("the editor again") { current() is ProfileEditFragment }
    }
}
