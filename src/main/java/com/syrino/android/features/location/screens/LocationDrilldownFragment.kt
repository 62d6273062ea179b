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

/** Drill-down that picks a member's location: the place is typed, and Done hands it back as [LocationData]. */
class LocationDrilldownFragment : MBFragment() {

    /** The place being typed. */
    val placeModel = EditModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        placeModel.setHint(MNString.fromStringRes(R.string.location_search_hint))
            .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            .setRightIconBehavior(EditComponentRightIconBehavior.CLEAR_INPUT)
            .autoTrim = true
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(EditComponent(placeModel).createView(context))
            addView(TextView(context).apply {
                setText(R.string.custom_field_done)
                setPadding(0, 32, 0, 0)
                setOnClickListener {
                    if (placeModel.text.isNotBlank())
                        FragmentNavigator.sendFragmentResult(this@LocationDrilldownFragment, LocationData().apply { location = placeModel.text })
                }
            })
        }
    }

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    @Composable
    fun TitleComponentSlot() { BasicText(stringResource(R.string.app_name)) }
}
