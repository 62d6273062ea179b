/*
 * Inflates the toast layout once and keeps its binding. On each render it copies the model's
 * message and warning flag into the text and into a newly built rounded background.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A short message in a dark rounded box (red for warnings), shown in place on a screen. */
class ToastComponent(model: ToastModel) : BaseComponent<ToastComponent, ToastModel>(model) {

    private var binding: ComponentToastBinding? = null

    override fun onCreateView(context: Context): View =
        ComponentToastBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        // Until onCreateView has stored the binding, a render does nothing.
        val b = binding ?: return
        val context = view.context
        b.toastText.text = model.message.textIn(context)
        b.toastText.setTextColor(0xFFFFFFFF.toInt())
        // A fresh drawable is built on every render, so a change to the warning flag shows on the
        // next render.
        view.background = GradientDrawable().apply {
            cornerRadius = dpToPx(context, 8).toFloat()
            setColor(if (model.isWarning) 0xFFC62828.toInt() else 0xE6222224.toInt())
        }
    }
}
