package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** A round image (e.g. an avatar) loaded in the background. */
class AsyncCircularImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)
