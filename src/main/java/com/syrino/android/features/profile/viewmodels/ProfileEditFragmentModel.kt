package com.syrino.android.features.profile.viewmodels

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

/** The state of the profile editor: the user being edited, the scroll position and pending picks. */
class ProfileEditFragmentModel : ViewModel()
{
    val scrollState = ScrollState(0)

    /** Request ids of the screens the editor opens for a result. */
    val aboutMeQuestionsRequestId = "ProfileEdit::about_me_questions"
    val customFieldRequestId = "ProfileEdit::custom_field"
    val locationRequestId = "ProfileEdit::location"

    private val userStateHolder: MutableState<UserState> = mutableStateOf(UserState.Loading)
    private val scrollTargetState: MutableState<ScrollTargetState> = mutableStateOf(ScrollTargetState())

    val userState: UserState
        get() = userStateHolder.value

    /** The location picked in this editing session; null while none was picked. */
    val pickedLocation: MutableState<LocationData?> = mutableStateOf(null)

    /** The about-me question picked in this editing session; null while none was picked. */
    val pickedAboutMeQuestionId: MutableState<Long?> = mutableStateOf(null)

    fun setUserState(state: UserState)
    {
        userStateHolder.value = state
    }

    /**
     * Shows the current user, fetched again first when [refreshUser] is true (a failed fetch
     * shows the user as already known), and scrolls to [scrollTarget].
     */
    fun populateUser(refreshUser: Boolean, scrollTarget: ProfileEditScrollTarget)
    {
        scrollTargetState.value = ScrollTargetState(scrollTarget)
        val showUser = ActionDispatcher(this, scrollTargetState, 27)
        if (!refreshUser)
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

    /** Save was asked on [fragment]; nothing is left to prepare (no upload runs), so [onDataReady] runs at once. */
    fun onSaveProfile(fragment: ProfileEditFragment, onDataReady: () -> Unit) = onDataReady()

    fun onAboutMeSuggestionResult(questionId: Long)
    {
        pickedAboutMeQuestionId.value = questionId
    }

    fun onLocationResult(location: LocationData)
    {
        pickedLocation.value = location
        User.current().markDirty()
    }
}
