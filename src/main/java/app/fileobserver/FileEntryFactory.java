/*
 * Builds a FileEntry tree for a directory listing. Arrays.setAll calls apply once per index, and
 * each call creates and refreshes the child entry for files[index]. It then lists that file's own
 * children through the observer and fills them by recursing with a new factory, so the recursion
 * goes as deep as the directory tree.
 */
package app.fileobserver;

import java.io.File;
import java.util.Arrays;
import java.util.function.IntFunction;

import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.io.monitor.FileEntry;

public final class FileEntryFactory implements IntFunction {
    public final FileAlterationObserver observer;
    public final FileEntry parentEntry;
    public final File[] files;

    public FileEntryFactory(final FileAlterationObserver observer, final FileEntry parentEntry, final File[] files) {
        this.observer = observer;
        this.parentEntry = parentEntry;
        this.files = files;
    }

    @Override
    public final Object apply(final int index) {
        final FileAlterationObserver observer = this.observer;
        observer.getClass();
        final File file = this.files[index];
        final FileEntry childInstance = this.parentEntry.newChildInstance(file);
        childInstance.refresh(file);
        final File[] childFiles = observer.c(file);
        FileEntry[] children;
        // With no children, the shared FileEntry.a array is used; setAll on an empty array makes
        // no calls, which ends the recursion for that branch.
        if (childFiles.length > 0) {
            children = new FileEntry[childFiles.length];
        }
        else {
            children = FileEntry.a;
        }
        Arrays.setAll(children, new FileEntryFactory(observer, childInstance, childFiles));
        childInstance.setChildren(children);
        return childInstance;
    }
}
