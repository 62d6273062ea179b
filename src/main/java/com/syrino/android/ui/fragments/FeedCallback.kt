package com.syrino.android.ui.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent

/**
 * Puts a fetched feed page into [feed] on [fragment] ([kind] 0: the About page's welcome posts),
 * a row a post; [card] holding it hides when there are none.
 */
class FeedCallback(
    private val fragment: BaseInfoFragment<*>,
    private val feed: RecyclerComponent,
    private val kind: Int,
    private val card: ContainerComponent,
) : MNConsumer<JsonObject> {
    override fun acceptThrows(value: JsonObject) {
        val titles = value.getAsJsonArray("items")?.map { it.asJsonObject.get("title")?.asString.orEmpty() }.orEmpty()
        if (titles.isEmpty()) {
            card.model.gone()
            return
        }
        val rows = titles.map { LegacyTextComponent.create(it, LegacyTextStyle.TEXT_STYLE_3_BLACK_REGULAR) }
        feed.model.setLayoutManager(LinearLayoutManager(fragment.requireContext())).setAdapter(ComponentAdapter(rows))
    }
}
