package com.syrino.android.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Shows image [url] in the view; images are not fetched here, so [placeholder] shows and the view keeps [url] as its tag. */
fun ImageView.load(url: String, placeholder: Drawable) {
    setImageDrawable(placeholder)
    tag = url
}
