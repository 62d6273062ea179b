package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of the welcome checklist shown to new members. */
class WelcomeChecklistModel : BaseComponentModel<WelcomeChecklistModel>()
{
    /** While true, leaving the checklist is held back (it is on screen). */
    var shouldBlockNavigation: Boolean = false
}
