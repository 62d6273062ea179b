package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.gamification.models.GameCenterScreenModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CompletableDeferred

/**
 * The game-center model is built once from the current user and network, so later changes to
 * either don't reach it.
 */
@StabilityInferred(parameters = 1)
class YourProfileFragmentModel : BaseComposeFragmentModel<YourProfileFragmentModel>() {
    val screenModel = GameCenterScreenModel(
        User.current().id,
        Network.current().giftDefinitions,
        Network.current().isGamificationPointsEnabled(),
        Network.current().isStreaksEnabled
    )
    var personState: PersonState by mutableStateOf(PersonState.Empty)
    var supplementalDataState: SupplementalDataState by mutableStateOf(
        SupplementalDataState.Empty(::loadSupplementalData)
    )
    /**
     * Read once at construction, so it holds the unread count as of model creation.
     */
    var helpCenterIndicatorCount: Int by mutableIntStateOf(IntercomUtil.client.unreadConversationCount)

    /**
     * Null unless the last fetch succeeded; a refetch switches to Loading first, so this is null
     * while it runs.
     */
    val person: Person?
        get() = (personState as? PersonState.Success)?.person

    fun loadSupplementalData(person: Person) {
        // A call while a fetch is running is dropped; Empty, Error and Success states all allow a
        // new load.
        if (supplementalDataState is SupplementalDataState.Loading) return
        supplementalDataState = SupplementalDataState.Loading
        person.fetchSupplementalData(
            subscriptionHandler = FragmentNavigator.subscriptionHandler,
            success = {
                supplementalDataState = SupplementalDataState.Success(person)
            },
            failure = { supplementalDataState = SupplementalDataState.Error(it) },
            Person.SupplementalData.GAMIFICATION_SUMMARY
        )
    }

    /**
     * The id is used only by the retry action; the refresh always loads User.current().
     */
    suspend fun fetchPerson(id: Long) {
        // Only one refresh runs at a time; overlapping calls return at once without waiting for
        // it.
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading
        // Bridges the callback-based refresh into a suspending result
        val deferred = CompletableDeferred<SimpleResult<Person, Throwable>>()
        User.current().refresh(
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        when (val result = deferred.await()) {
            is SimpleResult.Success -> {
                val person = result.data
                // The supplemental load starts before personState becomes Success, so it may
                // already be Loading when the profile appears.
                loadSupplementalData(person)
                personState = PersonState.Success(person, {})
            }
            is SimpleResult.Failure -> {
                // The retry repeats the whole fetch with the same id.
                personState = PersonState.Error(
                    error = result.error,
                    errorAction = { fetchPerson(id) }
                )
            }
        }
    }

    class Factory() : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this class can be created; any other class throws.
            if (modelClass == YourProfileFragmentModel::class.java) {
                return YourProfileFragmentModel() as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
