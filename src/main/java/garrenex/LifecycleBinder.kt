/*
 * Ties an Observable's subscription to the lifetime of whatever object stands behind a
 * SubscriptionHandler, so that the stream ends together with that owner or its root view.
 */
package garrenex

import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LifecycleBinder(val handler: SubscriptionHandler?) : ObservableTransformer<Any, Any> {

    override fun apply(observable: Observable<Any>): ObservableSource<Any> {
        return handler?.let { current ->
            when {
                // LifecycleProvider is checked first, so a handler that is both a provider and a
                // BaseComponent binds to lifecycle events, not to its view.
                current is LifecycleProvider<*> -> {
                    observable.bindToLifecycle(current)                // helper extension
                }

                current is BaseComponent<*, *> -> {
                    // The stream ends when the component's root view is detached.
                    observable.bindToLifecycle(current.rootView)        // helper extension
                }

                else -> observable                                      // nothing to bind
            }
        } ?: observable                                                 // handler == null
    }
}
