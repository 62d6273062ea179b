package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.space.FlexSpaceData
import kotlin.math.roundToInt

/** The full form of a bundle, with the plans it can be bought under. */
open class BundleData : BundleThinData()
{
    var plans: ArrayList<PlanData> = arrayListOf()

    /** The questions asked before the bundle gives access. */
    @SerializedName("profile_questions")
    var profileQuestions: ArrayList<RequestAccessQuestionData> = arrayListOf()

    /** The bundle's sales pitch (HTML). */
    var pitch: String = ""

    /** What the bundle is about, at more length than the pitch (HTML); blank when there is none. */
    var description: String = ""

    @SerializedName("header_image_url")
    var headerImageUrl: String = ""

    @SerializedName("header_video")
    var headerVideo: HeaderVideoData = HeaderVideoData()

    /** What the bundle gives, one line each. */
    var benefits: ArrayList<String> = arrayListOf()

    @SerializedName("avatar_urls")
    var avatarUrls: ArrayList<String> = arrayListOf()

    /** Bought outside this app's own checkout (e.g. imported from another platform). */
    @SerializedName("is_external")
    var external: Boolean = false

    /** The spaces the bundle gives access to, as far as they were sent. */
    @SerializedName("products")
    var productData: ArrayList<FlexSpaceData> = arrayListOf()

    /** How many spaces the bundle gives access to in all, also those not sent. */
    @SerializedName("total_product_count")
    var totalProductCount: Int = 0

    val products: List<FlexSpace>
        get() = productData.map { FlexSpace.from(it) }

    val productCount: Int
        get() = productData.size

    val isSingleProductBundle: Boolean
        get() = totalProductCount == 1

    val isMultiProductBundle: Boolean
        get() = totalProductCount > 1

    val isExternalBundle: Boolean
        get() = external

    @JvmName("isExternalBundleFun")
    fun isExternalBundle(): Boolean = isExternalBundle

    fun isInternalBundle(): Boolean = !isExternalBundle

    /** Free or token-gated, so nothing is paid: judged by the default plan. */
    open val isNonpaid: Boolean
        get() = hasPlans() && defaultPlan.let { it.isFree || it.isTokenGated }

    @JvmName("isNonpaidFun")
    fun isNonpaid(): Boolean = isNonpaid

    /** The default plan costs nothing. */
    fun isFree(): Boolean = hasPlans() && defaultPlan.isFree

    fun hasPlans(): Boolean = plans.isNotEmpty()

    fun isSinglePlan(): Boolean = plans.size == 1

    /** Some plan of the bundle costs money. */
    fun hasPrice(): Boolean = plans.any { !it.isFree && !it.isTokenGated }

    /** The plan offered first: the first plan; an empty plan when there is none. */
    val defaultPlan: PlanData
        get() = plans.firstOrNull() ?: PlanData()

    /** The plan offered beside the default one: the second plan, else the default plan. */
    val secondaryPlan: PlanData
        get() = plans.getOrNull(1) ?: defaultPlan

    /** The left-hand plan of the plan switch: [defaultPlan]. */
    val firstPlan: PlanData
        get() = defaultPlan

    /** The right-hand plan of the plan switch: [secondaryPlan]. */
    val secondPlan: PlanData
        get() = secondaryPlan

    /** [plan] when it is one of the bundle's plans, else the default plan. */
    fun selectPurchasablePlan(plan: PlanData): PlanData =
        if (plans.any { it.id == plan.id }) plan else defaultPlan

    /**
     * How much of the monthly price, in percent, a year on the yearly plan saves; 0 without both
     * a monthly and a yearly plan in the same currency.
     */
    val annualDiscountPercent: Int
        get()
        {
            val monthly = plans.firstOrNull { it.interval.equals("month", ignoreCase = true) } ?: return 0
            val yearly = plans.firstOrNull { it.interval.equals("year", ignoreCase = true) } ?: return 0
            if (monthly.amount <= 0L || !monthly.currency.equals(yearly.currency, ignoreCase = true)) return 0
            val fullYear = monthly.amount * 12
            return (((fullYear - yearly.amount) * 100.0) / fullYear).roundToInt().coerceAtLeast(0)
        }

    fun hasAnnualDiscount(): Boolean = annualDiscountPercent > 0

    /** The space the bundle belongs to: its only product, else the network it is sold in. */
    override val associatedSpace: OwnableSpace
        get() = products.singleOrNull()
            ?: if (Network.hasCurrent()) Network.current() else AppSession.intermediateNetwork ?: Network.current()
}
