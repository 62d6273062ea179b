/*
 * Holds one boolean and a holder and uses them in two roles. As a sequenced remote session call,
 * it sets shuffle, device mute or play-when-ready. As a listener event, it reports a device-volume
 * change, with holder.o.r as the volume and the flag as the muted state.
 */
package media;

import android.os.RemoteException;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.IMediaSession;

public final class SessionStateEvent implements ListenerSet.Event, RemoteSessionTask {
    public final int type;
    public final androidx.media3.session.z_2 holder;
    public final boolean flag;

    public SessionStateEvent(androidx.media3.session.z_2 holder, boolean flag, int type) {
        this.type = type;
        this.holder = holder;
        this.flag = flag;
    }

    @Override
    public void sendToSession(IMediaSession session, int i) throws RemoteException {
        // Type 1 sets shuffle and type 2 sets mute; 0 and any other type set play-when-ready.
        switch (type) {
            case 1:
                session.setShuffleModeEnabled(holder.c, i, flag);
                break;
            case 2:
                session.setDeviceMuted(holder.c, i, flag);
                break;
            default:
                session.setPlayWhenReady(holder.c, i, flag);
                break;
        }

    }

    @Override
    public void invoke(Object o) {
        // Both branches send the same volume change, so the type does not alter listener delivery.
        switch (type) {
            case 0:
                ((Player.Listener) o).onDeviceVolumeChanged(holder.o.r, flag);
                break;
            default:
                ((Player.Listener) o).onDeviceVolumeChanged(holder.o.r, flag);
                break;
        }
    }
}
