package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import app.dispatch2.MultiCallbackConsumer
import app.session.flow.SessionResultConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * The membership-status screen's view model: where the signed-in user's way into the network
 * stands (waiting for approval with the answers they gave, questions still to answer, or ended),
 * checking it again, and restoring an ended membership. A valid membership raises the curtain.
 */
class ExternalMembershipStatusFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.MEMBERSHIP_STATUS

    val membershipStatus = ExternalMembershipStatus()

    val statusTextModel = LegacyTextModel().setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR)

    /** The answers the user gave when asking to join, one a line. */
    val answersTextModel = LegacyTextModel().setStyle(LegacyTextStyle.TEXT_STYLE_3_WHITE_REGULAR)

    val checkButton = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.membership_status_check))
        .setOnClickHandler { checkMembership() }

    val restoreButton = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.membership_status_restore))
        .setOnClickHandler { restoreMembership() }
        .toggleGone(true)

    /** Opens account management (NavigationAction 9), e.g. to sign in with another account. */
    val accountButton = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.membership_status_account))
        .setOnClickHandler { app.dispatch.NavigationAction(9).run() }

    /** Fetches where the membership stands, then the answers given (a 404: none yet), and shows them. */
    fun load() {
        NetworkPresenter.getMembershipStatus(handler, MNConsumer<ExternalMembershipStatusData> { data ->
            NetworkPresenter.getRequestAccessAnswers(handler,
                MultiCallbackConsumer(data, membershipStatus, MNAction { showStatus() }, 5),
                MultiCallbackConsumer(membershipStatus, MNConsumer<Any?> { membershipStatus.statusData = data; showStatus() }, 6,
                    MNConsumer<CommandError> { DialogUtil.showError(it) }))
        }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    private fun showStatus() {
        val data = membershipStatus.statusData ?: return
        val name = data.bundle.name
        statusTextModel.setText(when {
            data.state == "lapsed" -> MNString.fromStringRes(R.string.membership_status_lapsed, name)
            membershipStatus.problem == ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED ->
                MNString.fromStringRes(R.string.membership_status_questions, name)
            data.state == "pending" -> MNString.fromStringRes(R.string.membership_status_pending, name)
            else -> MNString.fromStringRes(R.string.membership_status_approved, name)
        })
        val answers = ExternalOnboarding.requestAccess
        answersTextModel.setText(answers.questions.filter { answers.hasAnswer(it.id) }
            .joinToString("\n") { it.question + " " + answers.getAnswer(it.id) })
        restoreButton.toggleGone(data.state != "lapsed")
    }

    /** Asks again whether the membership is valid: valid raises the curtain, otherwise the status is fetched again. */
    fun checkMembership() {
        checkButton.markBusy()
        App.beginMembershipValidation(handler, MultiCallbackConsumer(MNConsumer<AppSessionResult> { raiseCurtain() },
            AppSessionResult.success(), MNAction { checkButton.markIdle(); load() }, 4))
    }

    /** Gives the user back their ended membership; the user is fetched again, then the curtain is raised. */
    fun restoreMembership() {
        restoreButton.markBusy()
        val onFailed = MNConsumer<CommandError> { error -> restoreButton.markIdle(); DialogUtil.showError(error) }
        NetworkPresenter.restoreMembership(handler,
            MultiCallbackConsumer(handler, onFailed, MNAction { raiseCurtain() }, 23),
            SessionResultConsumer(11, onFailed))
    }

    private fun raiseCurtain() {
        ExternalOnboarding.clear()
        FragmentNavigator.showFragment(ExternalRaiseCurtainFragment(), true, 1)
    }
}
