package com.syrino.android.ui.components

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A rounded image box, with a play icon when it is a video's thumbnail. The image at the model's
 * address is not fetched here (the app has no image loader yet); it is the content description.
 * An image address that is blank counts as a failed load.
 */
class ImageBoxComponent(model: ImageBoxModel) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model) {

    private var binding: ComponentImageBoxBinding? = null

    /** The box's views; built with the view when needed. */
    fun binding(): ComponentImageBoxBinding = binding ?: ComponentImageBoxBinding.bind(rootView).also { binding = it }

    override fun onCreateView(context: Context): View {
        val b = ComponentImageBoxBinding.inflate(LayoutInflater.from(context))
        binding = b
        b.imageBoxImage.clipToOutline = true
        b.imageBoxImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 8 * view.resources.displayMetrics.density)
            }
        }
        return b.root
    }

    override fun onRender(view: View) {
        val b = binding()
        b.imageBoxImage.contentDescription = model.imageUrl
        b.imageBoxPlayIcon.setImageResource(android.R.drawable.ic_media_play)
        b.imageBoxPlayIcon.visibility = if (model.isVideo) View.VISIBLE else View.GONE
        if (model.isHiddenOnImageLoadFailure && model.imageUrl.isNullOrBlank()) b.root.visibility = View.GONE
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }
}
