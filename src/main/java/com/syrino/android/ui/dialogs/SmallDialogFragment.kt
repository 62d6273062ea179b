package com.syrino.android.ui.dialogs

import com.syrino.android.ui.fragments.component.DynamicComponentFragment

/** A screen shown in a small dialog. */
abstract class SmallDialogFragment : DynamicComponentFragment()
