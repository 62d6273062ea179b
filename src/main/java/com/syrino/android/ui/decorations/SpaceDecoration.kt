package com.syrino.android.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Puts the dimension [spaceRes] between a list's rows (and above the first when [includeFirst]). */
class SpaceDecoration(@DimenRes private val spaceRes: Int, private val includeFirst: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (includeFirst || parent.getChildAdapterPosition(view) > 0) {
            outRect.top = view.resources.getDimensionPixelSize(spaceRes)
        }
    }
}
