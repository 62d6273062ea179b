package com.syrino.android.app.component.edit

/** The kind of text an [EditComponent] takes: [style] is an android.text.InputType combination. */
class EditComponentInputStyle(val style: Int)
