package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent
import velnetor.VelneTorAdapter

/**
 * A sideways-scrolling bar of avatars (e.g. the members going to an event), each with the
 * member's name under it, and an optional last "see more" item; one loading row while busy.
 */
class VelneTorComponent(model: VelneTorModel) : BaseComponent<VelneTorComponent, VelneTorModel>(model) {

    private val adapter = VelneTorAdapter(this)

    override fun onCreateView(context: Context): View = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = this@VelneTorComponent.adapter
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    override fun onRender(view: View) = adapter.notifyDataSetChanged()

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    override fun onShowSpinner(shouldShow: Boolean) = adapter.notifyDataSetChanged()
}
