/*
 * Hands the notifications fragment's TitleCenter composable to the title bar as a three-argument
 * slot function, using only the Composer argument.
 */
package notificationlambdas;

import androidx.compose.runtime.Composer;

import com.syrino.android.features.notifications.screens.NotificationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The centre of the notifications screen's title bar (ComposeSlotLambda 2): the screen's title. */
public final class NotificationTitleCenter implements Function3<Object, Composer, Integer, Unit>
{
    private final NotificationFragment host;

    public NotificationTitleCenter(NotificationFragment host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed)
    {
        // Calling with changed 0 drops the slot's own change flags, so TitleCenter checks its
        // inputs itself.
        host.TitleCenter(composer, 0);
        return Unit.INSTANCE;
    }
}
