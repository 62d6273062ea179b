package com.syrino.android.features.content.composer.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;
import app.composer.actions.ComposerOptionMenuFactory;
import app.composer.actions.ComposerToolbarInvoker;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.models.global.CoachmarksModel;
import app.composer.actions.ComposerToolbarClickListener;
import com.syrino.android.R;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.databinding.ComponentComposerToolbarBinding;
import com.syrino.android.presenters.utils.SubscriptionHandler;

/** The composer's toolbar: attach a file, an image, a document or a GIF, hashtags, and the "Make it better" menu. */
public class ComposerToolbarComponent {
    private static final int[] BUTTONS = {R.id.composer_file_button, R.id.hashtag_button, R.id.composer_image_button,
            R.id.composer_document_button, R.id.composer_gif_button, R.id.make_it_better_button};

    private static final String HASHTAG_TIP = "pref_hashtags_prompt_button_tip";

    private final ComposerToolbarComponentModel model;
    private final ComposerToolbarOptionMenuComponent optionMenuComponent =
            new ComposerToolbarOptionMenuComponent(new ComposerToolbarOptionMenuModel());
    private View rootView;
    private ComponentComposerToolbarBinding binding;
    private LinearLayout hashtagList, mentionList;

    public ComposerToolbarComponent(ComposerToolbarComponentModel model) {
        this.model = model;
    }

    public ComposerToolbarComponentModel getModel() { return model; }
    public View getRootView() { return rootView; }
    public ComponentComposerToolbarBinding getBinding() { return binding; }
    public ComposerToolbarOptionMenuComponent getOptionMenuComponent() { return optionMenuComponent; }

    /** The owner of the work the toolbar starts: the screen in front. */
    public SubscriptionHandler getSubscriptionContext() { return FragmentNavigator.getSubscriptionHandler(); }

    /** Makes the toolbar's view; button i gets click action i. */
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.component_composer_toolbar, null, false);
        binding = ComponentComposerToolbarBinding.bind(rootView);
        for (int i = 0; i < BUTTONS.length; i++) {
            rootView.findViewById(BUTTONS[i]).setOnClickListener(new ComposerToolbarClickListener(this, i));
        }
        ((LinearLayout) rootView).addView(optionMenuComponent.createView(context));
        for (int i = 0; i < 2; i++) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setVisibility(View.GONE);
            ((LinearLayout) rootView).addView(list);
            if (i == 0) hashtagList = list; else mentionList = list;
        }
        // The hashtag tip shows once per network, with a mark on the button until its button is tapped.
        if (CoachmarksModel.shouldShowCoachmark(HASHTAG_TIP, Network.current().getId())) {
            binding.getHashtagButtonCoachmark().setVisibility(View.VISIBLE);
            rootView.post(() -> new ComposerToolbarInvoker(this, 1).invoke());
        }
        return rootView;
    }

    /** Opens the "Make it better" menu once its options have loaded, or closes it when open. */
    public void toggleMakeItBetterMenu() {
        if (model.getOptionsMenuToggled()) {
            model.setOptionsMenuToggled(false);
            setOptionsMenuVisible(false);
        } else {
            MakeItBetterMenuKt.loadMakeItBetterOptions(this);
        }
    }

    /** Opens the menu (it fades in; its pages slide up in and down out) or closes it (it fades out). */
    public void setOptionsMenuVisible(boolean visible) {
        if (visible) MakeItBetterMenuKt.showMakeItBetterOptions(this, optionMenuComponent.getRootMenu());
        View menu = optionMenuComponent.getRootView();
        if (visible) {
            ViewAnimator pages = optionMenuComponent.getBinding().getMenuViewAnimator();
            pages.setInAnimation((Animation) new ComposerOptionMenuFactory(optionMenuComponent, ComposerOptionMenuFactory.FACTORY_TYPE_SLIDE_UP).invoke());
            pages.setOutAnimation((Animation) new ComposerOptionMenuFactory(optionMenuComponent, ComposerOptionMenuFactory.FACTORY_TYPE_SLIDE_DOWN).invoke());
            menu.setVisibility(View.VISIBLE);
            menu.startAnimation((Animation) new ComposerOptionMenuFactory(optionMenuComponent, ComposerOptionMenuFactory.FACTORY_TYPE_FADE_IN).invoke());
        } else if (menu.getVisibility() == View.VISIBLE) {
            // A view gone while it animates is still drawn until its animation ends.
            menu.startAnimation((Animation) new ComposerOptionMenuFactory(optionMenuComponent, ComposerOptionMenuFactory.FACTORY_TYPE_FADE_OUT).invoke());
            menu.setVisibility(View.GONE);
        }
    }

    /** Marks "Make it better" busy (disabled) while its options load. */
    public void toggleMakeItBetterButtonBusy(boolean busy) {
        binding.getMakeItBetterButton().setEnabled(!busy);
    }

    /** The lists of hashtag and mention suggestions. */
    public LinearLayout getHashtagList() { return hashtagList; }
    public LinearLayout getMentionList() { return mentionList; }

    /** Shows or hides the hashtag suggestions. */
    public void toggleHashtags(boolean shown) {
        hashtagList.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the mention suggestions. */
    public void toggleMentions(boolean shown) {
        mentionList.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
