package com.syrino.android.ui.components.headers

import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.ui.components.ComponentModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel

/**
 * The state of a screen's title bar: the title in the centre (item "ID:Title"), an optional left
 * button (e.g. Back) and right button, its colours and bottom divider.
 */
class TitleModel : ComponentModel() {

    private val title = TextGutterModel(ID_TITLE).also { it.owner = this }

    var leftButton: ButtonGutterModel? = null
        private set

    var rightButton: ButtonGutterModel? = null
        private set

    var showBottomDivider: Boolean = true
        private set

    var colorStyle: TitleColorStyle = TitleColorStyle.DEFAULT_LIGHT
        private set

    /** 0 for square corners, otherwise rounded top corners. */
    var cornerStyle: Int = 0
        private set

    /** The centre item with [id], or null when there is none. */
    fun getCenterItem(id: String): ComponentModel? = if (id == ID_TITLE) title else null

    internal val titleItem: TextGutterModel get() = title

    fun setTitle(text: String): TitleModel {
        title.setText(text)
        return this
    }

    fun setPrimaryRightButton(text: String, onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        rightButton = ButtonGutterModel(ID_RIGHT).also {
            it.owner = this
            it.setText(text)
            it.setOnClickHandler(onClick)
        }
        markDirty()
        return this
    }

    /** Puts a Back button on the left that runs [onClick]. */
    fun setPrimaryLeftAsBack(onClick: MNConsumer<ButtonGutterModel>): TitleModel {
        leftButton = ButtonGutterModel(ID_BACK).also {
            it.owner = this
            it.setText(BACK_ARROW)
            it.setOnClickHandler(onClick)
        }
        markDirty()
        return this
    }

    fun toggleBottomDivider(show: Boolean): TitleModel {
        showBottomDivider = show
        markDirty()
        return this
    }

    fun setColorStyle(style: TitleColorStyle): TitleModel {
        colorStyle = style
        markDirty()
        return this
    }

    fun setCornerStyle(style: Int): TitleModel {
        cornerStyle = style
        markDirty()
        return this
    }

    companion object {
        const val ID_TITLE = "ID:Title"
        private const val ID_BACK = "ID:Back"
        private const val ID_RIGHT = "ID:Right"
        private const val BACK_ARROW = "\u2190"

        /** A title bar for [fragment], whose Back button goes back from it. */
        @JvmStatic
        fun createFor(fragment: Fragment): TitleModel = TitleModel().setPrimaryLeftAsBack {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
