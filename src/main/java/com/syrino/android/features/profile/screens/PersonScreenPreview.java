/*
 * Composable singleton that renders PersonScreen with fixed sample inputs: remembered
 * collapsing-toolbar and scroll states, an error person state built from a new Throwable, empty
 * supplemental data and similarities, a not-following follow button, user id 1 and the enabled
 * flag set to false. Each callback these states need is created once and kept in the composer's
 * slot table, each inside its own replace group. Recompositions therefore hand PersonScreen the
 * same callback instances.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.contexts.ProfileActionLambda;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonScreenPreview implements Function2 {
    public static final PersonScreenPreview INSTANCE = new PersonScreenPreview();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The body is skipped only when the low two bits of the changed mask equal 2 and the
        // composer allows skipping. Otherwise the sample screen is built.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1243877404, changed, -1, "com.syrino.android.features.profile.screens.ComposableSingletons$PersonScreenKt.lambda-6.<anonymous> (PersonScreen.kt:1760)");
            }
            CollapsingToolbarLayoutState rememberCollapsingToolbarLayoutState = CollapsingToolbarLayoutStateKt.rememberCollapsingToolbarLayoutState(null, composer, 0, 1);
            // A plain Throwable with no message is enough to build PersonState.Error, so this
            // composition shows the error path of PersonScreen.
            Throwable th = new Throwable();
            composer.startReplaceGroup(1480503336);
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // Empty means this slot has not been written yet. ErrorRetryLambda(1, null) is made
            // only on first composition and reused afterwards, and it is cast to Function1 as the
            // retry callback.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new ErrorRetryLambda(1, null);
                composer.updateRememberedValue(rememberedValue);
            }
            PersonState.Error error = new PersonState.Error(th, (Function1) rememberedValue);
            composer.endReplaceGroup();
            // The same remember pattern repeats for each ProfileActionLambda callback. Every
            // startReplaceGroup must be closed by endReplaceGroup before the next opens, and the
            // groups must keep this order, or the slot positions stop matching.
            composer.startReplaceGroup(1480506536);
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new ProfileActionLambda(21);
                composer.updateRememberedValue(rememberedValue2);
            }
            SupplementalDataState.Empty empty = new SupplementalDataState.Empty((Function0) rememberedValue2);
            composer.endReplaceGroup();
            composer.startReplaceGroup(1480508808);
            Object rememberedValue3 = composer.rememberedValue();
            if (rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new ProfileActionLambda(22);
                composer.updateRememberedValue(rememberedValue3);
            }
            SimilaritiesState.Empty empty2 = new SimilaritiesState.Empty((Function0) rememberedValue3);
            composer.endReplaceGroup();
            composer.startReplaceGroup(1480511304);
            Object rememberedValue4 = composer.rememberedValue();
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new ProfileActionLambda(23);
                composer.updateRememberedValue(rememberedValue4);
            }
            FollowButtonState.NotFollowing notFollowing = new FollowButtonState.NotFollowing((Function0) rememberedValue4);
            composer.endReplaceGroup();
            // Scrolling starts at position 0, and this remembered state is the scroll state
            // PersonScreen receives.
            ScrollState rememberScrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            composer.startReplaceGroup(1480515272);
            Object rememberedValue5 = composer.rememberedValue();
            if (rememberedValue5 == companion.getEmpty()) {
                rememberedValue5 = new ProfileActionLambda(24);
                composer.updateRememberedValue(rememberedValue5);
            }
            composer.endReplaceGroup();
            // The fifth remembered value is cast to Function0 and becomes PersonScreen's
            // edit-click callback.
            PersonScreenKt.PersonScreen(1L, rememberCollapsingToolbarLayoutState, error, empty, empty2, notFollowing, false, rememberScrollState, (Function0) rememberedValue5, composer, 102236166);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
