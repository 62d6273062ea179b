package promo

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/** The tap on a promo card: opens the promo's [url]. */
class PromoAction(val url: String) : MNAction, Serializable
{
    override fun runThrows()
    {
        UrlUtil.handleUrl(url)
    }
}
