/*
 * Holds one row of the network-category list, looking up its selection icons, description, text
 * field and character-count label once at construction so binding code can reuse them.
 */
package com.syrino.android.features.onboarding.external.screens

import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView

@StabilityInferred(parameters = 0)
class ExternalNetworkCategoryViewHolder(
        val view: View
) : RecyclerView.ViewHolder(view) {
    val selectImageView: ImageView
    val unselectImageView: ImageView

    val descriptionTextView: CustomTextView
    val customEditText: CustomEditText
    /**
     * Holds the watcher attached to customEditText, if any; it stays null until some binding code
     * assigns it.
     */
    var textWatcher: TextWatcher? = null
    val remainingCharCountTextView: CustomTextView

    init {
        // Each lookup uses !!, so a layout missing any of these ids throws at construction. The
        // selected icon is tinted with the current network's theme button colour here, once per
        // holder.
        selectImageView = view
                .findViewById<ImageView>(R.id.iv_selected)!!
                .apply {
                    setColorFilter(Network.current().theme.buttonColor.get(view.context))
                }

        unselectImageView = view
                .findViewById(R.id.iv_unselected)!!

        descriptionTextView = view
                .findViewById(R.id.tv_description)!!

        customEditText = view
                .findViewById(R.id.et_text_field)!!

        remainingCharCountTextView = view
                .findViewById(R.id.tv_remaining_char_count)!!
    }
}
