/*
 * Builds an event's row of answer buttons and keeps it in step with the model and a tap listener.
 * The buttons are made once in onCreateView, one per entry of ANSWERS, each sharing the row's
 * width equally. Each render then reads every button's answer back from its tag, selects the one
 * matching the model, and binds the current listener.
 */
package com.syrino.android.features.feed.components.events

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.components.Component

/** The RSVP buttons of an event (going, maybe, not going); the current answer is shown selected. */
class EventRSVPComponent(model: EventRSVPModel) : Component<EventRSVPModel>(model) {

    private var onRsvpClick: MNConsumer<RsvpResponse>? = null

    /** Makes a tap on an answer button call [listener] with that answer. */
    fun setOnRsvpClickListener(listener: MNConsumer<RsvpResponse>?): EventRSVPComponent {
        onRsvpClick = listener
        // The listener lives on the component, not the model, so the buttons only get it on the
        // next render; this forces that render.
        render()
        return this
    }

    override fun onCreateView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        ANSWERS.forEach { (response, title) ->
            addView(Button(context).apply {
                // The answer is kept on the button itself so onRender can match it without
                // depending on child order.
                tag = response
                setText(title)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    override fun onRender(view: View) {
        val row = view as LinearLayout
        for (i in 0 until row.childCount) {
            val button = row.getChildAt(i)
            val response = button.tag as RsvpResponse
            // NONE is not in ANSWERS, so no button is selected until the user has answered.
            button.isSelected = response == model.response
            val listener = onRsvpClick
            // The listener is read once per render. When it is null, the buttons' old listeners
            // are removed, so taps do nothing.
            if (listener != null) button.setOnClickListener { listener.accept(response) } else button.setOnClickListener(null)
        }
    }

    private companion object {
        val ANSWERS = listOf(
            RsvpResponse.YES to R.string.rsvp_yes,
            RsvpResponse.MAYBE to R.string.rsvp_maybe,
            RsvpResponse.NO to R.string.rsvp_no,
        )
    }
}
