/*
 * Click handler that passes its captured segment to a captured one-argument callback. The kind
 * field does not change this, since every case makes the same call.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.models.spaces.api.Segment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SegmentClickAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Segment segment;

    /**
     * The callback decides what a segment click does. This class only binds the segment to that
     * callback until it is clicked.
     */
    public SegmentClickAction(Function1 function1, Segment segment, int i) {
        this.kind = i;
        this.callback = function1;
        this.segment = segment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.segment);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.segment);
                return Unit.INSTANCE;
        }
    }
}
