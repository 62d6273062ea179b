/*
 * Edits the current user's personal links as copies. On opening, each stored link's URL and title
 * are copied into a fresh EmbeddedLinkData and shown as a row of two text fields that write into
 * that copy as the user types. listCreator.items mirrors the rows on screen, gaining an entry on
 * Add and losing it on Remove, so code iterating it sees just the rows shown. Done runs a
 * FragmentActionRunner with a ScreenActionCallback.
 */
package com.syrino.android.features.profile.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.FragmentActionRunner
import com.syrino.android.ui.fragments.MBFragment

/** The editor of the user's personal links, a row ([EmbeddedLink]) a link; Done stores them on the user. */
class PersonalLinksEditFragment : MBFragment() {
    val listCreator = ListCreator()

    /** The rows of a list screen. */
    class ListCreator {
        val items = mutableListOf<Any>()

        fun iterateOnItems(action: (Any) -> Unit) = items.forEach(action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        fun addRow(data: EmbeddedLinkData) {
            val link = EmbeddedLink(EmbeddedLink.Model(data)).also { listCreator.items.add(it) }
            rows.addView(link.createView(rows.context).apply row@{
                addView(TextView(context).apply {
                    setText(R.string.personal_links_remove)
                    // Removal goes by the identity of this row's link object, so two rows with
                    // equal text stay distinct.
                    setOnClickListener { listCreator.items.remove(link); rows.removeView(this@row) }
                })
            })
        }
        // Edited as copies: only Done (FragmentActionRunner 13, then ScreenActionCallback 6) stores them.
        listCreator.items.clear()
        // The list is cleared just above because listCreator lives as long as the fragment while
        // onCreateView can run again for a new view; without that, an earlier view's rows would
        // linger.
        User.current().personalLinks.orEmpty().forEach { addRow(EmbeddedLinkData().apply { url = it.url; title = it.title }) }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(rows)
            addView(TextView(context).apply {
                setText(R.string.personal_links_add)
                setPadding(0, 32, 0, 0)
                setOnClickListener { addRow(EmbeddedLinkData()) }
            })
            addView(TextView(context).apply {
                setText(R.string.custom_field_done)
                setPadding(0, 32, 0, 0)
                setOnClickListener { FragmentActionRunner(this@PersonalLinksEditFragment, ScreenActionCallback(6, this@PersonalLinksEditFragment), 13).run() }
            })
        }
    }
}

/** A row showing one personal link, [model]'s data: its title and address, each typed into its field. */
class EmbeddedLink(val model: Model) {
    class Model(val data: EmbeddedLinkData?)

    fun createView(context: Context): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(0, 16, 0, 16)
        /**
         * A model with no data gives an empty row with no fields.
         */
        val data = model.data ?: return@apply
        /**
         * Each keystroke overwrites the copy's field, so Done sees whatever the fields hold at
         * that moment.
         */
        addView(EditText(context).apply { setHint(R.string.personal_links_title); setText(data.title); doAfterTextChanged { data.title = it.toString() } })
        addView(EditText(context).apply { setHint(R.string.personal_links_url); setText(data.url); doAfterTextChanged { data.url = it.toString() } })
    }
}
