/*
 * Holds a target and a float and uses them in two roles. As a controller command, it sets the
 * playback speed on the player reached through the W_2 target. As a listener event, it passes the
 * float to onVolumeChanged with the target as the event time. The method called decides which type
 * target must have.
 */
package media;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.session.MediaSession;
import androidx.media3.session.V_2;
import androidx.media3.session.W_2;

public final class PlaybackSpeedAction implements V_2, ListenerSet.Event {
    public final Object target;
    public final float playbackSpeed;

    public PlaybackSpeedAction(Object obj, float f) {
        this.target = obj;
        playbackSpeed = f;
    }

    @Override
    public void e(MediaSession.ControllerInfo controller) {
        ((W_2) target).g.s.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).onVolumeChanged((AnalyticsListener.EventTime) target, playbackSpeed);
    }
}
