/*
 * Composable body that renders a long-text custom field on the profile edit screen as a header.
 * The field's title, converted to MNString, becomes the HeaderText title. A remembered
 * LongTextCustomFieldValue lambda, capturing the field and the user state, fills the header's
 * content slot.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.unit.Dp;

import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.models.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongTextCustomFieldContent implements Function2 {
    public final CustomField field;
    public final UserState.Success userState;

    public LongTextCustomFieldContent(CustomField customField, UserState.Success success) {
        this.field = customField;
        this.userState = success;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the low two bits of the changed mask equal 2 and skipping is allowed, the previous
        // output is kept. Otherwise the header is composed again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1001077458, changed, -1, "com.syrino.android.features.profile.screens.CustomFields.<anonymous>.<anonymous> (ProfileEditScreen.kt:640)");
            }
            CustomField customField = this.field;
            // The header gets the test tag "Long Text Custom Field" for UI tests and 0 dp for its
            // Dp parameter. The content lambda is remembered under its key, so recompositions
            // reuse the same instance.
            SharedProfileComposablesKt.HeaderText_942rkJo(StringKt.toMNString(customField.getTitle()), TestTagKt.testTag(Modifier.Companion, "Long Text Custom Field"), androidx.compose.ui.unit.DpKt.getDp(0), ComposableLambdaKt.rememberComposableLambda(142097084, true, new LongTextCustomFieldValue(customField, this.userState), composer, 54), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
