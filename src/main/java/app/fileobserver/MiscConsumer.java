/*
 * Applies one of ten stateless actions to its argument, chosen by kind. The actions run a file
 * observer's check, null-check a runnable, set or clear flags on a jsoup Tag, or close a Closeable
 * without reporting errors.
 */
package app.fileobserver;

import java.io.Closeable;
import java.util.Objects;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.function.FailableRunnable;
import org.jsoup.parser.Tag;

public final class MiscConsumer implements Consumer {
    public final int kind;
    public MiscConsumer(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object arg0) {
        switch (this.kind) {
            case 0:
                ((FileAlterationObserver)arg0).checkAndNotify();
                return;
            case 1:
                // Only validates: a null runnable throws NullPointerException with the message
                // "runnable", and a non-null one is not run.
                Objects.requireNonNull((FailableRunnable)arg0, "runnable");
                return;
            case 2:
                // Kinds 2 and 3 set d and e together, to true and to false respectively; kinds 4
                // to 8 each change a single field.
                final Tag tag = (Tag)arg0;
                tag.d = true;
                tag.e = true;
                return;
            case 3:
                final Tag tag2 = (Tag)arg0;
                tag2.d = false;
                tag2.e = false;
                return;
            case 4:
                ((Tag)arg0).f = true;
                return;
            case 5:
                ((Tag)arg0).e = false;
                return;
            case 6:
                ((Tag)arg0).h = true;
                return;
            case 7:
                ((Tag)arg0).i = true;
                return;
            case 8:
                ((Tag)arg0).j = true;
                return;
            default:
                // Every kind outside 0 to 8 lands here; an IOException from close is swallowed.
                IOUtils.closeQuietly((Closeable)arg0);
        }
    }
}
