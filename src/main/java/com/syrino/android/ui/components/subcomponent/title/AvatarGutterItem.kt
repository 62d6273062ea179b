package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import android.view.View
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A title bar's avatar; a tap goes to the model's handler. */
class AvatarGutterItem(model: AvatarGutterModel) : BaseComponent<AvatarGutterItem, AvatarGutterModel>(model) {

    override fun onCreateView(context: Context): View = IconView(context)

    override fun onRender(view: View) {
        // Images are not fetched in this build: the avatar's address names the view.
        view.contentDescription = model.avatarUrl
        model.onClickHandler?.let { handler -> view.setOnClickListener { handler.accept(model) } }
    }
}
