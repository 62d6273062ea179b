/*
 * Fetches one page of cheers for a post by turning a callback-style network request into a
 * suspending call, so callers receive either a Success or a Failure result.
 */
package com.syrino.android.features.cheers.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class CheersServiceImpl: CheersService {
  override suspend fun getCheers(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>, CommandError> {
    // Bridges the callback-based network call into a suspending result
    val deferred = CompletableDeferred<SimpleResult<List<CheerData>, CommandError>>()
    // Whichever callback runs first completes the deferred, and any later complete call is
    // ignored.
    NetworkPresenter.getCheers(
      MBApplication.getMainActivity(),
      postId,
      page,
      pageSize,
      { cheers -> deferred.complete(SimpleResult.Success(cheers)) },
      { error -> deferred.complete(SimpleResult.Failure(error)) }
    )
    // Suspends the caller until one of the callbacks has completed the deferred.
    return deferred.await()
  }
}
