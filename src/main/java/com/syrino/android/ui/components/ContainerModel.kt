package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [ContainerComponent]: its background and border colours, height and tap handler. */
class ContainerModel : BaseComponentModel<ContainerModel>() {

    var backgroundColor: MNColor? = null
        set(value) {
            field = value
            markDirty()
        }

    /** The corner radius of the [ContainerComponent.Style.CUSTOM] style: a dimension resource, 0 for square corners. */
    @DimenRes
    var cornerRadius: Int = 0
        set(value) {
            field = value
            markDirty()
        }

    /** The colour of a one-pixel border, or null for none. */
    var borderColor: MNColor? = null
        private set

    /** True when the box takes all the height left in its parent. */
    var isMatchParentHeight: Boolean = false
        private set

    /** False lets children draw outside the box (e.g. shadows). */
    var clipComponents: Boolean = true
        private set

    var onClickHandler: MNConsumer<ContainerModel>? = null
        private set

    fun setBackgroundColor(color: MNColor?): ContainerModel {
        backgroundColor = color
        markDirty()
        return this
    }

    /** The pale yellow of caution notes. */
    fun setCautionColor(): ContainerModel = setBackgroundColor(CAUTION)

    /** The light grey of secondary notes. */
    fun setSecondaryColor(): ContainerModel = setBackgroundColor(SECONDARY)

    /** The pale red of warnings. */
    fun setWarningColor(): ContainerModel = setBackgroundColor(WARNING)

    /** White (dark grey in the dark look); [withBorder] adds a light border. */
    @JvmOverloads
    fun setWhiteColor(withBorder: Boolean = false): ContainerModel {
        borderColor = if (withBorder) MNColor.borderColor else null
        return setBackgroundColor(WHITE)
    }

    /** White with a light border when [showBorder] is true. */
    fun setWhiteColorLightBorder(showBorder: Boolean): ContainerModel = setWhiteColor(showBorder)

    /** The light grey of page backgrounds; [withBorder] adds a light border. */
    fun setLightColor(withBorder: Boolean): ContainerModel {
        borderColor = if (withBorder) MNColor.borderColor else null
        return setBackgroundColor(SECONDARY)
    }

    /** A near-black background, for content on dark pages. */
    fun setDarkColor(): ContainerModel {
        borderColor = null
        return setBackgroundColor(DARK)
    }

    /** The box's height in pixels, whatever its content; 0 lets the content decide. */
    var fixedHeight: Int = 0
        private set

    fun setFixedHeight(px: Int): ContainerModel {
        fixedHeight = px
        markDirty()
        return this
    }

    /** The pale blue of informational notes. */
    fun setInformerColor(): ContainerModel = setBackgroundColor(INFORMER)

    fun setMatchParentHeight(matchParent: Boolean): ContainerModel {
        isMatchParentHeight = matchParent
        markDirty()
        return this
    }

    fun setClipComponents(clip: Boolean): ContainerModel {
        clipComponents = clip
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: MNConsumer<ContainerModel>?): ContainerModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    private companion object {
        val WHITE = MNColor(0xFFFFFFFF.toInt(), 0xFF1C1C1E.toInt())
        val CAUTION = MNColor(0xFFFFF4D6.toInt(), 0xFF3D3420.toInt())
        val SECONDARY = MNColor(0xFFF2F2F5.toInt(), 0xFF2C2C2E.toInt())
        val WARNING = MNColor(0xFFFDE7E7.toInt(), 0xFF3D2222.toInt())
        val DARK = MNColor(0xFF1C1C1E.toInt())
        val INFORMER = MNColor(0xFFE8F1FD.toInt(), 0xFF1F2A3A.toInt())
    }
}
