package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/** Hands a refusal on to [target]; [kind] 15 is a file refused before its upload. */
class ForwardingCallback(private val kind: Int, private val target: MNConsumer<in CommandError>) : MNConsumer<CommandError>, Serializable
{
    override fun acceptThrows(error: CommandError) = target.accept(error)
}
