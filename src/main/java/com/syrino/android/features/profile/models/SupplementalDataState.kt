package com.syrino.android.features.profile.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Person

/** How far loading a member's supplemental profile data has got. */
sealed class SupplementalDataState
{
    /** Not loaded yet; [load] starts loading it (for a member, or with nothing to load in a preview). */
    class Empty(val load: Function<Unit>) : SupplementalDataState()

    object Loading : SupplementalDataState()

    class Success(val person: Person) : SupplementalDataState()

    /** The load failed with [error]; [retry] loads again when given. */
    class Error(val error: CommandError, val retry: MNAction? = null) : SupplementalDataState()
    {
        fun onRetry() = retry?.run()
    }
}
