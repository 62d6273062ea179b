package com.syrino.android.features.course.components

import com.syrino.android.ui.components.recycler.RecyclerModel

/** A course's table of contents as shown in a list: the list's [model], filled by a [TableOfContentsDriver]. */
class TableOfContentsComposite(val model: RecyclerModel)
