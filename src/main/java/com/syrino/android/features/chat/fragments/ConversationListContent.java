/*
 * Wraps the list screen's composable as a function of a Composer and a flags value, so the list
 * can be handed to code that takes such a function.
 */
package com.syrino.android.features.chat.fragments;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The body of the ConversationListFragment screen, drawn inside its MNTheme (ComposeSlotLambda 12 and 13). */
public final class ConversationListContent implements Function2<Composer, Integer, Unit>
{
    private final ConversationListFragment host;

    public ConversationListContent(ConversationListFragment host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed)
    {
        // The caller's changed flags are dropped here too, and 0 is passed.
        host.ListContent(composer, 0);
        return Unit.INSTANCE;
    }
}
