/*
 * Applies one of four two-object actions to each argument, chosen by kind, with first and second
 * as fixed context. Kind 0 reports a change of a stored file entry to a listener. Kind 1 scores
 * how well a method's parameters fit given argument types and files the method in a TreeMap under
 * that score. Kinds 2 and 3 copy the sides of a Diff into builders.
 */
package app.fileobserver;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;

import app.functions.ListCreator;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileEntry;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.builder.Diff;
import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class DiffConsumer implements Consumer {
    public final Object second;
    public final Object first;
    /**
     * Kinds 0 to 2 are distinct; every other value uses the ToStringBuilder branch.
     */
    public final int kind;

    public DiffConsumer(final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(final Object arg0) {
        final Object second = this.second;
        final Object first = this.first;
        switch (this.kind) {
            case 0: {
                final FileAlterationListener fileAlterationListener = (FileAlterationListener)arg0;
                // The FileEntry in first decides whether the directory or the file callback fires;
                // the File reported comes from second.
                final boolean directory = ((FileEntry)first).isDirectory();
                final File file = (File)second;
                if (directory) {
                    fileAlterationListener.onDirectoryChange(file);
                    break;
                }
                fileAlterationListener.onFileChange(file);
                break;
            }
            case 1: {
                final Method method = (Method)arg0;
                final Comparator methodComparator = MethodUtils.a;
                final Class[] parameterTypes = method.getParameterTypes();
                final Class[] argumentTypes = (Class[])first;
                // -1 when not assignable, else 1 per autoboxed and 2 per widened argument
                int distance;
                if (!ClassUtils.isAssignable(argumentTypes, parameterTypes, true)) {
                    distance = -1;
                } else {
                    distance = 0;
                    for (int index = 0; index < argumentTypes.length; index++) {
                        final Class argumentType = argumentTypes[index];
                        final Class parameterType = parameterTypes[index];
                        // A null argument type, or one exactly equal to its parameter, adds
                        // nothing to the distance.
                        if (argumentType != null && !argumentType.equals(parameterType)) {
                            // Example: argument types int and String against parameters Integer
                            // and Object add 1 for the boxing step and 2 for String to Object,
                            // giving a distance of 3.
                            if (ClassUtils.isAssignable(argumentType, parameterType, true) && !ClassUtils.isAssignable(argumentType, parameterType, false)) {
                                distance++;
                            } else {
                                distance += 2;
                            }
                        }
                    }
                }
                final Integer value = distance;
                final ListCreator mapFunction = new ListCreator(5);
                ((List)((TreeMap)second).computeIfAbsent(value, mapFunction)).add(method);
                break;
            }
            case 2: {
                final Diff diff = (Diff)arg0;
                final DiffBuilder diffBuilder = (DiffBuilder)first;
                diffBuilder.getClass();
                // Second acts as a prefix: a prefix "address" and a field "city" record the
                // difference as "address.city".
                diffBuilder.append((String)second + "." + diff.getFieldName(), diff.getLeft(), diff.getRight());
                break;
            }
            default: {
                final Diff diff2 = (Diff)arg0;
                ((ToStringBuilder)first).append(diff2.getFieldName(), diff2.getLeft());
                ((ToStringBuilder)second).append(diff2.getFieldName(), diff2.getRight());
            }
        }
    }
}
