/*
 * Links a FileAlterationObserver to its listeners and entries. Kinds 0 and 1 tell a listener that
 * the observer is starting or stopping a check, and any other kind hands a FileEntry to the
 * observer's b method.
 */
package app.fileobserver;

import java.util.function.Consumer;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.io.monitor.FileEntry;

public final class ObserverConsumer implements Consumer {
    public final int kind;
    public final FileAlterationObserver observer;
    public ObserverConsumer(final FileAlterationObserver observer, final int kind) {
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public final void accept(final Object arg0) {
        switch (this.kind) {
            case 0: {
                final FileAlterationListener fileAlterationListener = (FileAlterationListener)arg0;
                final FileAlterationObserver observer = this.observer;
                // getClass throws NullPointerException on a null observer before the listener is
                // called.
                observer.getClass();
                fileAlterationListener.onStart(observer);
            } break;
            case 1: {
                final FileAlterationListener fileAlterationListener2 = (FileAlterationListener)arg0;
                final FileAlterationObserver observer2 = this.observer;
                observer2.getClass();
                fileAlterationListener2.onStop(observer2);
            } break;
            default: {
                this.observer.b((FileEntry)arg0);
            }
        }
    }
}
