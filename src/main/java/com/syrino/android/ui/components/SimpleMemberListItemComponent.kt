package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSimpleMemberListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A member row: avatar, name and a line under it; tapping it runs the model's handler. The avatar
 * image is not fetched here (the app has no image loader yet).
 */
class SimpleMemberListItemComponent(model: SimpleMemberListItemModel) :
    BaseComponent<SimpleMemberListItemComponent, SimpleMemberListItemModel>(model) {

    private var binding: ComponentSimpleMemberListItemBinding? = null

    override fun onCreateView(context: Context): View =
        ComponentSimpleMemberListItemBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        val b = binding ?: return
        val context = view.context
        b.memberName.text = model.person?.fullName.orEmpty()
        b.memberName.setTextColor(MNColor.textPrimaryColor.getColor(context))
        b.memberSubtitle.text = model.subtitle
        b.memberSubtitle.maxLines = if (model.isExpanded()) Int.MAX_VALUE else 1
        b.memberSubtitle.visibility = if (model.subtitle.isBlank()) View.GONE else View.VISIBLE
        b.memberSubtitle.setTextColor(MNColor.textTertiaryColor.getColor(context))
        b.memberAvatar.contentDescription = model.person?.fullName
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }

    /** Shows the row's line under the name whole. */
    fun expand() {
        model.expanded = true
        render()
    }
}
