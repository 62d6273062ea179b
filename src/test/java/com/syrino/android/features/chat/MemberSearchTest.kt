/*
 * Checks that text typed into the conversation list's search field, followed by the Search members
 * action, opens ConversationMemberFragment listing only members whose names match. An extra user
 * whose name does not match is added before sign-in so the filter has someone to drop. The field
 * is found by walking the view tree, and Conversations is cleared afterwards because it lasts for
 * the process.
 */
package com.syrino.android.features.chat

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import backend.BackendStore
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The conversation list's search leads to the member list (ViewBindingSupplier 23). */
@RunWith(RobolectricTestRunner::class)
class MemberSearchTest : BackendAppTest() {

    @After
    fun forgetConversations() = Conversations.clear()

    /**
     * Returns the first EditText found depth-first, or null when the tree has none.
     */
    private fun editText(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun searchingTheConversationsListsTheMembersWhoseNamesMatch() {
        server.store.users.add(BackendStore.UserRecord().apply { id = 101L; firstName = "Member"; lastName = "One" })
        signInToMain()
        Screens.tap(root, "Messages")
        Screens.waitFor("the conversations") { current() is ConversationListFragment }
        editText(root)!!.setText("plant")
        Screens.composeTap(root, "Search members")
        Screens.waitFor("the matching members") { current() is ConversationMemberFragment && Screens.composeNode(root, "Ben Planter") != null }
        assertEquals(null, Screens.composeNode(root, "Member One"))
    }
}
