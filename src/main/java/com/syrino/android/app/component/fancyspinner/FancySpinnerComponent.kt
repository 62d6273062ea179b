package com.syrino.android.app.component.fancyspinner

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A spinner shown while work runs; it disappears once its model is done. */
class FancySpinnerComponent(model: FancySpinnerModel = FancySpinnerModel()) :
    BaseComponent<FancySpinnerComponent, FancySpinnerModel>(model) {

    override fun onCreateView(context: Context): View = ProgressBar(context).apply { isIndeterminate = true }

    override fun onRender(view: View) {
        view.visibility = if (model.isDone) View.INVISIBLE else View.VISIBLE
    }
}
