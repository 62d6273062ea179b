/*
 * Routes a members fetch result to the presenter: kinds 1, 2, 4 and 6 treat data as a CommandError
 * and report failure, while any other kind treats it as a ListData.
 */
package app.badges

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.members.screens.MembersListPresenter

import java.io.Serializable

class MembersFetchCallback(
    val fragment: MembersListPresenter,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        when (kind) {
            // Odd kinds up to 6 and kind 2 report a failed fetch
            1, 2, 4, 6 -> {
                val error = data as CommandError
                fragment.onFetchFail(error)
            }

            else -> {
                val listData = data as ListData<*>
                // Only the items list is forwarded to the presenter on success.
                val members = listData.items
                fragment.onFetchSuccess(members)
            }
        }
    }
}
