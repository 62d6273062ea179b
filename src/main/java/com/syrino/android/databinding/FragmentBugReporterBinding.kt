/*
 * Inflates the bug reporter layout and returns its root with the user and squad buttons, the title
 * and description fields and the submit button already found, ready for the fragment to wire up.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.ui.views.MBEditText

/** View binding of res/layout/fragment_bug_reporter.xml: the debug bug reporter. */
class FragmentBugReporterBinding private constructor(
    val root: View,
    val userButton: Button,
    val squadButton: Button,
    val titleEditText: MBEditText,
    val descriptionEditText: EditText,
    val submitButton: Button,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBugReporterBinding {
            // The parent only supplies layout params for the root. Attaching is done by hand so
            // that the returned root is the layout's own view, not the parent.
            val root = inflater.inflate(R.layout.fragment_bug_reporter, parent, false)
            if (attachToParent) parent?.addView(root)
            // Every lookup uses !!, so a layout lacking any of these ids throws
            // NullPointerException here.
            return FragmentBugReporterBinding(
                root, root.findViewById<Button>(R.id.userButton)!!, root.findViewById<Button>(R.id.squadButton)!!,
                root.findViewById<MBEditText>(R.id.titleEditText)!!, root.findViewById<EditText>(R.id.descriptionEditText)!!,
                root.findViewById<Button>(R.id.submitButton)!!,
            )
        }
    }
}
