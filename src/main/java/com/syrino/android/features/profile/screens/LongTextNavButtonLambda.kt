/*
 * Draws the top-start navigation button of the long-text screen. When FullScreenContainerDialog
 * reports a backstack, it shows a back arrow labelled back; otherwise it shows a close icon
 * labelled close. The label also serves as the content description, and a click sends
 * ProfileActionLambda(12).
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.ProfileActionLambda
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

object LongTextNavButtonLambda{
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        // The backstack check runs each time this function executes, so the icon and label follow
        // whatever hasBackstack returns at that moment.
        val (icon, text) = if (FullScreenContainerDialog.hasBackstack()) {
            R.drawable.ic_nav_back to MNString.fromStringRes(R.string.back)
        } else {
            R.drawable.ic_nav_close to MNString.fromStringRes(R.string.close)
        }
        // The start padding comes from the theme's spacing150 token and keeps the button off the
        // leading edge.
        Box(
            Modifier.padding(start = MNTheme.spaces.spacing150), contentAlignment = Alignment.TopStart
        ) {
            // remember has no keys, so the action is created once and kept while this call stays
            // in the composition.
            IconButtonComponent(
                IconButtonModel(
                    icon = icon,
                    contentDescription = text,
                    size = IconButtonSize.Small,
                    style = IconButtonStyle.Default,
                    onClick = remember { ProfileActionLambda(12) }
                )
            )
        }
    }

}
