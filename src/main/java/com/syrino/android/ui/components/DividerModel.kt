package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [DividerComponent]: its height, width and, for a line, its colour. */
class DividerModel : BaseComponentModel<DividerModel>() {

    @DimenRes
    var heightRes: Int = 0
        private set

    /** Height in dp used when no height resource is set. */
    internal var heightDp: Int = 0

    var width: MNDimen = MNDimen.MATCH_PARENT
        private set

    /** True when the divider takes an equal share of the height left in its parent. */
    var isFullWeight: Boolean = false
        private set

    /** The line colour; null for an empty space. */
    var lineColor: MNColor? = null
        private set

    fun setHeight(@DimenRes heightRes: Int): DividerModel {
        this.heightRes = heightRes
        markDirty()
        return this
    }

    fun setFullWeight(fullWeight: Boolean): DividerModel {
        isFullWeight = fullWeight
        markDirty()
        return this
    }

    fun setWidth(width: MNDimen): DividerModel {
        this.width = width
        markDirty()
        return this
    }

    /** The width of dimension resource [widthRes]. */
    fun setWidth(@DimenRes widthRes: Int): DividerModel = setWidth(MNDimen.fromDimensionRes(widthRes))

    /** Draws the divider as a line of [color]. */
    fun showLine(color: MNColor): DividerModel {
        lineColor = color
        markDirty()
        return this
    }
}
