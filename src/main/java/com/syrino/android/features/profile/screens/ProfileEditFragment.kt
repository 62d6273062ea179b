/*
 * Runs the popup screen that edits the current user's profile. onCreateView reads a scroll target
 * and a refresh flag from the arguments and passes them to the view model's populateUser. Results
 * from child screens are matched by request id and result type, then go to the view model or
 * straight into User.current(). On back, a dirty current user triggers a keep/discard dialog
 * before navigation continues. create stores the arguments under the same keys that onCreateView
 * reads.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.UserState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CustomFieldEditResult
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class ProfileEditFragment : BaseComposeFragment<ProfileEditFragmentModel>(), OnFragmentBackListener, CurrentNetworkContext {
    /**
     * The view model is built by ProfileEditFactory and scoped to this fragment through
     * viewModels.
     */
    override val viewModel: ProfileEditFragmentModel by viewModels(factoryProducer = { ProfileEditFactory() })

    override val isPopupNavigation: Boolean
        get() = true

    override fun onBack(onContinueBack: MNAction?) {
        if (User.current().isDirty()) {
            // Both dialog buttons call this and then continue back. Keep clears the dirty flag and
            // then saves the user. Discard only continues back: this code neither saves nor clears
            // the flag.
            val action: (Boolean) -> Unit = { keepChanges ->
                if (keepChanges) {
                    User.current().clearDirty()
                    User.current().save()
                }
                MNCallback.safeInvoke(onContinueBack)
            }
            SmallDialogBuilder().apply {
                withTitle(R.string.discard_changes_title)
                withGutters(
                    ActionWithTitle(R.string.keep) { action(true) },
                    ActionWithTitle(R.string.discard) { action(false) }
                )
                show()
            }
        } else {
            // A clean user needs no dialog, so navigation continues at once.
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    /** The edits are ready to save: saves them as the Save button does. */
    fun onSaveProfileDataReady() {
        (viewModel.userState as? UserState.Success)?.onSaveClick?.invoke()
    }

    @Composable
    @Suppress("UNCHECKED_CAST")
    override fun Screen(content: (@Composable () -> Unit)?) {
        // The content parameter is ignored. The screen body comes from ProfileEditContentLambda
        // with index 0, wrapped in MNTheme, while the title slot below uses index 1.
        MNTheme(content = rememberComposableLambda(-108959705, true, ProfileEditContentLambda(this, 0)) as @Composable () -> Unit)
    }

    /** The title bar: back, the title and Save. */
    @Composable
    @Suppress("UNCHECKED_CAST")
    override fun TitleComponentSlot() {
        MNTheme(content = rememberComposableLambda(1971309697, true, ProfileEditContentLambda(this, 1)) as @Composable () -> Unit)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Falls back to ProfileEditScrollTarget.None when the argument is missing, for example on
        // a fragment not built through create.
        val scrollTarget = getArgumentSafe(ARGUMENT_TARGET, ProfileEditScrollTarget.None)
        // The scroll target is consumed so it is only applied once
        arguments?.remove(ARGUMENT_TARGET)
        // Defaults to true, so a fragment created without arguments still asks populateUser to
        // refresh.
        val shouldRefreshUser = getArgumentSafe("refresh_user", true)
        viewModel.populateUser(shouldRefreshUser, scrollTarget)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(
        requestId: String,
        result: Serializable?
    ) {
        super.onFragmentResult(requestId, result)
        // Blank ids stop here only after the base class has already seen the result.
        if (requestId.isBlank()) return
        // Each branch needs the id and the result type to match. For example, a String arriving
        // under aboutMeQuestionsRequestId skips this branch and is tested against the later ids.
        if (requestId == viewModel.aboutMeQuestionsRequestId && result is Long) {
            viewModel.onAboutMeSuggestionResult(result)
            return
        }

        // The selected items go straight into the current user rather than through the view model.
        if (requestId == viewModel.customFieldRequestId && result is CustomFieldEditResult) {
            val user = User.current()
            user.setSelectedSegments(
                result.customFieldId,
                result.selectedItems,
            )
            return
        }

        if (requestId == viewModel.longTextRequestId && result is String) {
            viewModel.onLongTextResult(result)
            return
        }

        // The location property of the view model serves as the request id here.
        if (requestId == viewModel.location && result is LocationData) {
            viewModel.onLocationResult(result)
            return
        }
    }

    /**
     * Scrolling is reported from the view model's scroll state, so the view model must own the
     * state used by the screen.
     */
    override fun canScrollUp(): Boolean = viewModel.scrollState.canScrollBackward

    override fun canScrollDown(): Boolean = viewModel.scrollState.canScrollForward

    companion object {
        const val ARGUMENT_TARGET = "target"

        @JvmOverloads
        @JvmStatic
        fun create(
            target: ProfileEditScrollTarget = ProfileEditScrollTarget.None,
            refreshUser: Boolean = true
        ): ProfileEditFragment {
            val fragment = ProfileEditFragment()
            // A fresh fragment has no arguments, so a new Bundle is usually created here.
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Any>()
            map["target"] = target
            map["refresh_user"] = refreshUser
            // Each value is cast to Serializable. The Boolean and the boxed types pass, and the
            // scroll target must implement Serializable, or this throws ClassCastException.
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
