/*
 * Sends one media item to a remote media session as a sequenced call, choosing by type between
 * replacing the item at an index and inserting it there. Both paths serialize the item together
 * with its local configuration. The replace path reads the interface version from impl.l to choose
 * between a single replace call and an insert-then-remove pair.
 */
package media;

import android.os.RemoteException;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Assertions;
import androidx.media3.session.IMediaSession;

public final class AddMediaItemAction implements RemoteSessionTask {
    public final int type;
    public final androidx.media3.session.z_2 holder;
    public final int index;
    public final MediaItem item;

    public AddMediaItemAction(androidx.media3.session.z_2 mediaControllerImplLegacy, int i, MediaItem mediaItem, int type) {
        this.type = type;
        this.holder = mediaControllerImplLegacy;
        this.index = i;
        this.item = mediaItem;
    }

    @Override
    public final void sendToSession(IMediaSession session, int seq) throws RemoteException {
        switch (type) {
            case 0:
                androidx.media3.session.z_2 impl = holder;
                // Interface version 2 or higher accepts replaceMediaItem directly; below that, the
                // replace is built from two calls sent with the same sequence number.
                if (Assertions.checkNotNull(impl.l).getInterfaceVersion() >= 2) {
                    session.replaceMediaItem(impl.c, seq, this.index, this.item.toBundleIncludeLocalConfiguration());
                    break;
                } else {
                    // older sessions cannot replace, so insert after and remove the old item
                    session.addMediaItemWithIndex(impl.c, seq, this.index + 1, this.item.toBundleIncludeLocalConfiguration());
                    // Removing at the original index works because the new item went in just after
                    // it: replacing index 3 inserts at 4, then removes 3, which leaves the new
                    // item at 3.
                    session.removeMediaItem(impl.c, seq, this.index);
                    break;
                }
            // Any type other than 0 only inserts the item at index and removes nothing.
            default:
                session.addMediaItemWithIndex(holder.c, seq, this.index, this.item.toBundleIncludeLocalConfiguration());
        }

    }
}
