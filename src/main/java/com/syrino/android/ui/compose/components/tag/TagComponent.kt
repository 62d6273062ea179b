package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString

enum class TagSize(val padding: Int) { Large(8) }

/** A tag showing [label] (or [text]); [isLoading] while the work its tap started runs. */
class TagModel(
    val size: TagSize,
    val label: MNString? = null,
    val text: MNString? = null,
    val isLoading: Boolean = false,
    val avatarImage: UrlImage? = null,
)

/** A tag; a tap runs [onClick] or [onTagClick], none while it is loading. */
@Composable
fun TagComponent(model: TagModel, onClick: (() -> Any?)? = null, onTagClick: (() -> Any?)? = null) {
    val click = (onClick ?: onTagClick)?.takeUnless { model.isLoading }
    BasicText(
        (model.label ?: model.text)?.get(LocalContext.current).orEmpty(),
        Modifier.padding(end = model.size.padding.dp, bottom = model.size.padding.dp)
            .then(if (click != null) Modifier.clickable { click() } else Modifier)
    )
}
