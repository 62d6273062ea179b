/*
 * Provides one two-argument composable function whose behavior is fixed at construction by an
 * integer selector and applied to one captured receiver object. Each call receives the current
 * Compose Composer and an integer change mask. It casts the receiver to the type its case expects
 * and emits a screen, a dialog popup, a title bar slot, a theme wrapper or an image. All cases but
 * one first check the mask and may skip the whole group. Several cases cache click handlers in the
 * composer's remembered-value slots so the same function instances survive recomposition; most of
 * these rebuild a handler only when the receiver changes. One case returns a ThemeData value
 * instead of Unit.
 */
package app.compose.lambda;

import notificationlambdas.MutableStateAction;
import notificationlambdas.NotificationTitleCenter;

import giftlambdas.SendGiftDialogContent;

import androidx.compose.foundation.ScrollState;
import composeutil.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import com.syrino.android.app.constants.TestTags;
import com.syrino.android.app.models.images.UrlImage;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.app.theme.MNThemeKt;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.data.constants.ImageScale;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.chat.fragments.ConversationListContent;
import com.syrino.android.features.chat.fragments.ConversationDetailContent;
import com.syrino.android.features.customfields.screens.ComposableSingletons$CustomFieldsDrilldownFragmentKt;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.gamification.screens.ReceivedGiftsFragment;
import com.syrino.android.features.gamification.screens.SendGiftDialog;
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup;
import com.syrino.android.features.migration.screens.SentVerifyEmailScreenKt;
import com.syrino.android.features.notifications.screens.ComposableSingletons$NotificationFragmentKt;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment;
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment;
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreenKt;
import com.syrino.android.features.profile.models.FollowButtonState;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.models.ProfilePreviewModel;
import com.syrino.android.features.profile.models.SimilaritiesState;
import com.syrino.android.features.profile.models.SupplementalDataState;
import com.syrino.android.features.profile.screens.ComposableSingletons$LongTextCustomFieldFragmentKt;
import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment;
import com.syrino.android.features.profile.screens.LongTextTitleCenter;
import com.syrino.android.features.profile.screens.LongTextTitleEnd;
import com.syrino.android.features.profile.screens.PersonScreenKt;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.profile.screens.YourProfileFragment;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;
import com.syrino.android.ui.components.ComposeComponentAdapter;
import com.syrino.android.ui.compose.components.attachments.ImageAttachmentModel;
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState;
import com.syrino.android.ui.compose.components.image.ImageComponentKt;
import com.syrino.android.ui.compose.components.image.ImageModel;
import com.syrino.android.ui.compose.components.popups.PopupLayoutKt;
import com.syrino.android.ui.compose.components.popups.PopupLayoutState;
import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;
import com.syrino.android.ui.dialogs.compose.BaseComposePopup;
import com.syrino.android.ui.dialogs.compose.ComposableSingletons$SmallDialogKt;
import com.syrino.android.ui.dialogs.compose.SmallDialog;

import app.callbacks.MultiActionFunction;
import app.callbacks2.SwitchedFunction0;
import app.bindings.ViewBindingSupplier;
import componentbinding.ViewBindingFactory;
import composeutil.UrlBuilder;
import session.ProfileScreenAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable lambda that dispatches to one of several screen and slot bodies, selected by {@link #switchId}.
 */
public final class ComposeSlotLambda implements Function2
{
    /**
     * Selects the branch taken by invoke. Values 0 through 19 each map to a dedicated body, and
     * any other value, negative ones included, falls to the default image body. The field is
     * final, so a given instance always renders the same kind of content against the same
     * receiver.
     */
    public final int switchId;

    /**
     * Captured object the selected body operates on
     */
    public final Object receiver;

    /**
     * Stores the receiver without checking its type against switchId. A receiver that does not
     * match its selector only fails when invoke reaches the cast for that case, where it throws a
     * ClassCastException.
     */
    public ComposeSlotLambda(Object receiver, int switchId)
    {
        this.switchId = switchId;
        this.receiver = receiver;
    }

    /**
     * Runs the body chosen by switchId against the given composer. Both arguments arrive untyped:
     * composerObject must be a Composer and changedObject a Number whose int value is the change
     * mask. Every case returns Unit.INSTANCE except case 8, which returns the receiver event's
     * theme data. No case stores anything in this object, so the same instance can be invoked
     * again on each recomposition.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject)
    {
        switch (switchId)
        {
            case 0: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                // Skips the body only when the low two bits of the mask equal 2 and the composer
                // reports that skipping is allowed. For example, a mask of 2 with skipping on
                // jumps straight to the group end, while a mask of 3 or 0 always runs the body.
                // Every case except 8 uses this test.
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {

                    // A trace event is started only while a trace is in progress. The closing
                    // traceEventEnd is guarded by the same check, so starts and ends stay paired
                    // whether tracing is on or off.
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1356217220, $changed, -1, "com.syrino.android.features.migration.screens.SentVerifyEmailPopup.Screen.<anonymous> (SentVerifyEmailPopup.kt:107)");
                    }

                    SentVerifyEmailPopup sentVerifyEmailPopup = ((SentVerifyEmailPopup) receiver);

                    // Read before the remembered groups, so the screen shows whatever address the
                    // view model holds at this composition.
                    String emailAddress = sentVerifyEmailPopup.getViewModel().getSentToEmailAddress();

                    // This first handler is cached with no key. It is created on the first
                    // composition, when the slot still holds Composer.Companion.getEmpty(), and
                    // reused unchanged afterwards because nothing here invalidates it. It captures
                    // nothing from the popup.
                    $composer.startReplaceGroup(1406129035);
                    Object it$iv = $composer.rememberedValue();
                    if (it$iv == Composer.Companion.getEmpty()) {
                        MultiActionFunction action1 = new MultiActionFunction(5);
                        $composer.updateRememberedValue(action1);
                        it$iv = action1;
                    }
                    Function0 action = (Function0) it$iv;
                    $composer.endReplaceGroup();

                    $composer.startReplaceGroup(1406131684);
                    // This handler captures the popup, so changedInstance makes a new one whenever
                    // a different popup instance drives this slot. Without the check, the stored
                    // handler would keep holding the earlier popup.
                    boolean invalid$iv = $composer.changedInstance(sentVerifyEmailPopup);
                    Object it$iv2 = $composer.rememberedValue();
                    if (invalid$iv || it$iv2 == Composer.Companion.getEmpty()) {

                        Function0<Unit> action2 = new ComposeSlotAction(sentVerifyEmailPopup, 1);
                        $composer.updateRememberedValue(action2);
                        it$iv2 = action2;
                    }
                    Function0 action3 = (Function0) it$iv2;
                    $composer.endReplaceGroup();

                    // Read on every composition that is not skipped, so the screen tracks the
                    // sending flag. The two cached handlers are passed alongside the address.
                    boolean sendingEmail = sentVerifyEmailPopup.getViewModel().isSendingEmail();
                    SentVerifyEmailScreenKt.SentVerifyEmailScreen(emailAddress, action, action3, sendingEmail, $composer, 48);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1221633968, $changed, -1, "com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment.TitleComponentSlot.<anonymous> (CustomFieldsDrilldownFragment.kt:100)");
                    }

                    // Builds the title model with its first flag false, unlike the notification
                    // and long-text title slots, which pass true.
                    TitleModel titleModel = new TitleModel(false, ColorStyle.SEMANTIC, 1, null);
                    // Both paddings come from the theme's spacing scale, read through the
                    // composer. The first value is horizontal and the second vertical, matching
                    // the two-value PaddingValues form.
                    float horizontalSpacing = MNTheme.INSTANCE.getSpaces($composer, 6).getSpacing150_D9Ej5fM();
                    PaddingValues startPadding = PaddingKt.PaddingValues_YgX7TsA(horizontalSpacing, MNTheme.INSTANCE.getSpaces($composer, 6).getSpacing050_D9Ej5fM());
                    // The start slot is a shared singleton lambda. The center and end slots are
                    // remembered composable lambdas bound to this fragment, so they can read its
                    // state.
                    Function3 start$iv = ComposableSingletons$CustomFieldsDrilldownFragmentKt.INSTANCE.getLambda_1$app_truefaceRelease();

                    CustomFieldsDrilldownFragment customFieldsDrilldownFragment = (CustomFieldsDrilldownFragment) receiver;

                    // rememberComposableLambda keeps one lambda instance per key across
                    // recompositions and updates the block it wraps, so TitleComponent receives a
                    // stable argument each time.
                    Function3 center$iv = (Function3) ComposableLambdaKt.rememberComposableLambda(167035435, true, new customfieldlambdas.DrilldownTitleCenter(customFieldsDrilldownFragment, 1), $composer, 54);
                    Function3 end$iv = (Function3) ComposableLambdaKt.rememberComposableLambda(1639314028, true, new drilldown.DrilldownTitleEnd(customFieldsDrilldownFragment), $composer, 54);

                    // The padding computed above is passed here. The notification and long-text
                    // title slots pass null in that position instead.
                    TitleComponentKt.TitleComponent(titleModel, null, start$iv, center$iv, end$iv, startPadding, null, $composer, 28032, 66);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1887654832, $changed, -1, "com.syrino.android.features.notifications.screens.NotificationFragment.TitleComponentSlot.<anonymous> (NotificationFragment.kt:110)");
                    }

                    // Only the center slot depends on the notification fragment; start and end are
                    // singleton lambdas shared by every composition.
                    TitleModel model = new TitleModel(true, ColorStyle.SEMANTIC);
                    Function3 start$iv = ComposableSingletons$NotificationFragmentKt.INSTANCE.getLambda_1$app_truefaceRelease();

                    NotificationFragment notificationFragment = (NotificationFragment) receiver;

                    // The center lambda is remembered under its own key, so the notification
                    // fragment it wraps is refreshed without creating a new lambda instance.
                    Function3 center$iv = (Function3) ComposableLambdaKt.rememberComposableLambda(-1757592299, true, new NotificationTitleCenter(notificationFragment), $composer, 54);
                    Function3 end$iv = ComposableSingletons$NotificationFragmentKt.INSTANCE.getLambda_2$app_truefaceRelease();
                    TitleComponentKt.TitleComponent(model, null, start$iv, center$iv, end$iv, null, null, $composer, 28032, 98);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-528822094, $changed, -1, "com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment.Screen.<anonymous> (ExternalChooserComposeFragment.kt:30)");
                    }

                    // Three handlers are cached in separate replace groups, each keyed on the
                    // fragment's identity, and they differ only in the selector given to
                    // ChooserAction: 0, 1 and 2. Because remembered slots are positional, the
                    // groups must be opened in the same order on every composition.
                    ExternalChooserComposeFragment externalChooserComposeFragment = (ExternalChooserComposeFragment) receiver;

                    $composer.startReplaceGroup(-1361697327);
                    boolean invalid$iv = $composer.changedInstance(externalChooserComposeFragment);

                    Object it$iv2 = $composer.rememberedValue();
                    if (invalid$iv || it$iv2 == Composer.Companion.getEmpty()) {
                        Function0<Unit> actionHandle = new onboardingactions.ChooserAction(externalChooserComposeFragment, 0);
                        $composer.updateRememberedValue(actionHandle);
                        it$iv2 = actionHandle;
                    }
                    Function0 actionHandle = (Function0) it$iv2;
                    $composer.endReplaceGroup();

                    $composer.startReplaceGroup(-1361695501);
                    boolean invalid$iv2 = $composer.changedInstance(externalChooserComposeFragment);

                    Object it$iv3 = $composer.rememberedValue();
                    if (invalid$iv2 || it$iv3 == Composer.Companion.getEmpty()) {
                        // The second handler uses selector 1 and is rebuilt under the same
                        // identity rule as the first.
                        Function0 loginActionHandle = new onboardingactions.ChooserAction(externalChooserComposeFragment, 1);
                        $composer.updateRememberedValue(loginActionHandle);
                        it$iv3 = loginActionHandle;
                    }
                    Function0 loginActionHandle = (Function0) it$iv3;
                    $composer.endReplaceGroup();

                    $composer.startReplaceGroup(-1361693606);
                    boolean invalid$iv3 = $composer.changedInstance(externalChooserComposeFragment);
                    Object it$iv = $composer.rememberedValue();
                    if (invalid$iv3 || it$iv == Composer.Companion.getEmpty()) {
                        // The third handler uses selector 2. A changed fragment instance rebuilds
                        // all three handlers together, because each group checks it separately.
                        Function0 varLoginActionHandle = new onboardingactions.ChooserAction(externalChooserComposeFragment, 2);
                        $composer.updateRememberedValue(varLoginActionHandle);
                        it$iv = varLoginActionHandle;
                    }
                    Function0 varLoginActionHandle = (Function0) it$iv;
                    $composer.endReplaceGroup();

                    // Passes false for the fourth argument and null in place of a skip handler.
                    // The splash transition case passes true and a cached skip handler.
                    ChooserScreenKt.ChooserScreen(actionHandle, loginActionHandle, varLoginActionHandle, false, null, $composer, 0, 24);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 4: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-571062532, $changed, -1, "com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment.Screen.<anonymous> (SplashChooserTransitionFragment.kt:23)");
                    }

                    // The three chooser actions are created once with no key, because they capture
                    // nothing from the receiver. The later two slots are fetched through
                    // UrlBuilder.nextRememberedValue with their own group keys and compared
                    // against Empty the same way. All three end under the single endReplaceGroup
                    // that follows.
                    $composer.startReplaceGroup(-470865968);
                    Object it$iv = $composer.rememberedValue();
                    if (it$iv == Composer.Companion.getEmpty()) {
                        MultiActionFunction action1 = new MultiActionFunction(20);
                        $composer.updateRememberedValue(action1);
                        it$iv = action1;
                    }
                    Function0 action = (Function0) it$iv;
                    Object it$iv2 = UrlBuilder.nextRememberedValue($composer, -470864784);
                    if (it$iv2 == Composer.Companion.getEmpty()) {
                        MultiActionFunction action2 = new MultiActionFunction(21);
                        $composer.updateRememberedValue(action2);
                        it$iv2 = action2;
                    }
                    Function0 action2 = (Function0) it$iv2;
                    Object it$iv3 = UrlBuilder.nextRememberedValue($composer, -470863600);
                    if (it$iv3 == Composer.Companion.getEmpty()) {
                        MultiActionFunction action3 = new MultiActionFunction(22);
                        $composer.updateRememberedValue(action3);
                        it$iv3 = action3;
                    }
                    Function0 action3 = (Function0) it$iv3;
                    $composer.endReplaceGroup();

                    // Only the skip handler captures the fragment. It uses changed, an equality
                    // check, rather than the identity check of changedInstance used elsewhere in
                    // this switch to decide when to rebuild.
                    $composer.startReplaceGroup(-470860392);
                    SplashChooserTransitionFragment fragment = (SplashChooserTransitionFragment) receiver;
                    boolean invalid$iv = $composer.changed(fragment);

                    Object it$iv4 = $composer.rememberedValue();
                    if (invalid$iv || it$iv4 == Composer.Companion.getEmpty()) {
                        Function0 skipAction = new SwitchedFunction0(fragment, 3);
                        $composer.updateRememberedValue(skipAction);
                        it$iv4 = skipAction;
                    }
                    Function0 skipAction = (Function0) it$iv4;

                    $composer.endReplaceGroup();

                    // Renders the same chooser screen as case 3, but with the fourth argument true
                    // and the cached skip handler supplied.
                    ChooserScreenKt.ChooserScreen(action, action2, action3, true, skipAction, $composer, 3510, 0);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 5: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-2102696909, $changed, -1, "com.syrino.android.features.gamification.screens.ReceivedGiftsFragment.TitleComponentSlot.<anonymous> (ReceivedGiftsFragment.kt:118)");
                    }

                    // Delegates the entire title slot to the fragment's own composable and passes
                    // a zero change mask.
                    ReceivedGiftsFragment fragment = (ReceivedGiftsFragment) receiver;
                    fragment.TitleSlotContent($composer, 0);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(377481657, $changed, -1, "com.syrino.android.features.gamification.screens.SendGiftDialog.Content.<anonymous> (SendGiftDialog.kt:67)");
                    }

                    SendGiftDialog sendGiftDialog = (SendGiftDialog) receiver;
                    // The popup state is read from the dialog's field on each composition and
                    // handed straight to PopupLayout; it is not cached here.
                    PopupLayoutState popupState = sendGiftDialog.popupState;

                    $composer.startReplaceGroup(683628783);
                    // The close handler is rebuilt when the dialog instance changes, so it is
                    // always bound to the dialog currently rendered.
                    boolean invalid$iv = $composer.changedInstance(sendGiftDialog);

                    Object sendGiftDialogClose = $composer.rememberedValue();
                    if (invalid$iv || sendGiftDialogClose == Composer.Companion.getEmpty()) {
                        Function0 sendGiftDialogClose1 = new SwitchedFunction0(sendGiftDialog, 18);

                        $composer.updateRememberedValue(sendGiftDialogClose1);
                        sendGiftDialogClose = sendGiftDialogClose1;
                    }
                    Function0 sendGiftDialogClose2 = (Function0) sendGiftDialogClose;
                    $composer.endReplaceGroup();
                    // The dialog body is a remembered composable lambda around the dialog and is
                    // passed to the popup as its content.
                    Function3 sendGiftDialogContent = (Function3) ComposableLambdaKt.rememberComposableLambda(2007518248, true, new SendGiftDialogContent(sendGiftDialog), $composer, 54);

                    PopupLayoutKt.PopupLayout(null, popupState, sendGiftDialogClose2, sendGiftDialogContent, $composer, 3072, 1);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 7: {
                Composer it = (Composer) composerObject;
                int changed = ((Number) changedObject).intValue();

                // Returns early instead of using an else branch. The effect is the same as in the
                // other cases: no trace is started and nothing is emitted.
                if ((changed & 3) == 2 && it.getSkipping()) {
                    it.skipToGroupEnd();
                    return Unit.INSTANCE;
                }

                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(2071017517, changed, -1, "com.syrino.android.features.drawer.pages.FlexSpaceNavigationDrawer.<anonymous> (ComposableNavigationDrawer.kt:88)");
                }
                // The receiver must be a NavigationDrawerState. It is handed directly to the
                // drawer content with a zero mask.
                ComposableNavigationDrawerKt.NavigationDrawerContent((NavigationDrawerState) receiver, it, 0);
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd();
                }

                return Unit.INSTANCE;
            }
            case 8: {
                // This case uses the second argument only as a trace parameter and never checks it
                // for skipping. Because the call must produce a value, the body runs on every
                // call.
                int switchingExpression = ((Number) changedObject).intValue();
                Composer start = (Composer) composerObject;
                // Opens and closes its own replace group around the read. This keeps the
                // composer's group structure balanced even though nothing is emitted.
                start.startReplaceGroup(-1568337803);
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventStart(-1568337803, switchingExpression, -1, "com.syrino.android.features.events.components.minieventcard.MiniEventCardComponent.<anonymous> (MiniEventCardComponent.kt:38)");
                }
                Event event = (Event) receiver;
                // The result is the theme of the event's space tag. It is returned as this
                // function's value rather than Unit.
                ThemeData content = event.getSpaceTag().getTheme();
                if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                    androidx.compose.runtime.ComposerKt.traceEventEnd();
                }
                start.endReplaceGroup();

                return content;
            }
            case 9: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();

                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1130511506, $changed, -1, "com.syrino.android.ui.dialogs.compose.BaseComposePopup.onCreateView.<anonymous>.<anonymous> (BaseComposePopup.kt:31)");
                    }

                    // Delegates rendering to the popup's own Content with a zero mask. The
                    // receiver must be a BaseComposePopup.
                    BaseComposePopup popup = (BaseComposePopup) receiver;
                    popup.Content($composer, 0);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 10: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-347140431, $changed, -1, "com.syrino.android.ui.dialogs.compose.ComposableSingletons$SmallDialogKt.lambda-2.<anonymous>.<anonymous> (SmallDialog.kt:550)");
                    }
                    // On every composition that is not skipped, the captured state is set to TRUE
                    // before the dialog is built. The state therefore holds TRUE whenever this
                    // body has run, whatever it held before.
                    final Boolean v = Boolean.TRUE;
                    Boolean it = (Boolean) v;
                    ((MutableState) receiver).setValue(it);

                    // The visibility handler is cached once without a key. It wraps the same
                    // receiver state, with selector 3.
                    $composer.startReplaceGroup(-403793423);
                    Object it$iv2 = $composer.rememberedValue();
                    if (it$iv2 == Composer.Companion.getEmpty()) {
                        Function0<Unit> visibleStateChange = new MutableStateAction(((MutableState) receiver), 3);
                        $composer.updateRememberedValue(visibleStateChange);
                        it$iv2 = visibleStateChange;
                    }
                    Function0 visibleStateChange = (Function0) it$iv2;
                    $composer.endReplaceGroup();

                    // The dialog content is a shared singleton lambda rather than one bound to the
                    // receiver.
                    Function3 mockDialogContent = ComposableSingletons$SmallDialogKt.INSTANCE.getLambda_1$app_truefaceRelease();
                    // A new SmallDialog is constructed on each composition from the cached handler
                    // and singleton content. Unused arguments are left null, and the trailing
                    // integer is passed through to the constructor unchanged.
                    new SmallDialog(null, null, visibleStateChange, null, mockDialogContent, 11, null).Content($composer, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 11: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-139137365, $changed, -1, "com.syrino.android.ui.dialogs.compose.SmallDialog.Content.<anonymous> (SmallDialog.kt:171)");
                    }

                    SmallDialog smallDialog = ((SmallDialog) receiver);

                    PopupLayoutState popupState = smallDialog.popupState;

                    // Tags the dialog's own modifier with the small-dialog test tag, so tests can
                    // locate the popup through that tag.
                    Modifier modifier = TestTagKt.testTag(smallDialog.modifier, TestTags.INSTANCE.getSMALL_DIALOG());

                    $composer.startReplaceGroup(1083202092);
                    // The dismiss handler is rebuilt when the dialog compares unequal to the one
                    // stored last; this case uses changed rather than changedInstance.
                    boolean invalid$iv = $composer.changed(smallDialog);

                    Object it$iv2 = $composer.rememberedValue();
                    if (invalid$iv || it$iv2 == Composer.Companion.getEmpty()) {
                        Function0 $handle = new ViewBindingSupplier(smallDialog, 21);
                        $composer.updateRememberedValue($handle);
                        it$iv2 = $handle;
                    }
                    Function0 $handle = (Function0) it$iv2;
                    $composer.endReplaceGroup();

                    // The popup body is a remembered composable lambda bound to the same dialog.
                    Function3 contentBody = (Function3) ComposableLambdaKt.rememberComposableLambda(942048348, true, new dialoglambdas.SmallDialogBody(smallDialog), $composer, 54);

                    // Unlike cases 6 and 18, this passes a non-null modifier, the tagged one built
                    // above.
                    PopupLayoutKt.PopupLayout(modifier, popupState, $handle, contentBody, $composer, 3072, 0);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 12: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1090596680, $changed, -1, "com.syrino.android.features.chat.fragments.BaseConversationDetailFragment.onSetupBody.<anonymous> (BaseConversationDetailFragment.kt:716)");
                    }

                    // The first MNTheme argument, named darkModeEnabled here, is always TRUE in
                    // this case, so the conversation detail content is themed with that flag set.
                    Boolean v = Boolean.TRUE;
                    Boolean darkModeEnabled = (Boolean) v;

                    BaseConversationDetailFragment conversationDetailFragment = (BaseConversationDetailFragment) receiver;

                    // The conversation content is wrapped in a remembered lambda, so the theme
                    // receives a stable content instance across recompositions.
                    Function2 fragmentContent = (Function2) ComposableLambdaKt.rememberComposableLambda(1352332770, true, new ConversationDetailContent(conversationDetailFragment), $composer, 54);

                    MNThemeKt.MNTheme(darkModeEnabled, null, null, null, null, null, null, null, null, null, fragmentContent, $composer, 6, 6, 1022);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 13: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1783524477, $changed, -1, "com.syrino.android.features.chat.fragments.ConversationListFragment.onSetupComponents.<anonymous> (ConversationListFragment.kt:161)");
                    }

                    // Uses the same TRUE first argument and theme wrapper as case 12, this time
                    // around the conversation list content.
                    Boolean v = Boolean.TRUE;

                    ConversationListFragment conversationListFragment = (ConversationListFragment) receiver;

                    Function2 fragmentContent = (Function2) ComposableLambdaKt.rememberComposableLambda(-524840937, true, new ConversationListContent(conversationListFragment), $composer, 54);

                    MNThemeKt.MNTheme(v, null, null, null, null, null, null, null, null, null, fragmentContent, $composer, 6, 6, 1022);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();

                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-640976543, $changed, -1, "com.syrino.android.features.profile.screens.LongTextCustomFieldFragment.TitleComponentSlot.<anonymous> (LongTextCustomFieldFragment.kt:76)");
                    }

                    LongTextCustomFieldFragment textCustomFieldFragment = (LongTextCustomFieldFragment) receiver;

                    // Mirrors the notification title slot: a true title model, a singleton start
                    // lambda and no padding. Unlike that slot, both the center and end lambdas are
                    // bound to the fragment.
                    TitleModel titleModel = new TitleModel(true, ColorStyle.SEMANTIC);
                    Function3 titleStart = ComposableSingletons$LongTextCustomFieldFragmentKt.INSTANCE.getLambda_1$app_truefaceRelease();

                    Function3 titleCenter = (Function3) ComposableLambdaKt.rememberComposableLambda(-602047194, true, new LongTextTitleCenter(textCustomFieldFragment), $composer, 54);
                    Function3 titleEnd = (Function3) ComposableLambdaKt.rememberComposableLambda(-1086992443, true, new LongTextTitleEnd(textCustomFieldFragment), $composer, 54);

                    TitleComponentKt.TitleComponent(titleModel, null, titleStart, titleCenter, titleEnd, null, null, $composer, 28032, 98);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 15: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();

                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(625883623, $changed, -1, "com.syrino.android.features.profile.screens.ProfileFragment.Screen.<anonymous> (ProfileFragment.kt:125)");
                    }

                    ProfileFragment profileFragment = (ProfileFragment) receiver;

                    long userId;
                    // The user id is remembered once without a key. The first composition reads
                    // the user_id argument, with -1 as the default, and stores it. Later
                    // compositions reuse the stored number even if the arguments change. For
                    // example, with no user_id argument the screen is built for id -1 from then
                    // on.
                    $composer.startReplaceGroup(424229411);
                    Object it$iv2 = $composer.rememberedValue();
                    if (it$iv2 == Composer.Companion.getEmpty()) {
                        userId = ((Number) profileFragment.getArgumentSafe("user_id", -1L)).longValue();
                        $composer.updateRememberedValue(userId);
                        it$iv2 = userId;
                    }
                    // Converts the slot value back to a long on every pass, whether it was just
                    // computed or came from the slot.
                    userId = ((Number) it$iv2).longValue();
                    $composer.endReplaceGroup();

                    // The view model states are read on each composition and passed through to the
                    // screen; none of them is cached here.
                    CollapsingToolbarLayoutState toolbarState = profileFragment.getViewModel().getCollapsingToolbarState();
                    PersonState personState = profileFragment.getViewModel().getPersonState();
                    SupplementalDataState supplementalDataState = profileFragment.getViewModel().getSupplementalDataState();
                    SimilaritiesState similaritiesState = profileFragment.getViewModel().getSimilaritiesState();
                    FollowButtonState followButtonState = profileFragment.getViewModel().getFollowButtonState();
                    boolean isPrivateChatEnabled = profileFragment.getViewModel().isPrivateChatEnabled();
                    ScrollState scrollState = profileFragment.getViewModel().getScrollState();

                    $composer.startReplaceGroup(424250191);
                    // The screen action captures both the fragment and the remembered user id. It
                    // is rebuilt only when the fragment instance changes. Since the id itself
                    // never changes after the first pass, the action always carries that first id.
                    boolean invalid$iv = $composer.changedInstance(profileFragment);
                    Object it$iv3 = $composer.rememberedValue();
                    if (invalid$iv || it$iv3 == Composer.Companion.getEmpty()) {
                        Function0<Unit> screenAction = new ProfileScreenAction(profileFragment, userId, 2);
                        $composer.updateRememberedValue(screenAction);
                        it$iv3 = screenAction;
                    }

                    $composer.endReplaceGroup();

                    Function0 screenAction = (Function0) it$iv3;

                    // Passes the remembered id first and the cached action last before the
                    // composer.
                    PersonScreenKt.PersonScreen(userId, toolbarState, personState, supplementalDataState, similaritiesState, followButtonState, isPrivateChatEnabled, scrollState, screenAction, $composer, 6);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 16: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(54347681, $changed, -1, "com.syrino.android.features.profile.screens.YourProfileFragment.TitleComponentSlot.<anonymous> (YourProfileFragment.kt:94)");
                    }
                    ((YourProfileFragment) receiver).TitleSlotContent($composer, 0);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) composerObject;
                int changed = ((Number) changedObject).intValue();

                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Forwards to the adapter's content function with this composer and a zero
                    // mask, so the adapter decides what is drawn.
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1924997961, changed, -1, "com.syrino.android.ui.components.ComposeComponentAdapter.onComponentViewAttached.<anonymous> (ComposeComponentAdapter.kt:36)");
                    }

                    ((ComposeComponentAdapter) receiver).content.invoke(composer, 0);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) composerObject;
                int changed = ((Number) changedObject).intValue();
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1297800509, changed, -1, "com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog.Content.<anonymous> (ProfilePreviewDialog.kt:62)");
                    }

                    ProfilePreviewDialog dialog = (ProfilePreviewDialog) receiver;
                    // The popup state comes straight from the dialog's field on each composition.
                    PopupLayoutState state = dialog.popupState;

                    composer.startReplaceGroup(-1299632502);

                    // The hide handler is keyed on the dialog's identity, so a different dialog
                    // instance gets a freshly bound handler.
                    boolean invalid$iv = composer.changedInstance(dialog);

                    Object hide = composer.rememberedValue();
                    if (invalid$iv || hide == Composer.Companion.getEmpty()) {
                        Function0 $handle = new ViewBindingFactory(dialog, 3);
                        composer.updateRememberedValue($handle);
                        hide = $handle;
                    }

                    Function0 $handle = (Function0) hide;

                    composer.endReplaceGroup();

                    // The dialog body is a remembered composable lambda around the same dialog,
                    // passed as the popup content.
                    Function3 $handle$1 = (Function3) ComposableLambdaKt.rememberComposableLambda(-2119453580, true, new previewlambdas.ProfilePreviewBody(dialog), composer, 54);

                    // The modifier is left null here, unlike the small dialog case, which supplies
                    // a test-tagged one.
                    PopupLayoutKt.PopupLayout(null, state, $handle, $handle$1, composer, 3072, 1);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(780091856, $changed, -1, "com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenPreview.<anonymous> (ProfilePreviewScreen.kt:413)");
                    }

                    // Uses a fixed model with id 1 and a true flag. The person state comes from
                    // the receiver, and the supplemental data is derived from that same state.
                    ProfilePreviewModel model = new ProfilePreviewModel(1L, true);
                    PersonState personState = (PersonState) receiver;
                    SupplementalDataState supplementalDataState = ProfilePreviewScreenKt._access$supplementalState(personState);

                    // The remaining optional arguments are left null.
                    ProfilePreviewScreenKt.ProfilePreviewScreen(model, personState, supplementalDataState, null, null, null, null, null, $composer, 6, 248);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            // Handles every switchId not matched above, so any unexpected selector renders an
            // image and requires an ImageAttachmentModel receiver.
            default /* IMAGE */: {
                Composer $composer = (Composer) composerObject;
                int $changed = ((Number) changedObject).intValue();
                if (($changed & 3) == 2 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-80269445, $changed, -1, "com.syrino.android.ui.compose.components.attachments.ImageAttachmentComponent.<anonymous> (ImageAttachmentComponent.kt:38)");
                    }

                    // Only the attachment URL is read from the receiver. Every other image
                    // property is fixed here.
                    String imageUrl = ((ImageAttachmentModel) receiver).getUrl();

                    // The image is always cropped to the HD aspect ratio, with MNString.EMPTY
                    // passed in place of a text value and the trailing integer passed through to
                    // the constructor.
                    UrlImage urlImage = new UrlImage(imageUrl, ImageScale.CROP, AspectRatio.HD, null, null, null, MNString.EMPTY, 56, null);
                    ImageModel imageModel = new ImageModel(urlImage);
                    // The image component receives the model built above with its optional
                    // argument left null.
                    ImageComponentKt.ImageComponent(imageModel, null, $composer, 0, 2);

                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
