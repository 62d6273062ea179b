/*
 * Lets the gift dialog's Body composable be passed where a three-argument slot function is
 * expected; only the Composer is forwarded.
 */
package giftlambdas;

import androidx.compose.runtime.Composer;

import com.syrino.android.features.gamification.screens.SendGiftDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The send-gift popup's body inside its popup layout (ComposeSlotLambda 6). */
public final class SendGiftDialogContent implements Function3<Object, Composer, Integer, Unit>
{
    private final SendGiftDialog host;

    public SendGiftDialogContent(SendGiftDialog host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed)
    {
        // Zero for changed tells Body nothing is known about its inputs.
        host.Body(composer, 0);
        return Unit.INSTANCE;
    }
}
