package com.syrino.android.features.plans

import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Plans: resubscribing to an ended plan, picking a plan while signing up or changing it. */
@RunWith(RobolectricTestRunner::class)
class PlanSelectionTest : BackendAppTest() {

    private val ada get() = server.store.userByEmail("ada@example.com")!!
    private val purchases get() = server.store.purchases

    /** Herb garden club (bundle 5) sells the Vegetables space (100) at $9.99 a month (plan 51). */
    private fun sellHerbGarden() = purchases.bundles.add(PurchaseData.BundleRecord().also { bundle ->
        bundle.id = 5; bundle.name = "Herb garden club"; bundle.productSpaceIds = arrayListOf(100L)
        bundle.plans.add(PurchaseData.PlanRecord().also { it.id = 51; it.amount = 999; it.interval = "month" })
    })

    /**
     * Ada's Herb garden subscription ended (she still holds a free bundle, so Settings lists her
     * memberships); she opens it from Settings > Your memberships and taps Resubscribe.
     */
    private fun resubscribeToEndedPlan() {
        sellHerbGarden()
        purchases.purchases.add(PurchaseData.PurchaseRecord().also { it.userId = ada.id; it.bundleId = 6; it.kind = "free" })
        purchases.purchases.add(PurchaseData.PurchaseRecord().also {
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
    }

    @Test
    fun resubscribingToAnEndedPlanIsRefusedWithoutPayment() {
        resubscribeToEndedPlan()
        waitForText("No payment was taken for Herb garden club")
        tapText("OK")
        assertEquals(1, purchases.purchases.count { it.bundleId == 5L })
        assertTrue(Screens.viewWithText(root, "Resubscribe")!!.isEnabled)
    }

    @Test
    fun resubscribingToAnEndedPlanThePaymentWentThroughForRenewsIt() {
        purchases.paidPlanIds.add(51)
        resubscribeToEndedPlan()
        Screens.waitFor("the purchases list") { current() !is SettingsPlanFragment }
        assertEquals("active", purchases.purchases.last { it.bundleId == 5L }.status)
        assertTrue(100L in ada.flexSpaceIds)
    }
}
