package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** One item of a menu: an icon and a title; tapping it runs the model's handler. */
class MenuItemComponent(model: MenuItemModel) : BaseComponent<MenuItemComponent, MenuItemModel>(model) {

    private var binding: ComponentMenuItemBinding? = null

    override fun onCreateView(context: Context): View =
        ComponentMenuItemBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        val b = binding ?: return
        b.menuItemTitle.text = model.title
        b.menuItemTitle.setTextColor(MNColor.textPrimaryColor.getColor(view.context))
        if (model.iconRes != 0) {
            b.menuItemIcon.setImageResource(model.iconRes)
            b.menuItemIcon.visibility = View.VISIBLE
        } else {
            b.menuItemIcon.visibility = View.GONE
        }
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }

    /** The component's model, as the shared click listener reads it. */
    val menuItemModel: MenuItemModel
        get() = model
}
