/*
 * Restart callback for the Person composable. It holds every argument of one Person call plus the
 * caller's changed flags, so that call can be repeated with the same inputs whenever Compose
 * invokes it with a composer.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PersonLambda implements Function2 {
    public final ScrollState scrollState;
    public final PersonState.Success person;
    public final SupplementalDataState supplementalData;
    public final SimilaritiesState similarities;
    public final FollowButtonState followButton;
    public final boolean enabled;
    /**
     * Changed mask from the original call. It is reused on every invocation in place of the
     * integer Compose passes in.
     */
    public final int changedFlags;

    public PersonLambda(ScrollState scrollState, PersonState.Success success, SupplementalDataState supplementalDataState, SimilaritiesState similaritiesState, FollowButtonState followButtonState, boolean z, int i) {
        this.scrollState = scrollState;
        this.person = success;
        this.supplementalData = supplementalDataState;
        this.similarities = similaritiesState;
        this.followButton = followButtonState;
        this.enabled = z;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        SingleAvatarSize avatarSize = PersonScreenKt.avatarSize;
        // The incoming integer is ignored. ORing 1 into the saved flags sets the lowest bit, which
        // Compose's changed mask uses as its force flag. updateChangedFlags then normalizes the
        // mask before Person reads it.
        PersonScreenKt.Person(this.scrollState, this.person, this.supplementalData, this.similarities, this.followButton, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
