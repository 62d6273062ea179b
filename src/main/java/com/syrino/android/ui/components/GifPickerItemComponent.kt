package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.databinding.ComponentGifPickerItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * One GIF of the GIF picker; tapping it picks it. The preview is not fetched here (the app has no
 * image loader yet): its place is kept and its address is the content description.
 */
class GifPickerItemComponent(model: GifPickerItemModel) : BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model) {

    private var binding: ComponentGifPickerItemBinding? = null

    /** The binding of the view, once made. */
    fun binding(): ComponentGifPickerItemBinding = binding ?: ComponentGifPickerItemBinding.bind(rootView)

    override fun onCreateView(context: Context): View =
        ComponentGifPickerItemBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        binding?.gifImage?.contentDescription = model.previewUrl
        view.setOnClickListener(velnetor.ComponentClickListener(this, 1))
    }
}
