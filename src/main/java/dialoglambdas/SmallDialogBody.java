/*
 * Wraps the dialog's Body composable as a three-argument slot function whose scope and changed
 * arguments are not used.
 */
package dialoglambdas;

import androidx.compose.runtime.Composer;

import com.syrino.android.ui.dialogs.compose.SmallDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A small dialog's body inside its popup layout (ComposeSlotLambda 11). */
public final class SmallDialogBody implements Function3<Object, Composer, Integer, Unit>
{
    private final SmallDialog host;

    public SmallDialogBody(SmallDialog host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed)
    {
        // A changed mask of 0 leaves Body to check its own inputs.
        host.Body(composer, 0);
        return Unit.INSTANCE;
    }
}
