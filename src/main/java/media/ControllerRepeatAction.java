/*
 * Applies a controller-requested mode to holder.g.s when e is called, choosing by type between
 * repeat mode and shuffle. The stored integer is converted by h_2.v or h_2.x before it is applied,
 * so the same field carries either a repeat mode or a shuffle value, depending on type.
 */
package media;

import androidx.media3.session.MediaSession;
import androidx.media3.session.V_2;
import androidx.media3.session.h_2;

public final class ControllerRepeatAction implements V_2 {

    public final androidx.media3.session.W_2 holder;
    public final int controllerRepeatMode;
    public final int type;

    public ControllerRepeatAction(androidx.media3.session.W_2 holder, int controllerRepeatMode, int type) {
        this.type = type;
        this.holder = holder;
        this.controllerRepeatMode = controllerRepeatMode;
    }

    /**
     * The controller argument is not used; only type and the stored integer decide what is set.
     */
    @Override
    public final void e(MediaSession.ControllerInfo controller) {
        switch (type) {
            case 0:
                holder.g.s.setRepeatMode(h_2.v(controllerRepeatMode));
                break;
            default:
                holder.g.s.setShuffleModeEnabled(h_2.x(controllerRepeatMode));
                break;
        }
    }


}
