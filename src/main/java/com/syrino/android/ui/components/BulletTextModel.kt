package com.syrino.android.ui.components

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.api.SpaceTheme
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [BulletTextComponent]: the line's HTML text, its bullet mark and theme. */
class BulletTextModel : BaseComponentModel<BulletTextModel>() {

    /** The mark at the start of the line. */
    enum class Bullet(val mark: String) {
        DOT("\u2022"),

        /** A 16dp check mark, for lists of benefits. */
        CHECKMARK_16("\u2713"),
    }

    /** The text, as HTML. */
    var text: String = ""
        private set

    var bullet: Bullet = Bullet.DOT
        private set

    /** The theme whose colour a themed bullet takes, or null for the current network's. */
    var themeContext: SpaceTheme? = null
        private set

    fun setText(htmlText: String): BulletTextModel {
        text = htmlText
        markDirty()
        return this
    }

    fun setBulletAsDot(): BulletTextModel = setBullet(Bullet.DOT)

    fun setBulletAsCheckmark16(): BulletTextModel = setBullet(Bullet.CHECKMARK_16)

    private fun setBullet(bullet: Bullet): BulletTextModel {
        this.bullet = bullet
        markDirty()
        return this
    }

    fun setThemeContext(theme: SpaceTheme?): BulletTextModel {
        themeContext = theme
        markDirty()
        return this
    }

    /** Takes the theme of [space] when it is a network, else the current network's. */
    fun setThemeContext(space: Space?): BulletTextModel = setThemeContext((space as? Network)?.theme)
}
