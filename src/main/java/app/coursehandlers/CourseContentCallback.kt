package app.coursehandlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.screens.CourseContentFragment
import java.io.Serializable

/** The coursework a course screen opened is shown: the screen stops showing it is busy. [kind] names the caller. */
class CourseContentCallback(private val fragment: CourseContentFragment, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        fragment.contentModel.markIdle()
    }
}
