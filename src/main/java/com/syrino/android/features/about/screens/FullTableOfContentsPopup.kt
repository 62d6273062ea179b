package com.syrino.android.features.about.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.dispatch.SwitchInvoker
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.course.data.CourseContentsData
import com.syrino.android.ui.dialogs.MBDialog

/** The whole table of contents of a course, opened with its "course" argument (SwitchInvoker 6 reads it). */
class FullTableOfContentsPopup : MBDialog()
{
    /** The title, then the course's items once fetched, or the error line when they could not be. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val list = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.ui_table_of_contents) })
        }
        val course = SwitchInvoker(this, 6)() as Course<*>
        course.fetchSupplementalCourseData(this, MNConsumer { contents ->
            (contents as CourseContentsData).items.forEach { item -> list.addView(TextView(list.context).apply { text = item.title }) }
        }, MNConsumer { list.addView(TextView(list.context).apply { setText(R.string.error_generic) }) })
        return list
    }

    companion object
    {
        @JvmStatic
        fun create(course: Course<*>): FullTableOfContentsPopup = FullTableOfContentsPopup().apply { arguments = bundleOf("course" to course) }
    }
}
