package com.syrino.android.features.peopleexplorer.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.peopleexplorer.services.MembersService

/** The members most like member [personId] (sharing their custom-field segments), at most [limit]. */
class GetSimilarMembersUseCaseImpl(private val membersService: MembersService)
{
    suspend operator fun invoke(personId: Long, limit: Int): SimpleResult<ListData<MemberData>, CommandError> =
        membersService.getSimilarMembers(personId, limit)
}
