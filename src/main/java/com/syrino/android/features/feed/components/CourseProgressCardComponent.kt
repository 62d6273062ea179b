package com.syrino.android.features.feed.components

/** A feed card with a course's progress, whose accordion opens and closes on a tap. */
class CourseProgressCardComponent {

    var isAccordionOpen: Boolean = false
        private set

    /** Opens the accordion ([animate]: with its animation). */
    @Suppress("UNUSED_PARAMETER")
    fun openAccordion(animate: Boolean) {
        isAccordionOpen = true
    }

    @Suppress("UNUSED_PARAMETER")
    fun closeAccordion(animate: Boolean) {
        isAccordionOpen = false
    }
}
