/*
 * Restart callback for PersonScreen. It captures the user id, the toolbar and scroll states, the
 * person, supplemental-data, similarities and follow-button states, the enabled flag, the
 * edit-click callback and the original changed mask. On invoke it calls PersonScreen again with
 * exactly those values and the composer it is given.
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
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PersonScreenLambda implements Function2 {
    public final long userId;
    public final CollapsingToolbarLayoutState toolbarState;
    public final PersonState person;
    public final SupplementalDataState supplementalData;
    public final SimilaritiesState similarities;
    public final FollowButtonState followButton;
    public final boolean enabled;
    public final ScrollState scrollState;
    /**
     * Edit-click handler that is passed to PersonScreen unchanged; this class never calls it
     * itself.
     */
    public final Function0 onEditClick;
    /**
     * Changed mask from the first PersonScreen call, kept so each repeat starts from the same
     * flags.
     */
    public final int changedFlags;

    public PersonScreenLambda(long j, CollapsingToolbarLayoutState collapsingToolbarLayoutState, PersonState personState, SupplementalDataState supplementalDataState, SimilaritiesState similaritiesState, FollowButtonState followButtonState, boolean z, ScrollState scrollState, Function0 function0, int i) {
        this.userId = j;
        this.toolbarState = collapsingToolbarLayoutState;
        this.person = personState;
        this.supplementalData = supplementalDataState;
        this.similarities = similaritiesState;
        this.followButton = followButtonState;
        this.enabled = z;
        this.scrollState = scrollState;
        this.onEditClick = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The composer comes from the runtime at invoke time rather than from construction, so one
        // instance can be run again in a later composition.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        SingleAvatarSize avatarSize = PersonScreenKt.avatarSize;
        // The integer argument is ignored. The saved mask, with bit 1 set and normalized by
        // updateChangedFlags, marks the repeated call as forced rather than skippable.
        PersonScreenKt.PersonScreen(this.userId, this.toolbarState, this.person, this.supplementalData, this.similarities, this.followButton, this.enabled, this.scrollState, this.onEditClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
