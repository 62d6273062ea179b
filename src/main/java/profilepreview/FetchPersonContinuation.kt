package profilepreview

import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel

/** Resumes fetching the person shown in the profile preview. */
suspend fun FetchPersonContinuation(model: ProfilePreviewDialogModel): Any? {
        // Returns whatever fetchPerson yields for the argument 0L.
        return model.fetchPerson(0L)
    }
