/*
 * Many two-argument callbacks share this single Function2 implementation, which picks its behavior
 * from an integer kind fixed at construction. For every kind except 17, invoke receives a Compose
 * Composer and an Integer. It casts the captured target to the type that branch expects and calls
 * one composable with that target, the composer and flags derived from the captured changedBits.
 * Kind 17 instead receives a success flag and an AppUpdateInfo, and may launch an update prompt on
 * the captured Context. All three fields are final and set only in the constructor, so one
 * instance performs the same call on every invocation, and every branch returns Unit.
 */
package app.compose.lambda;

import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.runtime.Composer;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.models.User;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.gamification.components.MilestoneEmojiComponentKt;
import com.syrino.android.features.gamification.components.ReceivedGiftItemKt;
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel;
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel;
import com.syrino.android.features.gamification.models.ReceivedGiftItemModel;
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreenKt;
import com.syrino.android.features.gamification.screens.SendGiftDialog;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.ui.DebugToolsScreenKt;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonSize;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState;
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.collection.CollectionEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.embeddedlinks.plan.PlanEmbeddedLinkModel;
import com.syrino.android.ui.dialogs.compose.SmallDialog;
import com.syrino.android.ui.fragments.compose.BaseComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shared two-argument lambda: most kinds restart a composable for its captured target,
 * kind 17 handles the app update check result.
 */
public final class ComposeLambda implements Function2 {

    /**
     * Selects the branch in invoke. Values 0 to 27 each have their own case, and any other value,
     * negative ones included, falls into the default branch, which treats the target as a
     * ProfilePreviewDialog.
     */
    public final int kind;
    /**
     * The captured receiver or argument for the chosen call. Its runtime type must match the cast
     * in the branch picked by kind, or invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * Flags captured when the lambda was built. Composable branches turn them into the changed
     * argument, while kind 17 passes them unchanged as the third argument of the update prompt
     * call.
     */
    public final int changedBits;

    /**
     * Parameters arrive as target, changedBits, kind, which is not the order of the field
     * declarations, so callers must follow this signature rather than the field layout.
     */
    public ComposeLambda(Object target, int changedBits, int kind) {
        this.kind = kind;
        this.target = target;
        this.changedBits = changedBits;
    }

    /**
     * Both parameters are plain Objects that each branch casts or unboxes. Giving kind 17 a
     * Composer, or giving any other kind a Boolean first, throws ClassCastException.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The three fields are copied into locals. Because they never change after construction,
        // repeated calls on one instance always take the same branch with the same values.
        int lambdaId = this.kind;
        Object variable = target;
        int changedBits = this.changedBits;
        // Arrow-form cases never fall through, so exactly one branch runs per call and each
        // returns from invoke directly.
        switch (lambdaId) {
            case 0 -> {
                // Every composable branch expects the Composer as the first argument and an
                // Integer as the second.
                Composer $composer = (Composer) p1;
                // The second argument is unboxed here, so a null Integer throws
                // NullPointerException before the composable is called.
                int $changed = (Integer) p2;
                ((SentVerifyEmailPopup) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                // Unit.INSTANCE is the Kotlin no-value result that Function2 callers receive.
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The flag step used by every composable branch works like this: captured
                // changedBits of 6 becomes 6 | 1 = 7, which updateChangedFlags then adjusts.
                // Setting the low bit marks the restarted call as forced in Compose's changed-flag
                // encoding.
                TriAvatarComponentKt.TriAvatarPreview((AvatarSize) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 2 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((CustomFieldsDrilldownFragment) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 3 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // As in kind 1, the target is the first argument of a top-level composable rather
                // than a receiver, and the flag derivation is unchanged.
                SimpleButtonComponentKt.PreviewSimpleButtonComponent((SimpleButtonSize) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 4 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((NotificationFragment) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 5 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The collection link model is rendered by a top-level function, not through a
                // method on the model itself.
                CollectionEmbeddedLinkComponentKt.CollectionEmbeddedLinkContent((CollectionEmbeddedLinkModel) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 6 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((BadgeDetailPopup) variable).Content($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 7 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The milestone model is passed directly, so the restarted call draws exactly the
                // model captured at construction.
                MilestoneEmojiComponentKt.MilestoneEmojiComponent((MilestoneEmojiComponentModel) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 8 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The gift item model captured at construction is passed back into the same
                // composable on each restart.
                ReceivedGiftItemKt.ReceivedGiftItem((ReceivedGiftItemModel) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 9 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((BadgeListFragment) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 10 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // This mirrors kind 5 for plan links. The two kinds differ only in model type and
                // in the function called.
                PlanEmbeddedLinkComponentKt.PlanEmbeddedLinkContent((PlanEmbeddedLinkModel) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 11 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((SettingsPrivateResponsesFragment)
                        variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 12 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The whole transaction details screen is re-invoked with its captured model.
                GiftTransactionDetailsScreenKt.GiftTransactionDetailsScreen((GiftTransactionDetailsModel) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 13 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((SendGiftDialog) variable).Content($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 14 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The drawer state object is the argument, so a restart renders from whatever that
                // shared state currently holds.
                ComposableNavigationDrawerKt.NavigationDrawerContent((NavigationDrawerState) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 15 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // This kind takes the ChatMessageScope type, while kind 16 takes
                // ChatMessageScopeImpl and calls a separately named function. Each kind's target
                // must match its own cast.
                ChatMessageComponentKt.ChatMessageScopeContent((ChatMessageScope) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 16 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // A ChatMessageScopeImpl target built for kind 15 would still work there, but a
                // plain ChatMessageScope target given kind 16 throws ClassCastException.
                ChatMessageComponentKt.ChatMessageScopeImplContent((ChatMessageScopeImpl) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 17 -> {
                // This is the only non-composable branch. The first argument is unboxed from
                // Boolean, so a null flag throws NullPointerException before any check runs.
                boolean isSuccess = (boolean) (Boolean) p1;
                // A null second argument casts without error and is handled by the check below.
                AppUpdateInfo result = (AppUpdateInfo) p2;
                // The prompt launches only when the check succeeded and returned info. A false
                // flag or a null result returns Unit with no side effect.
                if (isSuccess && result != null) {
                    // Here the target must be a Context. changedBits is forwarded as a plain int
                    // argument and is not treated as composition flags.
                    AppUtil.launchUpdatePrompt((Context) variable, result, changedBits);
                }
                // Kind 17 returns Unit on both paths, so callers see the same result whether or
                // not a prompt was launched.
                return Unit.INSTANCE;
            }
            case 18 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((SmallDialog) variable).Content($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 19 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((BaseConversationDetailFragment) variable).ConversationDetailContent($composer, updateChangedFlags(changedBits | 1));
                // Unlike most fragment kinds, which restart TitleComponentSlot, this one restarts
                // the conversation detail content.
                return Unit.INSTANCE;
            }
            case 20 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((LongTextCustomFieldFragment) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 21 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The collapsing toolbar state is passed in, so the toolbar redraws from that
                // state object on each restart.
                PersonScreenKt.PersonCollapsingToolbar((CollapsingToolbarState) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 22 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The similarities state captured at construction is the only input besides the
                // composer and flags.
                PersonScreenKt.SimilaritiesSection((SimilaritiesState) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 23 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((ProfileEditFragment) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 24 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // The User captured at construction is passed directly, so the restart shows that
                // object's current contents.
                ProfileEditScreenKt.ProfileEditUserContent((User) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 25 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((BaseComposeFragment) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 26 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((LocationDrilldownFragment) variable).TitleComponentSlot($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            case 27 -> {
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                // An AlertDialog is the argument to the debug tools composable, not its receiver.
                DebugToolsScreenKt.DebugToolsScreen((AlertDialog) variable, $composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
            // Any kind not listed lands here and is not rejected. Its target is cast to
            // ProfilePreviewDialog, which throws ClassCastException if the target has another
            // type.
            default -> {
                // The same Composer and Integer expectations as the numbered composable branches
                // apply here.
                Composer $composer = (Composer) p1;
                int $changed = (Integer) p2;
                ((ProfilePreviewDialog) variable).Content($composer, updateChangedFlags(changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
