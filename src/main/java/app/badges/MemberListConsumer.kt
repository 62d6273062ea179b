/*
 * Routes the outcome of a member-list fetch to the adapter. Each callbackKind decides whether arg
 * is read as a ListData success, whose items go to onFetchSuccess, or as a CommandError for
 * onFetchFail. Many kinds share a handler, so the kind only picks which cast and method apply.
 */
package app.badges

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.members.screens.MemberListAdapter
import java.io.Serializable

class MemberListConsumer : MNConsumer<Any?>, Serializable {

  private val adapter: MemberListAdapter
  private val callbackKind: Int

  constructor(adapter: MemberListAdapter, callbackKind: Int) {
    this.adapter = adapter
    this.callbackKind = callbackKind
  }

  override fun acceptThrows(arg: Any?) {
    // Kinds 0, 1, 3, 5, 7, 9, 11 and 14 expect ListData. Kinds 2, 4, 6, 8, 10, 12, 13 and any
    // value outside 0 to 14 expect CommandError. An arg of the other type throws
    // ClassCastException.
    when (callbackKind) {
      0 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      1 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      2 -> adapter.onFetchFail(arg as CommandError)
      3 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      4 -> adapter.onFetchFail(arg as CommandError)
      5 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      6 -> adapter.onFetchFail(arg as CommandError)
      7 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      8 -> adapter.onFetchFail(arg as CommandError)
      9 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      10 -> adapter.onFetchFail(arg as CommandError)
      11 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      12 -> adapter.onFetchFail(arg as CommandError)
      13 -> adapter.onFetchFail(arg as CommandError)
      14 -> adapter.onFetchSuccess((arg as ListData<*>).items)
      else -> adapter.onFetchFail(arg as CommandError)
    }
  }
}
