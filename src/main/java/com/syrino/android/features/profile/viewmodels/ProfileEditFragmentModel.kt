package com.syrino.android.features.profile.viewmodels

import componentbinding.ViewBindingFactory
import com.syrino.android.features.profile.screens.create
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.screens.ProfileEditFragment
import actions2.ActionDispatcher
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import timber.log.Timber
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.customfields.screens.CustomFieldEditFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import android.net.Uri
import android.util.Base64
import app.actions2.SwitchActionFunction
import app.actions3.UserUploadErrorCallback
import app.actions3.UserUploadSuccessCallback
import app.handlers.CallbackRouter
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil
import completion.NetworkRefreshCallback
import java.util.concurrent.atomic.AtomicInteger

/** The state of the profile editor: the user being edited, the scroll position and pending picks. */
class ProfileEditFragmentModel : ViewModel()
{
    val scrollState = ScrollState(0)

    /** Request ids of the screens the editor opens for a result. */
    val aboutMeQuestionsRequestId: String
        get() = resultCode.orEmpty()
    var customFieldRequestId = ""
        private set
    /** The request id of the location picker opened for a result; null while none is open. */
    var location: String? = null

    private val userStateHolder: MutableState<UserState> = mutableStateOf(UserState.Loading)
    private val scrollTargetState: MutableState<ScrollTargetState> = mutableStateOf(ScrollTargetState())

    val userState: UserState
        get() = userStateHolder.value

    /** The location picked in this editing session; null while none was picked. */
    val pickedLocation: MutableState<LocationData?> = mutableStateOf(null)

    /** The request id of the about-me suggestions shown for a result; null when none. */
    var resultCode: String? = null

    /** The request id of the long-text field editor opened for a result, and its field. */
    var longTextRequestId: String? = null
        private set
    private var longTextField: CustomField? = null

    fun setUserState(state: UserState)
    {
        if (state is UserState.Success) state.onLocationClick = { ViewBindingFactory(this, 16)() }
        if (state is UserState.Success) state.onLongTextFieldEditClick = { field ->
            longTextField = field
            longTextRequestId = FragmentNavigator.showFragmentForResult(LongTextCustomFieldFragment.create(field, state.user.textAnswer(field)))
        }
        if (state is UserState.Success) state.onCustomFieldEditClick = { field -> viewModelScope.launch {
            customFieldRequestId = FragmentNavigator.showFragmentForResult(CustomFieldEditFragment.create(field.id, field.title,
                    state.user.selectedSegmentIds(field.id) ?: run {
                        // The picker starts from all the member's picks, so the pages not loaded yet are loaded first.
                        while ((field.segments.nextPageLoadStrategy.fetchMore() as? PageLoadResult.Success)?.count ?: 0 > 0) {}
                        field.segments.items.map { it.id }
                    }))
        } }
        userStateHolder.value = state
    }

    /**
     * Shows the current user, fetched again first when [refreshUser] is true (a failed fetch
     * shows the user as already known), and scrolls to [scrollTarget]. Back on the editor from a
     * screen it opened, the user being edited is kept (a fetch would drop the edits).
     */
    fun populateUser(refreshUser: Boolean, scrollTarget: ProfileEditScrollTarget)
    {
        scrollTargetState.value = ScrollTargetState(scrollTarget)
        val showUser = ActionDispatcher(this, scrollTargetState, 27)
        if (!refreshUser || userState is UserState.Success)
        {
            showUser.run()
            return
        }
        setUserState(UserState.Loading)
        User.current().refresh(
            onSuccess = showUser,
            onError = MNConsumer<CommandError> { error ->
                Timber.w("Could not refresh the user: ${error.message}")
                showUser.run()
            }
        )
    }

    /**
     * Save was asked on [fragment]: a picked profile photo (upload kind 0) and cover photo (kind 1)
     * are uploaded first (their asset ids go with the save), then [onDataReady] runs once all are
     * done; a failed upload shows its error and nothing is saved.
     */
    fun onSaveProfile(fragment: ProfileEditFragment, onDataReady: () -> Unit)
    {
        val user = User.current()
        val uploads = listOfNotNull(user.newAvatarUrl?.let { 0 to it }, user.newBackgroundUrl?.let { 1 to it })
        if (uploads.isEmpty()) return onDataReady()
        val uploaded = SwitchActionFunction(AtomicInteger(uploads.size), NetworkRefreshCallback { onDataReady() }, 23)
        for ((kind, image) in uploads)
        {
            val onError = UserUploadErrorCallback(CallbackRouter(17, MNConsumer { DialogUtil.showError(it as CommandError) }), kind)
            val bytes = try {
                fragment.requireContext().contentResolver.openInputStream(Uri.parse(image))!!.use { it.readBytes() }
            } catch (e: Exception) {
                return onError.accept(CommandError(CommandError.STATUS_NO_RESPONSE, "Could not read the image: ${e.message}"))
            }
            NetworkPresenter.uploadAsset(null, Base64.encodeToString(bytes, Base64.NO_WRAP), UserUploadSuccessCallback(user, uploaded, kind), onError)
        }
    }

    /** The about-me questions last fetched. */
    private var aboutMeQuestions: AboutMeQuestions? = null

    /** Fetches the about-me questions, then shows them for the user to pick a suggestion (SwitchActionFunction's else). */
    fun requestAboutMeSuggestion()
    {
        viewModelScope.launch {
            when (val result = GetAboutMeQuestionsImpl(AboutMeServiceImpl())())
            {
                is SimpleResult.Success ->
                {
                    aboutMeQuestions = result.data
                    SwitchActionFunction(this@ProfileEditFragmentModel, result, -1)()
                }
                is SimpleResult.Failure -> DialogUtil.showError(result.error)
            }
        }
    }

    /** The suggestion of question [questionId] becomes the user's introduction. */
    fun onAboutMeSuggestionResult(questionId: Long)
    {
        aboutMeQuestions?.items?.firstOrNull { it.id == questionId }?.let { User.current().introductionText = it.suggestion }
        (userState as? UserState.Success)?.pickedAboutMeQuestionId?.value = questionId
    }

    /** The long-text field's editor handed back [text]: it becomes the field's answer, saved with the profile. */
    fun onLongTextResult(text: String)
    {
        longTextField?.let { User.current().updateTextCustomField(it, text) }
        (userState as? UserState.Success)?.results?.intValue += 1
    }

    fun onLocationResult(location: LocationData)
    {
        pickedLocation.value = location
        User.current().userData.location = location
        User.current().markDirty()
        (userState as? UserState.Success)?.results?.intValue += 1
    }
}
