package com.syrino.android.features.peopleexplorer.services

import app.data.DeferredCompleter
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
        val deferred = CompletableDeferred<Any?>()
        NetworkPresenter.getMember(FragmentNavigator.subscriptionHandler, id, DeferredCompleter(deferred, 26), DeferredCompleter(deferred, 27))
        @Suppress("UNCHECKED_CAST")
        return deferred.await() as SimpleResult<MemberData, CommandError>
    }

    override suspend fun getSimilarMembers(id: Long, limit: Int): SimpleResult<ListData<MemberData>, CommandError>
    {
        val deferred = CompletableDeferred<Any?>()
        NetworkPresenter.getSimilarMembers(FragmentNavigator.subscriptionHandler, id, limit, DeferredCompleter(deferred, 28), DeferredCompleter(deferred, 29))
        @Suppress("UNCHECKED_CAST")
        return deferred.await() as SimpleResult<ListData<MemberData>, CommandError>
    }
}
