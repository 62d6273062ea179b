/*
 * Click handler that asks the loaded person state to open profile editing scrolled to one custom
 * field. It wraps the field's id in ProfileEditScrollTarget.CustomField and passes it to
 * getOnEditClick.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.PersonState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
        // Kinds 0 and 1, and any other value, take the same path, so the kind does not change the
        // result. A new scroll target is built on every invoke.
        switch (this.kind) {
            case 0:
                this.success.getOnEditClick().invoke(ProfileEditScrollTarget.CustomField(this.field.getId()));
                return Unit.INSTANCE;
            case 1:
                this.success.getOnEditClick().invoke(ProfileEditScrollTarget.CustomField(this.field.getId()));
                return Unit.INSTANCE;
            default:
                this.success.getOnEditClick().invoke(ProfileEditScrollTarget.CustomField(this.field.getId()));
                return Unit.INSTANCE;
        }
    }
}
