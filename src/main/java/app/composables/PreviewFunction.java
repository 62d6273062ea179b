/*
 * Renders one of many component previews, chosen by kind, through a single two-argument function
 * that Compose can call with a Composer and an Integer. invoke casts the first argument to
 * Composer and unboxes the second without using its value. Each branch then calls exactly one
 * preview function with the stored flags, bit 0 set and passed through updateChangedFlags. Kinds 0
 * to 27 each have their own branch. Every other value falls to the single-avatar preview, so an
 * unknown kind still draws something rather than failing.
 */
package app.composables;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.component.button.ButtonRowComponentKt;
import com.syrino.android.app.component.button.SelectableButtonRowComponentKt;
import com.syrino.android.app.component.icon.ComposableIconComponentKt;
import com.syrino.android.app.component.image.ComposableAvatarComponentKt;
import com.syrino.android.app.component.indicators.LiveActivityIndicatorComponentKt;
import com.syrino.android.app.component.text.ComposableTextComponentKt;
import com.syrino.android.app.theme.MNColorKt;
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponentKt;
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionItemKt;
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureItemKt;
import com.syrino.android.features.drawer.components.links.LinkItemKt;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.ui.compose.components.avatar.AvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponentKt;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingComponentKt;
import com.syrino.android.ui.compose.components.pulsar.PulsarComponentKt;
import com.syrino.android.ui.compose.components.textfield.TextFieldComponentKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewFunction implements Function2 {
    /**
     * Changed flags captured once; every branch passes this value with bit 0 set, so the Integer
     * given to invoke has no effect.
     */
    public final int flags;
    /**
     * Selects which preview invoke renders; it never changes after construction.
     */
    public final int kind;

    /**
     * The parameters are flags first, then kind. Both are ints, so swapping them still compiles
     * but selects a different preview.
     */
    public PreviewFunction(int flags, int kind) {
        this.flags = flags;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int flags = this.flags;
        int kind = this.kind;
        // Throws ClassCastException if the first argument is not a Composer; the result is passed
        // unchanged to whichever preview runs.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Branches differ only in the function called; a few first read a top-level value from the
        // preview's file before calling it.
        switch (kind) {
            case 0:
                // For example, flags 0 reaches the preview as updateChangedFlags(1), and flags 6
                // as updateChangedFlags(7).
                AvatarStackComponentKt.Preview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                Map map = GameCenterScreenKt.valueMap;
                GameCenterScreenKt.GameCenterScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                // Kind 2 calls the drawer icon component directly, not a function named as a
                // preview, with the same composer and flags as the others.
                IconComponentKt.DrawerIconComponent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                ButtonRowComponentKt.ButtonRowComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                SelectableButtonRowComponentKt.SelectableButtonRowComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                // Kinds 5 and 6 are the two infinite-loading variants, one ending in a button and
                // one in a spinner.
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithButton(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 6:
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithSpinner(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 7:
                FlexSpaceCollectionItemKt.FlexSpaceCollectionItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 8:
                GlobalFeatureItemKt.GlobalFeatureItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 9:
                LinkItemKt.LinkItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 10:
                // Icon preview from the app component package; kind 2 draws an icon from a
                // different package.
                ComposableIconComponentKt.IconComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 11:
                PulsarComponentKt.PulsarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 12:
                // Kinds 12 and 26 call two different functions both named AvatarComponentPreview,
                // from different packages; the imports decide which one each kind reaches.
                ComposableAvatarComponentKt.AvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 13:
                LiveActivityIndicatorComponentKt.LiveActivityIndicatorPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 14:
                ComposableTextComponentKt.TextComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 15:
                // Conversation list item preview from the chat feature.
                ConversationListItemComponentKt.PreviewConversationListItemComponent(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 16:
                BottomWebNavBarKt.BottomWebNavBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 17:
                // The text field file's shared interaction source is read into a local before the
                // preview is drawn.
                MutableInteractionSource mutableInteractionSource = TextFieldComponentKt.interactionSource;
                TextFieldComponentKt.TextFieldPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 18: {
                // Kinds 18 and 19 both read avatarSize first and differ only in which profile-edit
                // preview they draw.
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.ProfileEditScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.ProfileEditScreenSecondPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 20:
                // Kinds 20 and 21 both read LocalColors and then draw the static and semantic
                // color palettes respectively.
                ProvidableCompositionLocal providableCompositionLocal = MNColorKt.LocalColors;
                MNColorKt.StaticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 21:
                ProvidableCompositionLocal providableCompositionLocal2 = MNColorKt.LocalColors;
                MNColorKt.SemanticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 22:
                // Kinds 22 to 25 do not follow the preview names in order: 22 gives the second, 23
                // the first, 24 the third and 25 the fourth.
                ProfilePreviewScreenKt.ProfilePreviewScreenSecondPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 23:
                ProfilePreviewScreenKt.ProfilePreviewScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 24:
                ProfilePreviewScreenKt.ProfilePreviewScreenThirdPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 25:
                ProfilePreviewScreenKt.ProfilePreviewScreenFourthPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 26:
                AvatarComponentKt.AvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 27:
                // The bi-avatar preview lives in its own package next to the single and stack
                // avatar variants.
                BiAvatarComponentKt.BiAvatarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            // Reached for kind 28 and for any value outside 0 to 27, negative values included.
            default:
                SingleAvatarComponentKt.SingleAvatarComponentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
