package app.fileobserver;

import app.filetimes.FileTimeConverter;
import app.instants.InstantConverter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.Objects;

import org.apache.commons.io.file.attribute.FileTimes;

/**
 * Wraps a non-null FileTime so it can be Java-serialized, writing it through InstantConverter and
 * reading an Instant back through FileTimeConverter. Accessors, equals, hashCode and toString all
 * delegate to the wrapped FileTime, so two wrappers are equal exactly when their times are.
 */
public final class SerializableFileTime implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final SerializableFileTime EPOCH = new SerializableFileTime(FileTimes.EPOCH);

    /**
     * Not final because readObject assigns it during deserialization.
     */
    private FileTime fileTime;

    public SerializableFileTime(final FileTime fileTime) {
        // Rejecting null here lets getMillis, hashCode and toString dereference fileTime without
        // checks.
        Objects.requireNonNull(fileTime);
        this.fileTime = fileTime;
    }

    private void readObject(final ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
        // Must read the single object that writeObject wrote; the cast requires it to be an
        // Instant.
        this.fileTime = FileTimeConverter.fromInstant((Instant)objectInputStream.readObject());
    }

    private void writeObject(final ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.writeObject(InstantConverter.fromFileTime(this.fileTime));
    }

    public final long getMillis() {
        // FileTime.toMillis drops any precision finer than a millisecond.
        return this.fileTime.toMillis();
    }

    public final FileTime getFileTime() {
        return this.fileTime;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SerializableFileTime)) {
            return false;
        }
        final SerializableFileTime serializableFileTime = (SerializableFileTime)o;
        return Objects.equals(this.fileTime, serializableFileTime.fileTime);
    }

    @Override
    public final int hashCode() {
        return this.fileTime.hashCode();
    }

    @Override
    public final String toString() {
        return this.fileTime.toString();
    }
}
