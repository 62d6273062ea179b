/*
 * Holds one float and applies it, according to type, in three roles: a PlayerWrapper command, a
 * volume listener event and a marquee spacing calculation. In accept, type 1 uses the float as
 * playback speed and every other type uses it as volume. In calculateSpacing, type 4 converts it
 * to pixels through the density, while other types treat it as a fraction of the container width.
 */
package media;

import androidx.compose.foundation.MarqueeSpacing;
import androidx.compose.ui.unit.Density;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

import mathutil.MathUtils;

public final class VolumeAction implements ListenerSet.Event, Consumer, MarqueeSpacing {
    public final float volume;
    public final int type;

    public VolumeAction(float f, int type) {
        this.type = type;
        this.volume = f;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 1:
                ((PlayerWrapper) o).setPlaybackSpeed(volume);
                break;
            default:
                ((PlayerWrapper) o).setVolume(volume);
                break;
        }


    }

    @Override
    public void invoke(Object o) {
        switch (type) {
            case 0:
                ((Player.Listener) o).onVolumeChanged(volume);
                break;
            default:
                ((Player.Listener) o).onVolumeChanged(volume);
                break;
        }

    }

    @Override
    public int calculateSpacing(Density density, int contentWidth, int containerWidth) {
        switch (type) {
            case 4:
                return density.roundToPx_0680j_4(volume);
            default:
                // Example: a value of 0.25 with a container width of 400 gives a spacing of 100
                // pixels; contentWidth is not used.
                return MathUtils.roundToInt(volume * containerWidth);
        }

    }
}
