// Part of the backend stand-in (see BackendServer.kt): purchases and subscriptions.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate

/**
 * This area's data, loaded from its key in backend-data.json: the bundles on sale and what each
 * member bought, joined or subscribed to. Nothing here is made up: a purchase exists only when the
 * data (or a test) puts it in [purchases].
 */
class PurchaseData
{
    /** A bundle (a package of access to spaces) the network sells. */
    class BundleRecord
    {
        var id: Long = 0
        var name: String = ""
        var avatarUrls: ArrayList<String> = arrayListOf()
        /** Sold outside the app's own checkout. */
        var external: Boolean = false
        /** The spaces the bundle gives access to. */
        var productSpaceIds: ArrayList<Long> = arrayListOf()
        var pitch: String = ""
        var description: String = ""
        var benefits: ArrayList<String> = arrayListOf()
        /** The plans the bundle is sold under, the default first. */
        var plans: ArrayList<PlanRecord> = arrayListOf()
    }

    /** A plan a bundle is sold under. */
    class PlanRecord
    {
        var id: Long = 0
        /** The price in the currency's minor unit; 0 for a free plan. */
        var amount: Long = 0
        var currency: String = "usd"
        /** "month" or "year"; null for a one-time purchase. */
        var interval: String? = null
        var trialPeriodDays: Int = 0
        /** Joined by holding a token in a linked wallet instead of paying. */
        var tokenGated: Boolean = false
    }

    /** A member's billing address and tax id, as the payment provider holds them. */
    class CustomerRecord
    {
        var userId: Long = 0
        var addressZip: String = ""
        var addressCountryCode: String = ""
        var taxId: String = ""
    }

    /** The tax charged in a country. */
    class TaxRateRecord
    {
        var countryCode: String = ""
        var percentage: Double = 0.0
        var label: String = ""
        /** The tax is part of the plan price rather than added to it. */
        var inclusive: Boolean = false
    }

    /** A crypto wallet linked to a member's account. */
    class WalletRecord
    {
        var userId: Long = 0
        var address: String = ""
    }

    /** One purchase of a bundle by a member. */
    class PurchaseRecord
    {
        var userId: Long = 0
        var bundleId: Long = 0
        /**
         * What was bought: "subscription", "imported" (a subscription brought from another billing
         * system), "one_time", "free", "token_gated", "other" or "pending" (waiting for confirmation).
         */
        var kind: String = KIND_SUBSCRIPTION
        var planId: Long = 0
        /** The price in the currency's minor unit (e.g. cents). */
        var amount: Long = 0
        var currency: String = "usd"
        /** "month" or "year" for a subscription; null for a one-time purchase. */
        var interval: String? = null
        /** Subscriptions only: the subscription's id (not 0). */
        var subscriptionId: Long = 0
        /** Subscriptions only: "active", "trialing", "past_due" or "canceled". */
        var status: String = "active"
        /** Subscriptions only: when the current billing period ends (ISO 8601). */
        var currentPeriodEnd: String = ""
        /** Subscriptions only: the subscription ends with the current period (it was cancelled). */
        var cancelAtPeriodEnd: Boolean = false
        /** Past due because the bank asks the member to authorize the payment. */
        var requiresAuthorization: Boolean = false
        /** Who takes the payments, e.g. "stripe" or "apple". */
        var paymentProvider: String = "stripe"

        val isSubscription: Boolean
            get() = kind == KIND_SUBSCRIPTION || kind == KIND_IMPORTED

        /** A subscription that has ended. */
        val isPast: Boolean
            get() = isSubscription && status == "canceled"
    }

    var bundles: ArrayList<BundleRecord> = arrayListOf()
    var purchases: ArrayList<PurchaseRecord> = arrayListOf()
    var customers: ArrayList<CustomerRecord> = arrayListOf()
    var taxRates: ArrayList<TaxRateRecord> = arrayListOf()
    var wallets: ArrayList<WalletRecord> = arrayListOf()
    /**
     * The plans whose payment the payment provider took. The stand-in takes no payment: a plan is
     * here only when a test puts it here; buying any other paid plan is refused.
     */
    var paidPlanIds: ArrayList<Long> = arrayListOf()
    /** The members who put off the past-due reminder popup, in order. */
    var pastDueReminderDismissals: ArrayList<Long> = arrayListOf()

    companion object
    {
        const val KIND_SUBSCRIPTION = "subscription"
        const val KIND_IMPORTED = "imported"
        /** How many entries each section of the payments summary sends. */
        const val SUMMARY_ITEMS = 3
        /** How many entries a page of a paged list holds. */
        const val PAGE_SIZE = 10
    }
}

/** Runs [command] when it belongs to this area; null when it does not. */
fun BackendStore.purchaseCommand(command: String, params: JsonObject, token: String?): BackendStore.Answer? = when (command)
{
    "getPaymentsSummary" -> BackendStore.Answer(200, paymentsSummary(signedIn(token)))
    "getUpcomingCharges" -> BackendStore.Answer(200, upcomingCharges(signedIn(token)).map { purchaseRow(it) })
    "getSubscriptions" -> pagedRows(signedIn(token), params) { it.kind == PurchaseData.KIND_SUBSCRIPTION && !it.isPast }
    "getImportedSubscriptions" -> pagedRows(signedIn(token), params) { it.kind == PurchaseData.KIND_IMPORTED && !it.isPast }
    "getPastSubscriptions" -> pagedRows(signedIn(token), params) { it.isPast }
    "getPurchases" -> rows(signedIn(token), "one_time")
    "getFree" -> rows(signedIn(token), "free")
    "getTokenGated" -> rows(signedIn(token), "token_gated")
    "getOtherPurchases" -> rows(signedIn(token), "other")
    "getPendingBundles" -> rows(signedIn(token), "pending")
    "getPurchasedBundle" ->
    {
        val user = signedIn(token)
        val bundleId = long(params, "bundle_id")
        val purchase = purchasesOf(user).lastOrNull { it.bundleId == bundleId }
                ?: throw CommandFailure(404, "You have not bought this bundle")
        BackendStore.Answer(200, purchasedBundle(purchase))
    }
    // Plan pages are open to visitors too (external onboarding), so no session is needed.
    "getBundle" -> BackendStore.Answer(200, bundleData(bundleRecord(long(params, "bundle_id"))))
    "getBundles" ->
    {
        signedIn(token)
        val spaceId = long(params, "space_id")
        BackendStore.Answer(200, mapOf("items" to purchases.bundles.filter { spaceId in it.productSpaceIds }.map { bundleData(it) }))
    }
    "buyBundle" -> BackendStore.Answer(200, buyBundle(signedIn(token), params))
    "getTaxInfo" ->
    {
        signedIn(token)
        val plan = planRecord(bundleRecord(long(params, "bundle_id")), long(params, "plan_id"))
        val country = string(params, "address_country_code")
        val rate = purchases.taxRates.firstOrNull { it.countryCode.equals(country, ignoreCase = true) }
        val taxId = params.get("tax_id")?.takeIf { !it.isJsonNull }?.asString
        val percentage = rate?.percentage ?: 0.0
        BackendStore.Answer(200, mapOf(
                "amount" to if (rate?.inclusive == true) Math.round(plan.amount * percentage / (100 + percentage))
                            else Math.round(plan.amount * percentage / 100),
                "currency" to plan.currency,
                "percentage" to percentage,
                "inclusive" to (rate?.inclusive ?: false),
                "label" to rate?.label.orEmpty(),
                "tax_id_valid" to (taxId != null && taxId.startsWith(country, ignoreCase = true))))
    }
    "getCustomerData" ->
    {
        val user = signedIn(token)
        val customer = purchases.customers.firstOrNull { it.userId == user.id } ?: PurchaseData.CustomerRecord()
        BackendStore.Answer(200, mapOf("id" to "cus_${user.id}", "email" to user.email, "address_zip" to customer.addressZip,
                "address_country_code" to customer.addressCountryCode, "tax_id" to customer.taxId))
    }
    // Links the wallet that signed message (with its signature) to the member's account.
    "createWallet" ->
    {
        val user = signedIn(token)
        val address = wallet.StandInWallet.verify(string(params, "message"), string(params, "signature"))
                ?: throw CommandFailure(422, "The signature does not match the message")
        if (purchases.wallets.none { it.userId == user.id && it.address == address })
            purchases.wallets.add(PurchaseData.WalletRecord().apply { userId = user.id; this.address = address })
        BackendStore.Answer(200, mapOf("address" to address))
    }
    "getWallets" ->
    {
        val user = signedIn(token)
        BackendStore.Answer(200, purchases.wallets.filter { it.userId == user.id }.map { mapOf("address" to it.address) })
    }
    "trackPastDueReminderPopupDismissed" ->
    {
        purchases.pastDueReminderDismissals.add(signedIn(token).id)
        BackendStore.Answer(200, emptyMap<String, Any>())
    }
    "cancelSubscription" ->
    {
        val user = signedIn(token)
        val subscriptionId = long(params, "subscription_id")
        val purchase = purchasesOf(user).firstOrNull { it.isSubscription && it.subscriptionId == subscriptionId }
                ?: throw CommandFailure(404, "There is no such subscription")
        when
        {
            purchase.isPast -> throw CommandFailure(422, "This subscription has already ended")
            purchase.paymentProvider.equals("apple", ignoreCase = true) ->
                throw CommandFailure(422, "This subscription is managed in the App Store")
        }
        purchase.cancelAtPeriodEnd = true
        BackendStore.Answer(200, purchasedBundle(purchase))
    }
    else -> null
}

/**
 * What the user answer (getCurrentUser, authorizeUser) tells about [user]'s purchases: the bundles
 * held, those waiting for confirmation and those subscribed to, and the state of the subscriptions.
 */
fun BackendStore.purchaseUserFields(user: BackendStore.UserRecord): Map<String, Any?>
{
    val mine = purchasesOf(user)
    val running = mine.filter { it.isSubscription && !it.isPast }
    return mapOf(
            "acquired_bundle_ids" to mine.filter { it.kind != "pending" && !it.isPast }.map { it.bundleId }.distinct(),
            "pending_bundle_ids" to mine.filter { it.kind == "pending" }.map { it.bundleId }.distinct(),
            "subscribed_bundle_ids" to running.map { it.bundleId }.distinct(),
            "has_past_due_subscription" to running.any { it.status == "past_due" },
            "needs_payment_authorization" to running.any { it.status == "past_due" && it.requiresAuthorization },
            "has_past_due_subscription_apple" to running.any { it.status == "past_due" && it.paymentProvider.equals("apple", ignoreCase = true) },
            "has_active_apple_subscription" to running.any { it.paymentProvider.equals("apple", ignoreCase = true) })
}

/** What a space's answer tells about buying it: the default plan of the first bundle selling it. */
fun BackendStore.purchaseSpaceFields(space: BackendStore.SpaceRecord): Map<String, Any?>
{
    val bundle = purchases.bundles.firstOrNull { space.id in it.productSpaceIds && it.plans.isNotEmpty() } ?: return emptyMap()
    return mapOf("suggested_plan" to planData(bundle, bundle.plans.first()),
            "suggested_plan_bundle_plan_type" to if (bundle.plans.size > 1) "multiple" else "single")
}

private fun BackendStore.bundleRecord(bundleId: Long): PurchaseData.BundleRecord =
        purchases.bundles.firstOrNull { it.id == bundleId } ?: throw CommandFailure(404, "There is no such bundle")

private fun planRecord(bundle: PurchaseData.BundleRecord, planId: Long): PurchaseData.PlanRecord =
        bundle.plans.firstOrNull { it.id == planId } ?: throw CommandFailure(404, "${bundle.name} has no such plan")

private fun planData(bundle: PurchaseData.BundleRecord, plan: PurchaseData.PlanRecord): Map<String, Any?> = mapOf(
        "id" to plan.id, "bundle_id" to bundle.id, "amount" to plan.amount, "currency" to plan.currency,
        "interval" to plan.interval, "trial_period_days" to plan.trialPeriodDays, "token_gated" to plan.tokenGated)

/** The bundle as it is offered: its plans and the spaces it gives access to. */
private fun BackendStore.bundleData(bundle: PurchaseData.BundleRecord): Map<String, Any?> = mapOf(
        "id" to bundle.id,
        "name" to bundle.name,
        "pitch" to bundle.pitch,
        "description" to bundle.description,
        "benefits" to bundle.benefits,
        "avatar_urls" to bundle.avatarUrls,
        "is_external" to bundle.external,
        "plans" to bundle.plans.map { planData(bundle, it) },
        "products" to spaces.filter { it.id in bundle.productSpaceIds }.map { mapOf("id" to it.id, "name" to it.name, "type" to "flex_space", "host_count" to it.hosts.size) + courseSpaceFields(it) },
        "total_product_count" to bundle.productSpaceIds.size)

/**
 * Joins or buys a plan: a free plan at once, a token-gated one with a wallet linked to the user,
 * a paid one only when its payment was taken (see [PurchaseData.paidPlanIds]). The user gets the
 * bundle's spaces.
 */
private fun BackendStore.buyBundle(user: BackendStore.UserRecord, params: JsonObject): Map<String, Any?>
{
    val bundle = bundleRecord(long(params, "bundle_id"))
    val plan = planRecord(bundle, long(params, "plan_id"))
    if (purchasesOf(user).any { it.bundleId == bundle.id && !it.isPast && it.kind != "pending" })
        throw CommandFailure(422, "You already have ${bundle.name}")
    val wallet = params.get("wallet_address")?.takeIf { !it.isJsonNull }?.asString
    val kind = when
    {
        plan.tokenGated ->
        {
            if (purchases.wallets.none { it.userId == user.id && it.address == wallet })
                throw CommandFailure(422, "That wallet is not linked to your account")
            "token_gated"
        }
        plan.amount == 0L -> "free"
        plan.id !in purchases.paidPlanIds -> throw CommandFailure(402, "No payment was taken for ${bundle.name}")
        plan.interval == null -> "one_time"
        else -> PurchaseData.KIND_SUBSCRIPTION
    }
    val purchase = PurchaseData.PurchaseRecord().also {
        it.userId = user.id
        it.bundleId = bundle.id
        it.kind = kind
        it.planId = plan.id
        it.amount = plan.amount
        it.currency = plan.currency
        it.interval = plan.interval
        if (kind == PurchaseData.KIND_SUBSCRIPTION)
        {
            it.subscriptionId = 1000L + purchases.purchases.size
            it.status = if (plan.trialPeriodDays > 0) "trialing" else "active"
            it.currentPeriodEnd = LocalDate.now().let { today ->
                if (plan.interval == "year") today.plusYears(1) else today.plusMonths(1) }.toString()
        }
    }
    purchases.purchases.add(purchase)
    bundle.productSpaceIds.filter { it !in user.flexSpaceIds }.forEach { user.flexSpaceIds.add(it) }
    return purchasedBundle(purchase)
}

private fun long(params: JsonObject, name: String): Long =
        params.get(name)?.takeIf { !it.isJsonNull }?.asLong ?: throw CommandFailure(400, "Missing $name")

private fun BackendStore.purchasesOf(user: BackendStore.UserRecord): List<PurchaseData.PurchaseRecord> =
        purchases.purchases.filter { it.userId == user.id }

private fun BackendStore.bundleOf(purchase: PurchaseData.PurchaseRecord): PurchaseData.BundleRecord =
        purchases.bundles.firstOrNull { it.id == purchase.bundleId } ?: PurchaseData.BundleRecord().apply { id = purchase.bundleId }

/** The subscriptions that will charge again, the soonest first. */
private fun BackendStore.upcomingCharges(user: BackendStore.UserRecord): List<PurchaseData.PurchaseRecord> =
        purchasesOf(user).filter { it.isSubscription && !it.isPast && !it.cancelAtPeriodEnd }.sortedBy { it.currentPeriodEnd }

private fun BackendStore.paymentsSummary(user: BackendStore.UserRecord): Map<String, Any?>
{
    val mine = purchasesOf(user)
    fun section(entries: List<PurchaseData.PurchaseRecord>, entry: (PurchaseData.PurchaseRecord) -> Any?) =
            mapOf("items" to entries.take(PurchaseData.SUMMARY_ITEMS).map(entry), "total_count" to entries.size)
    fun bundles(filter: (PurchaseData.PurchaseRecord) -> Boolean) = section(mine.filter(filter)) { tinyBundle(it) }
    return mapOf(
            "upcoming_charges" to section(upcomingCharges(user)) { subscription(it) },
            "imported" to bundles { it.kind == PurchaseData.KIND_IMPORTED && !it.isPast },
            "subscriptions" to bundles { it.kind == PurchaseData.KIND_SUBSCRIPTION && !it.isPast },
            "purchases" to bundles { it.kind == "one_time" },
            "free" to bundles { it.kind == "free" },
            "other" to bundles { it.kind == "other" },
            "token_gated" to bundles { it.kind == "token_gated" },
            "pending" to bundles { it.kind == "pending" },
            "past_subscriptions" to bundles { it.isPast })
}

private fun BackendStore.rows(user: BackendStore.UserRecord, kind: String): BackendStore.Answer =
        BackendStore.Answer(200, purchasesOf(user).filter { it.kind == kind }.map { purchaseRow(it) })

/** Page "page" (from 1) of the user's purchases that pass [filter]; empty past the end. */
private fun BackendStore.pagedRows(
        user: BackendStore.UserRecord,
        params: JsonObject,
        filter: (PurchaseData.PurchaseRecord) -> Boolean
): BackendStore.Answer
{
    val page = params.get("page")?.takeIf { !it.isJsonNull }?.asInt ?: 1
    if (page < 1) throw CommandFailure(400, "Bad page $page")
    val entries = purchasesOf(user).filter(filter)
    return BackendStore.Answer(200, entries.drop((page - 1) * PurchaseData.PAGE_SIZE).take(PurchaseData.PAGE_SIZE).map { purchaseRow(it) })
}

private fun plan(purchase: PurchaseData.PurchaseRecord): Map<String, Any?> = mapOf(
        "id" to purchase.planId,
        "bundle_id" to purchase.bundleId,
        "amount" to purchase.amount,
        "currency" to purchase.currency,
        "interval" to purchase.interval,
        "token_gated" to (purchase.kind == "token_gated"))

private fun subscription(purchase: PurchaseData.PurchaseRecord): Map<String, Any?> = mapOf(
        "id" to purchase.subscriptionId,
        "bundle_id" to purchase.bundleId,
        "status" to purchase.status,
        "plan" to plan(purchase),
        "cancel_at_period_end" to purchase.cancelAtPeriodEnd,
        "current_period_end" to purchase.currentPeriodEnd,
        "payment_provider" to purchase.paymentProvider,
        "is_imported" to (purchase.kind == PurchaseData.KIND_IMPORTED))

private fun BackendStore.tinyBundle(purchase: PurchaseData.PurchaseRecord): Map<String, Any?>
{
    val bundle = bundleOf(purchase)
    return mapOf(
            "id" to bundle.id,
            "name" to bundle.name,
            "avatar_urls" to bundle.avatarUrls,
            "is_past_due" to (purchase.isSubscription && purchase.status == "past_due"))
}

/** A row of a purchases list: the bundle, and its subscription when it is one. */
private fun BackendStore.purchaseRow(purchase: PurchaseData.PurchaseRecord): Map<String, Any?>
{
    val bundle = bundleOf(purchase)
    val row = mutableMapOf<String, Any?>(
            "bundle_id" to bundle.id,
            "name" to bundle.name,
            "avatar_urls" to bundle.avatarUrls)
    if (purchase.isSubscription) row["subscription"] = subscription(purchase)
    return row
}

/** The bundle as the user holds it through [purchase]. */
private fun BackendStore.purchasedBundle(purchase: PurchaseData.PurchaseRecord): Map<String, Any?>
{
    val bundle = bundleOf(purchase)
    val products = spaces.filter { it.id in bundle.productSpaceIds }
    val answer = mutableMapOf<String, Any?>(
            "id" to bundle.id,
            "name" to bundle.name,
            "avatar_urls" to bundle.avatarUrls,
            "is_external" to bundle.external,
            "plans" to listOf(plan(purchase)),
            "products" to products.map { mapOf("id" to it.id, "name" to it.name, "type" to "flex_space") },
            "total_product_count" to bundle.productSpaceIds.size,
            "payment_provider" to purchase.paymentProvider)
    if (purchase.isSubscription) answer["subscription"] = subscription(purchase)
    else answer["plan"] = plan(purchase)
    return answer
}
