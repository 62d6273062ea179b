/*
 * Holds the arguments of one composable call so it can be run again as a two-argument function
 * taking a Composer and an Integer. Each of the two constructors sets kind and fills the same
 * generic fields. invoke then casts those fields back and calls either the avatar-stack component
 * (kind 0) or the game-center row item (kind 1). intArg and flagsArg mean different things in the
 * two kinds, so the constructor used and the branch taken must agree.
 */
package app.composables;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponentKt;
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel;
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallbackFunction implements Function2 {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * Changed flags for kind 0; the row's number for kind 1.
     */
    public final int intArg;
    public final long longArg;
    /**
     * The extra int for the avatar stack in kind 0; changed flags for kind 1.
     */
    public final int flagsArg;

    public ComposeCallbackFunction(RowScopeInstance rowScopeInstance, MNString title, MNString subtitle, int number, long longValue, int changed) {
        this.kind = 1;
        this.firstArg = rowScopeInstance;
        this.secondArg = title;
        this.thirdArg = subtitle;
        this.intArg = number;
        this.longArg = longValue;
        this.flagsArg = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set on the captured flags before updateChangedFlags normalises them.
                // For example, intArg 4 is passed in as 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1);
                AvatarStackComponentKt.AvatarStackComponent_ww6aTOc((AvatarStackModel) firstArg, (AvatarStackStyle) secondArg,
                        (Modifier) thirdArg, this.longArg, composer, updateChangedFlags, flagsArg);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                Map map = GameCenterScreenKt.valueMap;
                // Here the changed flags come from flagsArg, not intArg, to match how the other
                // constructor lays out its values.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flagsArg | 1);
                GameCenterScreenKt.RowItem((RowScopeInstance) firstArg, (MNString) secondArg, (MNString) thirdArg, this.intArg,
                        this.longArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Stores changed in intArg and defaults in flagsArg, the opposite slots from where the row
     * constructor keeps its flags.
     */
    public ComposeCallbackFunction(AvatarStackModel model, AvatarStackStyle style, Modifier modifier, long longValue, int changed, int defaults) {
        this.kind = 0;
        this.firstArg = model;
        this.secondArg = style;
        this.thirdArg = modifier;
        this.longArg = longValue;
        this.intArg = changed;
        this.flagsArg = defaults;
    }
}
