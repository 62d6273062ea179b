/*
 * Click handler for profile edit actions that act on the user and a boolean MutableState. The kind
 * chosen at construction selects one of three actions: clear location data, open the cover photo
 * dialog, or clear personal links.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.MutableState;

import com.syrino.android.data.models.User;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ProfileEditActions implements Function0 {
    public final int kind;
    public final User user;
    public final MutableState state;

    public ProfileEditActions(User user, MutableState mutableState, int i) {
        this.kind = i;
        this.user = user;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        User user = this.user;
        MutableState mutableState = this.state;
        switch (this.kind) {
            case 0: {
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                // Kind 0 writes false to the flag after clearing location data. The default kind
                // writes true after clearing personal links.
                user.clearLocationData();
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 1: {
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                Timber.Forest.d("Launching Cover Photo Editor...", new Object[0]);
                // Kind 1 does not touch the state here. It logs a debug line, then gives the same
                // user and state to a BackgroundUpdateAction of kind 1, which becomes the dialog's
                // callback.
                CoverPhotoDialogKt.showCoverPhotoDialog(new BackgroundUpdateAction(user, mutableState, 1));
                return Unit.INSTANCE;
            }
            default:
                user.clearPersonalLinks();
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
