package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [ViewComponent]: the ready-made view it shows, its theme and tap handler. */
class ViewComponentModel(val view: View) : BaseComponentModel<ViewComponentModel>() {

    private var theme: SpaceTheme? = null

    /** The theme set with setThemeContext, else the current network's (else the app's own). */
    val themeContext: SpaceTheme
        get() = theme ?: if (Network.hasCurrent()) Network.current().theme else DEFAULT_THEME

    var onClickHandler: MNConsumer<ViewComponentModel>? = null
        private set

    fun setThemeContext(theme: SpaceTheme?): ViewComponentModel {
        this.theme = theme
        markDirty()
        return this
    }

    /** Takes the theme of [space] when it is a network, else the current network's. */
    fun setThemeContext(space: Space?): ViewComponentModel = setThemeContext((space as? Network)?.theme)

    fun setOnClickHandler(handler: MNConsumer<ViewComponentModel>?): ViewComponentModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    private companion object {
        val DEFAULT_THEME = SpaceTheme(MNColor.textPrimaryColor)
    }
}
