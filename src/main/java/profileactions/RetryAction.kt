package profileactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import java.io.Serializable

/** Retries loading [person]'s supplemental profile data into [model]; [kind] names the caller. */
class RetryAction(
    val model: YourProfileFragmentModel,
    val person: Person,
    val kind: Int,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        model.loadSupplementalData(person)
    }
}
