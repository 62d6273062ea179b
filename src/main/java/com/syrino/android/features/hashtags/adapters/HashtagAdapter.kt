package com.syrino.android.features.hashtags.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import timber.log.Timber

/** The list of hashtags found for a query ([getHashtags] finds them); a failed query leaves it empty. */
class HashtagAdapter(private val getHashtags: GetHashtagsUseCaseImpl) : RecyclerView.Adapter<HashtagAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** The hashtags shown, without their "#". */
    var hashtags: List<String> = emptyList()
        private set

    /** The hashtags shown (the same as [hashtags]). */
    val mItems: List<String>
        get() = hashtags

    /** Gets the hashtag the user picks. */
    var selectionCallback: com.syrino.android.app.callbacks.MNConsumer<String>? = null

    /** The last query's failure, or null after a success. */
    var lastError: CommandError? = null
        private set

    fun setHashtags(hashtags: List<String>) {
        this.hashtags = hashtags.toList()
        lastError = null
        notifyDataSetChanged()
    }

    /** The query failed with [error]: the list is emptied. */
    fun onFetchFail(error: CommandError) {
        Timber.d("Hashtag query failed: %s", error.message)
        lastError = error
        hashtags = emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context))

    /** Shows the hashtag at [position]; a tap hands the row's hashtag to [selectionCallback] (MultiCallbackConsumer 15). */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = "#" + hashtags[position]
        val picked = com.syrino.android.features.hashtags.json.data.HashtagData().apply { text = hashtags[position] }
        holder.textView.setOnClickListener { app.dispatch2.MultiCallbackConsumer(picked, this, 15, holder).accept(picked.text) }
    }

    override fun getItemCount(): Int = hashtags.size
}
