/*
 * Exercises the migration authorization popup that follows sign-in when the server store holds an
 * imported subscription for user 7. The @Before step seeds the flag and purchase, confirmOnPopup
 * drives the popup up to the Confirm tap, and each test then checks what the store recorded: a
 * confirmation, verification emails, or nothing. With the email-verification flag added, Confirm
 * sends an email instead of confirming, and a sent screen opens in its own dialog window, reached
 * through sent.
 */
package com.syrino.android.features.payments

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The migration authorization popup after sign-in; its box gates Confirm, which confirms the move or asks for a verification email. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest : BackendAppTest() {

    @Before
    fun importedSubscription() {
        // This flag, together with the imported purchase below, is what the tests rely on to bring
        // up the popup for user 7.
        server.store.network.featureFlags.add("payment_migrations_acknowledgment")
        server.store.purchases.bundles.add(PurchaseData.BundleRecord().also { it.id = 30; it.name = "Seed club" })
        server.store.purchases.purchases.add(PurchaseData.PurchaseRecord().also {
            // userId 7 is the account that signs in, and the stored ids checked later
            // (confirmedBy, verificationEmails) are 7. The period end is 20 days after the run
            // date, so the subscription is never already past its end.
            it.userId = 7; it.bundleId = 30; it.kind = "imported"; it.subscriptionId = 1030; it.amount = 500
            it.interval = "month"; it.currentPeriodEnd = LocalDate.now().plusDays(20).toString()
        })
    }

    /** Signs Ada in, waits for the popup, ticks its box and confirms. */
    private fun confirmOnPopup() {
        launch()
        signIn("ada@example.com", "tulips-in-may")
        Screens.waitFor("the migration popup") { current() is MigrationAuthorizationPopup }
        val confirm = Screens.viewWithText(root, "Confirm", Button::class.java)!!
        // Confirm starts disabled, and ticking the box is the only step between this assert and
        // the next one.
        assertFalse(confirm.isEnabled)
        Screens.viewWithText(root, activity.getString(com.syrino.android.R.string.migration_authorization_box), CheckBox::class.java)!!.performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
    }

    @Test
    fun confirmingMovesTheSubscriptionsAndClosesThePopup() {
        confirmOnPopup()
        Screens.waitFor("the main screen back") { current() is MainFragment }
        // A set of exactly user 7: one confirmation for the one signed-in user.
        assertEquals(setOf(7L), server.store.migration.confirmedBy)
    }

    @Test
    fun withEmailVerificationConfirmAsksForTheEmail() {
        server.store.network.featureFlags.add("payment_migrations_email_verification")
        confirmOnPopup()
        // Each step is awaited on its own: first the recorded email, then the toast, then the sent
        // screen.
        Screens.waitFor("the verification email") { server.store.migration.verificationEmails == listOf(7L) }
        Screens.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Check your email to confirm your purchases" }
        Screens.waitFor("the sent screen") { Screens.composeNode(sent, "We sent a verification link to ada@example.com") != null }
        // With verification on, Confirm records no confirmation; the move waits for the emailed
        // link.
        assertTrue(server.store.migration.confirmedBy.isEmpty())
    }

    /** The sent screen's own window (a full-screen dialog above the migration popup). */
    private val sent: View get() = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun sentScreenResendsTheEmailAndDoneClosesIt() {
        // The whole previous test runs as setup, so this one starts on the sent screen with one
        // email already recorded.
        withEmailVerificationConfirmAsksForTheEmail()
        Screens.composeTap(sent, "Resend email")
        // Also waiting for the Resend button to be present again makes sure the first resend has
        // finished before the store is emptied.
        Screens.waitFor("a second email") { server.store.migration.verificationEmails == listOf(7L, 7L) && Screens.composeNode(sent, "Resend email") != null }
        // With no purchases left, the next resend finds no imported subscription, and the refusal
        // toast awaited below is expected instead of a third email.
        server.store.purchases.purchases.clear()
        Screens.composeTap(sent, "Resend email")
        Screens.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "No imported subscriptions to confirm" }
        Screens.composeTap(sent, "Done")
        // Done closes only the sent dialog, which leaves the migration popup underneath as the
        // current screen.
        Screens.waitFor("the sent screen closed") { current() is MigrationAuthorizationPopup }
    }
}
