package com.syrino.android.features.media.video.screens

import com.syrino.android.ui.dialogs.MBDialog

/** The dialog playing a video; its close button dismisses it. */
class VideoDialog : MBDialog()
