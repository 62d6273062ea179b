/*
 * Builds a full-width row for a RecyclerView: a FrameLayout padded top and bottom, with one
 * SpinnerView centred in it, wrapped as a view holder. The setters reach that spinner through the
 * row and return the holder, so calls chain.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.views.SpinnerView

/** The row at the end of a paged list that shows a spinner while the next page loads. */
class LoadingViewHolder(context: Context) : RecyclerView.ViewHolder(createRow(context))
{
    /**
     * The spinner is the row's only child, added by createRow, so index 0 holds it.
     */
    private val spinner: SpinnerView = (itemView as FrameLayout).getChildAt(0) as SpinnerView

    fun setSpinnerColor(color: SpinnerView.Color): LoadingViewHolder
    {
        spinner.setColor(color)
        return this
    }

    /** Sets the spinner's width and height to [sizeDp] density-independent pixels. */
    fun setSpinnerSize(sizeDp: Int): LoadingViewHolder
    {
        // Converts dp to pixels and truncates, so 20 dp at density 1.5 gives 30 px.
        val px = (sizeDp * itemView.resources.displayMetrics.density).toInt()
        spinner.layoutParams = (spinner.layoutParams as FrameLayout.LayoutParams).apply {
            width = px
            height = px
        }
        return this
    }

    private companion object
    {
        private const val VERTICAL_PADDING_DP = 16

        fun createRow(context: Context): FrameLayout
        {
            val padding = (VERTICAL_PADDING_DP * context.resources.displayMetrics.density).toInt()
            return FrameLayout(context).apply {
                // The row takes the full width, so Gravity.CENTER centres the spinner across the
                // list.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, padding, 0, padding)
                addView(SpinnerView(context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER,
                ))
            }
        }
    }
}
