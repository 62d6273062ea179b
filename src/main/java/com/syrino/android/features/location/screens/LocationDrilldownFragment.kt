/*
 * Picks a member's location in two ways: by typing a place and pressing Done, or by asking for the
 * device's location. Either way the result goes back through FragmentNavigator as LocationData.
 * Typed text is sent only when it is not blank. The device path sends a formatted coordinate
 * string together with the latitude and longitude. Two composable helpers render given content and
 * the app name.
 */
package com.syrino.android.features.location.screens

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.text.BasicText
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.LocationData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment
import app.handlers.CallbackRouter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.util.Locale

/** Drill-down that picks a member's location: the place is typed, and Done hands it back as [LocationData]. */
class LocationDrilldownFragment : MBFragment() {

    /** The place being typed. */
    val placeModel = EditModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The model is configured each time the view is made, before EditComponent reads it; the
        // chain ends by setting autoTrim on the model it returns.
        placeModel.setHint(MNString.fromStringRes(R.string.location_search_hint))
            .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            .setRightIconBehavior(EditComponentRightIconBehavior.CLEAR_INPUT)
            .autoTrim = true
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // setPadding takes raw pixels, so these values do not scale with screen density.
            setPadding(32, 32, 32, 32)
            addView(EditComponent(placeModel).createView(context))
            addView(TextView(context).apply {
                setText(R.string.custom_field_done)
                setPadding(0, 32, 0, 0)
                setOnClickListener {
                    // Blank or whitespace-only input sends nothing.
                    if (placeModel.text.isNotBlank())
                        FragmentNavigator.sendFragmentResult(this@LocationDrilldownFragment, LocationData().apply { location = placeModel.text })
                }
            })
            addView(TextView(context).apply {
                setText(R.string.location_use_current)
                setPadding(0, 32, 0, 0)
                setOnClickListener { useCurrentLocation() }
            })
        }
    }

    /**
     * Asks to use the device's location; once allowed, location is enabled and its last location
     * read (CallbackRouter 12), and handed back as the place with its coordinates.
     */
    private fun useCurrentLocation() = DevicePermissionHandler.handlePermission(CallbackRouter(12, MNConsumer<Any?> { enabled ->
        val last = LocationTracker.lastLocation
        // A result is sent only when the callback's value is true and a last location exists; with
        // true but no location an error shows, and any other value does nothing.
        if (enabled == true && last != null) FragmentNavigator.sendFragmentResult(this, LocationData().apply {
            // Locale.US keeps the decimal point a dot with four places, so 51.50735, -0.12776
            // becomes "51.5074, -0.1278".
            location = String.format(Locale.US, "%.4f, %.4f", last.latitude, last.longitude)
            latitude = last.latitude
            longitude = last.longitude
        })
        else if (enabled == true) DialogUtil.showError(R.string._error_services_location)
    }), DevicePermissionHandler.Permission.LOCATION)

    /**
     * Renders the given content as it is; a null content draws nothing.
     */
    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    /**
     * Shows the app name string resource as plain text.
     */
    @Composable
    fun TitleComponentSlot() { BasicText(stringResource(R.string.app_name)) }
}
