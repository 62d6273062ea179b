package com.syrino.android.features.payments.screens

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.ui.fragments.MBFragment

/** Tells the user that their subscription to a space has expired. */
class ExpiredSubscriptionPopup : MBFragment()
{
    /** The space whose subscription expired, as given to [create]. */
    val space: FlexSpace
        get() = requireArguments().getSerializable(ARGUMENT_SPACE) as FlexSpace

    companion object
    {
        private const val ARGUMENT_SPACE = "space"

        @JvmStatic
        fun create(space: FlexSpace): ExpiredSubscriptionPopup = ExpiredSubscriptionPopup().apply {
            arguments = Bundle().apply { putSerializable(ARGUMENT_SPACE, space) }
        }
    }
}
