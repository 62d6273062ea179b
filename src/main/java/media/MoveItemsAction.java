/*
 * Sends one sequenced move request to a remote media session, passing holder.c and the three
 * stored indices.
 */
package media;

import android.os.RemoteException;

import androidx.media3.session.IMediaSession;

public final class MoveItemsAction implements RemoteSessionTask {
    public final androidx.media3.session.z_2 holder;
    public final int fromIndex;
    public final int newIndex;
    public final int toIndex;

    public MoveItemsAction(androidx.media3.session.z_2 holder, int fromIndex, int toIndex, int newIndex) {
        this.holder = holder;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.newIndex = newIndex;
    }


    @Override
    public final void sendToSession(IMediaSession session, int seq) throws RemoteException {
        // The constructor takes fromIndex, toIndex and newIndex in the same order this call sends
        // them, even though the fields are declared in a different order.
        session.moveMediaItems(holder.c, seq, this.fromIndex, this.toIndex, this.newIndex);
    }
}
