/*
 * Dispatches one of several profile-screen callbacks on [kind], casting [captured] and the input
 * to the types that branch expects. The branches set up an about-me button, open the events-list
 * more menu, open a post for an event instance, tag the edit screen for tests, save a text custom
 * field, or forward private-chat toggles to the profile view model. Any kind above 4 takes the
 * chat branch. Pairing a kind with the wrong captured or input type throws ClassCastException at
 * the cast.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ButtonView
import app.badges.ViewClickListener

/**
 * Callbacks used by the profile screens. [kind] selects the action, [captured] holds the value it works on.
 */
class ProfileCallbackLambda(
    val captured: Any?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val it = input as ButtonView
                it.setButtonModel(ButtonViewModel.asFill(MNString.fromStringRes(R.string.organization_settings_display_name_hint), 3, Network.current().theme))
                it.setIcon(R.drawable.ic_link, Network.current().theme.textOnButtonColor, HorizontalAlignment.LEFT)
                val questions = GetAboutMeQuestionsImpl(AboutMeServiceImpl())
                // Each call builds a new GetAboutMeQuestionsImpl with its own AboutMeServiceImpl
                // and gives it to the listener together with the fragment.
                it.setOnClickListener(ViewClickListener(captured as AddIntroFragment, questions, 7))
            }
            1 -> {
                val it = input as IconGutterModel
                // The input is only type-checked. The menu is anchored on the fragment's
                // moreMenuTarget.
                DialogUtil.showProfileEventsListMoreMenu((captured as MemberEventsListFragment).moreMenuTarget)
            }
            2 -> {
                val it = input as ChecklistItemModel
                // The post id and the instance index both come from the captured event, so the
                // checklist item only triggers the opening.
                val opener = ContentController.selectPostId((captured as Event).id).withInstanceIndex((captured as Event).currentInstance.index)
                opener.withSpinner(true).go()
            }
            3 -> {
                val it = input as SemanticsPropertyReceiver
                // Only a Success state gets the tag; any other state leaves the semantics as they
                // are.
                if (captured is UserState.Success) it.testTag = "Profile Edit Screen"
            }
            4 -> {
                val it = input as String
                User.current().updateTextCustomField(captured as CustomField, it)
            }
            else -> {
                val event = input as PrivateChatEvent
                val self = captured as ProfileFragment
                // Only the two toggle subtypes are forwarded; any other PrivateChatEvent is
                // dropped without effect.
                if (event is ToggleMemberPrivateChatEvent) {
                    self.viewModel.handleChatRealtime(event)
                } else if (event is TogglePrivateChatEvent) {
                    self.viewModel.handleChatRealtime(event)
                }
            }
        }
    }
}
