package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView

/** View binding of a flex space's screen: its root and the image behind it. */
class FragmentFlexSpaceBinding(val root: View, val backgroundImageView: ImageView)
