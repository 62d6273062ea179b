/*
 * Builds a Compose screen that lists a custom field's options, marks the picked ones and sends the
 * pick back. The field id, title and first selection come from the arguments set by create. The
 * options are fetched once when the composition starts. A tap on an option toggles its id in a
 * state list, which redraws its mark. Done filters the loaded options by that list and hands the
 * result to FragmentNavigator.
 */
package com.syrino.android.features.customfields.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.profile.models.CustomFieldEditResult
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/** Picks the segments of a custom field among all its options; Done hands a [CustomFieldEditResult] back. */
class CustomFieldEditFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            val args = requireArguments()
            val fieldId = args.getLong("custom_field_id")
            setContent {
                val options = remember { mutableStateOf<List<Segment>>(emptyList()) }
                // Needs the selected array in the arguments, which create always puts there. The
                // list lives only as long as this composition, so a recreated view starts again
                // from the arguments.
                val selected = remember { mutableStateListOf(*args.getLongArray("selected")!!.toTypedArray()) }
                LaunchedEffect(fieldId) {
                    // On failure an error dialog shows and options stay empty, so only the title
                    // and Done are drawn.
                    NetworkPresenter.getCustomFieldOptions(null, fieldId, MNConsumer { options.value = it.items }, MNConsumer { DialogUtil.showError(it) })
                }
                MNTheme {
                    Column(Modifier.padding(16.dp)) {
                        BasicText(args.getString("title").orEmpty())
                        options.value.forEach { option ->
                            val mark = if (option.id in selected) "✓ " else "○ "
                            BasicText(mark + option.title, Modifier.padding(top = 8.dp).clickable {
                                // remove returns false when the id was absent, so one tap either
                                // drops the id or adds it. With [3], tapping 3 gives [] and
                                // tapping 5 gives [3, 5].
                                if (!selected.remove(option.id)) selected.add(option.id)
                            })
                        }
                        BasicText(stringResource(R.string.custom_field_done), Modifier.padding(top = 16.dp).clickable {
                            // The result keeps the order of the options, not the order of the
                            // taps. It drops any selected id that is not among the loaded options,
                            // and if loading failed it carries an empty list.
                            FragmentNavigator.sendFragmentResult(this@CustomFieldEditFragment, CustomFieldEditResult(fieldId, options.value.filter { it.id in selected }))
                        })
                    }
                }
            }
        }

    companion object {
        @JvmStatic
        fun create(customFieldId: Long, title: String, selected: List<Long>) = CustomFieldEditFragment().apply {
            arguments = bundleOf("custom_field_id" to customFieldId, "title" to title, "selected" to selected.toLongArray())
        }
    }
}
