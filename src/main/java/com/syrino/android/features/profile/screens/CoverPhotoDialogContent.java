/*
 * Composable body that shows the cover photo dialog. On first composition it builds a SmallDialog
 * through CoverPhotoDialogKt.buildCoverPhotoDialog and stores it in the composer's slot table. On
 * every composition that is not skipped, it renders that dialog's Content.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.chat.fragments.ChatActionLambda;
import com.syrino.android.ui.dialogs.compose.SmallDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CoverPhotoDialogContent implements Function2 {
    public static final CoverPhotoDialogContent INSTANCE = new CoverPhotoDialogContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The body is skipped, and the earlier output reused, only when the low two bits of the
        // changed mask equal 2 and the composer allows skipping. Otherwise the body composes.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1446245780, changed, -1, "com.syrino.android.features.profile.screens.ComposableSingletons$CoverPhotoDialogKt.lambda-1.<anonymous> (CoverPhotoDialog.kt:225)");
            }
            composer.startReplaceGroup(-670011819);
            Object rememberedValue = composer.rememberedValue();
            // Empty is the sentinel for a slot that has never been written. The dialog is
            // therefore built once, and later recompositions inside this replace group get back
            // the same SmallDialog instance.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = CoverPhotoDialogKt.buildCoverPhotoDialog(new ChatActionLambda(3));
                composer.updateRememberedValue(rememberedValue);
            }
            SmallDialog smallDialog = (SmallDialog) rememberedValue;
            composer.endReplaceGroup();
            smallDialog.Content(composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
