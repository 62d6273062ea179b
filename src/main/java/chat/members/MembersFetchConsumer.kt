/*
 * Applies the outcome of a members page fetch to a shared selectable-members object, then reports
 * to the wrapped consumer. Type 0 reads the payload as a list page: it appends each item as a
 * selectable member model and reports the item count. Any other type reads the payload as a
 * command error, logs it and reports the error.
 */
package chat.members

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import timber.log.Timber
import java.io.Serializable

class MembersFetchConsumer(private val members: ChatSelectableMembers, private val consumer: MNConsumer<Any?>, private val type: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        val selectableMembers: SelectableMembers = members
        val callback: MNConsumer<Any?> = consumer
        when (type) {
            0 -> {
                val result = o as ListData<*>
                Timber.d("Fetched ${result.items.size} Members...")
                // An empty page clears hasNext, and any non-empty page sets it.
                selectableMembers.hasNext = !result.items.isEmpty()
                val startMembers = selectableMembers.startMembers
                startMembers.addAll(result.items.map { ChatSelectableMemberModel.create(it as MemberData) })
                MNCallback.safeInvoke(callback, result.items.size)
            }
            else -> {
                val error: CommandError = o as CommandError
                Timber.e("Could not perform members fetch: ${error.message}")
                // Steps the page counter back by one after a failure; for example, page 3 becomes
                // 2.
                selectableMembers.page = selectableMembers.page - 1
                MNCallback.safeInvoke(callback, error)
            }
        }
    }
}
