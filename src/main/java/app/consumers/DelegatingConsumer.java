/*
 * Adapts one Consumer class to twenty-three single-argument actions, chosen by the kind number
 * fixed at construction. Each accept call casts target and the argument to the types its kind
 * expects and makes one call on them, such as printing, appending, adding to a collection,
 * registering or starting. Target and kind are final, so an instance keeps the same action for its
 * whole life. A target or argument of the wrong type fails with ClassCastException at the first
 * accept, not at construction.
 */
package app.consumers;

import app.functions.ListCreator;

import app.counting.Counter;
import app.counting.CounterHolder;

import app.strings.MessageFormatter;

import android.location.Location;

import com.pusher.client.Pusher;
import com.pusher.client.channel.PusherEvent;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.text.StrBuilder;
import org.apache.commons.text.TextStringBuilder;
import org.apache.commons.text.diff.CommandVisitor;
import org.apache.commons.text.diff.EditCommand;
import org.jsoup.parser.Tag;

public final class DelegatingConsumer implements Consumer {
    /**
     * Receiver of the action, whose required type depends on kind; for kind 9 it is instead the
     * visitor handed to the argument.
     */
    public final Object target;
    public final int kind;

    public DelegatingConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void accept(final Object arg0) {
        // Kinds 0 to 21 each have their own case; every other value, including negatives, falls to
        // the OrFileFilter branch.
        switch (this.kind) {
            case 0:
                Pusher.a((Pusher)this.target, (PusherEvent)arg0);
                return;
            case 1:
                ((FileAlterationMonitor)this.target).addObserver((FileAlterationObserver)arg0);
                return;
            case 2:
                ((PrintStream)this.target).println((String)arg0);
                return;
            case 3:
                ((PrintWriter)this.target).println((String)arg0);
                return;
            case 4:
                ((java.util.function.Function)this.target).apply(arg0);
                return;
            case 5:
                Failable.accept((FailableConsumer)this.target, arg0);
                return;
            case 6:
                ((List)this.target).add((Method)arg0);
                return;
            case 7:
                ((StrBuilder)this.target).append(arg0);
                return;
            case 8:
                ((TextStringBuilder)this.target).append(arg0);
                return;
            case 9:
                ((EditCommand)arg0).accept((CommandVisitor)this.target);
                return;
            case 10:
                ((Counter)((CounterHolder)this.target).counts.computeIfAbsent(arg0, new ListCreator(23))).count += 1;
                return;
            case 11:
                ((androidx.core.util.Consumer)this.target).accept((Location)arg0);
                return;
            case 12:
                final String s = (String)arg0;
                // The map is static, so a registration made through any instance is visible to
                // every other.
                final HashMap processors = ArchUtils.a;
                // Keys must be unique: a duplicate name throws before the map is touched, so the
                // first Processor stays registered.
                if (processors.containsKey(s)) {
                    throw new IllegalStateException(MessageFormatter.concat("Key ", s, " already exists in processor map"));
                }
                processors.put(s, (Processor)this.target);
                return;
            case 13:
                ((CharSet)this.target).add((String)arg0);
                return;
            case 14:
                final Enum element = (Enum)arg0;
                // EnumSet itself rejects null; this check makes the failure carry a specific
                // message.
                Objects.requireNonNull(element, "null elements not permitted");
                ((EnumSet)this.target).add(element);
                return;
            case 15:
                Functions.accept((Functions.FailableConsumer)this.target, arg0);
                return;
            case 16:
                final BackgroundInitializer backgroundInitializer = (BackgroundInitializer)arg0;
                // An executor already set on the initializer is kept, and the target only fills
                // the gap; start runs either way.
                if (backgroundInitializer.getExternalExecutor() == null) {
                    backgroundInitializer.setExternalExecutor((ExecutorService)this.target);
                }
                backgroundInitializer.start();
                return;
            case 17:
                ((org.apache.commons.lang3.text.StrBuilder)this.target).append(arg0);
                return;
            case 18:
                final Tag tag = (Tag)arg0;
                final HashMap tags = Tag.k;
                // Only the entry's key is used; its value is ignored.
                tag.c = (String)((Map.Entry)this.target).getKey();
                return;
            case 19:
                ((Exception)this.target).addSuppressed((IOException)arg0);
                return;
            case 20:
                ((IOException)this.target).addSuppressed((IOException)arg0);
                return;
            case 21:
                ((AndFileFilter)this.target).addFileFilter((IOFileFilter)arg0);
                return;
            default:
                ((OrFileFilter)this.target).addFileFilter((IOFileFilter)arg0);
        }
    }
}
