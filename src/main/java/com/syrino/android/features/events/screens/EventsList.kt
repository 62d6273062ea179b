package com.syrino.android.features.events.screens

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.dispatch2.MultiCallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.shared.FEED_CONTEXT_SPACE
import com.syrino.android.features.feed.shared.FeedPageModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The events of a network or flex space, filtered (also called EventsFragment): one row an occurrence, each with its "more" menu. */
class EventsList : MBFragment() {
    /** The event instances listed, as last fetched. */
    val instances = ArrayList<EventInstanceData>()

    /** The rows' column, while the screen has its view. */
    private var rows: LinearLayout? = null

    /** Fetches the first page of the list again and shows it; [onLoaded] gets the page, [onFailed] the error. */
    fun handleBooleanResult(onLoaded: com.syrino.android.app.callbacks.MNConsumer<Any?>, onFailed: com.syrino.android.app.callbacks.MNConsumer<Any?>) =
        com.syrino.android.app.network.NetworkPresenter.getSpaceEventInstances(this, requireArguments().getLong("network_id"),
            requireArguments().getString("filter").orEmpty(), null, 20, { page ->
                instances.clear()
                instances.addAll(page.items)
                showInstances()
                onLoaded.accept(page)
            }, { onFailed.accept(it) })

    /** Fetches the list again (MultiCallbackConsumer 20); a failure is shown. */
    fun refreshList(refresh: Boolean) =
        MultiCallbackConsumer(this, MNConsumer<Any?> { }, 20, MNConsumer<Any?> { DialogUtil.showError(it as CommandError) }).accept(refresh)

    /** Takes [instance] out of the list. */
    fun removeItem(instance: com.syrino.android.data.json.EventInstanceData) {
        instances.removeAll { it.event.id == instance.event.id && it.index == instance.index }
        showInstances()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f); setText(R.string.events_title) })
        }
        rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { column.addView(it) }
        refreshList(true)
        return ScrollView(context).apply { addView(column) }
    }

    override fun onDestroyView() {
        rows = null
        super.onDestroyView()
    }

    /** Draws a row for each instance: its title, start and space, and "More". */
    private fun showInstances() {
        val rows = rows ?: return
        val context = rows.context
        rows.removeAllViews()
        if (instances.isEmpty()) rows.addView(TextView(context).apply { setText(R.string.events_none) })
        for (instance in instances) rows.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 24, 0, 24)
            addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f); text = instance.event.title })
            val start = runCatching { OffsetDateTime.parse(instance.event.startsAt).atZoneSameInstant(ZoneId.systemDefault()).format(TIME) }
            addView(TextView(context).apply { text = "${start.getOrDefault(instance.event.startsAt)} · ${instance.event.space?.title.orEmpty()}" })
            val card = instance.post?.let { FeedPageModel.parseCard(it) } as? EventCard
            if (card != null) addView(TextView(context).apply {
                setText(R.string.post_menu_more)
                setOnClickListener { DialogUtil.showRootMoreMenu(context, card, FEED_CONTEXT_SPACE, MenuResult(card, instance)) }
            })
        })
    }

    /**
     * Carries out a delete picked in an instance's "more" menu on the backend (a recurring event: this
     * occurrence or all), then updates the list (MultiCallbackConsumer 21). Other picks change nothing here.
     */
    private inner class MenuResult(val card: EventCard, val instance: EventInstanceData) : MNConsumer<MoreMenuResult> {
        override fun acceptThrows(value: MoreMenuResult) {
            // "Edit" opens the composer on the event's post, as on its feed card.
            if (value.menuAction == MoreMenuResult.EDIT) return com.syrino.android.app.navigation.FragmentNavigator.showFragment(com.syrino.android.features.content.composer.screens.PostComposerFragment.edit(card))
            if (value.menuAction != MoreMenuResult.DELETE) return
            val updateList = MultiCallbackConsumer(card, this@EventsList, 21, instance)
            val onError = MNConsumer<CommandError> { DialogUtil.showError(it) }
            val delete = { index: String? -> NetworkPresenter.deleteEvent(this@EventsList, card.event.id, { updateList.accept(value) }, onError, index) }
            if (card.isRecurring) DialogUtil.showSingleVsAllInstanceDialog(RepeatEventAction.DELETE, true, { delete(instance.instanceIndex) }, { delete(null) })
            else delete(null)
        }
    }

    companion object {
        private val TIME = DateTimeFormatter.ofPattern("EEE d MMM yyyy, HH:mm")

        @JvmStatic
        fun create(space: OwnableSpace, filter: String) = EventsList().apply {
            arguments = android.os.Bundle().apply { putLong("network_id", space.id); putString("filter", filter) }
        }
    }
}
