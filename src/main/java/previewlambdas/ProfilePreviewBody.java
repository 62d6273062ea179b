/*
 * Presents the preview dialog's Body composable as a three-argument slot function; invoke forwards
 * only the Composer and returns Unit.
 */
package previewlambdas;

import androidx.compose.runtime.Composer;

import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The profile preview's body inside its popup layout (ComposeSlotLambda 18). */
public final class ProfilePreviewBody implements Function3<Object, Composer, Integer, Unit>
{
    private final ProfilePreviewDialog host;

    public ProfilePreviewBody(ProfilePreviewDialog host)
    {
        this.host = host;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed)
    {
        // The changed mask of 0 leaves Body to compare its own inputs.
        host.Body(composer, 0);
        return Unit.INSTANCE;
    }
}
