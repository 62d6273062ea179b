package com.syrino.android.features.feed.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel

/** Spaces a feed's rows apart: a gap under every row while the feed [cards] has any. */
class FeedDecoration(private val cards: SimpleIndexablePageableModel<*>) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        if (cards.size > 0) outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.space_8)
    }
}
