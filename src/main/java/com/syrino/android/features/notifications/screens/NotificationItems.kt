package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.NotificationData

/** The key of the notification row at an index: [key] of that notification. */
class NotificationItemsKey(private val key: (Any?) -> Any?, private val items: List<NotificationData>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])!!
}

/** The content type of the notification row at an index: [contentType] of that notification. */
class NotificationItemsContentType(private val contentType: (NotificationData) -> Any?, private val items: List<NotificationData>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/** Every notification row is of the same type. */
object NotificationItemsDefaultContentType : (NotificationData) -> Any? {
    override fun invoke(item: NotificationData): Any? = null
}

/** The lazy list's own rows of the notifications screen, under the names its list builder (DispatchLambda 8) reads. */
@Suppress("ClassName", "ObjectPropertyName")
object `ComposableSingletons$NotificationFragmentKt` {
    /** The row shown when there are no notifications. */
    val `lambda-3`: @Composable LazyItemScope.() -> Unit = { BasicText(stringResource(R.string.notifications_empty)) }

    /** The title bar's back arrow (ComposeSlotLambda 2). */
    @get:JvmName("getLambda_1\$app_truefaceRelease")
    val lambda_1: @Composable RowScope.() -> Unit = { BasicText("\u2190", Modifier.clickable { FragmentNavigator.handleBackPressed() }) }

    /** The title bar's end: empty. */
    @get:JvmName("getLambda_2\$app_truefaceRelease")
    val lambda_2: @Composable RowScope.() -> Unit = {}
}
