package com.syrino.android.features.membership

import android.widget.Button
import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's consents and plans: a consent save the backend refuses, resubscribing to an ended plan. */
@RunWith(RobolectricTestRunner::class)
class MembershipSettingsTest : BackendAppTest() {

    private val ada get() = server.store.userByEmail("ada@example.com")!!

    @Test
    fun aRefusedConsentSaveLetsTheTermsBoxDriveSaveAgain() {
        signInToMain()
        FragmentNavigator.showFragment(StrictPrivacyPopup.create(StrictPrivacyPopup.Type.SESSION))
        Screens.waitFor("the consent popup") { current() is StrictPrivacyPopup }
        val popup = current() as StrictPrivacyPopup
        val save = Screens.viewWithText(root, activity.getString(R.string.save), Button::class.java)!!
        val terms = activity.getString(R.string.consent_strict_terms, activity.getString(R.string.terms_of_service),
            activity.getString(R.string.privacy_policy), "Garden Club")
        Screens.tap(root, terms)
        assertTrue(save.isEnabled)

        // The backend no longer takes Ada's consents: she left the network meanwhile.
        ada.member = false
        save.performClick()
        waitForText("ada@example.com is not a member of Garden Club")
        tapText("OK")
        assertFalse(popup.consentPending)
        assertTrue(save.isEnabled)
        Screens.tap(root, terms)
        assertFalse(save.isEnabled)
    }

    @Test
    fun resubscribingToAnEndedPaidPlanIsRefusedWithoutPayment() {
        server.store.purchases.bundles.add(PurchaseData.BundleRecord().also { bundle ->
            bundle.id = 5; bundle.name = "Herb garden club"
            bundle.plans.add(PurchaseData.PlanRecord().also { it.id = 51; it.amount = 999; it.interval = "month" })
        })
        server.store.purchases.purchases.add(PurchaseData.PurchaseRecord().also {
            it.userId = ada.id; it.bundleId = 5; it.planId = 51; it.kind = "subscription"; it.subscriptionId = 1005
            it.amount = 999; it.interval = "month"; it.status = "canceled"
        })
        signInToMain()
        openSettings()
        waitForText("Your memberships")
        tapText("Your memberships")
        waitForText("Herb garden club")
        tapText("Herb garden club")
        Screens.waitFor("the plan info") { current() is SettingsPlanFragment }
        waitForText("Resubscribe")
        tapText("Resubscribe")
        waitForText("No payment was taken for Herb garden club")
        tapText("OK")
        assertEquals(1, server.store.purchases.purchases.size)
        assertTrue(Screens.viewWithText(root, "Resubscribe")!!.isEnabled)
    }
}
