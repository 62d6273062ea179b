package app.filetimes;

import java.nio.file.attribute.FileTime;
import java.time.Instant;

/** Turns an Instant back into a FileTime. */
public final class FileTimeConverter {
    private FileTimeConverter() {}

    /** The FileTime for the given instant. */
    public static FileTime fromInstant(final Instant instant) {
        return FileTime.from(instant);
    }
}
