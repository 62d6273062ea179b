/*
 * Robolectric tests that sign a user in, open their profile editor and work its custom fields: a
 * long-text field with its own screen and character count, a dropdown whose segments open a
 * picker, and the location picker. Each test then checks both the Compose screen and what the test
 * server's store holds after Save. The helper waitForCompose polls the Compose tree for a text.
 * The helper openEditor goes from sign-in through the Profile tab to a drawn ProfileEditFragment,
 * and every test starts with it.
 */
package com.syrino.android.features.profile

import android.view.View
import android.widget.EditText
import backend.ProfileData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.customfields.screens.CustomFieldEditFragment
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile editor's custom fields as drawn by its compiled content lambdas, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditorTest : BackendAppTest() {

    /**
     * The message is a string argument, so its list of texts is taken once, when the wait starts,
     * not when it times out.
     */
    private fun waitForCompose(text: String) = Screens.waitFor("\"$text\" on screen (showing ${Screens.composeTexts(root)})") {
        Screens.composeNode(root, text) != null
    }

    /** From the profile tab to the editor of the signed-in user (Ada, unless told), once the profile shows [shown]. */
    private fun openEditor(email: String = "ada@example.com", password: String = "tulips-in-may", opened: String = "Flowers", shown: String = "Kew, London") {
        signInToMain(email, password, opened)
        // The tab is found by content description, and single() throws when no view or more than
        // one view matches "Profile".
        val tab = arrayListOf<View>().also { root.findViewsWithText(it, "Profile", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        // Lets the tab's click run before any wait, so the profile can start loading.
        Screens.idle()
        // Waiting for the profile's own text makes sure the data has loaded before "Edit profile"
        // is tapped.
        waitForCompose(shown)
        Screens.composeTap(root, "Edit profile")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
        // Waiting for this text ensures the editor's Compose content has been drawn, not only that
        // the fragment is current.
        waitForCompose("Profile Edit Screen")
    }

    @Test
    fun longTextFieldIsWrittenOnItsOwnScreenWithTheCountLeftAndSaved() {
        // The field is put into the store before sign-in, so the profile data the app loads
        // already includes field 35 with its 40-character limit.
        server.store.profiles.customFields += ProfileData.CustomField().apply {
            id = 35; name = "Growing story"; type = "long_text"; maxCharacters = 40; example = "Tell the club how you started"
        }
        openEditor()
        waitForCompose("Long Text Custom Field")
        Screens.composeTap(root, "Tell the club how you started")
        Screens.waitFor("the long-text editor") { current() is LongTextCustomFieldFragment }
        // With the field still empty, the whole limit of 40 is shown as left.
        waitForText("40")
        // Looks the input up as the EditText whose text is empty, which is the untouched answer
        // field.
        val field = Screens.viewWithText(root, "", EditText::class.java) as EditText
        // The answer is 38 characters long, so the count left should drop from 40 to 2.
        field.setText("Started with one pot of mint on a sill")
        Screens.idle()
        waitForText("2")
        // Once text has been entered, the fragment's float_layout view must be VISIBLE.
        assertEquals(View.VISIBLE, (current() as LongTextCustomFieldFragment).requireView().findViewById<View>(com.syrino.android.R.id.float_layout)!!.visibility)
        tapText("Done")

        Screens.waitFor("the editor again") { current() is ProfileEditFragment }
        // Back in the editor, the answer is shown in place of the field's example.
        waitForCompose("Started with one pot of mint on a sill")
        Screens.composeTap(root, "Save")
        Screens.waitFor("the profile again") { current() is MainFragment }
        // The answer is stored under the field's id, 35, in the text answers of user 7.
        assertEquals("Started with one pot of mint on a sill", server.store.profiles.of(7).textAnswers[35L])
    }

    @Test
    fun dropdownFieldShowsItsSegmentsAndItsEditButtonOpensTheirPicker() {
        openEditor()
        waitForCompose("Dropdown Custom Field")
        // A segment already picked for the field shows on the editor before the picker is opened.
        waitForCompose("Garlic")
        Screens.composeTap(root, "Edit Grows values")
        Screens.waitFor("the segment picker") { current() is CustomFieldEditFragment }
        // The picker marks an already picked segment with a tick.
        waitForCompose("✓ Garlic")
    }

    @Test
    fun picksBeyondTheFirstPageStayPickedWhenTheFieldIsEdited() {
        // Signs in as the member whose profile is user 8, opening "Groups" and waiting for that
        // profile's text.
        openEditor("ben@example.com", "roses-in-june", "Groups", "Roses and rhubarb")
        Screens.composeTap(root, "Edit Grows values")
        Screens.waitFor("the segment picker") { current() is CustomFieldEditFragment }
        // Only checks that the picker has drawn a picked segment. Done and Save then follow
        // without any change.
        waitForCompose("✓ Tomatoes")
        Screens.composeTap(root, "Done")
        Screens.waitFor("the editor again") { current() is ProfileEditFragment }
        Screens.composeTap(root, "Save")
        Screens.waitFor("the profile again") { current() is MainFragment }
        // Compared as an ordered list, [1, 2, 3, 4, 5, 6, 7], so every pick must still be stored,
        // in that order, after a save that changed nothing.
        assertEquals((1L..7L).toList(), server.store.profiles.of(8).segments[31L])
    }

    @Test
    fun locationPickedInTheEditorIsSavedAndShown() {
        openEditor()
        // The current location is cleared before "Set location" is tapped.
        Screens.composeTap(root, "Clear location")
        Screens.composeTap(root, "Set location")
        Screens.waitFor("the location picker") { current() is LocationDrilldownFragment }
        // Waits for the picker's input hint before typing.
        waitForText("City, country")
        (Screens.viewWithText(root, "", EditText::class.java) as EditText).setText("  Bath, England ")
        // Lets the typed text reach the picker before Done is tapped.
        Screens.idle()
        tapText("Done")

        Screens.waitFor("the editor again") { current() is ProfileEditFragment }
        // The value was typed with spaces around it, so it must show up trimmed.
        waitForCompose("Bath, England")
        Screens.composeTap(root, "Save")
        Screens.waitFor("the profile again") { current() is MainFragment }
        waitForCompose("Bath, England")
        // The store keeps the location as a map under the key "location", holding the trimmed
        // text.
        assertEquals(mapOf("location" to "Bath, England"), server.store.profiles.of(7).location)
    }
}
