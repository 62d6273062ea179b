package com.syrino.android.app.dispatch2

import android.Manifest
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config

/** The jobs of MultiCallbackConsumer's branches, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class MultiCallbackConsumerTest : BackendAppTest() {

    private fun find(fm: FragmentManager): FlexSpaceFragment? = fm.fragments.firstNotNullOfOrNull {
        it as? FlexSpaceFragment ?: find(it.childFragmentManager)
    }

    private fun tulipsCard() =
        find(activity.supportFragmentManager)!!.feedComposite!!.model.feedModel.items.first { it.id == 500L } as PostCard

    /** Branch 0: a cheer taken back shows at once, and comes back when the backend refuses (the post is gone). */
    @Test
    fun refusedUncheerPutsTheCheerBack() {
        signInToMain()
        waitForText("First tulips are up")
        val tulips = server.store.feed.posts.first { it.id == 500L }
        tapLastMore()
        tapText("Cheer")
        Screens.waitFor("the cheer saved") { 7L in tulips.cheeredBy && tulipsCard().currentUserCheered }
        server.store.feed.posts.remove(tulips)
        tapLastMore()
        tapText("Take back cheer")
        Screens.waitFor("the cheer put back") { tulipsCard().currentUserCheered }
    }

    /** Branch 11: on the sign-up screen the backend's verdict on each typed password enables the button or says why not. */
    @Test
    fun weakPasswordDisablesSignUpUntilAStrongOneIsTyped() {
        launch()
        waitForText("Sign in")
        tapText("Create a network")
        waitForText("Create account")
        fun fields(v: android.view.View): List<android.widget.EditText> = when (v) {
            is android.widget.EditText -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { fields(v.getChildAt(it)) }
            else -> emptyList()
        }
        val password = fields(root)[1]
        password.requestFocus()
        password.setText("abc")
        waitForText("Use at least 6 characters")
        val button = Screens.viewWithText(root, "Create account", android.widget.Button::class.java)!!
        Screens.waitFor("the button disabled") { !button.isEnabled }
        password.setText("daisies")
        Screens.waitFor("the button enabled") { button.isEnabled }
        assertEquals(null, Screens.viewWithText(root, "Use at least 6 characters"))
    }

    /** An address book with two entries for the same number (spaced differently). */
    class AddressBook : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            android.database.MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
                addRow(arrayOf("Zoe Moss", "555 0101"))
                addRow(arrayOf("Al Fern", "5550202"))
                addRow(arrayOf("Al Fern (work)", "555 0202"))
            }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The contacts list, allowed from the invite screen of Settings. */
    private fun openContacts(): InviteContactsFragment {
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        signInToMain()
        openSettings()
        Screens.tap(root, "Invite")
        Screens.waitFor("the invite screen") { current() is InviteFragment }
        Shadows.shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        tapText("Invite from your contacts")
        Screens.waitFor("the contacts list") { current() is InviteContactsFragment }
        return current() as InviteContactsFragment
    }

    /** Branch 18: once the contacts are allowed on the invite screen, they are listed once per number, by name. */
    @Test
    fun allowedContactsAreListedOncePerNumberByName() {
        assertEquals(listOf("Al Fern" to "5550202", "Zoe Moss" to "555 0101"), openContacts().contactList.map { it.name to it.phone })
    }

    /** The search field above the contacts narrows them to those whose name or number holds the term (SwitchActionRunner 24). */
    @Test
    fun theContactsSearchNarrowsTheList() {
        val contacts = openContacts()
        waitForText("Al Fern\n5550202")
        (contacts.searchBar.rootView as android.widget.EditText).setText("zo")
        Screens.idle()
        assertEquals(listOf("zo", "Zoe Moss\n555 0101"), texts().takeLast(2))
        assertEquals(null, Screens.viewWithText(root, "Al Fern\n5550202"))
    }

    /** Branch 17: at launch, a space whose event starts within the indicators' time to live gets its indicators with that event; later ones don't count. */
    @Test
    fun anEventStartingSoonPutsItsSpaceIndicatorsInPlace() {
        val bulbSwap = server.store.feed.posts.first { it.id == 501L }.event!!
        bulbSwap.startsAt = java.time.Instant.now().plusSeconds(600).toString()
        bulbSwap.endsAt = java.time.Instant.now().plusSeconds(7200).toString()
        // Ada also joined Vegetables, whose event is two days away.
        server.store.users.first { it.id == 7L }.flexSpaceIds.add(100L)
        server.store.feed.posts.add(backend.FeedData.PostRecord().apply {
            id = 502; spaceId = 100; creatorId = 8; title = "Seed swap"; createdAt = "2026-01-01T10:00:00Z"
            event = backend.FeedData.EventRecord().apply {
                id = 901; startsAt = java.time.Instant.now().plusSeconds(172800).toString(); endsAt = java.time.Instant.now().plusSeconds(180000).toString()
            }
        })
        IndicatorsRepository.indicatorsBySpace.clear()
        signInToMain(opened = "Vegetables")
        Screens.waitFor("the Flowers indicators") { IndicatorsRepository.indicatorsBySpace[101L]?.event?.id == 900L }
        assertEquals(setOf(101L), IndicatorsRepository.indicatorsBySpace.keys)
    }

    /** Branch 28: cheering a comment on the post's page is saved and shown; a cheer on a comment deleted meanwhile is refused and changes nothing. */
    @Test
    fun aCommentCheerIsSavedAndARefusedOneChangesNothing() {
        fun comment(id: Long, text: String) = backend.CommentsData.CommentRecord().also { it.id = id; it.postId = 500; it.authorId = 8; it.text = text }
        server.store.comments.comments.addAll(listOf(comment(1, "Lovely colours"), comment(3, "Mine are late")))
        signInToMain()
        waitForText("First tulips are up")
        ContentController.selectPostId(500).go()
        waitForText("Ben Planter: Mine are late")
        val detail = current() as PostDetailFragment
        tapText("Cheer")
        waitForText("Take back cheer")
        assertEquals(setOf(7L), server.store.comments.comments[0].cheeredBy)
        server.store.comments.comments.removeAt(1)
        tapText("Cheer")
        waitForText("This comment was deleted")
        org.junit.Assert.assertNotNull(Screens.viewWithText(detail.requireView(), "Cheer"))
    }
}
