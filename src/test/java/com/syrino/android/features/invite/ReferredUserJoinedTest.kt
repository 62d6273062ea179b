/*
 * Covers the popup a member sees after someone they referred has joined. Seeding user 7's entry in
 * server.store.referrals.joined makes the server report a new member at sign-in. The popup then
 * shows that member, the referral link, and ways into a chat or a level page. Two tests reach it
 * through launch and signIn, while the chat test builds the popup from a MemberData and shows it
 * directly. Analytics are read back from LogcatEntry.Recorder.
 */
package com.syrino.android.features.invite

import android.content.ClipboardManager
import android.content.Context
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.LogcatEntry
import backend.ReferralData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The popup a member sees when someone they referred joined, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReferredUserJoinedTest : BackendAppTest() {

    @Test
    fun referrerSeesTheNewMemberAndCopiesTheReferralLink() {
        // Member 8 waits in user 7's joined list, and dismissing the popup must empty that list.
        server.store.referrals.joined[7] = arrayListOf(8L)
        launch()
        signIn("ada@example.com", "tulips-in-may")
        Screens.waitFor("the referral popup") { current() is ReferredUserJoinedFragment }
        waitForText("Ben joined!")
        waitForText("https://garden.example.com/join?ref=7")
        tapText("https://garden.example.com/join?ref=7")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Tapping the link copies it, and the first clip item holds the same string.
        assertEquals("https://garden.example.com/join?ref=7", clipboard.primaryClip!!.getItemAt(0).text.toString())
        tapText("Dismiss")
        // Dismissing also tells the server the joined members were seen, so the wait needs both
        // the popup closed and the list emptied.
        Screens.waitFor("the popup closed and the member told") {
            current() !is ReferredUserJoinedFragment && server.store.referrals.joined[7]!!.isEmpty()
        }
    }
    @Test
    fun sayHelloOpensThePrivateChatWithTheNewMember() {
        signInToMain()
        // The popup is built from a MemberData for user 8 with canChat set, without going through
        // the server's joined list.
        ReferredUserJoinedFragment.create(MemberData().apply { id = 8; firstName = "Ben"; lastName = "Planter"; canChat = true }).show()
        Screens.waitFor("the referral popup") { current() is ReferredUserJoinedFragment }
        tapText("Say hello")
        Screens.waitFor("the chat with Ben") { current() is PairConversationDetailFragment }
    }

    @Test
    fun theRewardLevelOpensItsDetailWithTheLinkAndTheReferredMembers() {
        // A level's third field is the count shown on its page, so Seedling's 1 reads as needing
        // one member; user 7 has referred member 8.
        server.store.referrals.ambassadorLevels = arrayListOf(ReferralData.LevelRecord(1, "Seedling", 1), ReferralData.LevelRecord(2, "Gardener", 3))
        server.store.referrals.referred[7] = arrayListOf(8L)
        server.store.referrals.joined[7] = arrayListOf(8L)
        launch()
        signIn("ada@example.com", "tulips-in-may")
        Screens.waitFor("the referral popup") { current() is ReferredUserJoinedFragment }
        tapText("Seedling")
        Screens.waitFor("the level") { current() is LevelDetailFragment }
        waitForText("Refer 1 member who joins to reach this level")
        waitForText("https://garden.example.com/join?ref=7")
        // Copying the link records its share (app.runnables.DispatchAction 2).
        tapText("https://garden.example.com/join?ref=7")
        val shares = LogcatEntry.Recorder.entries().map { it.message }.filter { it.startsWith("Analytics Shared: 'shared from level details'") }
        // Exactly one share with this name must be logged, and it must name the referral link as
        // its channel; the failure message lists what was logged instead.
        assertTrue("shares recorded: $shares", shares.single().contains("channel=referral link"))
        tapText("Members you referred")
        Screens.waitFor("the referred members") { current() is GeneralMembersListFragment }
        waitForText("Ben Planter")
    }
}
