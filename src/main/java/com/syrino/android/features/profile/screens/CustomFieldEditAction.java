package com.syrino.android.features.profile.screens;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.PersonState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the profile editor targeted at one custom field. Every kind does the same thing.
 */
public final class CustomFieldEditAction implements Function0 {
    public final int kind;
    public final PersonState.Success success;
    public final CustomField field;

    public CustomFieldEditAction(PersonState.Success success, CustomField customField, int i) {
        this.kind = i;
        this.success = success;
        this.field = customField;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Mask 2 marks the second constructor argument as defaulted, so its null is
                // replaced by the default. The field id is boxed to Long.
                this.success.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null, 2, null));
                return Unit.INSTANCE;
            case 1:
                this.success.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null, 2, null));
                return Unit.INSTANCE;
            default:
                this.success.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null, 2, null));
                return Unit.INSTANCE;
        }
    }
}
