package app.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.FirebaseUtils
import java.io.Serializable
import timber.log.Timber

/** Turns the outcome of an App step into the Boolean its [callback] expects; [code] picks the step. */
class CodedConsumer(
    val code: Int,
    val callback: MNConsumer<in Boolean>?,
) : MNConsumer<Any?>, Serializable
{
    @Throws(Throwable::class)
    override fun acceptThrows(value: Any?)
    {
        when (code)
        {
            // Initial fetch failed.
            20 ->
            {
                val error = value as CommandError
                Timber.e("Initial Fetch Failed: ${error.message}")
                MNCallback.safeInvoke(callback, false)
            }
            // Boot: the saved session was validated (true) or could not be (false).
            21 ->
            {
                val isValid = value as Boolean
                if (isValid)
                {
                    Timber.d("Membership Validated. Launching Core...")
                    App.launchAppCore(true)
                }
                else
                {
                    Timber.w("Membership Could Not Be Validated")
                    FirebaseUtils.cancelMonitor(FirebaseUtils.MeasureType.APP_LAUNCH_TIME)
                }
                MNCallback.safeInvoke(callback, isValid)
            }
            // Leaving the network: the account was terminated, or not.
            22 ->
            {
                val result = value as AppSessionResult
                if (result.isSuccess)
                {
                    Timber.d("Left Network. Restarting Boot...")
                    App.beginBoot()
                }
                else
                {
                    Timber.w("Could Not Leave Network: ${result.error?.message}")
                }
                MNCallback.safeInvoke(callback, result.isSuccess)
            }
            // Membership diagnosis answered: whether the session is valid.
            23 ->
            {
                MNCallback.safeInvoke(callback, value as Boolean)
            }
            // Membership diagnosis failed, so the session counts as not validated.
            24 ->
            {
                val error = value as CommandError
                Timber.w("Membership Diagnosis Failed: ${error.message}")
                MNCallback.safeInvoke(callback, false)
            }
            // Sign out: the session was terminated, or not.
            25 ->
            {
                val result = value as AppSessionResult
                if (result.isSuccess)
                {
                    Timber.d("Signed Out. Restarting Boot...")
                    App.beginBoot()
                }
                else
                {
                    Timber.w("Sign Out Failed: ${result.error?.message}")
                }
                MNCallback.safeInvoke(callback, result.isSuccess)
            }
            // Refresh failed.
            28 ->
            {
                val error = value as CommandError
                Timber.e("Refresh Failed: ${error.message}")
                MNCallback.safeInvoke(callback, false)
            }
            else ->
            {
                Timber.e("CodedConsumer: unknown code $code for $value")
                MNCallback.safeInvoke(callback, false)
            }
        }
    }
}
