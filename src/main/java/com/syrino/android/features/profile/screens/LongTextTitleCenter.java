/*
 * Wraps the host fragment's TitleCenter as a three-argument function. Each call ignores the scope,
 * draws the title with the given composer and returns Unit.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;

import com.syrino.android.features.profile.screens.LongTextCustomFieldFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The centre of the long-text editor's title bar (ComposeSlotLambda 14): the screen's title. */
public final class LongTextTitleCenter implements Function3<Object, Composer, Integer, Unit>
{
    private final LongTextCustomFieldFragment host;

    public LongTextTitleCenter(LongTextCustomFieldFragment host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed)
    {
        // The incoming changed value is not forwarded; 0 is passed instead.
        host.TitleCenter(composer, 0);
        return Unit.INSTANCE;
    }
}
