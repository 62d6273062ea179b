package com.syrino.android.features.debug.bugreporter.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.LogsClickListener
import com.syrino.android.R
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.ui.fragments.MBFragment

/** Debug screen listing the app's log lines, with buttons to share them and to jump to the last. */
class LogsFragment : MBFragment() {

    lateinit var recycler: RecyclerView
    val adapter = LogsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LogsFragment.adapter
        }
        val buttons = LinearLayout(context).apply {
            addView(Button(context).apply { setText(R.string.logs_share); setOnClickListener(LogsClickListener(adapter, this@LogsFragment)) })
            addView(Button(context).apply { setText(R.string.logs_scroll_to_last); setOnClickListener(LogsClickListener(this@LogsFragment, adapter)) })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(buttons)
            addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onResume() {
        super.onResume()
        // The new list replaces the rows (ActionDispatcher 9).
        app.callbacks.ActionDispatcher(adapter, 9).invoke(LogcatEntry.Recorder.entries())
    }

    /** The log lines, one row each. */
    class LogsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var logs: List<LogcatEntry> = emptyList()

        override fun getItemCount() = logs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = logs[position].message
        }

        /** Hands the lines, one a line, to the app the user picks. */
        fun shareLogs(context: Context) {
            val text = logs.joinToString("") { it.message + "\n" }
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
        }
    }
}
