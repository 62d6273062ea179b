/*
 * Two composable bodies for the profile edit fragment, chosen by the kind given at construction.
 * Kind 0 renders ProfileEditScreen from the fragment's view model, and any other kind renders the
 * title bar through TitleComponent. Both share the same skip check and tracing wrapper. Both read
 * the fragment only while composing, so they always use its current view model.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileEditContentLambda implements Function2 {
    public final int kind;
    public final ProfileEditFragment fragment;

    public ProfileEditContentLambda(ProfileEditFragment profileEditFragment, int i) {
        this.kind = i;
        this.fragment = profileEditFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int changed;
        final ProfileEditFragment profileEditFragment;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                changed = ((Number) obj2).intValue();
                // This is the inverted form of the usual check. When the low two bits of the mask
                // equal 2 and skipping is allowed, the previous output is kept and nothing below
                // runs.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-108959705, changed, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.Screen.<anonymous> (ProfileEditFragment.kt:217)");
                    }
                    profileEditFragment = this.fragment;
                    // User state and scroll state are read from the view model on every
                    // composition. The third argument is null and the last integer, Compose's
                    // default mask, is 4. Bit 4 marks the third parameter as defaulted, so
                    // ProfileEditScreen uses its own value there.
                    ProfileEditScreenKt.ProfileEditScreen(profileEditFragment.getViewModel().getUserState(), profileEditFragment.getViewModel().getScrollState(), null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                changed = ((Number) obj2).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1971309697, changed, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.TitleComponentSlot.<anonymous> (ProfileEditFragment.kt:150)");
                    }
                    // This uses the Kotlin default-arguments constructor. Mask 1 marks the first
                    // parameter as defaulted, so the false is not used and only
                    // ColorStyle.SEMANTIC is set explicitly.
                    TitleModel titleModel = new TitleModel(false, ColorStyle.SEMANTIC, 1, null);
                    ComposableSingletons$ProfileEditFragmentKt composableSingletons$ProfileEditFragmentKt = ComposableSingletons$ProfileEditFragmentKt.INSTANCE;
                    profileEditFragment = this.fragment;
                    // Two slots come from the fragment's shared composable singletons, and a third
                    // is a remembered ProfileEditTitleSlot that captures the fragment. The default
                    // mask 98 sets bits 2, 32 and 64, which match the three null arguments, so
                    // those parameters keep their defaults.
                    TitleComponentKt.TitleComponent(titleModel, null, composableSingletons$ProfileEditFragmentKt.getLambda_1$app_truefaceRelease(), composableSingletons$ProfileEditFragmentKt.getLambda_2$app_truefaceRelease(), ComposableLambdaKt.rememberComposableLambda(2005625573, true, new ProfileEditTitleSlot(profileEditFragment), composer, 54), null, null, composer, 28032, 98);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
