package com.syrino.android.features.profile.models

import com.syrino.android.data.json.MemberData

/** How far loading the members similar to a profile's member has got. */
sealed class SimilaritiesState
{
    /** Not asked yet; [onFetch] loads them. */
    class Empty(val onFetch: () -> Unit) : SimilaritiesState()

    object Loading : SimilaritiesState()

    /** The load failed; [onRetry] loads again. */
    class Error(val onRetry: () -> Unit) : SimilaritiesState()

    class Success(val members: List<MemberData>) : SimilaritiesState()
}
