/*
 * Sends a create or delete event for one fixed FileEntry to each listener it is given, choosing
 * the directory or file callbacks from the entry's isDirectory flag.
 */
package app.fileobserver;

import java.util.function.Consumer;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileEntry;

public final class FileEntryEventConsumer implements Consumer {
    public final int kind;
    public final FileEntry entry;
    public FileEntryEventConsumer(final FileEntry entry, final int kind) {
        this.kind = kind;
        this.entry = entry;
    }

    @Override
    public final void accept(final Object arg0) {
        final FileEntry entry = this.entry;
        final FileAlterationListener fileAlterationListener = (FileAlterationListener)arg0;
        // Kind 0 reports creation; any other kind reports deletion.
        switch (this.kind) {
            case 0: {
                // Both branches pass entry.getFile(), so every listener receives the same File for
                // this entry.
                if (entry.isDirectory()) {
                    fileAlterationListener.onDirectoryCreate(entry.getFile());
                    break;
                }
                fileAlterationListener.onFileCreate(entry.getFile());
                break;
            }
            default: {
                if (entry.isDirectory()) {
                    fileAlterationListener.onDirectoryDelete(entry.getFile());
                    return;
                }
                fileAlterationListener.onFileDelete(entry.getFile());
            }
        }
    }
}
