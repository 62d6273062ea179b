/*
 * Forwards the slot function's Composer to the fragment's TitleEnd composable; the slot scope and
 * incoming changed flags are dropped.
 */
package drilldown;

import androidx.compose.runtime.Composer;

import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The end of the custom-field drill-down's title bar (ComposeSlotLambda 1). */
public final class DrilldownTitleEnd implements Function3<Object, Composer, Integer, Unit>
{
    private final CustomFieldsDrilldownFragment host;

    public DrilldownTitleEnd(CustomFieldsDrilldownFragment host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed)
    {
        // The zero changed mask gives TitleEnd no hints about its parameters.
        host.TitleEnd(composer, 0);
        return Unit.INSTANCE;
    }
}
