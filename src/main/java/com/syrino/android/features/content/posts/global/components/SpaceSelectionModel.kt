package com.syrino.android.features.content.posts.global.components

import com.syrino.android.ui.components.search.SearchModel

/** The space picker of the creation sheet, with its search field. */
class SpaceSelectionModel {
    val searchModel = SearchModel()
}
