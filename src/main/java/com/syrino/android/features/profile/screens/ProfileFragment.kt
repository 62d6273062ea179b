/*
 * Shows a user's profile in a popup, rendering ProfileScreen from the view model inside MNTheme.
 * onCreateView adds two listeners for the view's lifetime, both for private chat. One forwards the
 * chat preference from TogglePrivateChatHandler. The other routes PrivateChatEvent values from the
 * app event bus. A true result under the view model's profile-edit request id triggers
 * onUserUpdated. onResume and onPause switch the full-screen dialog's top bar over the container
 * on and back off.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.events.EventBus
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import timber.log.Timber

class ProfileFragment : BaseComposeFragment<ProfileFragmentModel>(), CurrentNetworkContext {
    /**
     * The view model comes from ProfileFactory, scoped to this fragment.
     */
    override val viewModel: ProfileFragmentModel by viewModels(factoryProducer = { ProfileFactory() })
    override val isPopupNavigation: Boolean
        get() = true

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            ProfileScreen(viewModel)
        }
    }

    override fun canScrollUp(): Boolean {
        // Upward scrolling is reported while the list can scroll back or while the toolbar is not
        // expanded. For example, with the list at its top and the toolbar collapsed, this still
        // returns true.
        return viewModel.scrollState.canScrollBackward ||
                !viewModel.collapsingToolbarState.toolbarState.isExpanded
    }

    override fun canScrollDown(): Boolean = viewModel.scrollState.canScrollForward

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Each chat preference from the handler is stored through setCanChatPrivately.
        TogglePrivateChatHandler().subscribeToEvent(this) { chatPreference ->
            viewModel.setCanChatPrivately(chatPreference)
        }
        // Members switching private chat on the realtime channel (ProfileCallbackLambda's last branch).
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection runs in the view lifecycle scope, so it stops when the view is
            // destroyed. Each event is passed to ProfileCallbackLambda with index 5.
            EventBus.app.subscribe().filterIsInstance<PrivateChatEvent>().collect { ProfileCallbackLambda(this@ProfileFragment, 5)(it) }
        }
        return view
    }

    override fun onFragmentResult(
        requestId: String,
        result: Serializable?,
    ) {
        super.onFragmentResult(requestId, result)
        // While this id is null, no request id can match, so no result triggers a refresh.
        val id = viewModel.profileEditRequestId
        // The comparison with true passes only for a Boolean true. Any other type or false is
        // ignored.
        if (id != null && requestId == id && result == true) {
            Timber.d("User was updated, synchronizing changes")
            viewModel.onUserUpdated()
        }
    }

    override fun onResume() {
        super.onResume()
        // isPopupNavigation is always true here, so the dialog's showing state alone decides.
        if (isPopupNavigation && FullScreenContainerDialog.isShowing) {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)
        }
    }

    override fun onPause() {
        if (isPopupNavigation && FullScreenContainerDialog.isShowing) {
            // The top-bar setting is restored before super.onPause, reversing what onResume set.
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)
        }
        super.onPause()
    }

    companion object {
        /**
         * Matches the literal key used in createForUser below.
         */
        const val ARGUMENT_SCROLL_TARGET = "scroll_target"

        @JvmOverloads
        @JvmStatic
        fun createForUser(
            userId: Long,
            scrollTarget: ProfileScrollTarget = ProfileScrollTarget.DEFAULT
        ): ProfileFragment {
            val fragment = ProfileFragment()
            // A new fragment normally has no arguments, so a new Bundle is created.
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["user_id"] = userId
            map["scroll_target"] = scrollTarget
            // The Long id boxes to a Serializable. The scroll target must implement Serializable
            // for the cast to succeed.
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
