package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A member row with a check box; tapping the row selects or unselects the member. The avatar image
 * is not fetched here (the app has no image loader yet).
 */
class SelectableMemberListItemComponent(model: SelectableMemberListItemModel) :
    BaseComponent<SelectableMemberListItemComponent, SelectableMemberListItemModel>(model) {

    private var binding: ComponentSelectableMemberListItemBinding? = null

    override fun onCreateView(context: Context): View {
        val b = ComponentSelectableMemberListItemBinding.inflate(LayoutInflater.from(context))
        binding = b
        b.root.setOnClickListener {
            model.setSelected(!model.isSelected)
            model.onToggleHandler?.accept(model)
        }
        return b.root
    }

    override fun onRender(view: View) {
        val b = binding ?: return
        b.memberName.text = model.person?.fullName.orEmpty()
        b.memberName.setTextColor(MNColor.textPrimaryColor.getColor(view.context))
        b.memberAvatar.contentDescription = model.person?.fullName
        b.memberSelected.isChecked = model.isSelected
    }
}
