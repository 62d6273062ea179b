/*
 * Adapts the fragment's TitleCenter composable to the three-argument slot function: invoke ignores
 * the scope and changed arguments and returns Unit.
 */
package customfieldlambdas;

import androidx.compose.runtime.Composer;

import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The centre of the custom-field drill-down's title bar (ComposeSlotLambda 1): the screen's title. */
public final class DrilldownTitleCenter implements Function3<Object, Composer, Integer, Unit>
{
    private final CustomFieldsDrilldownFragment host;

    public DrilldownTitleCenter(CustomFieldsDrilldownFragment host, int kind)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed)
    {
        // A changed mask of 0 tells TitleCenter nothing about its inputs, so it checks them
        // itself.
        host.TitleCenter(composer, 0);
        return Unit.INSTANCE;
    }
}
