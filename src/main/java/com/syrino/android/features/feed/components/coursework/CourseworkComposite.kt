package com.syrino.android.features.feed.components.coursework

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Shows a course's coursework card from [model]. */
class CourseworkComposite(val model: CourseworkCompositeModel) {
    /** Where the card's work runs. */
    val lifecycleScope: CoroutineScope = MainScope()
}
