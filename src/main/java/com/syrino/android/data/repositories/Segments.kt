package com.syrino.android.data.repositories

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/** The repository of member segments (custom profile fields and the badges earned from them). */
object Segments
{
    /** Page [page] of the segments member [personId] picked in custom field [customFieldId]. */
    suspend fun getCustomFieldSegments(personId: Long, customFieldId: Long, page: Int, perPage: Int): SimpleResult<ListData<Segment>, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<ListData<Segment>, CommandError>>()
        NetworkPresenter.getCustomFieldSegments(null, personId, customFieldId, page, perPage,
            MNConsumer { deferred.complete(SimpleResult.Success(it)) }, MNConsumer { deferred.complete(SimpleResult.Failure(it)) })
        return deferred.await()
    }

    /** Segment (e.g. badge) [segmentId]. */
    suspend fun getSegment(segmentId: Long): SimpleResult<Segment, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<Segment, CommandError>>()
        NetworkPresenter.getSegment(null, segmentId, MNConsumer { deferred.complete(SimpleResult.Success(it)) },
            MNConsumer { deferred.complete(SimpleResult.Failure(it)) })
        return deferred.await()
    }
}
