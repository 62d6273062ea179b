/*
 * Groups many small one-argument callbacks behind one class, with caseIndex choosing which body
 * runs on each call. Every case first casts its argument to the type it expects, so a mismatched
 * argument throws ClassCastException. The result is either Unit or a value read from the argument.
 * Some cases build further instances of this class with other indices, such as a key selector or a
 * slide offset, so the indices also serve as a shared table of behaviours.
 */
package app.composables

import app.animation2.ChatUiCallback
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.google.devtools.ksp.symbol.KSAnnotated
import com.google.devtools.ksp.symbol.KSValueArgument
import com.google.devtools.ksp.validate
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.`ComposableSingletons$NotificationFragmentKt`
import com.syrino.android.features.notifications.screens.NotificationItemsContent
import com.syrino.android.features.notifications.screens.NotificationItemsContentType
import com.syrino.android.features.notifications.screens.NotificationItemsDefaultContentType
import com.syrino.android.features.notifications.screens.NotificationItemsKey
import com.syrino.android.features.settings.screens.`ComposableSingletons$PrivateResponsesScreenKt`
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.views.BadgeView
import pl.bclogic.pulsator4droid.library.PulsatorLayout
import timber.log.Timber
import android.view.View

/**
 * The case index is fixed at construction; any value outside 0 to 28, including negatives, falls
 * through to the final branch.
 */
public class DispatchLambda(
        val caseIndex: Int
) : Function1<Any?, Any> {
	@Suppress("UNCHECKED_CAST")
	public override fun invoke(value: Any?): Any {
		return when (caseIndex) {
    // Cases 0 and 2 both render the layer offscreen, so blend modes used while drawing act on this
    // layer alone.
    0 -> {
        val scope = value as GraphicsLayerScope
        scope.compositingStrategy = CompositingStrategy.Offscreen
        Unit
    }

    1 -> {
        val receiver = value as SemanticsPropertyReceiver
        receiver.testTag = "TriAvatar"
        Unit
    }

    2 -> {
        val scope = value as GraphicsLayerScope
        scope.compositingStrategy = CompositingStrategy.Offscreen
        Unit
    }

    // Cases 3, 4, 7, 10, 13, 14, 16, 18 and 27 only check the argument's type and return Unit.
    3 -> {
        value as View
        Unit
    }

    4 -> {
        value as BadgeBarItemModel
        Unit
    }

    // Cases 5, 6, 9, 12, 19, 20 and 22 return a value taken from the argument instead of Unit.
    5 -> {
        val segment = value as Segment
        segment.title
    }

    6 -> {
        val cheerData = value as CheerData
        cheerData.isCurrentUserCheer
    }

    7 -> {
        value as PageLoadResult
        Unit
    }

    // Builds the notification list. When the manager holds no items, a single placeholder item is
    // added first. Then one row is added per notification, keyed by its id through case 9. With an
    // empty list that adds zero rows, leaving only the placeholder.
    8 -> {
        val scope = value as LazyListScope
        if (NotificationManager.items.isEmpty()) {
            scope.item(content = `ComposableSingletons$NotificationFragmentKt`.`lambda-3`)
        }
        val notifications = NotificationManager.items
        scope.items(
            notifications.size,
            NotificationItemsKey(DispatchLambda(9), notifications),
            NotificationItemsContentType(NotificationItemsDefaultContentType, notifications),
            composableLambdaInstance(-632812321, true, NotificationItemsContent(notifications))
                as @Composable LazyItemScope.(Int) -> Unit
        )
        Unit
    }

    9 -> {
        val notification = value as NotificationData
        notification.id
    }

    10 -> {
        value as BadgeView
        Unit
    }

    11 -> {
        val badgeView = value as BadgeView
        badgeView.setBadgeModel(BadgeModel.createLiveBadge(1, true, true))
        Unit
    }

    12 -> {
        val entry = value as LogcatEntry
        entry.message
    }

    13 -> {
        value as DeepLinkResult
        Unit
    }

    14 -> {
        value as DeepLinkResult
        Unit
    }

    15 -> {
        // The argument is a badge id, and a detail popup for it is created and shown at once.
        val badgeId = value as Long
        BadgeDetailPopup.create(badgeId).show()
        Unit
    }

    16 -> {
        value as Long
        Unit
    }

    17 -> {
        val source = value as VideoSource
        VideoManager.launch(MBApplication.mainActivity, source)
        Unit
    }

    18 -> {
        value as PageLoadResult
        Unit
    }

    19 -> {
        val annotated = value as KSAnnotated
        annotated.validate()
    }

    20 -> {
        val argument = value as KSValueArgument
        argument.toString()
    }

    21 -> {
        val pulsator = value as PulsatorLayout
        pulsator.start()
        Unit
    }

    22 -> {
        val receivedGift = value as GiftTransactionData
        receivedGift.id
    }

    23 -> {
        val error = value as CommandError
        // Falls back to a generic error string when the error carries no message
        ToastUtil.showError(error.message?.toMNString() ?: MNString.fromStringRes(2131952194))
        Timber.e(error)
        Unit
    }

    24 -> {
        // Chooses the slide direction by comparing state strings. When the target sorts after the
        // initial value, e.g. "b" after "a", new content enters from above (offset -height via
        // case 25) while the old content leaves by the ChatUiCallback(3) offset. Equal or earlier
        // targets take the reverse, with the old content leaving upward via case 26.
        val scope = value as AnimatedContentTransitionScope<String>
        if (scope.targetState.compareTo(scope.initialState) > 0) {
            slideInVertically(
                    initialOffsetY = DispatchLambda(25) as (Int) -> Int) togetherWith
                slideOutVertically(
                    targetOffsetY = ChatUiCallback(3) as (Int) -> Int)
        } else {
            slideInVertically(
                    initialOffsetY = ChatUiCallback(3) as (Int) -> Int) togetherWith
                slideOutVertically(
                    targetOffsetY = DispatchLambda(26) as (Int) -> Int)
        }
    }

    25 -> {
        // Negates the full height, e.g. 120 becomes -120, placing content one whole height above
        // its slot.
        val height = value as Int
        -height
    }

    26 -> {
        val height = value as Int
        -height
    }

    27 -> {
        value as CustomField
        Unit
    }

    28 -> {
        val scope = value as LazyListScope
        scope.item(content = `ComposableSingletons$PrivateResponsesScreenKt`.`lambda-1`)
        Unit
    }

    else -> {
        // Reached by every index outside 0 to 28; the button model is only type-checked, and a new
        // creation fragment is shown.
        value as FloatingActionButtonModel
        GlobalCreationFragment().show()
        Unit
    }
}
	}
}
