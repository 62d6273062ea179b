/*
 * Adapts one Predicate class to fourteen tests chosen by a fixed kind. The tests cover equality
 * with a stored observer or listener, failable and callback-based tests, method-signature
 * assignability, label and byte-order-mark matching, array membership, thread and file filtering,
 * and file-name wildcard matching. Target holds the object each test compares against or delegates
 * to. Test casts both target and argument to the types its kind expects.
 */
package app.fileobserver;

import androidx.media3.common.Format;
import androidx.media3.common.Label;

import app.callbacks.ActionDispatcher;

import com.syrino.android.features.chat.fragments.CaseDispatchingCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class DelegatingPredicate implements Predicate {
    public final Object target;
    public final int kind;
    public DelegatingPredicate(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(final Object arg0) {
        // Kinds 0 to 12 are listed; any other value uses the wildcard branch, which needs a Path
        // target and a String pattern.
        switch (this.kind) {
            case 0:
                return ((FileAlterationObserver)this.target).equals(arg0);
            case 1:
                return ((FileAlterationListener)this.target).equals(arg0);
            case 2:
                return Failable.test((FailablePredicate)this.target, arg0);
            case 3:
                // The callback's result is unboxed, so it must be a non-null Boolean or test
                // throws.
                return (boolean)((ActionDispatcher)this.target).invoke(arg0);
            case 4:
                final Method method = (Method)arg0;
                final Comparator methodComparator = MethodUtils.a;
                // Passing true lets autoboxing count, so an int argument type matches an Integer
                // parameter.
                return ClassUtils.isAssignable((Class[])this.target, method.getParameterTypes(), true);
            case 5:
                final Label label = (Label)arg0;
                int mergeBehavior = Format.CUE_REPLACEMENT_BEHAVIOR_MERGE;
                // A label passes when its value equals the builder's b field.
                return label.value.equals(((Format.Builder)this.target).b);
            case 6:
                return (boolean)((CaseDispatchingCallback)this.target).invoke(arg0);
            case 7:
                final ByteOrderMark byteOrderMark = (ByteOrderMark)arg0;
                Comparator bomComparator = BOMInputStream.i;
                final BOMInputStream bomInputStream = (BOMInputStream)this.target;
                bomInputStream.getClass();
                // Compares only as many bytes as the mark holds, starting at index 0, so e must
                // have at least that many entries. For a three-byte mark, e[0] to e[2] must each
                // equal the mark's byte at the same position.
                for (int j = 0; j < byteOrderMark.length(); ++j) {
                    if (byteOrderMark.get(j) != bomInputStream.e[j]) {
                        return false;
                    }
                }
                return true;
            case 8:
                return ArrayUtils.contains((Object[])this.target, arg0);
            case 9:
                return Functions.test((Functions.FailablePredicate)this.target, arg0);
            case 10:
                return ((ThreadUtils.ThreadGroupPredicate)this.target).test((ThreadGroup)arg0);
            case 11:
                return ((ThreadUtils.ThreadPredicate)this.target).test((Thread)arg0);
            case 12:
                return (boolean)((IOFileFilter)this.target).accept((File)arg0);
            default:
                final Path path = (Path)this.target;
                final String s = (String)arg0;
                // Objects.toString with a null default passes null rather than the text "null"
                // when the path has no file name.
                return FilenameUtils.wildcardMatch(Objects.toString(path.getFileName(), (String)null), s);
        }
    }
}
