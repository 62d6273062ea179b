package app.coursehandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Opening coursework from a course screen failed: the screen is idle again and the error is shown. */
class CourseContentErrorCallback(private val fragment: CourseContentFragment, private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(value: CommandError) {
        fragment.contentModel.markIdle()
        DialogUtil.showError(value)
    }
}
