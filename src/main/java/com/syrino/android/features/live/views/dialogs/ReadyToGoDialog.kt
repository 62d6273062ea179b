package com.syrino.android.features.live.views.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.MBDialog
import kotlinx.coroutines.flow.MutableStateFlow

/** The last step before going live: it hands the meeting data, or the error, to whoever opened it. */
class ReadyToGoDialog : MBDialog() {

    /** Gets the error when the meeting cannot be joined. */
    val errorHandler = MutableStateFlow<MNConsumer<*>?>(null)

    /** Gets the meeting data once the meeting is ready. */
    val meetingDataHandler = MutableStateFlow<MNConsumer<*>?>(null)
}
