package com.syrino.android.features.content.gifs.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.screens.IndexedActionCallback
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.dialogs.MBDialog
import velnetor.GifLoadAction

/**
 * The popup where the user picks a GIF for the message kept under [draftRepositoryKey]; the pick
 * is returned to the screen that opened it.
 */
class GifPickerPopup : MBDialog() {

    val draftRepositoryKey: String?
        get() = arguments?.getString(KEY_DRAFT_REPOSITORY)

    /** Where the picker was opened from, for analytics. */
    val analyticsContext: String?
        get() = arguments?.getString(KEY_ANALYTICS_CONTEXT)

    private var results: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { results = it }
        val search = EditText(context).apply {
            setHint(R.string.gif_picker_search_hint)
            doAfterTextChanged { search(it.toString()) }
        }
        search("")
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(ScrollView(context).apply { addView(list) })
        }
    }

    /** Lists the GIFs found for [query]; a failed search lists none. */
    private fun search(query: String) {
        val show = MNConsumer<Any?> { found -> showResults(found as List<*>) }
        NetworkPresenter.searchGifs(this, query, IndexedActionCallback(28, show), IndexedActionCallback(29, show))
    }

    private fun showResults(found: List<*>) {
        val list = results ?: return
        list.removeAllViews()
        found.filterIsInstance<Map<*, *>>().forEach { gif ->
            val item = GifPickerItemComponent(GifPickerItemModel().setPreviewUrl(gif["preview_url"] as? String)
                .setOnClickHandler(MNConsumer { pick(gif) }))
            item.addTo(list)
            // No preview is fetched (the app has no image loader), so a GIF counts as loaded once it is listed.
            GifLoadAction(item, 0).run()
        }
    }

    /** Gives [gif] to the draft under [draftRepositoryKey] (or to the screen that asked for a result) and closes. */
    private fun pick(gif: Map<*, *>) {
        DraftRepository.get(draftRepositoryKey)?.let { draft ->
            draft.gifUrl = gif["url"] as? String
            draft.notifyAssetChange()
        }
        FragmentNavigator.sendFragmentResult(this, HashMap(gif))
        close()
    }

    companion object {
        private const val KEY_DRAFT_REPOSITORY = "draft_repository_key"
        private const val KEY_ANALYTICS_CONTEXT = "analytics_context"

        /** The picker for the draft under [draftRepositoryKey], opened at [analyticsContext]'s screen. */
        @JvmStatic
        fun create(draftRepositoryKey: String, analyticsContext: AnalyticsContext): GifPickerPopup =
            create(draftRepositoryKey, analyticsContext.screenName)

        @JvmStatic
        fun create(draftRepositoryKey: String, analyticsContext: String?): GifPickerPopup =
            GifPickerPopup().apply {
                arguments = Bundle().apply {
                    putString(KEY_DRAFT_REPOSITORY, draftRepositoryKey)
                    putString(KEY_ANALYTICS_CONTEXT, analyticsContext)
                }
            }
    }
}
