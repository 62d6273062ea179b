package com.syrino.android.features.cheers.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult

/** The cheers given to posts. */
interface CheersService {
    /** Page [page] (of [pageSize]) of the cheers of post [postId]. */
    suspend fun getCheers(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>, CommandError>
}
