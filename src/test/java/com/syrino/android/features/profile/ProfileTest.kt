/*
 * Robolectric tests covering member profiles. They check another member's full profile with its
 * segments and badges, the signed-in user's profile tab, and the preview dialog. They also cover
 * the editor's save, discard, photo, suggestion and validation paths, plus the similar-members
 * list and the serial form of a person. Failure paths stop the test server and start a new one on
 * the same port with the same store, so a retry reaches the same data at the same address.
 * openEditor, openBensProfile and openBensPreview take a test to its starting screen.
 * pickCoverPhoto and pickImage answer the system image picker with given bytes.
 */
package com.syrino.android.features.profile

import backend.BackendServer
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.utils.sendNavigationCommand
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import com.syrino.android.features.customfields.screens.CustomFieldEditFragment
import androidx.compose.ui.semantics.SemanticsProperties
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.badges.screens.BadgeListFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import java.io.ByteArrayInputStream
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Member profiles and the profile editor, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : BackendAppTest() {

    /**
     * The view parameter lets the same wait search the preview's own window, which is not under
     * root.
     */
    private fun waitForCompose(text: String, view: android.view.View = root) = Screens.waitFor("\"$text\" on screen (showing ${Screens.composeTexts(view)})") {
        Screens.composeNode(view, text) != null
    }

    /** The member preview's own window (its popup layout is a dialog of its own). */
    private val popup: android.view.View get() = ShadowDialog.getLatestDialog().window!!.decorView

    private fun openProfileTab() {
        // Finds the tab by content description; single() fails the test when there is no such view
        // or more than one.
        val tab = arrayListOf<android.view.View>().also { root.findViewsWithText(it, "Profile", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        tab.single().performClick()
        // Lets the click's navigation run before the caller starts waiting.
        Screens.idle()
    }

    /** From the profile tab to the editor of the signed-in user (Ada). */
    private fun openEditor() {
        signInToMain()
        openProfileTab()
        // The profile's location text shows that the user's data has loaded before the editor is
        // opened.
        waitForCompose("Kew, London")
        Screens.composeTap(root, "Edit profile")
        Screens.waitFor("the profile editor") { current() is ProfileEditFragment }
        // A field label shows that the editor's Compose content is drawn, not only that the
        // fragment is current.
        waitForCompose("First name")
    }

    // Job 1 --------------------------------------------------------------------------------------

    @Test
    fun memberProfileShowsTheMemberAndCloses() {
        openBensProfile()
        waitForCompose("Ben Planter")
        waitForCompose("Roses and rhubarb")
        waitForCompose("I keep bees behind the greenhouse.")
        // Another member's profile has no "Edit profile" action.
        assertFalse(Screens.composeTexts(root).contains("Edit profile"))
        waitForCompose("Squash")
        // Only the first segments are shown at first; the rest wait behind "See more".
        assertFalse(Screens.composeTexts(root).contains("Lettuce"))
        // The count in the label, 2, is how many segments the tap should add, "Garlic" among them.
        Screens.composeTap(root, "See more (2)")
        waitForCompose("Garlic")
        // Once every segment is shown, no "See more" label is left.
        assertFalse(Screens.composeTexts(root).any { it.startsWith("See more") })

        Screens.composeTap(root, "Close")
        // Closing the profile returns to the main screen.
        Screens.waitFor("the main screen again") { current() is MainFragment }
    }

    @Test
    fun seeMoreThatFailedLoadsTheSameSegmentsWhenTappedAgain() {
        openBensProfile()
        waitForCompose("Squash")
        // The port is kept so the new server can listen at the same address the app already uses.
        val port = server.port
        // With the server down, the next "See more" request fails.
        server.stop()
        Screens.composeTap(root, "See more (2)")
        // Lets the failed request settle before the server comes back.
        waitForAnswers()

        // The new server shares the old store, so it serves the same segments. Reassigning server
        // makes later steps and teardown use it.
        server = BackendServer(server.store, port).start()
        // "See more (2)" is still there with the same count after the failure, so the same tap
        // retries.
        Screens.composeTap(root, "See more (2)")
        waitForCompose("Garlic")
    }

    @Test
    fun badgesOpenTheirDetailsAndTheMembersBadgeList() {
        openBensProfile()
        waitForCompose("Green thumb")
        // The profile shows only some badges; "Seed saver" is not among them.
        assertFalse(Screens.composeTexts(root).contains("Seed saver"))
        Screens.composeTap(root, "Early bird")
        Screens.waitFor("the badge's details") { current() is BadgeDetailPopup }
        waitForCompose("Joined in the first week")
        (current() as BadgeDetailPopup).close()
        // Lets the popup's close run before the next tap.
        Screens.idle()

        Screens.composeTap(root, "See all badges")
        Screens.waitFor("Ben's badge list") { current() is BadgeListFragment }
        waitForCompose("Green thumb")
        // The member's badge list includes the badges shown on the profile.
        waitForCompose("Early bird")
    }

    // Job 2 --------------------------------------------------------------------------------------

    @Test
    fun yourProfileTabRetriesThenShowsGameCenterAndHelpCount() {
        signInToMain()
        // These two calls set up one unread reply before the tab opens; the tab later shows it as
        // "1 unread".
        Intercom.client().displayMessenger()
        Intercom.client().receiveReply("billing-question")
        val port = server.port
        // The server is stopped before the tab opens, so the first load fails and "Try again"
        // appears.
        server.stop()
        openProfileTab()
        waitForCompose("Try again")

        // Same store and port as before, so the retry reaches the same data.
        server = BackendServer(server.store, port).start()
        Screens.composeTap(root, "Try again")
        waitForCompose("Ada Gardener")
        // Points and streak appear only after the retry has loaded the profile.
        waitForCompose("120 points")
        waitForCompose("3-day streak")
        waitForCompose("1 unread")
        Screens.composeTap(root, "Help center")
        // The wait ends only when "1 unread" is gone after "Help center" is tapped.
        Screens.waitFor("the replies read") { Screens.composeNode(root, "1 unread") == null }
    }

    // Job 3 --------------------------------------------------------------------------------------

    /** Signs in and opens Ben's preview, waiting for his name in it. */
    /** Signs Ada in and opens Ben's full profile. */
    private fun openBensProfile() {
        signInToMain()
        // With forceFullProfile set, member 8 opens as a full ProfileFragment, not as the preview
        // dialog.
        sendNavigationCommand(NavigateToProfile(8L, forceFullProfile = true))
        Screens.waitFor("Ben's profile") { current() is ProfileFragment }
    }

    private fun openBensPreview() {
        signInToMain()
        // Without forceFullProfile, the same command opens ProfilePreviewDialog.
        sendNavigationCommand(NavigateToProfile(8L))
        Screens.waitFor("Ben's preview") { current() is ProfilePreviewDialog }
        // The name is looked for in the dialog's window, because the dialog is not drawn under
        // root.
        waitForCompose("Ben Planter", popup)
    }

    @Test
    fun memberPreviewShowsTheMemberThenOpensTheFullProfile() {
        openBensPreview()
        // Member 8 has "0 points"; the signed-in user 7 shows "120 points" elsewhere in these
        // tests.
        waitForCompose("0 points", popup)

        Screens.composeTap(popup, "View profile")
        // "View profile" moves from the dialog to the full profile, where the bio is shown.
        Screens.waitFor("Ben's full profile") { current() is ProfileFragment }
        waitForCompose("I keep bees behind the greenhouse.")
    }

    @Test
    fun memberPreviewClosedByBackLeavesTheScreenAsItWas() {
        openBensPreview()
        // Back is sent to the dialog itself; afterwards the main fragment must be current again.
        ShadowDialog.getLatestDialog().onBackPressed()
        Screens.waitFor("the preview closed") { current() is MainFragment }
    }

    // Job 4 --------------------------------------------------------------------------------------

    @Test
    fun editedProfileIsSavedAndShown() {
        openEditor()
        Screens.composeType(root, "First name", "Adele")
        Screens.composeType(root, "Mini bio", "Tulips all year")
        // Waits for the existing link's title before "Clear links" is tapped.
        waitForCompose("Ada grows")
        Screens.composeTap(root, "Clear location")
        Screens.composeTap(root, "Clear links")
        // The location is already gone from the editor before Save.
        assertFalse(Screens.composeTexts(root).contains("Kew, London"))
        Screens.composeTap(root, "Save")

        Screens.waitFor("the profile again") { current() is MainFragment }
        // Only the first name changed, so the shown name keeps the old last name.
        waitForCompose("Adele Gardener")
        waitForCompose("Tulips all year")
        // The first name is saved on the user record, while the bio is saved on the profile.
        assertEquals("Adele", server.store.userById(7)!!.firstName)
        assertEquals("Tulips all year", server.store.profiles.of(7).miniBio)
        // Both cleared values reach the store: location as null and links as an empty list.
        assertEquals(null, server.store.profiles.of(7).location)
        assertEquals(emptyList<Any>(), server.store.profiles.of(7).personalLinks)
        assertFalse(Screens.composeTexts(root).contains("Kew, London"))
    }

    @Test
    fun customFieldSegmentsPickedInTheEditorAreSaved() {
        openEditor()
        // Tapping one of the field's segment chips opens the picker.
        Screens.composeTap(root, "Roses")
        Screens.waitFor("the segment picker") { current() is CustomFieldEditFragment }
        waitForCompose("✓ Garlic")
        // "○" marks a segment that is not picked and "✓" one that is. These two taps pick one
        // segment and unpick another.
        Screens.composeTap(root, "○ Tomatoes")
        Screens.composeTap(root, "✓ Garlic")
        Screens.composeTap(root, "Done")

        Screens.waitFor("the editor again") { current() is ProfileEditFragment }
        waitForCompose("Tomatoes")
        // The unpicked segment is gone from the editor before Save.
        assertFalse(Screens.composeTexts(root).contains("Garlic"))
        Screens.composeTap(root, "Save")
        Screens.waitFor("the profile again") { current() is MainFragment }
        // Sorting makes the check ignore order, so only the two stored ids count.
        assertEquals(listOf(1L, 3L), server.store.profiles.of(7).segments[31L]!!.sorted())
    }

    @Test
    fun personalLinksAreEditedOnTheirOwnScreenAndSaved() {
        openEditor()
        Screens.composeTap(root, "Edit links")
        Screens.waitFor("the links editor") { current() is PersonalLinksEditFragment }
        tapText("Add link")
        // Done with a blank new link is refused with a toast, and the links screen stays open.
        tapText("Done")
        assertEquals("Fill in or remove the empty link", ShadowToast.getTextOfLatestToast())
        // Collects every EditText depth-first in child order, starting with the view itself.
        fun fields(v: android.view.View): List<android.widget.EditText> = if (v is android.widget.EditText) listOf(v)
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { fields(g.getChildAt(it)) } }.orEmpty()
        // The last two inputs are taken as the new link's title and URL. The destructuring throws
        // if fewer than two are found.
        val (title, url) = fields(root).takeLast(2)
        title.setText("Seed swap")
        url.setText("https://seeds.example.com")
        tapText("Done")

        Screens.waitFor("the editor again") { current() is ProfileEditFragment }
        waitForCompose("Seed swap")
        Screens.composeTap(root, "Save")
        Screens.waitFor("the profile again") { current() is MainFragment }
        // Links keep their order: the existing link first, then the new one.
        assertEquals(listOf("Ada grows", "Seed swap"), server.store.profiles.of(7).personalLinks.map { it["title"] })
    }

    @Test
    fun backWithChangesAsksAndDiscardKeepsTheSavedProfile() {
        openEditor()
        Screens.composeType(root, "Last name", "Digger")
        // Back with an unsaved change brings up a choice before leaving the editor.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idle()
        tapText("Discard")

        Screens.waitFor("the profile again") { current() is MainFragment }
        waitForCompose("Ada Gardener")
        // Discard leaves the stored last name as it was.
        assertEquals("Gardener", server.store.userById(7)!!.lastName)
    }

    // Job 5 --------------------------------------------------------------------------------------

    /** Picks [bytes] as the new cover photo in the editor, through the image picker. */
    private fun pickCoverPhoto(bytes: ByteArray) {
        Screens.composeTap(root, "Cover photo")
        // Choosing the library starts the image picker, which pickImage then answers.
        tapText("Choose from library")
        pickImage(bytes, "cover")
    }

    /** Answers the image picker in front with an image of [bytes]. */
    private fun pickImage(bytes: ByteArray, name: String) {
        val uri = Uri.parse("content://photos/$name.jpg")
        // The content URI must resolve to the bytes before the app reads the picked image.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        // Takes the picker activity the app started for a result, so the answer goes back with its
        // intent.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A RESULT_OK carrying the URI is delivered as if an image had been chosen.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Lets the app read and handle the picked image before the next step.
        Screens.idle()
    }

    @Test
    fun pickedPhotosAreUploadedAndSavedWithTheProfile() {
        openEditor()
        // 64 bytes, 0 to 63, so the two uploads can be told apart by their sizes.
        pickCoverPhoto(ByteArray(64) { it.toByte() })
        Screens.composeTap(root, "Profile photo")
        pickImage(ByteArray(32) { it.toByte() }, "avatar")
        Screens.composeTap(root, "Save")

        Screens.waitFor("the profile again") { current() is MainFragment }
        // The store's asset entry for each image id holds the byte count received: 64 for the
        // cover and 32 for the avatar.
        assertEquals(64, server.store.profiles.assets[server.store.profiles.of(7).backgroundImageId])
        assertEquals(32, server.store.profiles.assets[server.store.profiles.of(7).avatarId])
        // After the save, the user's pending cover URL is cleared.
        assertEquals(null, User.current().newBackgroundUrl)
    }

    @Test
    fun failedCoverPhotoUploadShowsTheErrorAndSavesNothing() {
        openEditor()
        Screens.composeType(root, "Last name", "Digger")
        // An empty image makes the upload fail when Save is tapped.
        pickCoverPhoto(ByteArray(0))
        Screens.composeTap(root, "Save")

        waitForText("The image is empty")
        // The failed upload stops the whole save: the last name typed before is not stored, and
        // the cover id stays 0.
        assertEquals("Gardener", server.store.userById(7)!!.lastName)
        assertEquals(0L, server.store.profiles.of(7).backgroundImageId)
    }

    // Job 6 --------------------------------------------------------------------------------------

    @Test
    fun aboutMeSuggestionPickedGoesIntoTheIntroductionAndIsSaved() {
        openEditor()
        Screens.composeTap(root, "Write it for me")
        // The suggestion flow shows its question first; tapping a suggestion then picks it.
        waitForCompose("Where do you live?")
        Screens.composeTap(root, "Hi, I'm Ada. Grows: Roses, Garlic.")

        Screens.waitFor("the suggestion in the introduction field") {
            // Checks the editable text of Compose nodes, so the suggestion must sit inside an
            // input, not only be shown as text.
            current() is ProfileEditFragment && Screens.composeNodes(root).any {
                // getOrElseNullable yields null for nodes without editable text, and those nodes
                // do not match.
                it.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text == "Hi, I'm Ada. Grows: Roses, Garlic."
            }
        }
        Screens.composeTap(root, "Save")
        Screens.waitFor("the profile again") { current() is MainFragment }
        assertEquals("Hi, I'm Ada. Grows: Roses, Garlic.", server.store.profiles.of(7).introductionText)
    }

    // Job 7 (similar members, from a profile) ----------------------------------------------------

    @Test
    fun showSimilaritiesRetriesThenListsMembersSharingSegmentsWhoOpenTheirPreview() {
        openBensProfile()
        waitForCompose("Ben Planter")
        val port = server.port
        server.stop()
        // With the server down, loading similar members fails and shows its error with a retry.
        Screens.composeTap(root, "Show similarities")
        waitForCompose("Could not load similar members.")

        server = BackendServer(server.store, port).start()
        Screens.composeTap(root, "Try again")
        // After the retry, the signed-in user 7 is listed as a member who shares segments with
        // member 8.
        waitForCompose("Ada Gardener")

        Screens.composeTap(root, "Ada Gardener")
        // Tapping a listed member opens their preview dialog, which shows that member's points.
        Screens.waitFor("Ada's preview") { current() is ProfilePreviewDialog }
        waitForCompose("120 points", popup)
    }

    // Mistakes -----------------------------------------------------------------------------------

    @Test
    fun textFieldAnswerNotMatchingItsPatternIsRefusedAndTheOldOneKept() {
        openEditor()
        // The answer does not match the field's pattern, so Save is refused.
        Screens.composeType(root, "Short Text Custom Field", "plot nine")
        Screens.composeTap(root, "Save")

        waitForText("Allotment plot must look like B12")
        // Field 33 keeps its earlier answer in the store.
        assertEquals("B12", server.store.profiles.of(7).textAnswers[33L])
    }

    @Test
    fun blankFirstNameIsRejectedAndTheOldOneKept() {
        openEditor()
        // Two spaces count as a blank first name.
        Screens.composeType(root, "First name", "  ")
        Screens.composeTap(root, "Save")

        waitForText("First name can't be blank")
        assertEquals("Ada", server.store.userById(7)!!.firstName)
    }

    @Test
    fun aPersonReadBackFromItsSerialFormKeepsItsCustomFields() {
        // A person built from data holding one custom field, id 3.
        val data = com.syrino.android.data.json.PersonThinData().apply { customFields = listOf(com.syrino.android.data.json.CustomFieldData().apply { id = 3 }) }
        // Writes the person with Java serialization; writeObject throws if Person or what it holds
        // cannot be serialized.
        val bytes = java.io.ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).writeObject(com.syrino.android.data.models.Person(data)) }.toByteArray()
        val person = java.io.ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as com.syrino.android.data.models.Person
        // The read-back person must still hold its custom field, with id 3.
        assertEquals(listOf(3L), person.customFields.map { it.id })
    }
}
