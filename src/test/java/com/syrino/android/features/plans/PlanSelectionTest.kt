/*
 * Covers two plan flows in the signed-in app: resubscribing from Settings to a canceled
 * subscription, and choosing a plan from the external onboarding's plan selection. Each test seeds
 * bundles and purchases in server.store, drives the screens by text, and asserts on the stored
 * purchases or on ExternalOnboarding.userCredentials. Whether a resubscription succeeds depends
 * only on plan 51 being listed in paidPlanIds.
 */
package com.syrino.android.features.plans

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import app.dispatch.NavigationAction
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Plans: resubscribing to an ended plan, picking a plan while signing up or changing it. */
@RunWith(RobolectricTestRunner::class)
class PlanSelectionTest : BackendAppTest() {

    /**
     * Looked up by email on each use; the !! throws if the store has no such user.
     */
    private val ada get() = server.store.userByEmail("ada@example.com")!!
    private val purchases get() = server.store.purchases

    /** Herb garden club (bundle 5) sells the Vegetables space (100) at $9.99 a month (plan 51). */
    private fun sellHerbGarden() = purchases.bundles.add(PurchaseData.BundleRecord().also { bundle ->
        bundle.id = 5; bundle.name = "Herb garden club"; bundle.productSpaceIds = arrayListOf(100L)
        // An amount of 999 cents is the $9.99 shown for the monthly plan.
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
            // Canceled subscription 1005. The renewal test expects the last bundle-5 purchase to
            // end up active.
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
        // Still one bundle-5 purchase, the canceled one. Resubscribe being enabled again lets the
        // user retry after the refusal.
        assertEquals(1, purchases.purchases.count { it.bundleId == 5L })
        assertTrue(Screens.viewWithText(root, "Resubscribe")!!.isEnabled)
    }

    @Test
    fun resubscribingToAnEndedPlanThePaymentWentThroughForRenewsIt() {
        purchases.paidPlanIds.add(51)
        resubscribeToEndedPlan()
        // Leaving the plan info screen is what marks the resubscription as done.
        Screens.waitFor("the purchases list") { current() !is SettingsPlanFragment }
        // The last bundle-5 record is checked, so the test holds whether the renewal updates the
        // old record or adds a new one.
        assertEquals("active", purchases.purchases.last { it.bundleId == 5L }.status)
        assertTrue(100L in ada.flexSpaceIds)
    }

    /** The views of [type] under [v], in layout order. */
    private fun <T : View> find(type: Class<T>, v: View = root): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v))
        v is ViewGroup -> (0 until v.childCount).flatMap { find(type, v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True only when the current fragment is the onboarding container and its currentScreen is an
     * instance of screen. A null at either step gives false.
     */
    private fun onScreen(screen: Class<*>) =
        (current() as? ExternalOnboardingContainerFragment)?.currentScreen?.let { screen.isInstance(it) } == true

    /**
     * Ada, signed in, changes her plan (NavigationAction 7: PLAN_MODIFICATION, whose caller the
     * slice lacks): the plan selection lists the bundles selling Garden Club; Garden membership's
     * page opens over it.
     */
    private fun openGardenMembershipPage() {
        purchases.bundles.add(PurchaseData.BundleRecord().also { bundle ->
            bundle.id = 7; bundle.name = "Garden membership"; bundle.external = true
            // This bundle sells the network itself, by its id, rather than a space.
            bundle.productSpaceIds = arrayListOf(server.store.network.id)
            bundle.plans.add(PurchaseData.PlanRecord().also { it.id = 71; it.amount = 1500; it.interval = "month" })
        })
        signInToMain()
        NavigationAction(7).run()
        Screens.waitFor("the plan selection") { onScreen(ExternalPlanSelectionFragment::class.java) }
        waitForText("Garden membership")
        tapText("Garden membership")
        // The plan page is a dialog nested in ExternalPlanSelectionFragment, shown over the
        // selection.
        Screens.waitFor("the plan page") { current() is ExternalPlanSelectionFragment.PlanPageDialog }
        waitForText("Purchase: Monthly subscription")
    }

    @Test
    fun aPlanPickedOnItsPageIsHandedOnToTheOnboarding() {
        openGardenMembershipPage()
        // last picks the final matching button when more than one has this text.
        find(Button::class.java).last { it.text == "Purchase: Monthly subscription" }.performClick()
        Screens.waitFor("the plan page to close") { current() is ExternalOnboardingContainerFragment }
        // Bundle 7 and plan 71 are exactly those seeded in openGardenMembershipPage.
        assertEquals(7L, ExternalOnboarding.userCredentials.bundle.id)
        assertEquals(71L, ExternalOnboarding.userCredentials.plan.id)
    }

    @Test
    fun closingThePlanPageWithoutAChoiceHandsNoPlanOn() {
        openGardenMembershipPage()
        // Back closes the plan page without any purchase button being tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor("the plan page to close") { current() is ExternalOnboardingContainerFragment }
        // Plan id 0 means no plan was handed on, and the selection screen stays underneath.
        assertEquals(0L, ExternalOnboarding.userCredentials.plan.id)
        assertTrue(onScreen(ExternalPlanSelectionFragment::class.java))
    }
}
