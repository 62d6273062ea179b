package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.PopupMenu
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A labelled choice: tapping the row lists the options in a popup menu; the pick goes to the model. */
class DropdownComponent(model: DropdownModel) : BaseComponent<DropdownComponent, DropdownModel>(model) {

    private var binding: ComponentDropdownBinding? = null

    /** The binding of the view, once made. */
    fun binding(): ComponentDropdownBinding = binding ?: ComponentDropdownBinding.bind(rootView)

    /** Lists the options under the row. */
    fun openDropdown() = showOptions(binding().dropdownContainer)

    /** A dropdown item showing [text] in [parent]'s context; [selected] marks the chosen one. */
    fun createTextItem(text: String, parent: ViewGroup, selected: Boolean): View =
        TextView(parent.context).apply { this.text = text; isSelected = selected }

    /** A dropdown item showing [component]. */
    fun createComponentItem(component: BaseComponent<*, *>, parent: ViewGroup): View = component.rootView

    override fun onCreateView(context: Context): View {
        val b = ComponentDropdownBinding.inflate(LayoutInflater.from(context))
        binding = b
        b.root.setOnClickListener { showOptions(b.root) }
        return b.root
    }

    override fun onRender(view: View) {
        val b = binding ?: return
        val context = view.context
        b.dropdownTitle.text = model.title
        b.dropdownTitle.setTextColor(MNColor.textPrimaryColor.getColor(context))
        b.dropdownValue.text = model.selectedOption.orEmpty()
        b.dropdownValue.setTextColor(MNColor.textPrimaryColor.getColor(context))
        b.dropdownChevron.setTextColor(MNColor.textTertiaryColor.getColor(context))
    }

    private fun showOptions(anchor: View) {
        if (model.options.isEmpty()) return
        PopupMenu(anchor.context, anchor).apply {
            model.options.forEachIndexed { index, option -> menu.add(0, index, index, option) }
            setOnMenuItemClickListener { item ->
                model.setSelectedIndex(item.itemId)
                model.onSelectedHandler?.accept(model)
                true
            }
        }.show()
    }
}
