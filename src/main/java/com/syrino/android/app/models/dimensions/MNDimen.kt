package com.syrino.android.app.models.dimensions

import android.view.ViewGroup
import java.io.Serializable

/** A size for a view: a pixel value or one of the layout sizes such as MATCH_PARENT. */
class MNDimen private constructor(
    /** The size in pixels, or the layout constant (MATCH_PARENT) it stands for. */
    val pixelSize: Int
) : Serializable {

    companion object {
        @JvmField
        val MATCH_PARENT = MNDimen(ViewGroup.LayoutParams.MATCH_PARENT)

        /** The size of dimension resource [res], in pixels. */
        @JvmStatic
        fun fromDimensionRes(@androidx.annotation.DimenRes res: Int): MNDimen =
            MNDimen(com.syrino.android.contexts.MBApplication.instance.resources.getDimensionPixelSize(res))

        @JvmField
        val WRAP_CONTENT = MNDimen(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The size to give a view's layout params in [context]. */
    fun get(context: android.content.Context): Int = pixelSize
}
