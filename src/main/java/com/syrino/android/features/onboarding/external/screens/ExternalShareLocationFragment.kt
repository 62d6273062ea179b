/*
 * Asks for the fine-location permission and hands the user's answer to the view model's
 * onLocationPermissionResult consumer. The button passes the view model to callback action 26.
 * requestLocationPermission opens the system prompt through a launcher registered when the
 * fragment is constructed.
 */
package com.syrino.android.features.onboarding.external.screens

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.FragmentCallbackAction
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** The onboarding screen that asks the user to share their location; the answer goes to its view model. */
class ExternalShareLocationFragment : BaseExternalOnboardingComponentFragment<ExternalShareLocationFragmentModel>() {

    /**
     * Registered as a property initializer so that it exists before the fragment is created, as
     * the activity-result API requires. If the consumer is null, the answer is dropped.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.onLocationPermissionResult?.accept(granted)
    }

    override fun onSetupComponents() {
        // Runs first, so the base components come before the button.
        super.onSetupComponents()
        // A click does not open the prompt directly; it hands the view model to
        // FragmentCallbackAction 26.
        addBodyComponent(ButtonComponent(viewModel.createPrimaryActionButtonModel(MNString.fromStringRes(R.string.share_location))
            .setOnClickHandler { FragmentCallbackAction(this, 26).accept(viewModel) }))
    }

    /** Asks the user to let the app use their location. */
    fun requestLocationPermission() = permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * The cast fails if the strategy builds another model type for SHARE_LOCATION.
     */
    override fun onSetupViewModel() =
        strategy.createViewModel(this, ExternalOnboardingScreen.SHARE_LOCATION) as ExternalShareLocationFragmentModel
}
