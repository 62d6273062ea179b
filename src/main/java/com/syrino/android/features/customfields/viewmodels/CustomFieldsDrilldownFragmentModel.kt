/*
 * Holds one CustomField for the drill-down screen across configuration changes, supplied through
 * Factory.
 */
package com.syrino.android.features.customfields.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.customfields.models.CustomField

/** View model of the custom-field drill-down: the [customField] shown. */
class CustomFieldsDrilldownFragmentModel(val customField: CustomField) : ViewModel() {

    /**
     * Needed because the default provider cannot pass a constructor argument. The requested class
     * is ignored and the result is cast unchecked.
     */
    class Factory(private val customField: CustomField) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CustomFieldsDrilldownFragmentModel(customField) as T
    }
}
