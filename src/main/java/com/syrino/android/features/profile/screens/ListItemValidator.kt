package com.syrino.android.features.profile.screens

import kotlin.jvm.internal.Ref

/** Run on each item of a links list: sets [emptyItemFound] when a link has no URL ([kind] 0). */
class ListItemValidator(private val emptyItemFound: Ref.BooleanRef, private val kind: Int) : (Any) -> Unit {
    override fun invoke(item: Any) {
        if (item is EmbeddedLink && item.model.data?.url.isNullOrBlank()) emptyItemFound.element = true
    }
}
