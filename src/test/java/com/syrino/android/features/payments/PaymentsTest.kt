/*
 * Drives the payment screens end to end: the plan page with its price breakdown and plan switch,
 * paid, unpaid and token-gated purchases, joining another bundle from a product list, the external
 * onboarding's plan page, and the past-due popup. Each test seeds server.store.purchases through
 * sell and plan, signs in, opens a screen, and then asserts on visible texts, toasts and the
 * store's purchase records. A plan page for an unbought plan starts checkout when it opens. Unless
 * that plan's id is in paidPlanIds, the checkout fails and its error dialog has to be dismissed
 * before the page can be used.
 */
package com.syrino.android.features.payments

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import backend.PurchaseData
import com.syrino.android.BackendAppTest
import com.syrino.android.Screens
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import wallet.StandInWallet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Plans, purchases and billing popups, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentsTest : BackendAppTest() {

    /**
     * User 8's id, compared against purchase userIds and passed to userById.
     */
    private val ben = 8L
    /**
     * A getter, so each use reads the store's purchases at that moment.
     */
    private val purchases get() = server.store.purchases

    /**
     * Amounts are in cents: 500 shows as $5.00, and 5000 a year shows as $50.00. A plan is monthly
     * and not token-gated unless told otherwise.
     */
    private fun plan(id: Long, amount: Long, interval: String? = "month", tokenGated: Boolean = false) =
        PurchaseData.PlanRecord().also { it.id = id; it.amount = amount; it.interval = interval; it.tokenGated = tokenGated }

    /** Bundle [id] sells the Vegetables space (100) under [plans]. */
    private fun sell(id: Long, name: String, vararg plans: PurchaseData.PlanRecord, external: Boolean = false) {
        purchases.bundles.add(PurchaseData.BundleRecord().also {
            it.id = id
            it.name = name
            it.external = external
            it.pitch = "Grow your own salad"
            it.benefits = arrayListOf("Weekly planting tips")
            it.productSpaceIds = arrayListOf(100L)
            // The spread copies the vararg array into the list and keeps the plans in the order
            // passed.
            it.plans = arrayListOf(*plans)
        })
    }

    /**
     * The activity window's decor view; a dialog has its own window, so views inside dialogs are
     * not searched from here.
     */
    private fun page(): View = activity.window.decorView

    private fun pageTexts() = Screens.visibleTexts(page())

    /**
     * Calls Screens.idle before reading, so a toast posted by pending work can be seen. It returns
     * null when ShadowToast has no toast yet.
     */
    private fun toast(): String? { Screens.idle(); return ShadowToast.getTextOfLatestToast()?.toString() }

    /** Signs Ben in and opens the Vegetables space from the Groups collection. */
    private fun openVegetables() {
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        tapText("Vegetables")
    }

    /** Opens the plan page from the Vegetables space's [button]; an unbought plan's checkout starts at once. */
    private fun openPlanPage(button: String) {
        openVegetables()
        waitForText(button)
        tapText(button)
        // This checks the current non-dialog fragment because the checkout's error dialog may
        // already be on top of the plan page.
        Screens.waitFor("the plan page") { FragmentNavigator.getCurrentFragmentNonDialog() is InternalPlanAboutFragment }
    }

    /** Closes the error dialog saying [message]. */
    /** Makes Ada a host of the Vegetables space and taps its plan page's hosts count. */
    private fun openHostsList() {
        // User 7 is added both to the space's hosts and to the user's own space ids.
        server.store.spaces.first { it.id == 100L }.hosts.add(7)
        server.store.userById(7)!!.flexSpaceIds.add(100)
        sell(30, "Veggie patch club", plan(301, 500))
        openPlanPage("Monthly subscription")
        // The plan is unpaid, so the checkout that starts on opening fails, and its dialog must be
        // closed before the hosts count can be tapped.
        dismissError("No payment was taken for Veggie patch club")
        // The count reads 1 for the single host added above.
        tapText("1 members")
    }

    private fun dismissError(message: String) {
        // Waiting for this exact message first makes sure the OK tap lands on this dialog.
        waitForText(message)
        Screens.tap(root, "OK")
    }

    /**
     * Visible Buttons whose text equals text exactly, in layout order; callers pick single, first
     * or last from the list.
     */
    private fun buttons(text: String) = find(Button::class.java, page(), text)

    /** The visible views of [type] (showing [text], when given) under [v], in layout order. */
    private fun <T : View> find(type: Class<T>, v: View = page(), text: String? = null): List<T> = when {
        // A view that is not VISIBLE cuts off its whole subtree, so a visible child inside a gone
        // parent is not returned.
        v.visibility != View.VISIBLE -> emptyList()
        // When text is given, v is cast to TextView, so type is expected to be a TextView subtype.
        // A matching view is returned without searching the views inside it.
        type.isInstance(v) && (text == null || (v as TextView).text.toString() == text) -> listOf(type.cast(v))
        // Children are visited in index order and depth-first, which gives layout order.
        v is ViewGroup -> (0 until v.childCount).flatMap { find(type, v.getChildAt(it), text) }
        else -> emptyList()
    }

    @Test
    fun planPageShowsTheBundleItsCardsAndPriceBreakdown() {
        sell(30, "Veggie patch club", plan(301, 500), plan(302, 5000, "year"))
        openPlanPage("Get access")
        // The stand-in takes no payment, so the checkout that starts by itself is refused.
        dismissError("No payment was taken for Veggie patch club")
        val texts = pageTexts()
        // "Save 17%" follows from the plans: a year costs 5000 against 12 × 500 = 6000 monthly, so
        // it saves 1000/6000, about 16.7%, which is shown rounded.
        listOf("Veggie patch club", "Grow your own salad", "$5.00", "What's included", "Vegetables", "Hosts",
            "Weekly planting tips", "Save 17%", "Due today", "Paid subscription").forEach {
            assertTrue("$it in $texts", it in texts)
        }
    }

    @Test
    fun planPagesHostsCountOpensTheHostsList() {
        openHostsList()
        Screens.waitFor("the hosts list") { current() is GeneralMembersListFragment }
        waitForText("Ada Gardener")
    }

    @Test
    fun hostsListIsStillShownAfterTheDeviceTurns() {
        openHostsList()
        waitForText("Ada Gardener")
        recreate()
        waitForText("Ada Gardener")
    }

    @Test
    fun planSwitchChangesThePlanAndFetchesItsTax() {
        server.store.network.featureFlags.add("tax_enabled")
        // A German customer with a postcode, matched by country code to the 19% VAT rate on the
        // next line.
        purchases.customers.add(PurchaseData.CustomerRecord().also { it.userId = ben; it.addressZip = "10115"; it.addressCountryCode = "DE" })
        purchases.taxRates.add(PurchaseData.TaxRateRecord().also { it.countryCode = "DE"; it.percentage = 19.0; it.label = "VAT" })
        sell(30, "Veggie patch club", plan(301, 500), plan(302, 5000, "year"))
        openPlanPage("Get access")
        dismissError("No payment was taken for Veggie patch club")
        waitForText("Subscription of $5.00 plus tax. Billed automatically each period")
        // 19% of the monthly $5.00 is $0.95.
        Screens.waitFor("the monthly plan's tax") { pageTexts().containsAll(listOf("VAT", "$0.95")) }

        // single() requires exactly one visible toggle, the plan switch, which moves from the
        // monthly to the yearly plan.
        find(CompoundButton::class.java).single().performClick()
        // 19% of the yearly $50.00 is $9.50.
        Screens.waitFor("the yearly plan's tax") { "$9.50" in pageTexts() }
        assertTrue(pageTexts().contains("Subscription of $50.00 plus tax. Billed automatically each period"))
    }

    @Test
    fun theBreakdownsSecondaryButtonKeepsItsClickHandlerWhenThePlanSwitches() {
        sell(30, "Veggie patch club", plan(301, 500), plan(302, 5000, "year"))
        openPlanPage("Get access")
        dismissError("No payment was taken for Veggie patch club")
        var tapped = false
        (FragmentNavigator.getCurrentFragmentNonDialog() as InternalPlanAboutFragment).priceBreakdownSecondaryButtonModel!!
            .setButtonText(MNString.fromString("Not now")).setOnClickHandler { tapped = true }
        find(CompoundButton::class.java).single().performClick()
        buttons("Not now").single().performClick()
        assertTrue(tapped)
    }

    @Test
    fun buyingAPaidPlanTheProviderChargedGivesTheBundle() {
        sell(30, "Veggie patch club", plan(301, 500))
        // Listing plan 301 as paid makes the checkout that starts on opening succeed, so no error
        // dialog has to be dismissed.
        purchases.paidPlanIds.add(301)
        openPlanPage("Monthly subscription")
        Screens.waitFor("the purchase") { toast() == "Your purchase of Veggie patch club was successful." }
        // Exactly one purchase for user 8, and it is for bundle 30.
        assertEquals(listOf(30L), purchases.purchases.filter { it.userId == ben }.map { it.bundleId })
        // Bundle 30 sells space 100, so the purchase adds that space to the user's space ids.
        assertTrue(100L in server.store.userById(ben)!!.flexSpaceIds)
        // The bought space comes in front at its feed.
        Screens.waitFor("space 100's feed") { (FragmentNavigator.mainFragment?.mainContainer?.getCurrentChildFragment() as? FlexSpaceFragment)?.let { it.spaceId == 100L && it.feedComposite != null } == true }
    }

    @Test
    fun buyingWithoutAPaymentLeavesTheUserWithoutTheBundle() {
        sell(30, "Veggie patch club", plan(301, 500))
        openPlanPage("Monthly subscription")
        dismissError("No payment was taken for Veggie patch club")
        assertTrue(purchases.purchases.none { it.userId == ben })
        // Checks the app's own idea of the user as well as the server's records.
        assertFalse(User.current().hasAcquiredBundle(30))
    }

    @Test
    fun theBreakdownsBuyButtonOnlyWarnsAboutATokenGatedPlan() {
        // A zero-amount, token-gated plan, so its buttons read "Free".
        sell(32, "Token garden", plan(321, 0, tokenGated = true))
        openPlanPage("Free")
        // The last "Free" button is the breakdown's buy button; for a token-gated plan it only
        // shows the warning toast.
        buttons("Free").last().performClick()
        assertEquals("This plan is unlocked by holding its token, not by paying.", toast())
        // The warning records no purchase.
        assertTrue(purchases.purchases.none { it.userId == ben })
    }

    @Test
    fun aTokenGatedPlanIsJoinedWithAPickedWallet() {
        purchases.wallets.add(PurchaseData.WalletRecord().also { it.userId = ben; it.address = "0xbee" })
        sell(32, "Token garden", plan(321, 0, tokenGated = true))
        openPlanPage("Free")
        // The first "Free" button, unlike the breakdown's, starts the wallet flow.
        buttons("Free").first().performClick()
        Screens.waitFor("the wallet list") { current() is LegacyInternalSelectWalletFragment }
        waitForText("0xbee")
        val next = buttons("Next").single()
        // Next stays disabled until a wallet is picked from the list.
        assertFalse(next.isEnabled)
        tapText("0xbee")
        assertTrue(next.isEnabled)
        next.performClick()
        Screens.waitFor("the confirmation") { current() is LegacyInternalWalletConfirmationFragment }
        assertTrue(pageTexts().containsAll(listOf("Token garden", "0xbee")))
        tapText("Join with this wallet")
        Screens.waitFor("the token purchase") { toast() == "You joined Token garden." }
        // The join is stored as a single purchase of kind token_gated.
        assertEquals("token_gated", purchases.purchases.single { it.userId == ben }.kind)
    }

    @Test
    fun withNoWalletLinkedATokenGatedPlanLinksOneFirst() {
        sell(32, "Token garden", plan(321, 0, tokenGated = true))
        openPlanPage("Free")
        buttons("Free").first().performClick()
        Screens.waitFor("the wallet list") { current() is LegacyInternalSelectWalletFragment }
        waitForText("Link a wallet")
        tapText("Link a wallet")
        Screens.waitFor("the wallets screen") { current() is WalletManagementFragment }
        val wallet = StandInWallet()
        // With this session set on WalletConnectConnector, tapping "Link a wallet" on the wallets
        // screen is expected to link this wallet's address.
        WalletConnectConnector.session = wallet
        try {
            // Pending answers are settled before the tap, so the screen is idle when the link
            // starts.
            waitForAnswers()
            tapText("Link a wallet")
            waitForText(wallet.address)
        } finally {
            // The session is static, so finally clears it even when a wait fails, and later tests
            // do not see this wallet.
            WalletConnectConnector.session = null
        }
        // Back returns to the wallet list, which must now show the address linked above.
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor("the wallet list") { current() is LegacyInternalSelectWalletFragment }
        waitForText(wallet.address)
    }

    @Test
    fun anotherBundleOfTheSpaceIsJoinedFromItsProductList() {
        sell(30, "Veggie patch club", plan(301, 500))
        // Plan 311 costs 0, so joining Seed swap needs no payment.
        sell(31, "Seed swap", plan(311, 0))
        openPlanPage("Monthly subscription")
        dismissError("No payment was taken for Veggie patch club")
        waitForText("Seed swap")
        tapText("Seed swap")
        Screens.waitFor("the product list") { current() is ProductListPopup }
        waitForText("Vegetables")
        // "Free" is Seed swap's plan price in the product list.
        tapText("Free")
        Screens.waitFor("the join") { toast() == "You joined Seed swap." }
        // Only bundle 31 is bought; the unpaid bundle 30 was never purchased.
        assertEquals(listOf(31L), purchases.purchases.filter { it.userId == ben }.map { it.bundleId })
        Screens.waitFor("Vegetables in front") { current() is MainFragment && (FragmentNavigator.mainFragment!!.mainContainer.getCurrentChildFragment() as? FlexSpaceFragment)?.spaceId == 100L }
    }

    @Test
    fun externalOnboardingsPlanPageCachesThePlanBought() {
        sell(33, "Allotment", plan(331, 900), external = true)
        signInToMain("ben@example.com", "roses-in-june", opened = "Groups")
        // The sign-in strategy is begun first, so the plan page that opens next is the external
        // one.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
        PlanAboutLauncher.forBundleId(33).go()
        Screens.waitFor("the external plan page") { current() is ExternalPlanAboutFragment }
        waitForText("Allotment")
        // Tapping the purchase button here is checked only by the bundle and plan cached in
        // ExternalOnboarding.userCredentials.
        buttons("Purchase: Monthly subscription").last().performClick()
        assertEquals(33L, ExternalOnboarding.userCredentials.bundle?.id)
        assertEquals(331L, ExternalOnboarding.userCredentials.plan?.id)
        // The plan's name in the breakdown (the last "Allotment") opens the short page.
        find(TextView::class.java, page(), "Allotment").last().performClick()
        // isLiteVersion marks the short version of the external plan page.
        Screens.waitFor("the short plan page") { (current() as? ExternalPlanAboutFragment)?.isLiteVersion == true }
    }

    @Test
    fun pastDuePopupStaysAboveTheFirstSpaceRemindsAndRecordsItsDismissal() {
        sell(30, "Veggie patch club", plan(301, 500))
        // A past-due subscription for user 7, the account that signs in below, is what brings up
        // the popup.
        purchases.purchases.add(PurchaseData.PurchaseRecord().also {
            it.userId = 7; it.bundleId = 30; it.subscriptionId = 77; it.status = "past_due"; it.interval = "month"
        })
        launch()
        // A slow backend: the first space's data comes after the main screen first shows.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                // When MainFragment is about to attach, a thread takes the store's lock and holds
                // it for 500 ms. The latch makes the main thread wait until the lock is taken, so
                // the server stays blocked while the main screen attaches.
                if (f is MainFragment) java.util.concurrent.CountDownLatch(1).also { held -> thread { synchronized(server.store) { held.countDown(); Thread.sleep(500) } } }.await()
            }
        }, false)
        signIn("ada@example.com", "tulips-in-may")
        Screens.waitFor("the past-due popup") { current() is PastDuePopup }
        // After all answers arrive, the popup must still be current and no dismissal recorded: the
        // late first space neither covers nor closes it.
        waitForAnswers()
        assertTrue(current() is PastDuePopup && purchases.pastDueReminderDismissals.isEmpty())
        assertTrue(pageTexts().containsAll(listOf("Billing problem", "There is a problem with your payment method",
            "Your last payment failed. Update your payment method to keep your access.", "Update payment")))
        tapText("Remind me later")
        Screens.waitFor("the popup to close") { current() !is PastDuePopup }
        // "Remind me later" records exactly one dismissal, for user 7.
        assertEquals(listOf(7L), purchases.pastDueReminderDismissals)
    }

    @Test
    fun pastDuePopupSendsAPaymentNeedingAuthorizationToThePurchases() {
        sell(30, "Veggie patch club", plan(301, 500))
        purchases.purchases.add(PurchaseData.PurchaseRecord().also {
            it.userId = ben; it.bundleId = 30; it.subscriptionId = 77; it.status = "past_due"; it.interval = "month"
            // requiresAuthorization changes the popup's text and its button to "Authorize
            // payment", which leads to the purchases page in Settings.
            it.requiresAuthorization = true
        })
        launch()
        signIn("ben@example.com", "roses-in-june")
        Screens.waitFor("the past-due popup") { current() is PastDuePopup }
        waitForText("Your bank asks you to authorize your last payment. Authorize it to keep your access.")
        tapText("Authorize payment")
        Screens.waitFor("the purchases page") { current() is SettingsPurchasesFragment }
    }
}
