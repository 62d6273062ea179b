package com.syrino.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * An image with an optional icon over it. The image at the model's address is not fetched here
 * (the app has no image loader yet): its place is kept, at the model's height, and the address is
 * the image view's content description.
 */
class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model) {

    private var binding: ComponentImageBinding? = null

    private var scaleTypeCropTop: Boolean? = null

    /** Told about taps on the image, after the model's handler; null for none. */
    var clickListener: MNConsumer<ImageComponent>? = null
        private set

    fun setClickListener(listener: MNConsumer<ImageComponent>?): ImageComponent {
        clickListener = listener
        return this
    }

    /** Shows the image's top part when it is cropped ([cropTop]), else the image centred. */
    fun setScaleTypeCropTop(cropTop: Boolean): ImageComponent {
        scaleTypeCropTop = cropTop
        binding?.imageView?.scaleType = if (cropTop) android.widget.ImageView.ScaleType.MATRIX else android.widget.ImageView.ScaleType.CENTER_CROP
        return this
    }

    override fun onCreateView(context: Context): View =
        ComponentImageBinding.inflate(LayoutInflater.from(context)).also { binding = it }.root

    override fun onRender(view: View) {
        val b = binding ?: return
        scaleTypeCropTop?.let { b.imageView.scaleType = if (it) android.widget.ImageView.ScaleType.MATRIX else android.widget.ImageView.ScaleType.CENTER_CROP }
        b.imageView.contentDescription = model.imageUrl
        if (model.imageRes != 0) b.imageView.setImageResource(model.imageRes) else b.imageView.setImageDrawable(null)
        if (model.imageHeight > 0) {
            b.imageView.layoutParams = b.imageView.layoutParams.apply { height = model.imageHeight }
        }
        if (model.iconRes != 0) {
            b.imageIcon.setImageResource(model.iconRes)
            b.imageIcon.visibility = View.VISIBLE
        } else {
            b.imageIcon.visibility = View.GONE
        }
        view.setOnClickListener {
            model.onClickHandler?.accept(model)
            clickListener?.accept(this)
        }
    }
}
