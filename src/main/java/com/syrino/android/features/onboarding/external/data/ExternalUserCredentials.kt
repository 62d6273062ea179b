package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import java.io.Serializable

/**
 * What the user has entered during onboarding to sign in or sign up: email and password, or a
 * token from an outside sign-in (SSO), and the plan they chose.
 */
class ExternalUserCredentials : Serializable {

    var email: String? = null

    var password: String? = null
        private set

    /** The password typed a second time, where a screen asks for it. */
    var passwordConfirmation: String? = null
        private set

    /** The mobile user access token an SSO sign-in gave, exchanged for a user token. */
    var mobileUserAccessToken: String? = null

    /** The outside sign-in service (e.g. "google") whose token is in [externalToken]. */
    var externalProvider: String? = null
    var externalToken: String? = null

    /** The invitation the user follows makes them a host or moderator of the network. */
    var isInvitedUserHostOrModerator: Boolean = false

    /** The user agreed to emails about activity in the network (sent with a new account). */
    var activityEmailConsent: Boolean = false

    /** The user agreed to news and offers by email (sent with a new account). */
    var commercialEmailConsent: Boolean = false

    var bundle: BundleData = BundleData()
        private set
    var plan: PlanData = PlanData()
        private set
    var bundleInviteToken: String? = null
        private set

    /** The crypto wallet the user picked to pay with; null until one is picked. */
    val selectedWallet: Wallet?
        get() = wallet

    private var wallet: Wallet? = null

    fun setSelectedWallet(wallet: Wallet?) {
        this.wallet = wallet
    }

    fun hasEmail(): Boolean = !email.isNullOrBlank()

    fun hasPassword(): Boolean = !password.isNullOrEmpty()

    /** True when the password was typed the same way twice. */
    fun isPasswordConfirmed(): Boolean = hasPassword() && password == passwordConfirmation

    fun setPassword(password: String?, confirmation: String?) {
        this.password = password
        this.passwordConfirmation = confirmation
    }

    fun clearEmail() {
        email = null
    }

    fun clearPassword() {
        password = null
        passwordConfirmation = null
    }

    /** Forgets the outside sign-in service's token and the SSO access token. */
    fun clearExternalCredentials() {
        externalProvider = null
        externalToken = null
        mobileUserAccessToken = null
    }

    /** Keeps the plan chosen on the plan screens for the rest of onboarding. */
    fun setBundlePlanAndInviteToken(bundle: BundleData, plan: PlanData, bundleInviteToken: String?) {
        this.bundle = bundle
        this.plan = plan
        this.bundleInviteToken = bundleInviteToken
    }

    override fun toString(): String =
        "ExternalUserCredentials(email=$email, password=${if (hasPassword()) "<set>" else "<none>"}, " +
            "sso=${mobileUserAccessToken != null}, external=$externalProvider)"

    private companion object {
        private const val serialVersionUID = 1L
    }
}
