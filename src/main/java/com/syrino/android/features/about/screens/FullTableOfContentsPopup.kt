package com.syrino.android.features.about.screens

import com.syrino.android.ui.dialogs.MBDialog

/** The whole table of contents of a course, opened with its "course" argument. */
class FullTableOfContentsPopup : MBDialog()
