package com.syrino.android.features.profile.screens

import app.compose.lambda.ComposeSlot
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.text.BasicText
import androidx.core.os.bundleOf
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.customfields.models.CustomField
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/** Editor of one long-text custom field of the current user; Done hands the text back. */
class LongTextCustomFieldFragment : MBFragment() {

    /** The answer being written, limited to the field's characters with the count left shown. */
    val textModel = EditModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        textModel.setHint(MNString.fromString(args.getString("placeholder").orEmpty()))
            .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            .setInputLimit(args.getInt("max_characters"))
            .setShowInputLimit(true)
            .setRightIconBehavior(EditComponentRightIconBehavior.CLEAR_INPUT)
            .setInputText(MNString.fromString(args.getString("answer").orEmpty()))
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            // The title bar: back arrow and the field's title (ComposeSlotLambda 14).
            addView(androidx.compose.ui.platform.ComposeView(context).apply { setContent { TitleComponentSlot() } })
            addView(EditComponent(textModel).createView(context))
            addView(TextView(context).apply {
                setText(R.string.custom_field_done)
                setPadding(0, 32, 0, 0)
                setOnClickListener { FragmentNavigator.sendFragmentResult(this@LongTextCustomFieldFragment, textModel.text) }
            })
        }
    }

    @Composable
    fun Screen(content: (@Composable () -> Unit)?) { content?.invoke() }

    @Composable
    fun TitleComponentSlot() = ComposeSlot(this, 14)

    /** The title bar's centre: the field's title. */
    @Composable
    fun TitleCenter() { BasicText(requireArguments().getString("title").orEmpty()) }

    /** The title bar's end: nothing to do here yet. */
    @Composable
    fun TitleEnd() {}

    companion object
}

/** The editor of [field]'s answer, starting from [answer]. */
fun LongTextCustomFieldFragment.Companion.create(field: CustomField, answer: String) = LongTextCustomFieldFragment().apply {
    arguments = bundleOf("title" to field.title, "answer" to answer, "max_characters" to field.maxCharacters, "placeholder" to field.placeholder)
}
