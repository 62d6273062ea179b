package com.syrino.android.features.media

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs when a file upload ends, whether it worked or not: [onUploadEnded] (e.g. hides its progress). */
class UploadRunnable(private val onUploadEnded: MNAction) : MNAction, Serializable
{
    override fun runThrows()
    {
        onUploadEnded.run()
    }
}
