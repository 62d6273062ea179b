package com.syrino.android.app.runnables

import backend.ReferralData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs app.runnables.DispatchAction serves, run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RunnablesDispatchTest : BackendAppTest() {

    @Test
    fun copyingTheLevelsReferralLinkRecordsItsShare() {
        server.store.referrals.ambassadorLevels = arrayListOf(ReferralData.LevelRecord(1, "Seedling", 1), ReferralData.LevelRecord(2, "Gardener", 3))
        server.store.referrals.referred[7] = arrayListOf(8L)
        server.store.referrals.joined[7] = arrayListOf(8L)
        launch()
        signIn("ada@example.com", "tulips-in-may")
        Screens.waitFor("the referral popup") { current() is ReferredUserJoinedFragment }
        tapText("Seedling")
        Screens.waitFor("the level") { current() is LevelDetailFragment }
        waitForText("https://garden.example.com/join?ref=7")
        tapText("https://garden.example.com/join?ref=7")
        val shares = LogcatEntry.Recorder.entries().map { it.message }.filter { it.startsWith("Analytics Shared: 'shared from level details'") }
        assertTrue("shares recorded: $shares", shares.single().contains("channel=referral link"))
    }
}
