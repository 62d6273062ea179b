/*
 * Maps an integer index to one of twenty-two actions on a single untyped parameter and runs it
 * when the object is invoked as a function. Most indexes create a generated view binding by
 * passing the component's rootView to that binding's bind method. The rest run side effects:
 * dismissing a dialog, launching a coroutine, running a dispatcher, navigating for a result, or
 * building a flow, an adapter or a wrapped view. The parameter must have the type that its index
 * expects, or the cast throws ClassCastException. Nothing is cached, so every call does its work
 * again.
 */
package componentbinding

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsComponentBinder
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.views.IconView
import actions2.ActionDispatcher
import vd.PersonSuspendAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Creates the binding, adapter or action selected by [bindingIndex] for the component held in [bindingParam]. */
class ViewBindingFactory(private val bindingParam: Any?, private val bindingIndex: Int) : () -> Any? {
    /**
     * Each call reads bindingParam and bindingIndex again and returns a new result, such as a new
     * binding, flow or adapter, so callers that need one shared instance must keep the first
     * result themselves.
     */
    override fun invoke(): Any? {
        // The else branch takes every index that is not 0 to 20, including negatives. For example,
        // index 21 or -1 casts the parameter to TableOfContentItemComponent.
        when (bindingIndex) {
            // For example, index 0 with a RichGutterItem returns
            // TitleGutterRichBinding.bind(rootView). The inner return exits invoke directly from
            // inside the lambdas.
            0 -> return TitleGutterRichBinding::bind.let { fn -> (bindingParam as RichGutterItem).rootView.let { return fn(it) } }
            1 -> return TitleGutterTextBinding::bind.let { fn -> (bindingParam as TextGutterItem).rootView.let { return fn(it) } }
            2 -> return TitleGutterToggleBinding::bind.let { fn -> (bindingParam as ToggleGutterItem).rootView.let { return fn(it) } }
            // Calls onNextAction before dismiss, so the action runs while the dialog is still
            // shown. The result is whatever dismiss returns.
            3 -> return (bindingParam as ProfilePreviewDialog).let { dialog -> dialog.onNextAction(); dialog.dismiss() }
            4 -> {
                val person = bindingParam as Person
                // The coroutine runs on the application-wide scope, so it is not cancelled with
                // any screen. Invoke does not wait for it to finish.
                MBApplication.getScope().launch { PersonSuspendAction(person = person) }
                return Unit
            }
            // Passes on whatever the dispatcher's run returns.
            5 -> return (bindingParam as ActionDispatcher).run()
            6 -> return ComponentAttributionBinding::bind.let { fn -> (bindingParam as AttributionComponent).rootView.let { return fn(it) } }
            7 -> return ComponentItemPreviewCardBinding::bind.let { fn -> (bindingParam as ItemPreviewCardComponent).rootView.let { return fn(it) } }
            8 -> return ComponentMemberListItemBinding::bind.let { fn -> (bindingParam as MemberListComponent).rootView.let { return fn(it) } }
            9 -> return ComponentMiniEventCardBinding::bind.let { fn -> (bindingParam as MiniEventCardComponent).rootView.let { return fn(it) } }
            10 -> return ComponentProductListItemBinding::bind.let { fn -> (bindingParam as ProductListItemComponent).rootView.let { return fn(it) } }
            11 -> return ComponentProductListItemPriceBinding::bind.let { fn -> (bindingParam as ProductListItemPriceComponent).rootView.let { return fn(it) } }
            12 -> return ComponentPromoCardBinding::bind.let { fn -> (bindingParam as PromoCardComponent).rootView.let { return fn(it) } }
            13 -> return ComponentStackedAvatarBinding::bind.let { fn -> (bindingParam as StackedAvatarComponent).rootView.let { return fn(it) } }
            // Returns the component's layout inflater instead of a binding, for callers that
            // inflate their own views.
            14 -> return (bindingParam as PostCardComposite<*, *, *>).rootView.layoutInflater
            15 -> return ComponentTagBinding::bind.let { fn -> (bindingParam as TagComponent).rootView.let { return fn(it) } }
            // The lambda's last statement is an assignment, so this branch returns Unit. Its
            // effect is to store the navigation result in the model's location.
            16 -> return (bindingParam as ProfileEditFragmentModel).run {
                this.location = FragmentNavigator.showFragmentForResult(LocationDrilldownFragment())
            }
            // The new flow starts with isDirty as it is read now. Later changes to the draft do
            // not reach the flow unless code sets its value.
            17 -> return MutableStateFlow((bindingParam as BaseDraft).isDirty)
            18 -> return ComponentQuizAnswerBinding::bind.let { fn -> (bindingParam as QuizAnswerComponent).rootView.let { return fn(it) } }
            // The adapter uses the composite's lifecycle scope and view context, and pages over
            // the results data. The model must be a QuizResultsModel or the cast throws. The
            // binder is registered before the adapter is returned.
            19 -> return (bindingParam as QuizResultsComposite).let { composite -> ComponentAdapter.create(composite.lifecycleScope, SimpleIndexablePageableModel((composite.model as QuizResultsModel).data), composite.viewContext).also { adapter ->
                adapter.registerComponentBinder(QuizResultsComponentBinder(composite))
            } }
            // Creates a new IconView in the item's view context on every call and wraps it as a
            // component.
            20 -> return ViewComponent(IconView((bindingParam as QuizResultsItemComponent).viewContext))
            else -> return ComponentTableOfContentItemBinding::bind.let { fn -> (bindingParam as TableOfContentItemComponent).rootView.let { return fn(it) } }
        }
    }
}
