package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import coil.request.ImageRequest
import com.syrino.android.ui.compose.components.image.imageLoader

/** Shows one image full screen; the image at [url] fills the dialog (its content description names it). */
class ViewImageDialog : MBDialog() {

    /** The address of the image shown. */
    val url: String?
        get() = arguments?.getString(ARG_URL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).apply {
            contentDescription = url
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { close() }
            // Sized to the screen: the view has no size of its own until the image is in it.
            val size = resources.displayMetrics
            imageLoader(context)
                .enqueue(ImageRequest.Builder(context).data(url).size(size.widthPixels, size.heightPixels).target(this).build())
        }

    companion object {
        private const val ARG_URL = "url"

        /** A dialog showing the image at [url]. */
        @JvmStatic
        fun createUsingUrl(url: String?): ViewImageDialog = ViewImageDialog().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
