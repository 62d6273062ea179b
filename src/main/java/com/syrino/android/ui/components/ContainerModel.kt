package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor

/** The state of a [ContainerComponent]: its background colour and tap handler. */
class ContainerModel : ComponentModel() {

    var backgroundColor: MNColor? = null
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

    fun setWhiteColor(): ContainerModel = setBackgroundColor(MNColor.white)

    fun setOnClickHandler(handler: MNConsumer<ContainerModel>?): ContainerModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    private companion object {
        val CAUTION = MNColor(0xFFFFF4D6.toInt(), 0xFF3D3420.toInt())
        val SECONDARY = MNColor(0xFFF2F2F5.toInt(), 0xFF2C2C2E.toInt())
        val WARNING = MNColor(0xFFFDE7E7.toInt(), 0xFF3D2222.toInt())
    }
}
