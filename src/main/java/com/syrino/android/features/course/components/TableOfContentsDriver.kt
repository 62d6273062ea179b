package com.syrino.android.features.course.components

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.ui.components.recycler.RecyclerComponent

/** Fills the rows of [listComponent], a course's table of contents, from [course]. */
class TableOfContentsDriver(
    val listComponent: RecyclerComponent,
    val viewingMode: TableOfContentsViewingMode,
    private val course: CourseContents,
)
{
    var isEditing: Boolean = false

    /** Whether the last row has no bottom margin. */
    var hideBottomMargin: Boolean = false

    fun currentCourse(): CourseContents = course

    fun contentTree(): CourseContents = course

    fun getCourse(): CourseContents = course

    /** The space the course is in: [CourseContents.space], else the network. */
    fun getSpace(): OwnableSpace = course.space ?: Network.current()

    /** Shows [item] in [component]. */
    fun bindItem(item: Item, component: TableOfContentItemComponent)
    {
        component.model.show()
        component.model.title = MNString.fromString(item.title)
        component.model.markDirty()
    }

    /** A course's lessons, and its sections and lessons as one flat list. */
    class CourseContents(val courseContentPosts: List<Item>, val flatItemsList: List<Item>)
    {
        /** Where the course's "continue" button leads: the member's current lesson; null before one. */
        var currentPostLink: String? = null

        /** The space the course is in; null for the network's own. */
        var space: OwnableSpace? = null
    }

    /** A section or lesson; shown while every section above it is expanded. */
    class Item(val title: String, val parent: Item? = null, var isExpanded: Boolean = true)
    {
        fun isVisible(): Boolean = parent == null || (parent.isExpanded && parent.isVisible())
    }
}
