/*
 * Runs one of several no-argument actions picked by the integer kind given at construction, so a
 * single class can serve as many different callbacks. invoke switches on that kind. Some branches
 * build view-model factories, wiring fresh service objects into them. Some go back through the
 * navigator, dismiss or show a dialog, or answer a feature-flag question, and the rest just return
 * Unit. The return type is Object and differs by kind, so each caller must know which kind it
 * created and cast the result to match.
 */
package app.callbacks;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.repositories.Segments;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl;
import com.syrino.android.features.badges.viewmodels.BadgeDetailPopupFragmentModel;
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel;
import com.syrino.android.features.content.posts.services.PostServiceImpl;
import com.syrino.android.features.gamification.components.StreaksComponentKt;
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl;
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl;
import com.syrino.android.features.notifications.NotificationsFragmentModel;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl;
import com.syrino.android.features.quiz.screens.QuizFragment;
import com.syrino.android.features.quiz.screens.QuizQuestionFragment;
import com.syrino.android.features.quiz.services.AnswerServiceImpl;
import com.syrino.android.features.quiz.services.AttemptServiceImpl;
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl;
import com.syrino.android.features.quiz.viewmodel.QuizViewModel;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.android.features.search.viewmodel.SearchFragmentModel;
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup;
import com.syrino.android.features.settings.fragments.SettingsAccountFragment;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.android.models.utils.ToastUtil;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.screens.BlankFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class MultiActionFunction implements Function0 {
    /**
     * Fixed for the life of the instance, so repeated calls to invoke always take the same branch.
     */
    public final int kind;

    public MultiActionFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Result by kind: factories for 0, 1, 12, 15, 16 and 23, a BlankFragment for 14, a Boolean
        // for 28, and Unit for every other branch.
        switch (this.kind) {
            case 0: {
                QuizFragment.Companion companion = QuizFragment.Companion;
                // Every call builds new service objects here, so no service instance is shared
                // between two factories this class returns.
                return new QuizViewModel.Factory(new GetQuestionDataUseCaseImpl(new PostServiceImpl()), new AnswerServiceImpl(), new AttemptServiceImpl());
            }
            case 1: {
                QuizQuestionFragment.Companion companion = QuizQuestionFragment.Companion;
                // Wired the same way as kind 0, so both quiz screens get view models backed by the
                // same kinds of services.
                return new QuizViewModel.Factory(new GetQuestionDataUseCaseImpl(new PostServiceImpl()), new AnswerServiceImpl(), new AttemptServiceImpl());
            }
            case 2:
                // Kinds 2, 7, 8, 24 and 27 all do exactly this: one back navigation, then Unit.
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 3:
                // Kinds that only return Unit give callers a do-nothing action of the expected
                // Function0 shape.
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                // The dialog is closed only if it is currently showing, so calling this when
                // nothing is open still returns Unit normally.
                FullScreenContainerDialog.dismissIfShowing();
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 8:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                // A new settings screen is created and shown on every invocation, so invoking
                // twice shows it twice.
                SettingsNotificationsFragment.Companion.create().show();
                return Unit.INSTANCE;
            case 12: {
                NotificationFragment.Companion companion = NotificationFragment.Companion;
                return new NotificationsFragmentModel.Factory();
            }
            case 13:
                return Unit.INSTANCE;
            case 14:
                return new BlankFragment();
            case 15: {
                SearchFragment.Companion companion = SearchFragment.Companion;
                // The Space companion object itself is passed as the first dependency, next to a
                // hashtag use case built on a new service.
                return new SearchFragmentModel.Factory(Space.Companion, new GetHighlightedHashtagsUseCaseImpl(new HashtagsServiceImpl()));
            }
            case 16: {
                BadgeDetailPopup.Companion companion = BadgeDetailPopup.Companion;
                // The badge factory gets the shared Segments singleton and the IO dispatcher, so
                // its loading runs off the main thread.
                return new BadgeDetailPopupFragmentModel.Factory(new GetBadgeUseCaseImpl(Segments.INSTANCE), Dispatchers.getIO());
            }
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19: {
                List streaks = StreaksComponentKt.streaks;
                return Unit.INSTANCE;
            }
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23: {
                BadgeListFragment.Companion companion = BadgeListFragment.Companion;
                CoroutineDispatcher io = Dispatchers.getIO();
                MembersServiceImpl membersService = new MembersServiceImpl();
                Segments segments = Segments.INSTANCE;
                // Argument order is segments, members service, dispatcher; the locals above only
                // name the values and do not change that order.
                return new BadgeListFragmentModel.Factory(segments, membersService, io);
            }
            case 24:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 25:
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 28: {
                MigrationAuthorizationPopup.Companion companion = MigrationAuthorizationPopup.Companion;
                // The flag is read from the current network at the moment of the call, so a change
                // in that network's flags shows up on the next invocation. The result is returned
                // boxed.
                return Boolean.valueOf(Network.Companion.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION));
            }
            // Any kind outside 0 to 28, negative values included, lands here and shows the
            // email-change success toast.
            default:
                int stable = SettingsAccountFragment.$stable;
                ToastUtil.Companion.showSuccess(R.string.email_change_confirm_success);
                return Unit.INSTANCE;
        }
    }
}
