package com.syrino.android.features.hashtags.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.handlers.SettingsActionHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.fragments.MBFragment

/** The hashtags of a space; picking one searches the space for it. */
class HashtabFragment : MBFragment() {

    /** The screen's state: the space whose hashtags are shown. */
    class Model(val space: OwnableSpace)

    lateinit var viewModel: Model

    /**
     * The hashtags used in the member's spaces, one a row of a [HashtagAdapter]; the one picked (MultiCallbackConsumer 15)
     * searches the space (SettingsActionHandler 21).
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = app.composer.actions.DefaultValueProvider(0).invoke() as HashtagAdapter
        adapter.selectionCallback = MNConsumer { SettingsActionHandler(this@HashtabFragment, 21).accept("#$it") }
        NetworkPresenter.getHashtags(this, 0L, "", MNConsumer<ArrayList<HashtagData>> { tags -> adapter.setHashtags(tags.map { it.text }) },
            MNConsumer<CommandError> { DialogUtil.showError(it) })
        return RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
    }

    companion object {
        @JvmStatic
        fun create(space: OwnableSpace): HashtabFragment = HashtabFragment().apply { viewModel = Model(space) }
    }
}
