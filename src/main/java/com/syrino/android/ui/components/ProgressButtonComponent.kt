package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.widget.Button

/** A button that can't be tapped while its model is busy (work it started is running). */
class ProgressButtonComponent(model: ProgressButtonModel) : Component<ProgressButtonModel>(model) {

    override fun onCreateView(context: Context): View =
        Button(context).apply { setOnClickListener(velnetor.ComponentClickListener(this@ProgressButtonComponent, 4)) }

    override fun onRender(view: View) {
        (view as Button).text = model.title.textIn(view.context)
    }

    override fun onShowSpinner(shouldShow: Boolean) {
        super.onShowSpinner(shouldShow)
        view?.isEnabled = !shouldShow
    }
}
