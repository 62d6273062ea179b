package com.syrino.android.features.profile.models.preview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.peopleexplorer.services.MembersService
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.dialogs.compose.BaseComposePopupModel
import kotlinx.coroutines.CompletableDeferred

@StabilityInferred(parameters = 0)
class ProfilePreviewDialogModel(
    private val membersService: MembersService,
) : BaseComposePopupModel() {
    var personState: PersonState by mutableStateOf(PersonState.Empty)
    /**
     * Empty carries the loader so the UI can start the first load once it has a person.
     */
    var supplementalDataState: SupplementalDataState by mutableStateOf(
        SupplementalDataState.Empty(::loadSupplementalData)
    )

    val person: Person?
        get() = (personState as? PersonState.Success)?.person

    fun loadSupplementalData(person: Person) {
        if (supplementalDataState is SupplementalDataState.Loading) return
        supplementalDataState = SupplementalDataState.Loading
        // Unlike the gamification-only request, this fetches every kind of supplemental data.
        person.fetchAllSupplementalData(
            subscriptionHandler = FragmentNavigator.subscriptionHandler,
            success = {
                supplementalDataState = SupplementalDataState.Success(person)
            },
            failure = {
                supplementalDataState = SupplementalDataState.Error(it)
            },
        )
    }

    suspend fun fetchPerson(id: Long) {
        // Overlapping calls return at once, so only the first id requested during a fetch is
        // loaded.
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading
        // The signed-in user's own profile comes from refreshing User.current(); any other id goes
        // through MembersService.
        val result: SimpleResult<Person, Throwable> = if (User.current().id == id) {
            // Bridges the callback-based refresh into a suspending result
            val deferred = CompletableDeferred<SimpleResult<Person, Throwable>>()
            val client = User.current()
            client.refresh(
                { deferred.complete(SimpleResult.Success(it)) },
                { deferred.complete(SimpleResult.Failure(it)) }
            )
            deferred.await()
        } else {
            when (val result = membersService.getMember(id)) {
                is SimpleResult.Success -> {
                    // Member data is wrapped as a Person so both branches produce the same result
                    // type.
                    val person = Person.create(result.data)
                    SimpleResult.Success(person)
                }

                is SimpleResult.Failure -> SimpleResult.Failure(result.error)
            }
        }
        when (result) {
            is SimpleResult.Success -> {
                val person = result.data
                // The supplemental load starts before the profile is marked Success, and is
                // skipped if one is already running.
                loadSupplementalData(person)
                personState = PersonState.Success(person, {})
            }

            is SimpleResult.Failure -> {
                personState = PersonState.Error(
                    error = result.error,
                    errorAction = {},
                )
            }
        }
    }

    @StabilityInferred(parameters = 0)
    class Factory(private val membersService: MembersService) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this class can be created; any other class throws.
            if (modelClass == ProfilePreviewDialogModel::class.java) {
                return ProfilePreviewDialogModel(membersService) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
