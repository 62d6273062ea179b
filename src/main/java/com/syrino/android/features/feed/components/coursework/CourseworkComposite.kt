package com.syrino.android.features.feed.components.coursework

/** Shows a course's coursework card from [model]. */
class CourseworkComposite(val model: CourseworkCompositeModel)
