/*
 * Draws the notification at a given index of a fixed list as a NotificationRow, in the shape a
 * lazy list uses for its item content.
 */
package com.syrino.android.features.notifications.screens;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.syrino.android.data.json.NotificationData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** The composable content of the notification row at an index (the list builder's item content). */
public final class NotificationItemsContent implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
    private final List<NotificationData> items;

    public NotificationItemsContent(List<NotificationData> items) {
        this.items = items;
    }

    @Override
    public Unit invoke(LazyItemScope scope, Integer index, Composer composer, Integer changed) {
        // The row shows items[index], so index must lie within the list; 0 is passed as the row's
        // changed flags.
        NotificationFragmentKt.NotificationRow(items.get(index), composer, 0);
        return Unit.INSTANCE;
    }
}
