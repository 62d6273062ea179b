package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.ComponentModel

/** The state of a space's row in the list of spaces a post can move to. */
class SpaceListItemModel : ComponentModel()
{
    /** The space's name. */
    var title: String = ""

    /** Gets this model when the row is tapped. */
    var onClick: MNConsumer<Any?>? = null
}
