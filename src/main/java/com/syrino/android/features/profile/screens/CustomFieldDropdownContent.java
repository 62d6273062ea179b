/*
 * Composable body that renders one segment-based custom field on the profile edit screen. It
 * converts the field's title and description to MNString and takes the segment list from
 * getSegments().getItems(). It hands these to FlowRowWithTitle along with two remembered child
 * lambdas, one built from CustomFieldSegmentTagLambda and one from CustomFieldButtonsLambda. Both
 * capture the same field and user state.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.models.UserState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomFieldDropdownContent implements Function2 {
    public final CustomField field;
    public final UserState.Success userState;

    public CustomFieldDropdownContent(CustomField customField, UserState.Success success) {
        this.field = customField;
        this.userState = success;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // This is the standard skip check. When the low two bits of the mask equal 2 and the
        // composer may skip, nothing is rebuilt and skipToGroupEnd reuses the earlier output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(579808394, changed, -1, "com.syrino.android.features.profile.screens.CustomFields.<anonymous>.<anonymous> (ProfileEditScreen.kt:560)");
            }
            CustomField customField = this.field;
            MNString mNString = StringKt.toMNString(customField.getTitle());
            MNString mNString2 = StringKt.toMNString(customField.getDescription());
            List<Segment> items = customField.getSegments().getItems();
            UserState.Success success = this.userState;
            // The test tag "Dropdown Custom Field" lets UI tests find this row.
            // rememberComposableLambda keeps each child lambda stable across recompositions under
            // its own key, with the captured field and state.
            SharedProfileComposablesKt.FlowRowWithTitle(mNString, mNString2, items, ComposableLambdaKt.rememberComposableLambda(1472876291, true, new CustomFieldSegmentTagLambda(customField, success), composer, 54), ComposableLambdaKt.rememberComposableLambda(490516897, true, new CustomFieldButtonsLambda(customField, success), composer, 54), TestTagKt.testTag(Modifier.Companion, "Dropdown Custom Field"), composer, 224256, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
