/*
 * Tests the purchases pages reached from Settings, and cancelling a subscription, against the
 * backend store's purchase data. addBundle and addSubscription fill the store before sign-in.
 * tapRow climbs from a visible text to its nearest clickable ancestor, and recycler finds the
 * paged list to scroll. Tests check both the screens shown and the purchase records the cancel
 * request changes.
 */
package com.syrino.android.features.settings

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Purchases (job 7) and cancelling a subscription (job 8), from the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class SettingsPurchasesTest : BackendAppTest() {

    /**
     * User id of the signed-in account that owns every purchase added here.
     */
    private val ada = 7L

    /**
     * `external` is stored on the bundle record as given.
     */
    private fun addBundle(id: Long, name: String, external: Boolean = false) {
        server.store.purchases.bundles.add(PurchaseData.BundleRecord().also {
            it.id = id
            it.name = name
            it.external = external
        })
    }

    /** A monthly subscription of Ada's to bundle [bundleId], renewing in [days] days. */
    private fun addSubscription(bundleId: Long, days: Long = 10, status: String = "active") {
        // The subscription id is 1000 plus the bundle id, so bundle 12 gets 1012. The period end
        // is an ISO date string `days` days from today.
        server.store.purchases.purchases.add(PurchaseData.PurchaseRecord().also {
            it.userId = ada
            it.bundleId = bundleId
            it.kind = "subscription"
            it.subscriptionId = 1000 + bundleId
            it.amount = 999
            it.interval = "month"
            it.status = status
            it.currentPeriodEnd = LocalDate.now().plusDays(days).toString()
        })
    }

    /**
     * Collects visible TextViews whose text matches exactly, in tree order. An invisible view's
     * whole subtree is skipped.
     */
    private fun texts(text: String): List<TextView> {
        val found = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.toString() == text) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** Taps the [index]th visible row (or other clickable view) showing [text]. */
    private fun tapRow(text: String, index: Int = 0) {
        waitForText(text)
        // `index` picks among the matches in tree order. From the text the loop climbs to the
        // first clickable ancestor and clicks it.
        var view: View? = texts(text)[index]
        while (view != null && !view.isClickable) view = view.parent as? View
        (view ?: throw AssertionError("Nothing clickable shows \"$text\"")).performClick()
        Screens.idle()
    }

    /**
     * Depth-first, returning the first RecyclerView found under the given view.
     */
    private fun recycler(v: View = root): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) recycler(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Signs Ada in, then opens Settings from the drawer and her memberships from there. */
    private fun openPurchases() {
        signInToMain()
        openSettings()
        tapRow("Your memberships")
        Screens.waitFor("the purchases page") { current() is SettingsPurchasesFragment }
    }

    @Test
    fun purchasesPageShowsTheBackendsSectionsAndPagesThroughAList() {
        (1L..12L).forEach { addBundle(it, "Bundle $it"); addSubscription(it, days = it) }
        // Bundle 20 gets a one-time purchase with no interval or period end.
        addBundle(20, "Seed library")
        server.store.purchases.purchases.add(PurchaseData.PurchaseRecord().also {
            it.userId = ada; it.bundleId = 20; it.kind = "one_time"; it.amount = 2500
        })

        openPurchases()
        waitForText("Active subscriptions")
        listOf("Upcoming charges", "One-time purchases", "Seed library", "Bundle 1", "Bundle 3").forEach { waitForText(it) }
        // Each section sends 3 entries: "View more" only under the two sections holding 12.
        assertNull(Screens.viewWithText(root, "Bundle 4"))
        // Only the upcoming charges and active subscriptions sections hold 12 entries, so only
        // they show "View more".
        assertEquals(2, texts("View more").size)
        assertNull(Screens.viewWithText(root, "Past subscriptions"))

        // The second "View more" is the active subscriptions'.
        tapRow("View more", 1)
        Screens.waitFor("the list of active subscriptions") { current() is SettingsPurchasesListFragment }
        waitForText("Bundle 1")
        val list = recycler()!!
        // Scrolling to the end loads page 2 (2 more); page 3 comes back empty and ends the list.
        Screens.waitFor("all pages") {
            // Each poll scrolls to the last loaded item to trigger the next page, until all 12 are
            // loaded.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.adapter!!.itemCount == 12
        }
        // Scrolling to position 11, the last, brings Bundle 12 into view before it is tapped.
        list.scrollToPosition(11)
        waitForText("Bundle 12")

        tapRow("Bundle 12")
        Screens.waitFor("the plan info of Bundle 12") { current() is SettingsPlanFragment }
        // The plan screen opened from the row carries bundle 12.
        assertEquals(12L, (current() as SettingsPlanFragment).bundle.id)
        waitForText("Cancel subscription")
    }

    @Test
    fun cancellingAfterAgreeingEndsTheSubscriptionOnTheBackend() {
        addBundle(5, "Herb garden club", external = true)
        addSubscription(5, days = 20)
        // The only purchase record, kept to read cancelAtPeriodEnd and currentPeriodEnd after the
        // request.
        val purchase = server.store.purchases.purchases.single()

        openPurchases()
        tapRow("Herb garden club")
        Screens.waitFor("the plan info") { current() is SettingsPlanFragment }
        tapRow("Cancel subscription")
        Screens.waitFor("the cancel screen") { current() is SettingsCancelFragment }

        val cancel = Screens.viewWithText(root, "Cancel subscription", Button::class.java)!!
        assertFalse(cancel.isEnabled)
        // A tap on the disabled button cancels nothing.
        cancel.performClick()
        Screens.idle()
        assertFalse(purchase.cancelAtPeriodEnd)

        // The agreement text may appear on more than one view, so only the CheckBox among them is
        // clicked. `single` fails if there is not exactly one.
        val agree = texts(activity.getString(R.string.settings_cancel_conditions_agree)).filterIsInstance<CheckBox>().single()
        agree.performClick()
        Screens.idle()
        assertTrue(cancel.isEnabled)

        Screens.tap(root, "Cancel subscription")
        // After cancelling, the screen returns to plan info, and the backend record is marked to
        // end with its period.
        Screens.waitFor("the cancel screen to close") { current() is SettingsPlanFragment }
        assertTrue(purchase.cancelAtPeriodEnd)
        // Back on the plan info, fetched again: the subscription ends with its period.
        waitForText("This subscription ends on ${TimeKeeper.formatMonthDayYear(purchase.currentPeriodEnd)} and will not renew.")
        assertNull(Screens.viewWithText(root, "Cancel subscription"))
    }

    /** A purchases list opened without its "type" argument shows the upcoming charges instead of failing. */
    @Test
    fun aPurchasesListWithoutItsTypeShowsTheUpcomingCharges() {
        signInToMain()
        // Created with no arguments, so the fragment gets no "type" argument.
        com.syrino.android.app.navigation.FragmentNavigator.showFragment(SettingsPurchasesListFragment())
        Screens.waitFor("the purchases list") { current() is SettingsPurchasesListFragment }
        // With no type given, the list's target is UPCOMING_CHARGES.
        assertEquals(SettingsPurchasesListFragment.Target.UPCOMING_CHARGES, (current() as SettingsPurchasesListFragment).target)
        waitForText("Upcoming charges")
    }
}
