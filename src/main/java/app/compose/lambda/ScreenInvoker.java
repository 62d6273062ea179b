/*
 * Re-runs one of many composable functions, chosen by a numeric selector, through a two-argument
 * Kotlin function that takes a Composer and an int. Each instance holds a receiver, one argument,
 * the original changed mask and the selector id, all final, so every invocation replays the same
 * call with the same inputs. invoke casts the held values to the types the chosen branch expects,
 * sets bit 0 of the stored mask, passes the mask through updateChangedFlags, and then calls the
 * composable with the supplied Composer. Every branch returns Unit.INSTANCE.
 */
package app.compose.lambda;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.models.Person;
import com.syrino.android.data.models.User;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel;
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment;
import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.gamification.models.SendGiftModel;
import com.syrino.android.features.gamification.screens.GameCenterScreenKt;
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.location.screens.LocationDrilldownScreenKt;
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment;
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment;
import com.syrino.android.features.profile.models.CustomFieldsPageableModel;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.ProfileDecoratedScreen;
import com.syrino.android.features.profile.screens.ProfileEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.profile.screens.YourProfileFragment;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.features.settings.screens.PrivateResponsesScreenKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import decorations.DecoratedScreen;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Restart lambda for composables: re-invokes the composable selected by {@code id}
 * with the captured receiver and argument.
 */
public final class ScreenInvoker implements Function2 {
    /**
     * First value handed to the target: the fragment or screen whose member composable is called
     * (for example cases 0 to 8), or the first parameter of a top-level composable (cases 9, 12 to
     * 15, 19, 20, 22 to 24 and 28).
     */
    public final Object receiver;
    /**
     * Second value handed to the target. It is usually a Function2 content lambda, but depending
     * on id it is a BoxScope, List, PaddingValues, Function4, MutableState, Function1, Function0,
     * Modifier or ScrollState.
     */
    public final Object argument;
    /**
     * Changed mask held from construction and never modified; every branch derives the callee's
     * flags from this value rather than from the int passed to invoke.
     */
    public final int changed;
    /**
     * Branch selector: 0 to 28 pick explicit cases, and any other value, including negatives,
     * falls to the default GlobalCreationFragment.Content call.
     */
    public final int id;

    /**
     * Stores the four values without checking them, so an id that does not match the receiver and
     * argument types fails only later, with a ClassCastException at the cast in invoke.
     */
    public ScreenInvoker(Object receiver, Object argument, int changed, int id) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * The first parameter must be a Composer and the second a Number, or a cast throws
     * ClassCastException. The result is always Unit.INSTANCE, because Function2 returns an Object.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object composer = composerArg;
        // A non-Number second argument throws ClassCastException here, before any branch runs.
        int intValue = ((Number) changedArg).intValue();
        // Every case follows the same order: cast the receiver, cast the argument, compute the
        // flags, then call the target. The flags are computed before the call because the callee
        // takes them as its last parameter.
        switch (this.id) {
            case 0:
                SentVerifyEmailPopup sentVerifyEmailPopup = (SentVerifyEmailPopup) this.receiver;
                Function2 body = (Function2) this.argument;
                // OR-ing 1 sets bit 0, which Compose reads as a request to recompose even if the
                // inputs look unchanged. For example, a stored changed of 6 becomes 7 and a stored
                // 0 becomes 1 before updateChangedFlags adjusts the mask.
                int flags0 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SentVerifyEmailPopup.Companion companion = SentVerifyEmailPopup.Companion;
                // Calls the popup's Screen member with the held content lambda, the runtime's
                // Composer and the adjusted flags.
                sentVerifyEmailPopup.Screen(body, (Composer) composer, flags0);
                return Unit.INSTANCE;
            case 1:
                CustomFieldsDrilldownFragment customFieldsDrilldownFragment = (CustomFieldsDrilldownFragment) this.receiver;
                Function2 body2 = (Function2) this.argument;
                int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CustomFieldsDrilldownFragment.Companion companion2 = CustomFieldsDrilldownFragment.Companion;
                // Same Screen pattern as case 0, here on the custom-fields drilldown fragment.
                customFieldsDrilldownFragment.Screen(body2, (Composer) composer, flags1);
                return Unit.INSTANCE;
            case 2:
                NotificationFragment notificationFragment = (NotificationFragment) this.receiver;
                Function2 body3 = (Function2) this.argument;
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotificationFragment.Companion companion3 = NotificationFragment.Companion;
                // Case 2 calls NotificationFragment.Screen, and case 3 below calls a different
                // member, BoxContent, on the same fragment type.
                notificationFragment.Screen(body3, (Composer) composer, flags2);
                return Unit.INSTANCE;
            case 3:
                NotificationFragment notificationFragment2 = (NotificationFragment) this.receiver;
                // In this case the argument is a BoxScope rather than a content lambda, so an
                // instance built with id 3 must carry a BoxScope.
                BoxScope boxScope = (BoxScope) this.argument;
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                NotificationFragment.Companion companion4 = NotificationFragment.Companion;
                // Runs the fragment's BoxContent inside the held BoxScope.
                notificationFragment2.BoxContent(boxScope, (Composer) composer, flags3);
                return Unit.INSTANCE;
            case 4:
                ExternalChooserComposeFragment externalChooserComposeFragment = (ExternalChooserComposeFragment) this.receiver;
                Function2 body4 = (Function2) this.argument;
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int stable4 = ExternalChooserComposeFragment.$stable;
                // Screen call on the external chooser fragment, with the same flag derivation as
                // every other branch.
                externalChooserComposeFragment.Screen(body4, (Composer) composer, flags4);
                return Unit.INSTANCE;
            case 5:
                ExternalSplashComposeFragment externalSplashComposeFragment = (ExternalSplashComposeFragment) this.receiver;
                Function2 body5 = (Function2) this.argument;
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int stable5 = ExternalSplashComposeFragment.$stable;
                // Screen call on the external splash fragment.
                externalSplashComposeFragment.Screen(body5, (Composer) composer, flags5);
                return Unit.INSTANCE;
            case 6:
                SplashChooserTransitionFragment splashChooserTransitionFragment = (SplashChooserTransitionFragment) this.receiver;
                Function2 body6 = (Function2) this.argument;
                int flags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int stable6 = SplashChooserTransitionFragment.$stable;
                // Screen call on the splash-to-chooser transition fragment.
                splashChooserTransitionFragment.Screen(body6, (Composer) composer, flags6);
                return Unit.INSTANCE;
            case 7:
                BadgeListFragment badgeListFragment = (BadgeListFragment) this.receiver;
                Function2 body7 = (Function2) this.argument;
                int flags7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BadgeListFragment.Companion companion5 = BadgeListFragment.Companion;
                // Screen call on the badge list fragment.
                badgeListFragment.Screen(body7, (Composer) composer, flags7);
                return Unit.INSTANCE;
            case 8:
                SettingsPrivateResponsesFragment settingsPrivateResponsesFragment = (SettingsPrivateResponsesFragment) this.receiver;
                Function2 body8 = (Function2) this.argument;
                int flags8 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsPrivateResponsesFragment.Companion companion6 = SettingsPrivateResponsesFragment.Companion;
                // Screen call on the private-responses settings fragment.
                settingsPrivateResponsesFragment.Screen(body8, (Composer) composer, flags8);
                return Unit.INSTANCE;
            case 9:
                // Here the receiver is a Person passed as a plain parameter, not an object whose
                // method is called, and the argument is a raw List.
                Person leader = (Person) this.receiver;
                List members = (List) this.argument;
                int flags9 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Map map = GameCenterScreenKt.itemMap;
                // Calls the top-level LeaderSection composable with the held person and list.
                GameCenterScreenKt.LeaderSection(leader, members, (Composer) composer, flags9);
                return Unit.INSTANCE;
            case 10:
                ReceivedGiftsFragment receivedGiftsFragment = (ReceivedGiftsFragment) this.receiver;
                Function2 body9 = (Function2) this.argument;
                int flags10 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReceivedGiftsFragment.Companion companion7 = ReceivedGiftsFragment.Companion;
                // Case 10 calls ReceivedGiftsFragment.Screen, and case 11 below calls its Content
                // member instead.
                receivedGiftsFragment.Screen(body9, (Composer) composer, flags10);
                return Unit.INSTANCE;
            case 11:
                ReceivedGiftsFragment receivedGiftsFragment2 = (ReceivedGiftsFragment) this.receiver;
                // Case 11 carries PaddingValues as its argument, so the same fragment type is
                // paired with different argument types depending on id.
                PaddingValues innerPadding2 = (PaddingValues) this.argument;
                int flags11 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ReceivedGiftsFragment.Companion companion8 = ReceivedGiftsFragment.Companion;
                // Runs the fragment's Content with the held padding.
                receivedGiftsFragment2.Content(innerPadding2, (Composer) composer, flags11);
                return Unit.INSTANCE;
            case 12:
                SendGiftModel sendGiftModel = (SendGiftModel) this.receiver;
                // The argument here is a four-parameter function, so a Function2 held for this id
                // would fail the cast.
                Function4 sendGiftContents = (Function4) this.argument;
                int flags12 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Calls the top-level SendGiftScreen with the model and its content function.
                SendGiftScreenKt.SendGiftScreen(sendGiftModel, sendGiftContents, (Composer) composer, flags12);
                return Unit.INSTANCE;
            case 13:
                Person user = (Person) this.receiver;
                // The argument is a MutableState that is handed on to the composable as is, so
                // changes the callee makes through it reach whoever else holds the same state
                // object.
                MutableState customMessage = (MutableState) this.argument;
                int flags13 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Calls the top-level CustomMessageInput with the person and the message state.
                SendGiftScreenKt.CustomMessageInput(user, customMessage, (Composer) composer, flags13);
                return Unit.INSTANCE;
            case 14:
                CustomField customField = (CustomField) this.receiver;
                // The argument is a one-parameter callback used to update the field.
                Function1 onUpdateCustomField = (Function1) this.argument;
                int flags14 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CustomFieldsPageableModel customFieldsPageableModel = PrivateResponsesScreenKt.previewModel;
                // Calls the top-level PrivateResponseField with the field and its update callback.
                PrivateResponsesScreenKt.PrivateResponseField(customField, onUpdateCustomField, (Composer) composer, flags14);
                return Unit.INSTANCE;
            case 15:
                ChatMessageTypeModel.EmojiMessage emojiMessage = (ChatMessageTypeModel.EmojiMessage) this.receiver;
                // The argument is a no-argument tap callback.
                Function0 onTap = (Function0) this.argument;
                int flags15 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MutableInteractionSource mutableInteractionSource = ChatMessageComponentKt.interactionSource;
                // Calls the top-level EmojiMessageContent for the held emoji message.
                ChatMessageComponentKt.EmojiMessageContent(emojiMessage, onTap, (Composer) composer, flags15);
                return Unit.INSTANCE;
            case 16:
                // The receiver is typed by the DecoratedScreen interface, not a concrete fragment,
                // so any implementation reaches Decoration through this branch.
                DecoratedScreen decoratedScreen = (DecoratedScreen) this.receiver;
                Function2 body10 = (Function2) this.argument;
                int flags16 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Wraps the held content lambda in the screen's Decoration.
                decoratedScreen.Decoration(body10, (Composer) composer, flags16);
                return Unit.INSTANCE;
            case 17:
                LongTextCustomFieldFragment longTextCustomFieldFragment = (LongTextCustomFieldFragment) this.receiver;
                Function2 body11 = (Function2) this.argument;
                int flags17 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LongTextCustomFieldFragment.Companion companion9 = LongTextCustomFieldFragment.Companion;
                // Screen call on the long-text custom field fragment.
                longTextCustomFieldFragment.Screen(body11, (Composer) composer, flags17);
                return Unit.INSTANCE;
            case 18:
                ProfileDecoratedScreen profileDecoratedScreen = (ProfileDecoratedScreen) this.receiver;
                Function2 body12 = (Function2) this.argument;
                int flags18 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Same Decoration call as case 16, but on the concrete ProfileDecoratedScreen
                // type.
                profileDecoratedScreen.Decoration(body12, (Composer) composer, flags18);
                return Unit.INSTANCE;
            case 19:
                ((Number) changedArg).intValue();
                // The receiver is a RowScopeInstance passed as the first parameter, so the
                // similarities row is laid out in row scope.
                RowScopeInstance rowScopeInstance = (RowScopeInstance) this.receiver;
                SimilaritiesState similaritiesState = (SimilaritiesState) this.argument;
                int flags19 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SingleAvatarSize singleAvatarSize = PersonScreenKt.avatarSize;
                // Calls the top-level SimilaritiesRow with the row scope and the similarities
                // state.
                PersonScreenKt.SimilaritiesRow(rowScopeInstance, similaritiesState, (Composer) composer, flags19);
                return Unit.INSTANCE;
            case 20:
                ((Number) changedArg).intValue();
                // The receiver is the follow-button state, and the argument is the Modifier
                // applied to the button.
                FollowButtonState followButtonState = (FollowButtonState) this.receiver;
                Modifier modifier = (Modifier) this.argument;
                int flags20 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SingleAvatarSize singleAvatarSize2 = PersonScreenKt.avatarSize;
                // Calls the top-level FollowButton with its state and modifier.
                PersonScreenKt.FollowButton(followButtonState, modifier, (Composer) composer, flags20);
                return Unit.INSTANCE;
            case 21:
                ProfileEditFragment profileEditFragment = (ProfileEditFragment) this.receiver;
                Function2 body13 = (Function2) this.argument;
                int flags21 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileEditFragment.Companion companion10 = ProfileEditFragment.Companion;
                // Screen call on the profile edit fragment.
                profileEditFragment.Screen(body13, (Composer) composer, flags21);
                return Unit.INSTANCE;
            case 22:
                User user2 = (User) this.receiver;
                // The argument is the callback used to dismiss the bottom sheet.
                Function0 onDismissBottomSheet = (Function0) this.argument;
                int flags22 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SingleAvatarSize singleAvatarSize3 = ProfileEditScreenKt.avatarSize;
                // Calls the top-level EditBottomSheet for the held user.
                ProfileEditScreenKt.EditBottomSheet(user2, onDismissBottomSheet, (Composer) composer, flags22);
                return Unit.INSTANCE;
            case 23:
                User pendingExistingUserData = (User) this.receiver;
                // The avatar state is handed on as a MutableState, so the editor and its caller
                // share the same pending avatar value.
                MutableState pendingAvatar = (MutableState) this.argument;
                int flags23 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SingleAvatarSize singleAvatarSize4 = ProfileEditScreenKt.avatarSize;
                // Calls the top-level AvatarEditor with the pending user data and avatar state.
                ProfileEditScreenKt.AvatarEditor(pendingExistingUserData, pendingAvatar, (Composer) composer, flags23);
                return Unit.INSTANCE;
            case 24:
                // The receiver must be the Success variant of UserState; any other variant fails
                // this cast.
                UserState.Success data = (UserState.Success) this.receiver;
                ScrollState scrollState = (ScrollState) this.argument;
                int flags24 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SingleAvatarSize singleAvatarSize5 = ProfileEditScreenKt.avatarSize;
                // Calls the top-level ProfileEditContent with the loaded data and the scroll
                // state, which carries the scroll position between calls.
                ProfileEditScreenKt.ProfileEditContent(data, scrollState, (Composer) composer, flags24);
                return Unit.INSTANCE;
            case 25:
                ProfileFragment profileFragment = (ProfileFragment) this.receiver;
                Function2 body14 = (Function2) this.argument;
                int flags25 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ProfileFragment.Companion companion11 = ProfileFragment.Companion;
                // Screen call on the profile fragment.
                profileFragment.Screen(body14, (Composer) composer, flags25);
                return Unit.INSTANCE;
            case 26:
                YourProfileFragment yourProfileFragment = (YourProfileFragment) this.receiver;
                Function2 body15 = (Function2) this.argument;
                int flags26 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                YourProfileFragment.Companion companion12 = YourProfileFragment.Companion;
                // Screen call on the current user's profile fragment.
                yourProfileFragment.Screen(body15, (Composer) composer, flags26);
                return Unit.INSTANCE;
            case 27:
                LocationDrilldownFragment locationDrilldownFragment = (LocationDrilldownFragment) this.receiver;
                Function2 body16 = (Function2) this.argument;
                int flags27 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int stable27 = LocationDrilldownFragment.$stable;
                // Screen call on the location drilldown fragment.
                locationDrilldownFragment.Screen(body16, (Composer) composer, flags27);
                return Unit.INSTANCE;
            case 28:
                DrilldownSelectionModel model = (DrilldownSelectionModel) this.receiver;
                // The argument is the callback invoked when a location is selected.
                Function0 onSelectLocationClicked = (Function0) this.argument;
                int flags28 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Calls the top-level LocationDrilldownScreen with the selection model and that
                // callback.
                LocationDrilldownScreenKt.LocationDrilldownScreen(model, onSelectLocationClicked, (Composer) composer, flags28);
                return Unit.INSTANCE;
            default:
                // Reached for every id outside 0 to 28, so an out-of-range id casts its receiver
                // to GlobalCreationFragment and fails with ClassCastException if the receiver is
                // some other type.
                GlobalCreationFragment globalCreationFragment = (GlobalCreationFragment) this.receiver;
                PaddingValues innerPadding3 = (PaddingValues) this.argument;
                int flagsDefault = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int stableDefault = GlobalCreationFragment.$stable;
                // Runs the creation fragment's Content with the held padding, using the same flag
                // derivation as the numbered cases.
                globalCreationFragment.Content(innerPadding3, (Composer) composer, flagsDefault);
                return Unit.INSTANCE;
        }
    }
}
