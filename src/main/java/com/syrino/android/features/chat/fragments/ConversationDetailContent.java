/*
 * Wraps the screen's conversation composable as a function of a Composer and a flags value, so the
 * screen's body can be handed to code that takes such a function.
 */
package com.syrino.android.features.chat.fragments;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The body of the BaseConversationDetailFragment screen, drawn inside its MNTheme (ComposeSlotLambda 12 and 13). */
public final class ConversationDetailContent implements Function2<Composer, Integer, Unit>
{
    private final BaseConversationDetailFragment host;

    public ConversationDetailContent(BaseConversationDetailFragment host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed)
    {
        // The caller's changed flags are not passed on; 0 is given in their place.
        host.ConversationDetailContent(composer, 0);
        return Unit.INSTANCE;
    }
}
