package app.instants;

import java.nio.file.attribute.FileTime;
import java.time.Instant;

/** Turns a FileTime into an Instant, which is Serializable. */
public final class InstantConverter {
    private InstantConverter() {}

    /** The instant the given FileTime stands for. */
    public static Instant fromFileTime(final FileTime fileTime) {
        return fileTime.toInstant();
    }
}
