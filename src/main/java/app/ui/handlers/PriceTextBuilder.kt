/*
 * Appends the price description for a price breakdown driver's current plan to an MNStringBuilder.
 * caseId 0 builds the main summary, and any other caseId builds the billing interval text plus a
 * trial end date. The output depends on the plan and bundle in driver.breakdownProvider and on the
 * driver's showTaxInfo flag. For recurring plans shown with tax info, it also depends on the
 * current network's TAX_ENABLED and TAX_INCLUSIVE feature flags. Text is only ever appended, so
 * anything already in the builder stays in front.
 */
package app.ui.handlers

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownDriver

class PriceTextBuilder (
    val driver: PriceBreakdownDriver,
    val caseId: Int,
): (MNStringBuilder) -> Unit {

    override fun invoke(stringBuilder: MNStringBuilder) {
        when (caseId) {
            0 -> {
                // Once the bundle has been purchased nothing is appended, and the builder is left
                // as it was passed in.
                if (PaymentUtils.hasPurchasedBundle(driver.breakdownProvider.bundleData)) {
                    return
                }

                if (driver.showTaxInfo) {
                    with(driver.breakdownProvider) {
                        // The one-time check comes before the free check, so a plan that passes
                        // the first test never reaches the free text.
                        when {
                            planData.isOneTimePurchase() -> {
                                stringBuilder
                                    .appendWithSpace(2131951796)
                                    .append(2131953590)
                            }

                            planData.isFree() -> {
                                stringBuilder.append(2131952312)
                            }

                            else -> {
                                val network = Network.current()
                                val isTaxEnabled = network.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
                                val isTaxInclusive = network.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)

                                // TAX_INCLUSIVE counts only when TAX_ENABLED is on. Example:
                                // enabled with inclusive picks the first label, enabled alone
                                // picks the second, and inclusive alone gives an empty label.
                                val taxLabel = if (isTaxEnabled && isTaxInclusive) {
                                    MNString.fromStringRes(2131953779)
                                } else if (isTaxEnabled) {
                                    MNString.fromStringRes(2131953778)
                                } else {
                                    MNString.EMPTY
                                }

                                stringBuilder.appendWithSpace(2131951874)

                                // Plans with a trial pass the trial days text, the price and the
                                // tax label to one resource, while plans without a trial pass only
                                // the price and the label.
                                if (planData.hasFreeTrial()) {
                                    stringBuilder
                                        .appendWithSpace(
                                            2131953352,
                                            TimeKeeper.getDaysAsText(planData.trialPeriodDays, true),
                                            planData.buildPriceAmountText(),
                                            taxLabel
                                        )
                                } else {
                                    stringBuilder.appendWithSpace(
                                        2131953721,
                                        planData.buildPriceAmountText(),
                                        taxLabel
                                    )
                                }

                                // Both recurring variants end with the same two resources, whether
                                // or not there is a trial.
                                stringBuilder
                                    .appendWithSpace(2131951796)
                                    .append(2131953047)
                            }
                        }
                    }
                } else {
                    with(driver.breakdownProvider) {
                        // Token-gated plans and nonpaid bundles skip the free or paid text, but a
                        // subscription plan still gets the suffix below.
                        if (!planData.isTokenGated() && !bundleData.isNonpaid()) {
                            if (planData.isFree()) {
                                stringBuilder.append(2131953546)
                            } else {
                                stringBuilder.append(2131953545)
                            }
                        }

                        if (planData.isSubscription()) {
                            // A literal space is appended first so that the suffix does not run
                            // into the text before it.
                            stringBuilder
                                .append(" ")
                                .append(2131951874)
                        }
                    }
                }
            }
            else -> {
                with(driver.breakdownProvider) {
                    // Only paid plans get interval text: "one_time" and "year" each select their
                    // own resource, and any other interval falls back to the third.
                    if (planData.isPaid()) {
                        stringBuilder.append(
                            when (planData.interval) {
                                "one_time" -> 2131953322
                                "year" -> 2131951768
                                else -> 2131953133
                            }
                        )
                    }

                    // The trial text does not depend on isPaid. The date is today plus
                    // trialPeriodDays, and one-time or recurring only decides which resource wraps
                    // that date.
                    if (planData.hasFreeTrial()) {
                        if (planData.isOneTimePurchase()) {
                            stringBuilder.appendWithSpace(
                                2131952110,
                                TimeKeeper.getFutureDateFromToday(planData.trialPeriodDays)
                            )
                        } else {
                            stringBuilder.appendWithSpace(
                                2131953704,
                                TimeKeeper.getFutureDateFromToday(planData.trialPeriodDays)
                            )
                        }
                    }
                }
            }
        }
    }
}
