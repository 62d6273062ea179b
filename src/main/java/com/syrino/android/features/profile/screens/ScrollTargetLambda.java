/*
 * Restart callback for ScrollToTarget. It captures the scroll state, the target, its target state,
 * a coroutine scope and the original changed mask. On invoke it repeats the ScrollToTarget call
 * with the composer supplied at that time.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.ScrollTargetState;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollTargetLambda implements Function2 {
    public final int kind;
    public final ScrollState scrollState;
    public final ProfileEditScrollTarget target;
    public final ScrollTargetState targetState;
    public final CoroutineScope scope;
    public final int changedFlags;

    public ScrollTargetLambda(ScrollState scrollState, ProfileEditScrollTarget profileEditScrollTarget, ScrollTargetState scrollTargetState, CoroutineScope coroutineScope, int i, int i2) {
        // The constructor takes the changed mask before the kind, so its argument order differs
        // from the field order.
        this.kind = i2;
        this.scrollState = scrollState;
        this.target = profileEditScrollTarget;
        this.targetState = scrollTargetState;
        this.scope = coroutineScope;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int i2 = this.changedFlags;
        // Kind 0 and every other kind run the same ScrollToTarget call, so the kind does not
        // affect what is composed.
        switch (this.kind) {
            case 0: {
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                // The integer argument is discarded. The saved mask gets bit 1, Compose's force
                // flag, and updateChangedFlags normalizes it before ScrollToTarget reads it.
                ProfileEditScreenKt.ScrollToTarget(this.scrollState, this.target, this.targetState, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.ScrollToTarget(this.scrollState, this.target, this.targetState, this.scope, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
