/*
 * Replaces the remote session's item list in one sequenced call. It converts the stored items to
 * bundles and sends them with a start index and a start position in milliseconds, both passed
 * through unchanged.
 */
package media;

import android.os.RemoteException;

import androidx.media3.common.BundleListRetriever;
import androidx.media3.common.util.BundleCollectionUtil;
import androidx.media3.session.IMediaSession;

import com.google.common.collect.ImmutableList;

import java.util.List;

import converters.BundleConverter;

public final class SetMediaItemsAction implements RemoteSessionTask {
    public final androidx.media3.session.z_2 holder;
    public final List items;
    public final int startIndex;
    public final long startPositionMs;

    public SetMediaItemsAction(androidx.media3.session.z_2 holder, List list, int i, long j) {
        this.holder = holder;
        this.items = list;
        this.startIndex = i;
        this.startPositionMs = j;
    }

    @Override
    public final void sendToSession(IMediaSession session, int seq) throws RemoteException {
        // Each item is turned into a Bundle by a BundleConverter constructed with 13, and the
        // resulting list is wrapped in a BundleListRetriever, the form that
        // setMediaItemsWithStartIndex takes.
        BundleConverter converter = new BundleConverter(13);
        ImmutableList list = BundleCollectionUtil.toBundleList(this.items, converter);
        BundleListRetriever bundleListRetriever = new BundleListRetriever(list);
        session.setMediaItemsWithStartIndex(this.holder.c, seq, bundleListRetriever, this.startIndex, this.startPositionMs);
    }
}
