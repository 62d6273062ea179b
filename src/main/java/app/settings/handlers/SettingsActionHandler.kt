/*
 * A single serializable consumer stands in for many unrelated UI callbacks across settings,
 * onboarding, chat, hashtag, carousel and wallet screens. The constructor's integer selects a
 * branch of acceptThrows, and the stored target is cast to whatever type that branch needs. Each
 * branch casts the incoming value to its expected type, acts on the target and returns; an index
 * with no branch falls through to the wallet-confirmation code at the end. Some branches build
 * further instances of this class as callbacks, so one action can pass through two cases, as case
 * 4 does by wiring case 5 as its failure path. The index must be paired with a matching target and
 * input type, or the casts throw ClassCastException.
 */
package app.settings.handlers

import app.actions.GifAutoplayCallback
import app.actions.SettingsClickConsumer
import app.actions.SpaceDeleteAction
import app.actions.SynchronizeAction
import app.component.button.ButtonCallback
import app.dialogs.ErrorDialogCallback
import app.dispatch.DispatchAction
import app.dispatch.NavigationAction
import app.dispatch.PairDispatchAction
import app.dispatch.ResultActionConsumer
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInAuthHandler
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Shared consumer whose behaviour is selected by [caseIndex]; [target] holds the object the chosen case acts on.
 */
class SettingsActionHandler(val target: Any, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Input's runtime type depends on the case: a button model, a CommandError, a ListData page, a
     * Boolean, a String, a Wallet, a search result model or an MNAction. Every matched branch ends
     * in an explicit return, so only unmatched indices reach the trailing block.
     */
    override fun acceptThrows(input: Any?) {

        // Indices 0 through 28 are handled here. Any other value, for example 29 or -1, skips the
        // when entirely and runs the wallet-confirmation code after it.
        when (caseIndex) {
            // Hands the sign-up model a ModelCallback that wraps that same model with index 0.
            0 -> {
                val button = input as ButtonModel
                (target as ExternalSignUpFragmentModel).registerCallback(ModelCallback(target, 0))
                return
            }
            // A tap on the title gutter is forwarded to the settings fragment's
            // onTitleTextClicked.
            1 -> {
                val textGutter = input as TextGutterModel
                (target as BaseSettingsFragment<*>).onTitleTextClicked()
                return
            }
            // The button is marked busy before either network call. Each request receives a pair
            // of ButtonCallbacks on the same button: indices 4 and 5 for the verification email,
            // and 6 and 7 for finalizing.
            2 -> {
                val button = input as ButtonModel
                button.markBusy()
                // isVerificationRequired is read through its value holder. When it is true, only
                // the verification email is requested, and the early return keeps the finalize
                // call from also running.
                if ((target as MigrationAuthorizationPopup).isVerificationRequired.value) {
                    NetworkPresenter.sendImportedSubscriptionsVerificationEmail(target as MigrationAuthorizationPopup, ButtonCallback(button, 4), ButtonCallback(button, 5))
                    return
                }
                // This call is reached only when no verification is required.
                NetworkPresenter.finalizeImportedSubscriptions(target as MigrationAuthorizationPopup, onSuccess = ButtonCallback(button, 6), onError = ButtonCallback(button, 7))
                return
            }
            // The account screen's synchronize button is marked busy, and AppSession.synchronize
            // receives a SynchronizeAction on that button with index 0 to handle completion.
            3 -> {
                val button = input as NavigationButtonModel
                button.markBusy()
                AppSession.synchronize(target as SettingsAccountFragment, SynchronizeAction(button, 0))
                return
            }
            // The switch's new toggled state is applied to the current user before the commit. One
            // GifAutoplayCallback instance is shared by the success path, wrapped in
            // DispatchAction 22, and the failure path, a new handler with case 5, so both outcomes
            // reach the same callback object.
            4 -> {
                val switchModel = input as SettingsSwitchModel
                User.current().toggleGifAutoplay(switchModel.toggled, true)
                val commitSuccess = GifAutoplayCallback(0)
                // The failure consumer is this class at index 5, which receives the CommandError
                // with the GifAutoplayCallback as its target.
                User.current().commitChanges(MBApplication.getMainActivity(), DispatchAction(commitSuccess, 22), SettingsActionHandler(commitSuccess, 5))
                return
            }
            // This is the failure half of case 4. The target is the GifAutoplayCallback created
            // there; it is invoked first, and then the commit error's message is logged at error
            // level.
            5 -> {
                val commandError = input as CommandError
                (target as GifAutoplayCallback).invoke()
                Timber.e("Failed to save user Gif Autoplay changes: " + commandError.message)
                return
            }
            // The target is a PurchasedBundleData; the click opens the products screen built for
            // that bundle through FragmentNavigator.
            6 -> {
                val button = input as NavigationButtonModel
                val fragment = SettingsProductsFragment.forBundle(target as PurchasedBundleData)
                FragmentNavigator.showFragment(fragment)
                return
            }
            // This follows case 4's toggle-then-commit order for private chat. Success goes to
            // NavigationAction 16 and failure to SettingsClickConsumer 4 instead of a shared
            // callback object.
            7 -> {
                val switchModel = input as SettingsSwitchModel
                User.current().togglePrivateChat(switchModel.toggled, true)
                User.current().commitChanges(MBApplication.getMainActivity(), NavigationAction(16), SettingsClickConsumer(4))
                return
            }
            // Fills the notifications screen from one page of settings. Each item becomes a
            // labeled switch with empty secondary text, and its change is routed through a
            // PairDispatchAction holding the fragment and that item, with index 6. The spacer and
            // renderAndPopulate come last, after every row is added, so an empty page still
            // renders with just the spacer.
            8 -> {
                // Generics are erased, so this cast checks only for ListData. A list holding
                // another element type would fail only when an item is read in the loop.
                @Suppress("UNCHECKED_CAST")
                val data = input as ListData<NotificationSettingsData>
                for (notificationSettingsData in data.items) {
                    (target as SettingsNotificationsFragment).addLabeledSwitch(notificationSettingsData.label, "", notificationSettingsData.value, PairDispatchAction(target, notificationSettingsData, 6))
                }
                // A trailing button wired to SettingsClickConsumer 11 is added only when the page
                // reports more items beyond those loaded.
                if (data.hasMoreItems())
                    (target as SettingsNotificationsFragment).addButton(MNString.fromStringRes(2131953584), onClick = SettingsClickConsumer(11))
                (target as SettingsNotificationsFragment).addSpacer()
                (target as SettingsNotificationsFragment).renderAndPopulate()
                return
            }
            // The target is an InvoiceData; its link is opened in the browser through AppUtil.
            9 -> {
                val button = input as NavigationButtonModel
                Timber.d("Opening Invoice...")
                AppUtil.launchBrowser((target as InvoiceData).link)
                return
            }
            // Rebuilds the purchases screen from a payments summary. reset runs first; then an
            // optional price summary, warning boxes and up to eight sections are appended in a
            // fixed order before a single render at the end.
            10 -> {
                val paymentsSummaryData = input as PaymentsSummaryData
                (target as SettingsPurchasesFragment).reset()
                // The first upcoming item is read below only when totalCount is positive, so this
                // branch relies on items being non-empty whenever totalCount is above zero.
                val hasUpcomingCharges = paymentsSummaryData.upcomingCharges.totalCount > 0
                // Imported subscriptions appear only when the network has the
                // PAYMENT_MIGRATIONS_ACKNOWLEDGMENT flag and the imported totalCount is positive;
                // either condition alone is not enough.
                val hasImportedSubscriptions = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_ACKNOWLEDGMENT) && paymentsSummaryData.imported.totalCount > 0

                // Only the first upcoming charge feeds the price summary, even when several are
                // listed in the section further down.
                if (hasUpcomingCharges) {
                    val subscription = paymentsSummaryData.upcomingCharges.items.first()
                    (target as SettingsPurchasesFragment).setPriceSummary(subscription)
                }

                // The fragment decides whether a past-due box is needed; a null result skips the
                // margin adjustment.
                val warningBox = (target as SettingsPurchasesFragment).addPastDueSubscriptionWarningBoxIfNecessary(target as SettingsPurchasesFragment)

                // The top margin is 0 when a price summary was added above the box; otherwise it
                // is the resolved dimension resource.
                if (warningBox != null) {
                    warningBox.withTopMargin(if (hasUpcomingCharges) 0 else (target as SettingsPurchasesFragment).resolveDimen(2131166246))
                }

                // The imported warning box is appended before any section, so it sits above all of
                // them.
                if (hasImportedSubscriptions) {
                    (target as SettingsPurchasesFragment).addImportedBundlesWarningBox()
                }

                // The upcoming section comes first among the sections and is shown only when
                // hasUpcomingCharges holds.
                if (hasUpcomingCharges) {
                    (target as SettingsPurchasesFragment).addSection(2131953889)

                    // Each upcoming charge becomes a navigation button whose click runs case 11 of
                    // this class with that subscription as the target. A past-due subscription
                    // also gets the settings past-due badge.
                    for (subscription in paymentsSummaryData.upcomingCharges.items) {
                        val clickAnalyticsEventModel = ClickAnalyticsEventModel(
                            ClickEvent.UPCOMING_CHARGES_YOUR_PURCHASE_ITEM,
                            objectType = ObjectType.BUTTON
                        )
                        // addButton returns a wrapper whose model is cast to
                        // NavigationButtonModel, so analytics and title limits can be set after
                        // the row is created.
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            PaymentUtils.getSubscriptionSettingsTitle(subscription),
                            badge = if (subscription.isPastDue()) BadgeModel.createSettingsPastDueBadge() else null,
                            onClick = SettingsActionHandler(subscription, 11)
                        ).model as NavigationButtonModel

                        // These setters run on a model that is already added, and markDirty is
                        // called after them so the row reflects the changes.
                        buttonModel.setClickAnalyticsEventModel(clickAnalyticsEventModel)
                        buttonModel.setTitleMaxLines(2)
                        buttonModel.markDirty()
                    }

                    // A view-more button is added only when the server reports more items than the
                    // page carried. For example, totalCount 5 with 3 items adds it, while
                    // totalCount 3 with 3 items does not.
                    if (paymentsSummaryData.upcomingCharges.totalCount > paymentsSummaryData.upcomingCharges.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(19)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.UPCOMING_CHARGES_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                // Imported items are added with a null analytics model, and their view-more
                // button, wired to SettingsClickConsumer 20, gets no analytics either, unlike
                // every other section.
                if (hasImportedSubscriptions) {
                    (target as SettingsPurchasesFragment).addSection(2131953479)

                    for (importedSubscription in paymentsSummaryData.imported.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(importedSubscription, null)
                    }

                    if (paymentsSummaryData.imported.totalCount > paymentsSummaryData.imported.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(20)
                        )
                    }
                }

                // Active subscriptions are listed next. The section is skipped entirely when
                // totalCount is 0.
                if (paymentsSummaryData.subscriptions.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131951660)

                    // Each active subscription is added as a bundle item tagged with its own click
                    // analytics event.
                    for (subscription in paymentsSummaryData.subscriptions.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(
                            subscription,
                            ClickAnalyticsEventModel(
                                ClickEvent.ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }

                    // Its view-more button uses SettingsClickConsumer 21 and the
                    // active-subscriptions view-more analytics event.
                    if (paymentsSummaryData.subscriptions.totalCount > paymentsSummaryData.subscriptions.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(21)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                // The remaining sections repeat one pattern. A section is skipped when its
                // totalCount is 0; otherwise it adds one bundle item per loaded item with a
                // section-specific analytics event, plus a view-more button with its own
                // SettingsClickConsumer index when totalCount exceeds items.size.
                if (paymentsSummaryData.purchases.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953323)

                    for (purchase in paymentsSummaryData.purchases.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(
                            purchase,
                            ClickAnalyticsEventModel(
                                ClickEvent.ONE_TIME_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }

                    if (paymentsSummaryData.purchases.totalCount > paymentsSummaryData.purchases.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(22)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.ONE_TIME_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                // Free items use SettingsClickConsumer 23 for view more.
                if (paymentsSummaryData.free.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131952311)

                    for (freeItem in paymentsSummaryData.free.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(
                            freeItem,
                            ClickAnalyticsEventModel(
                                ClickEvent.FREE_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }

                    if (paymentsSummaryData.free.totalCount > paymentsSummaryData.free.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(23)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.FREE_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                // Other items use SettingsClickConsumer 24 for view more.
                if (paymentsSummaryData.other.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953333)

                    for (otherItem in paymentsSummaryData.other.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(
                            otherItem,
                            ClickAnalyticsEventModel(
                                ClickEvent.OTHER_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }

                    if (paymentsSummaryData.other.totalCount > paymentsSummaryData.other.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(24)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.OTHER_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                // Token-gated items use SettingsClickConsumer 25 for view more.
                if (paymentsSummaryData.tokenGated.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953841)

                    for (tokenGatedItem in paymentsSummaryData.tokenGated.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(
                            tokenGatedItem,
                            ClickAnalyticsEventModel(
                                ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }

                    if (paymentsSummaryData.tokenGated.totalCount > paymentsSummaryData.tokenGated.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(25)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.TOKEN_GATED_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                // Pending items use SettingsClickConsumer 26 for view more.
                if (paymentsSummaryData.pending.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953359)

                    for (pendingItem in paymentsSummaryData.pending.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(
                            pendingItem,
                            ClickAnalyticsEventModel(
                                ClickEvent.PENDING_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }

                    if (paymentsSummaryData.pending.totalCount > paymentsSummaryData.pending.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(26)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.PENDING_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                // Past subscriptions form the last section.
                if (paymentsSummaryData.pastSubscriptions.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953345)

                    for (pastSubscription in paymentsSummaryData.pastSubscriptions.items) {
                        (target as SettingsPurchasesFragment).addBundleItem(
                            pastSubscription,
                            ClickAnalyticsEventModel(
                                ClickEvent.PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }

                    // Past subscriptions use SettingsClickConsumer 17 for view more, outside the
                    // 19 to 26 sequence used by the sections above.
                    if (paymentsSummaryData.pastSubscriptions.totalCount > paymentsSummaryData.pastSubscriptions.items.size) {
                        val buttonModel = (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(2131953934),
                            onClick = SettingsClickConsumer(17)
                        ).model as NavigationButtonModel

                        buttonModel.setClickAnalyticsEventModel(
                            ClickAnalyticsEventModel(
                                ClickEvent.PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                }

                (target as SettingsPurchasesFragment).addSpacer()
                (target as SettingsPurchasesFragment).renderAndPopulate()
                // By this point the spacer has been appended, and renderAndPopulate has drawn
                // every section in the order it was added.
                return
            }
            // The target is a SubscriptionData. The row is marked busy, and plan info is launched
            // for its bundleId, with a ModelCallback on the same row at index 3 to handle the
            // result.
            11 -> {
                val navigationButtonModel = input as NavigationButtonModel
                navigationButtonModel.markBusy()
                PaymentController.launchPlanInfo((target as SubscriptionData).bundleId, app.actions.ModelCallback(navigationButtonModel, 3))
                return
            }
            // This differs from case 11 only in the target type, the id field read and the
            // callback index, 4.
            12 -> {
                val navigationButtonModel = input as NavigationButtonModel
                navigationButtonModel.markBusy()
                PaymentController.launchPlanInfo((target as PurchasedBundleTinyData).id, app.actions.ModelCallback(navigationButtonModel, 4))
                return
            }
            // The dark loading dialog is shown before sign-out starts, and SettingsClickConsumer
            // 28 receives the completion.
            13 -> {
                val button = input as ButtonModel
                Timber.d("Sign Out Clicked")
                LoadingDialog.showDark()
                App.signOut(target as SettingsRootFragment, SettingsClickConsumer(28))
                return
            }
            // Deletion runs only from the dialog's second gutter, which holds the
            // SpaceDeleteAction. The first gutter runs NavigationAction 23, and the title is
            // formatted with the space's name.
            14 -> {
                val legacyButtonModel = input as LegacyButtonModel
                val deleteSpaceAction = SpaceDeleteAction(legacyButtonModel, target as SpaceManagementFragment, 0)
                SmallDialogBuilder().withTitle(MNString.fromStringRes(2131951995, (target as SpaceManagementFragment).space.name)).withSubtitle(MNString.fromStringRes(2131952905)).withGutters(ActionWithTitle(2131951873, NavigationAction(23)), ActionWithTitle(2131952899, deleteSpaceAction)).show()
                return
            }
            // consentPending is set to true before sign-out starts, so a second tap while the
            // request is running takes the else path and does nothing. MultiCallback at index 9
            // receives the result with both the button and the popup.
            15 -> {
                val legacyButtonModel = input as LegacyButtonModel
                if (!(target as StrictPrivacyPopup).consentPending) {
                    legacyButtonModel.markBusy()
                    (target as StrictPrivacyPopup).consentPending = true
                    App.signOut(target as StrictPrivacyPopup, MultiCallback(legacyButtonModel, target as StrictPrivacyPopup, 9))
                    return
                }
                // Consent is already pending, so the tap is ignored and the button is left as it
                // is.
                return
            }
            // A hashtag query failure is logged at debug level and passed to the adapter's
            // onFetchFail.
            16 -> {
                val commandError = input as CommandError
                Timber.d("Failed to query for hashtags: " + commandError.message)
                (target as HashtagAdapter).onFetchFail(commandError)
                return
            }
            // Shared pattern for the Facebook, Google and LinkedIn auth models:
            // authorizationPending is cleared, an error dialog is shown unless the code is
            // CANCELED_OPERATION, and goBack runs in either case.
            17 -> {
                val commandError = input as CommandError
                (target as ExternalFacebookAuthFragmentModel).authorizationPending = false
                if (!commandError.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(commandError)
                }
                (target as ExternalFacebookAuthFragmentModel).goBack()
                return
            }
            // Enabling private responses failed, so the switch value is reset to false before the
            // error dialog is shown.
            18 -> {
                val commandError = input as CommandError
                (target as SettingsPrivateResponsesFragmentModel).isPrivateResponsesEnabled.value = false
                SmallDialog.showError(commandError)
                return
            }
            // Same handling as case 17, applied to the Google auth model.
            19 -> {
                val commandError = input as CommandError
                (target as ExternalGoogleAuthFragmentModel).authorizationPending = false
                if (!commandError.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(commandError)
                }
                (target as ExternalGoogleAuthFragmentModel).goBack()
                return
            }
            // The Boolean is inverted before it reaches the carousel model: an input of true
            // signals false, and false signals true.
            20 -> {
                val disposeOfBox = input as Boolean
                (target as DiscoveryCardCarouselComposite).model.signalOnInterceptTouch(!disposeOfBox)
                return
            }
            // The input string is used as the query for a search fragment scoped to the hashtag
            // screen's space id.
            21 -> {
                val str = input as String
                SearchFragment.create((target as HashtabFragment).viewModel.space.id, str).show()
                return
            }
            // Same handling as case 17, applied to the LinkedIn auth model.
            22 -> {
                val commandError = input as CommandError
                (target as ExternalLinkedInAuthFragmentModel).authorizationPending = false
                if (!commandError.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(commandError)
                }
                (target as ExternalLinkedInAuthFragmentModel).goBack()
                return
            }
            // The loading dialog is closed and the error is logged as a warning before it is shown
            // on the LinkedIn handler's own dialog.
            23 -> {
                val commandError = input as CommandError
                LoadingDialog.close()
                Timber.w(commandError)
                ExternalLinkedInDialog.showError((target as LinkedInAuthHandler).dialog, commandError)
                // The error dialog is given an ErrorDialogCallback with the forgot-password
                // fragment and index 1.
                return
            }
            24 -> {
                val commandError = input as CommandError
                DialogUtil.showError(commandError, ErrorDialogCallback(target as ExternalForgotPasswordSendingFragment, 1))
                return
            }
            // The component forwards its own model's result to resultConsumer; the input model
            // passed in is not what gets forwarded.
            25 -> {
                val externalSearchNetworkResultModel = input as ExternalSearchNetworkResultModel
                (target as ExternalSearchNetworkResultComponent).resultConsumer.accept((target as ExternalSearchNetworkResultComponent).model.result)
                return
            }
            // A tap on the empty-conversations button is forwarded as the model's signalClick.
            26 -> {
                val legacyButtonModel = input as LegacyButtonModel
                (target as ConversationsListEmptyModel).signalClick()
                return
            }
            // The image dialog loads the thumbnail URL of the component's message, not data from
            // the attachment model passed in.
            27 -> {
                val attachmentModel = input as MediaAttachmentModel
                ViewImageDialog.createUsingUrl((target as ChatThumbnailComponent).model.message.thumbnailUrl).show()
                return
            }
            // The chosen wallet is stored in the shared onboarding credentials first. The next
            // button is enabled and redrawn only when a footer model exists; with a null footer,
            // only the credentials change.
            28 -> {
                val selectedWallet = input as Wallet
                ExternalOnboarding.userCredentials.setSelectedWallet(selectedWallet)
                val footerModel: ExternalOnboardingFooterModel? = (target as ExternalSelectWalletFragment).viewModel.footerModel
                if (footerModel != null) {
                    footerModel.setNextButtonEnabled(true)
                    footerModel.markDirty()
                }
                return
            }
        }
        // Reached for any index outside 0 to 28. The input must be an MNAction, and the target
        // must be an ExternalWalletConfirmationFragment whose viewModel is an
        // ExternalWalletConfirmationModel.
        val actionWithTitle = input as MNAction
        // The legacy funnel event is sent before beginAccess is called, and ResultActionConsumer
        // 11 receives the same action for the result.
        LegacyAnalytics.sendEvent("submitted member_funnel", "submit", "member_funnel", "bundle_buy_crypto_wallet_form")
        ((target as ExternalWalletConfirmationFragment).viewModel as ExternalWalletConfirmationModel).beginAccess(target as ExternalWalletConfirmationFragment, actionWithTitle, ResultActionConsumer(11, actionWithTitle))
    }
}
