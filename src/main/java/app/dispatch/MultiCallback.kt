/*
 * Packs many small two-argument callbacks into one serializable class. The integer kind picks a
 * branch, the values captured at construction arrive as primary and secondary, and the call-time
 * values arrive as p1 and p2. Each branch casts those four values to the exact types it expects,
 * so a kind paired with other argument types fails with a ClassCastException when called. Branches
 * wire settings, onboarding, wallet, gallery, debug console, chat and purchase flows to network,
 * session and navigation helpers, often by building further kind-numbered callbacks or tasks. Java
 * serialization of an instance works only if the captured values are themselves serializable.
 */
package app.dispatch

import app.actions.DebouncerAction
import app.dialogs.DialogAction
import app.errors.SettingErrorCallback
import app.gallery.GalleryTask
import app.handlers.ModelCallback
import app.results.SettingUpdateCallback
import app.session.SessionCallback
import app.tasks.UiTask

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.NotificationSetting
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.LinkEditCallback
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ConsoleView
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import okhttp3.internal.toLongOrDefault

import timber.log.Timber

/**
 * Bi-consumer whose behaviour is selected by [kind]; [primary] and [secondary] hold the captured values.
 */
class MultiCallback(val primary: Any?, val secondary: Any?, val kind: Int) : MNBiConsumer<Any?, Any?> , Serializable{

    /**
     * The suppression covers the generic and function-type casts of secondary in kinds 4, 7 and 8,
     * whose parameter types cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(p1: Any?, p2: Any?) {
        when(kind) {
            0 -> {
                val data = JsonConverter.deserializeRtaCalendarData(p2 as String)
                // p2 is raw calendar JSON. Only a non-empty result switches instances, so an empty
                // payload shows no loading dialog and fetches nothing.
                if (data.isNotEmpty()) {
                    Timber.d("Switching to Instance ${data.instanceIndex}")
                    // The dark loading dialog is shown before the fetch starts, and nothing in
                    // this branch hides it again.
                    LoadingDialog.showDark()
                    val instanceIndex = data.instanceIndex
                    val composite = secondary as EventComposite
                    (primary as Event).fetchInstance(composite, instanceIndex, CompositeCallback(composite, 1), CompositeErrorCallback(composite, 2))
                }
            }
            1 -> {
                val promptModel = primary as ExternalNetworkListPromptFragmentModel
                // The next button is enabled only when the input has a non-whitespace character: "
                // " disables it and " a" enables it. The footer is marked dirty after the change.
                promptModel.footerModel?.setNextButtonEnabled((secondary as EditModel).inputText.isNotBlank())
                promptModel.footerModel?.markDirty()
            }
            2 -> {
                val command = p2 as String?
                val fragment = primary as DebugConsoleFragment
                val viewContext = fragment.viewContext
                // The command runs against the fragment's view context first. Then a line is
                // written to the console view and the busy flag is cleared, in that order.
                DebugConsole.execute(viewContext, command!!, fragment)
                (secondary as ConsoleView).writeLine()
                fragment.setBusy(false)
            }
            3 -> {
                val hasFocus = (primary as EditModel).hasFocus
                val signUpModel = secondary as ExternalSignUpFragmentModel
                // Validation runs only when the edit model no longer has focus. The submit button
                // is enabled in both cases.
                if (!hasFocus) {
                    signUpModel.validateInput()
                }
                signUpModel.submitButton.markEnabled(true)
            }
            4 -> {
                val model = p1 as SettingsEditModel
                val consumer = p2 as MNConsumer<*>
                val editModel = primary as SettingsEditModel
                // The edit model is marked busy before the save consumer held in secondary is
                // invoked with the model's dirty text. The ModelCallback of kind 1 carries the
                // edit model and the completion consumer from p2.
                editModel.markBusy()
                MNCallback.safeInvoke(secondary as MNBiConsumer<Any?, Any?>, model.dirtyText, ModelCallback(editModel, consumer, 1))
            }
            5 -> {
                val user = User.current()
                val id = (primary as NotificationSetting).id
                // The local flag on the current user is changed before the fragment refresh is
                // called.
                user.setNotificationSettingFlag(id, p2 as Boolean)
                (secondary as SettingsNotificationsFragment).refreshSettings(false)
            }
            6 -> {
                // A numeric id string becomes the space id, e.g. "42" gives 42, while a
                // non-numeric one such as "abc" becomes -1.
                val spaceId = (secondary as NotificationSettingsData).id.toLongOrDefault(-1L)
                val enabled = p2 as Boolean
                val fragment = primary as SettingsNotificationsFragment
                NetworkPresenter.updateSpaceNotificationSetting(MBApplication.mainActivity,
                        spaceId, enabled, SettingUpdateCallback(spaceId, enabled),
                        SettingErrorCallback(spaceId, 2))
                // The refresh is called as soon as the request call returns, apart from the
                // success and error callbacks built above.
                fragment.refreshSettings(false)
            }
            7 -> {
                val debouncer = primary as MNDebouncer
                // The blocked flag is set before the wrapped call and cleared by release
                // afterwards. A call that arrives while the wrapped function is still running is
                // therefore dropped, not queued.
                if (!debouncer.blocked) {
                    debouncer.blocked = true
                    (secondary as (Any?, Any?) -> Any?).invoke(p1, p2)
                    debouncer.release()
                }
            }
            8 -> {
                val debouncer = primary as MNDebouncer
                // Unlike kind 7, the debouncer stays blocked when this branch returns. The wrapped
                // function receives a DebouncerAction built on it as a third argument, and every
                // later call is ignored until the flag is cleared.
                if (!debouncer.blocked) {
                    debouncer.blocked = true
                    (secondary as (Any?, Any?, Any?) -> Any?).invoke(p1, p2, DebouncerAction(debouncer, 5))
                }
            }
            9 -> {
                val text = p2 as String?
                val forgotPasswordModel = primary as ExternalForgotPasswordPromptFragmentModel
                forgotPasswordModel.footerModel?.setNextButtonEnabled(text.isNotBlankOrNull())
                forgotPasswordModel.footerModel?.markDirty()
                // Clearing the field also clears any error under it. The error flag drops, the
                // left message becomes empty and a LEFT_MESSAGE property change is signalled.
                if (text!!.isBlank()) {
                    val editModel = secondary as EditModel
                    editModel.hasError = false
                    editModel.leftMessageText = MNString.EMPTY
                    editModel.markPropertyChanged("LEFT_MESSAGE")
                }
            }
            10 -> {
                // The wallet body is filled on the calling thread from the message in p1, the
                // signature in p2 and the captured provider. It is then handed to the wallets list
                // on the UI thread through a UI task of kind 10.
                val body = CreateWalletBody()
                body.message = p1 as String
                body.signature = p2 as String
                body.provider = (primary as WalletProvider).value
                AppUtil.runOnUiThread(UiTask(secondary as WalletsListComposite, body, 10))
            }
            11 -> {
                val body = p1 as CreateWalletBody
                // Both callbacks built here receive the action from p2. The ModelCallback of kind
                // 28 also carries the wallets list model.
                val action = p2 as MNAction
                NetworkPresenter.createWallet(primary as WalletManagementFragment, body,
                        ModelCallback(secondary as WalletsListModel, action, 28), ActionCallback(14, action))
            }
            // The nullable Int in p1 is passed to a gallery task of kind 4, which is run on the UI
            // thread together with the captured component and model.
            12 -> AppUtil.runOnUiThread(GalleryTask(p1 as Int?, primary as GlobalLiveGalleryComponent, 4, secondary as GlobalLiveGalleryModel))
            13 -> {
                val requestAccess = ExternalOnboarding.requestAccess
                val id = (primary as RequestAccessQuestionData).id
                // The answer in p2 is stored under the question's id on the shared external
                // request-access object. Only then is the submit state recomputed.
                requestAccess.answerQuestion(id, p2 as String)
                (secondary as ExternalScreeningQuestionsFragmentModel).updateSubmitEnabled()
            }
            14 -> {
                val token = p1 as String?
                val user = User.from(p2 as UserData)
                // The new user becomes the session user, is marked new and is saved before the
                // token is stored. The network refresh starts last, once user and token are both
                // set, and reports to the consumer in secondary through a SessionCallback of kind
                // 19.
                AppSession.currentUser = user
                user.markAsNewUser()
                Timber.d("New User: ${user.email} (${user.id})")
                AppSession.saveCurrentUser()
                AppSession.setSessionToken(token!!)
                Timber.d("Refreshing Network...")
                AppSession.refreshNetwork(SessionCallback(19, secondary as MNConsumer<*>), primary as SubscriptionHandler)
            }
            15 -> {
                val fragment = primary as BaseConversationDetailFragment
                // The consumer from p2 is stored on the fragment first. Then the GIF picker opens
                // for the conversation's draft key with the composer's analytics context. Kind 16
                // repeats this for the legacy fragment type.
                fragment.gifSelectedConsumer = p2 as MNConsumer<*>?
                FragmentNavigator.showFragmentForResult(GifPickerPopup.create(fragment.conversation.draftRepositoryKey,
                        (secondary as ComposerBarModel).analyticsContext))
            }
            16 -> {
                val fragment = primary as LegacyBaseConversationDetailFragment
                fragment.gifSelectedConsumer = p2 as MNConsumer<*>?
                FragmentNavigator.showFragmentForResult(GifPickerPopup.create(fragment.conversation.draftRepositoryKey,
                        (secondary as ComposerBarModel).analyticsContext))
            }
            // Only the captured values are used here; p1 and p2 are ignored.
            17 -> (primary as LinkEditCallback).accept(secondary as LinkEditComponent)
            18 -> {
                val progress = p1 as CourseProgressData
                val content = p2 as ListData<*>
                val course = primary as CourseImpl
                // Progress and content are applied to the course before the completion action in
                // secondary runs.
                course.updateCourseProgress(progress)
                course.setCourseContent(content)
                (secondary as MNAction).run()
            }
            19 -> {
                val requestAccess = InternalOnboarding.requestAccess
                val id = (primary as RequestAccessQuestionData).id
                requestAccess.answerQuestion(id, p2 as String)
                (secondary as InternalScreeningQuestionsFragmentModel).updateSubmitEnabled()
            }
            20 -> {
                // Kind 20 and the final branch treat the same status values alike. They differ
                // only in what is reset (running the action here, marking the gutter idle there)
                // and in where the bundle comes from.
                val status = p1 as InternalOnboardingResultStatus
                val error = p2 as CommandError?
                val action = primary as MNAction
                val bundle = secondary as BundleData
                // Ordinal 0 is a successful purchase, 1 a failed one
                when (status.ordinal) {
                    0 -> {
                        action.run()
                        PaymentController.onPurchaseSuccessful(bundle)
                        // Navigation happens only for a single-product bundle. For example, one
                        // product with id 7 sends NavigateToSpace with id 7, while bundles with
                        // zero or several products send no navigation command.
                        if (bundle.products.size == 1) {
                            sendNavigationCommand(NavigateToSpace(bundle.products.first().id))
                        }
                    }
                    1 -> {
                        action.run()
                        // A 410 status shows an info dialog from a string resource formatted with
                        // the bundle name, dismissed through DialogAction kind 2. Any other error
                        // is logged and shown as an error dialog.
                        if (error!!.isStatus(410)) {
                            DialogUtil.showInfo(MNString.fromStringRes(2131953397, bundle.name), onDismissed = DialogAction(2))
                        } else {
                            Timber.w("Could not purchase the bundle: %s", error.message)
                            DialogUtil.showError(error)
                        }
                    }
                    // Ordinals 2 to 4 only run the action, and any ordinal above 4 throws
                    // NoWhenBranchMatchedException.
                    2, 3, 4 -> action.run()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Any kind outside 0 to 20 lands here and expects a button gutter model and a
                // product list popup as the captured values.
                val status = p1 as InternalOnboardingResultStatus
                val error = p2 as CommandError?
                val gutterModel = primary as ButtonGutterModel
                val popup = secondary as ProductListPopup
                // Ordinal 0 is a successful purchase, 1 a failed one
                when (status.ordinal) {
                    0 -> {
                        gutterModel.markIdle()
                        PaymentController.onPurchaseSuccessful(popup.bundle)
                        if (popup.bundle.products.size == 1) {
                            sendNavigationCommand(NavigateToSpace(popup.bundle.products.first().id))
                        }
                    }
                    1 -> {
                        gutterModel.markIdle()
                        if (error!!.isStatus(410)) {
                            // The dismissal uses DialogAction kind 11 here, where kind 20 uses
                            // kind 2.
                            DialogUtil.showInfo(MNString.fromStringRes(2131953397, popup.bundle.name), onDismissed = DialogAction(11))
                        } else {
                            Timber.w("Could not purchase the bundle: %s", error.message)
                            DialogUtil.showError(error)
                        }
                    }
                    // Ordinals 2 to 4 only return the gutter to idle, and any ordinal above 4
                    // throws.
                    2, 3, 4 -> gutterModel.markIdle()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
