package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.ui.components.ComponentModel

/** The state of a space's row in the list of spaces a post can move to. */
class SpaceListItemModel : ComponentModel()
