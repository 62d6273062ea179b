package com.syrino.android.features.welcomechecklist.views.dialogs

/** The popup shown once the checklist is done (the one class, under the name the checklist screen uses). */
typealias WelcomeChecklistCompleteDialog = com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
