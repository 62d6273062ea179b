/*
 * Bundles several callbacks into one serializable consumer, with kind choosing the branch. Kind 1
 * installs a session token and then runs a session action. Kind 3 attaches fetched child comments
 * to a post, kind 2 passes computed progress to another consumer, and kind 0 requests a page of
 * nearby space members. Any other kind marks a coursework card busy and updates it in a coroutine.
 */
package app.badges

import androidx.lifecycle.lifecycleScope

import app.session.flow.SessionAction

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.members.screens.MembersListPresenter
import com.syrino.android.features.members.screens.SpaceMembersListFragment

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

import java.io.Serializable

class MultiActionConsumer private constructor(
    val kind: Int,
    val entityId: Long,
    val target: Any?,
    val secondary: Any?
) : MNConsumer<Any?>, Serializable {
    constructor(entityId: Long, target: UserTokenData, secondary: SessionAction) : this(1, entityId, target, secondary)

    /**
     * These two constructors take the same values in a different order and can be told apart by
     * where the Long sits; both leave kind to the caller.
     */
    constructor(target: Any?, entityId: Long, secondary: Any?, kind: Int) : this(kind, entityId, target, secondary)

    constructor(target: Any?, secondary: Any?, entityId: Long, kind: Int) : this(kind, entityId, target, secondary)

    override fun acceptThrows(data: Any?) {
        when (kind) {
            1 -> {
                Timber.d("Injecting new session and activating...")
                AppSession.injectSession(entityId, (target as UserTokenData).tokenString)
                MNCallback.safeInvoke(secondary as SessionAction?)
            }

            3 -> {
                val childList = data as ListData<*>
                Timber.d("Fetched ${childList.size()} children comments")
                (target as PostDetail).addChildComments(entityId, childList)
                MNCallback.safeInvoke(secondary as MNAction?)
            }

            2 -> {
                // The grant is read from the Ref holder's element when the consumer runs, so a
                // value stored after construction is the one used.
                val grantData = secondary as Ref.ObjectRef<KalturaGrantData>
                (target as MNConsumer<Any?>).accept(grantData.element.computeOverallProgress(entityId))
            }

            0 -> {
                val presenter = secondary as MembersListPresenter
                val page = presenter.page
                // Kind 7 sends the response down MembersFetchCallback's success path and kind 1
                // down its failure path; the page size is fixed at 10.
                val onSuccess = MembersFetchCallback(presenter, 7)
                val onFail = MembersFetchCallback(presenter, 1)
                NetworkPresenter.getSpaceMembersNearYou(
                    target as SpaceMembersListFragment?,
                    entityId,
                    page,
                    10,
                    onSuccess,
                    onFail
                )
            }

            else -> {
                val targetModel = target as ActionCardModel
                // The card is marked busy synchronously before the launch, and the update runs in
                // the composite's lifecycle scope, so it is cancelled if that lifecycle is
                // destroyed.
                targetModel.markBusy()
                val courseworkComposite = secondary as CourseworkComposite
                courseworkComposite.lifecycleScope.launch {
                    updateCourseworkCard(
                        model = targetModel,
                        composite = courseworkComposite,
                        postId = entityId
                    )
                }
            }
        }
    }
}
