/*
 * Holds what the composer toolbar reads and writes besides its views: the draft, analytics context
 * and draft key fixed at construction, three on/off flags, and the composer's callbacks.
 * ComposerToolbarComponent.toggleMakeItBetterMenu reads optionsMenuToggled to choose between
 * closing the menu and loading its options, and fetchHashtagSuggestions and
 * fetchMentionSuggestions set the other two flags. showMakeItBetterOptions calls onTextEnhanced
 * with a null check, so while that handler is unset the rewritten text is dropped.
 */
package com.syrino.android.features.content.composer.toolbar;

import com.syrino.android.app.analytics.AnalyticsContext;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.models.MemberMention;
import com.syrino.android.features.content.shared.data.DraftPost;
import com.syrino.android.features.hashtags.json.data.HashtagData;
import com.syrino.android.features.media.data.LocalFileInfo;

/**
 * The state of a {@link ComposerToolbarComponent}: the draft it attaches to, what its suggestion lists
 * and menu show, and the composer's answers to its buttons and picks.
 */
public class ComposerToolbarComponentModel {
    /**
     * Set once in the constructor; the draft's content and owning space are read when hashtags are
     * fetched and when text is rewritten.
     */
    private final DraftPost<?> draftPost;
    private final AnalyticsContext analyticsContext;
    private final String draftRepositoryKey;
    /**
     * All start false; the fetch functions set the first two true when a request starts, while
     * toggleHashtags and toggleMentions change only list visibility and leave these flags alone.
     */
    private boolean hashtagsToggled, mentionsToggled, optionsMenuToggled;
    /**
     * These handlers start null, and each setter replaces the handler rather than adding one, so
     * only the last one set is kept.
     */
    private MNAction onRemoveAttachment, onHashtagButtonClicked;
    private MNConsumer<LocalFileInfo> onImagePicked;
    private MNConsumer<HashtagData> onHashtagSuggestionSelected;
    private MNConsumer<MemberMention> onMentionSuggestionSelected;
    private MNConsumer<String> onTextEnhanced;

    /** [draftRepositoryKey] names the draft for pickers that send their pick back to it (the GIF picker). */
    public ComposerToolbarComponentModel(DraftPost<?> draftPost, AnalyticsContext analyticsContext, String draftRepositoryKey) {
        this.draftPost = draftPost;
        this.analyticsContext = analyticsContext;
        this.draftRepositoryKey = draftRepositoryKey;
    }

    public DraftPost<?> getDraftPost() { return draftPost; }
    public AnalyticsContext getAnalyticsContext() { return analyticsContext; }
    public String getDraftRepositoryKey() { return draftRepositoryKey; }
    public boolean getHashtagsToggled() { return hashtagsToggled; }
    public void setHashtagsToggled(boolean toggled) { hashtagsToggled = toggled; }
    public boolean getMentionsToggled() { return mentionsToggled; }
    public void setMentionsToggled(boolean toggled) { mentionsToggled = toggled; }
    /**
     * True: the next toggleMakeItBetterMenu closes the menu and clears this flag; false: it starts
     * loading the options instead.
     */
    public boolean getOptionsMenuToggled() { return optionsMenuToggled; }
    public void setOptionsMenuToggled(boolean toggled) { optionsMenuToggled = toggled; }
    public MNAction getOnRemoveAttachment() { return onRemoveAttachment; }
    public void setOnRemoveAttachment(MNAction action) { onRemoveAttachment = action; }
    public MNAction getOnHashtagButtonClicked() { return onHashtagButtonClicked; }
    public void setOnHashtagButtonClicked(MNAction action) { onHashtagButtonClicked = action; }
    public MNConsumer<LocalFileInfo> getOnImagePicked() { return onImagePicked; }
    public void setOnImagePicked(MNConsumer<LocalFileInfo> consumer) { onImagePicked = consumer; }
    public MNConsumer<HashtagData> getOnHashtagSuggestionSelected() { return onHashtagSuggestionSelected; }
    public void setOnHashtagSuggestionSelected(MNConsumer<HashtagData> consumer) { onHashtagSuggestionSelected = consumer; }
    /** Takes the draft's text as "Make it better" rewrote it. */
    public MNConsumer<String> getOnTextEnhanced() { return onTextEnhanced; }
    public void setOnTextEnhanced(MNConsumer<String> consumer) { onTextEnhanced = consumer; }
    public MNConsumer<MemberMention> getOnMentionSuggestionSelected() { return onMentionSuggestionSelected; }
    public void setOnMentionSuggestionSelected(MNConsumer<MemberMention> consumer) { onMentionSuggestionSelected = consumer; }
}
