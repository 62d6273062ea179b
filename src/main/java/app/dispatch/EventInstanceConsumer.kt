/*
 * Handles clicks on the links that step between instances of an event, and the errors from those
 * fetches. Each instance keeps the composite, the link model and an index. acceptThrows works
 * inside with(composite) and acts on the stored link model; the incoming object is only cast to
 * check its type. Indices 1 and 2 start a fetch and pass a new instance of this class with index 4
 * or 3 as the error handler, and those error indices show a message and return the link to idle.
 */
package app.dispatch

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

// One consumer class serving the link clicks and fetch errors of event instance navigation; index picks the handler.
class EventInstanceConsumer<T> : MNConsumer<T>, Serializable {
    val composite: EventInfoComposite
    val model: LinkModel
    val index: Int

    constructor(composite: EventInfoComposite, model: LinkModel, index: Int) {
        this.composite = composite
        this.model = model
        this.index = index
    }

    /**
     * Takes the same arguments as the other constructor in a different order and sets the same
     * fields.
     */
    constructor(model: LinkModel, composite: EventInfoComposite, index: Int) {
        this.index = index
        this.model = model
        this.composite = composite
    }

    override fun acceptThrows(obj: T) {
        // Local copy so the link model is not shadowed by the composite's own model inside with().
        val model = this.model
        with(composite) {
            when (index) {
                0 -> {
                    (obj as LinkModel).let {
                        model.apply {
                            markBusy()
                            buildActionWithTitle(LinkBusyAction(this, 0)).action.run()
                        }
                    }
                }
                1 -> {
                    (obj as LinkModel).let {
                        model.apply {
                            // markBusy below makes later clicks on this link no-ops until markIdle
                            // runs, which the error branches do, so a second fetch cannot start
                            // while one is pending. A link with no previous instance ignores the
                            // click.
                            if (!isBusy() && event.hasPreviousInstance) {
                                spinnerAlignmentStyle = 0
                                markBusy()
                                event.fetchPreviousInstance(
                                    this@with,
                                    InstanceFetchCallback(model, composite, 1),
                                    EventInstanceConsumer(composite, model, 4)
                                )
                            }
                        }
                    }
                }
                2 -> {
                    (obj as LinkModel).let {
                        model.apply {
                            // Mirrors index 1 for the next instance, using alignment 2 and the
                            // callback and error handler at indices 0 and 3.
                            if (!isBusy() && event.hasNextInstance) {
                                spinnerAlignmentStyle = 2
                                markBusy()
                                event.fetchNextInstance(
                                    this@with,
                                    InstanceFetchCallback(model, composite, 0),
                                    EventInstanceConsumer(composite, model, 3)
                                )
                            }
                        }
                    }
                }
                3 -> {
                    (obj as CommandError).let {
                        // A CommandError without a message falls back to the string the composite
                        // resolves for a fixed id.
                        ToastUtil.showError(
                            it.message ?: resolveString(2131952194)
                        )
                    }
                    model.markIdle()
                }
                else -> {
                    (obj as CommandError).let {
                        ToastUtil.showError(
                            it.message ?: resolveString(2131952194)
                        )
                    }
                    model.markIdle()
                }
            }
        }
    }
}
