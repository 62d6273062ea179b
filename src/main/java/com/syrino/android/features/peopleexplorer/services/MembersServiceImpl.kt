package com.syrino.android.features.peopleexplorer.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/** Service for the members of a network. */
interface MembersService
{
    /** The profile of member [id], or the error fetching it. */
    suspend fun getMember(id: Long): SimpleResult<MemberData, CommandError>

    /** The members most like member [id], at most [limit], or the error fetching them. */
    suspend fun getSimilarMembers(id: Long, limit: Int): SimpleResult<ListData<MemberData>, CommandError>
}

/** [MembersService] through the backend's member commands. */
class MembersServiceImpl : MembersService
{
    override suspend fun getMember(id: Long): SimpleResult<MemberData, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<MemberData, CommandError>>()
        NetworkPresenter.getMember(
            FragmentNavigator.subscriptionHandler, id,
            MNConsumer { deferred.complete(SimpleResult.Success(it)) },
            MNConsumer { deferred.complete(SimpleResult.Failure(it)) })
        return deferred.await()
    }

    override suspend fun getSimilarMembers(id: Long, limit: Int): SimpleResult<ListData<MemberData>, CommandError>
    {
        val deferred = CompletableDeferred<SimpleResult<ListData<MemberData>, CommandError>>()
        NetworkPresenter.getSimilarMembers(
            FragmentNavigator.subscriptionHandler, id, limit,
            MNConsumer { deferred.complete(SimpleResult.Success(it)) },
            MNConsumer { deferred.complete(SimpleResult.Failure(it)) })
        return deferred.await()
    }
}
