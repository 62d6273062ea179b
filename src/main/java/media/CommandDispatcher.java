/*
 * Packs many small callbacks into one class whose behaviour is picked by an integer type fixed at
 * construction. Each interface method switches on that type. accept runs one parameterless
 * PlayerWrapper command, and fromBundle picks which class rebuilds an object from a Bundle. c
 * forwards a rendered-first-frame notice unless the type is 4 or 5, d either sends a listener
 * event or posts a fragment action, and invoke reports the idle state. A type meant for one method
 * falls into the default branch of any other method, so callers must pair the type with the method
 * they use.
 */
package media;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.media3.common.Bundleable;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.N_2;
import androidx.media3.session.PlayerInfo$BundlingExclusions;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;
import androidx.media3.session.SessionToken;
import androidx.media3.session.b0_2;
import androidx.media3.session.c0_2;
import androidx.media3.session.f0;
import androidx.media3.session.z_2;

import java.util.List;

import actions.FragmentPostAction;
import playback.ListenerEvent;

public final class CommandDispatcher implements ListenerSet.Event, PlayerTask, Bundleable.Creator, ControllerTask, Consumer, b0_2, c0_2 {

    /**
     * Selector read by each switch below; a value only has meaning for the method whose switch
     * lists it, and any other value takes that method's default branch.
     */
    public final int type;

    public CommandDispatcher(int type) {
        this.type = type;
    }

    @Override
    public void a(PlayerWrapper player, MediaSession.MediaItemsWithStartPosition startPosition) {
        // Delegates straight to f0.f with the player and start position; the type plays no part
        // here.
        f0.f(player, startPosition);
    }

    @Override
    public void accept(Object o) {
        // Each case calls one command on the PlayerWrapper, so o must be a PlayerWrapper; types
        // 15, 17 and any other unlisted value clear the media items.
        switch (type) {
            case 7:
                ((PlayerWrapper) o).pause();
                break;
            case 8:
                ((PlayerWrapper) o).seekToNextMediaItem();
                break;
            case 9:
                ((PlayerWrapper) o).increaseDeviceVolume();
                break;
            case 10:
                ((PlayerWrapper) o).seekBack();
                break;
            case 11:
                ((PlayerWrapper) o).seekToPrevious();
                break;
            case 12:
                ((PlayerWrapper) o).seekToPreviousMediaItem();
                break;
            case 13:
                ((PlayerWrapper) o).seekForward();
                break;
            case 14:
                ((PlayerWrapper) o).seekToNext();
                break;
            case 16:
                ((PlayerWrapper) o).decreaseDeviceVolume();
                break;
            case 18:
                ((PlayerWrapper) o).stop();
                break;
            case 19:
                ((PlayerWrapper) o).prepare();
                break;
            case 20:
                ((PlayerWrapper) o).seekToDefaultPosition();
                break;
            default:
                ((PlayerWrapper) o).clearMediaItems();
                break;
        }

    }

    @Override
    public void b(PlayerWrapper player, MediaSession.ControllerInfo controller, List mediaItems) {
        // The controller argument is not consulted; the items are appended to the player whatever
        // the type.
        switch (type) {
            case 15:
                player.addMediaItems(mediaItems);
                break;
            default:
                player.addMediaItems(mediaItems);
                break;
        }
    }

    @Override
    public void c(N_2 callback, int i) throws RemoteException {
        // Types 4 and 5 swallow the notification; every other type passes i on to
        // onRenderedFirstFrame.
        switch (type) {
            case 4:
            case 5:
                // these types send nothing to the controller
                break;
            default:
                callback.onRenderedFirstFrame(i);
                break;
        }
    }

    @Override
    public void d(z_2 holder) {
        // Type 1 sends event 26 through holder.i; any other type calls holder.x() twice and posts,
        // through the first result, a FragmentPostAction built from the second result and 23.
        switch (type) {
            case 1:
                holder.i.sendEvent(26, new ListenerEvent(0));
                break;
            default:
                MediaController first = holder.x();
                MediaController second = holder.x();
                first.c(new FragmentPostAction(second, 23));
        }

    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // The case label decides the target class; an unmatched type, including one meant for
        // accept, parses the bundle as a SessionToken.
        switch (type) {
            case 3:
                return MediaLibraryService.LibraryParams.fromBundle(bundle);
            case 23:
                return PlayerStateInfo.fromBundle(bundle);
            case 24:
                return PlayerInfo$BundlingExclusions.fromBundle(bundle);
            case 25:
                return SessionCommand.fromBundle(bundle);
            case 26:
                return SessionCommands.fromBundle(bundle);
            case 27:
                return PositionStateInfo.fromBundle(bundle);
            case 28:
                return SessionResult.fromBundle(bundle);
            default:
                return SessionToken.fromBundle(bundle);
        }
    }

    /**
     * Ignores the type and always reports Player.STATE_IDLE to the listener.
     */
    @Override
    public void invoke(Object o) {
        ((Player.Listener) o).onPlaybackStateChanged(Player.STATE_IDLE);
    }
}
