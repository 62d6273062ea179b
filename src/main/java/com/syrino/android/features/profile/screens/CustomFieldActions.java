/*
 * Zero-argument click handler bound to one custom field and the loaded user state. The kind chosen
 * at construction decides which user-state callback receives the field when the handler is
 * invoked.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.models.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CustomFieldActions implements Function0 {
    public final int kind;
    public final UserState.Success success;
    public final CustomField field;

    public CustomFieldActions(UserState.Success success, CustomField customField, int i) {
        this.kind = i;
        this.success = success;
        this.field = customField;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only kind 2 clears the field, through getOnCustomFieldClearClick. Kinds 0 and 1, and
        // every other value, pass the field to getOnCustomFieldEditClick.
        switch (this.kind) {
            case 0:
                this.success.getOnCustomFieldEditClick().invoke(this.field);
                return Unit.INSTANCE;
            case 1:
                this.success.getOnCustomFieldEditClick().invoke(this.field);
                return Unit.INSTANCE;
            case 2:
                this.success.getOnCustomFieldClearClick().invoke(this.field);
                return Unit.INSTANCE;
            default:
                this.success.getOnCustomFieldEditClick().invoke(this.field);
                return Unit.INSTANCE;
        }
    }
}
