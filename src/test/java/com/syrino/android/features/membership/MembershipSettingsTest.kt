/*
 * Shows the strict-privacy consent popup over the main screen and checks a consent save that the
 * server refuses. After the refusal, the error dialog appears, the popup stops waiting on the
 * save, and the terms checkbox again controls whether Save is enabled.
 */
package com.syrino.android.features.membership

import android.widget.Button
import com.syrino.android.BackendAppTest
import com.syrino.android.R
import com.syrino.android.Screens
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's consents: a consent save the backend refuses. */
@RunWith(RobolectricTestRunner::class)
class MembershipSettingsTest : BackendAppTest() {

    /**
     * A getter rather than a stored value, so each read returns the record currently in the server
     * store.
     */
    private val ada get() = server.store.userByEmail("ada@example.com")!!

    @Test
    fun aRefusedConsentSaveLetsTheTermsBoxDriveSaveAgain() {
        signInToMain()
        FragmentNavigator.showFragment(StrictPrivacyPopup.create(StrictPrivacyPopup.Type.SESSION))
        Screens.waitFor("the consent popup") { current() is StrictPrivacyPopup }
        val popup = current() as StrictPrivacyPopup
        val save = Screens.viewWithText(root, activity.getString(R.string.save), Button::class.java)!!
        // The terms text is built from the same string resources and arguments as the popup's, so
        // the tap can find the checkbox by its full text.
        val terms = activity.getString(R.string.consent_strict_terms, activity.getString(R.string.terms_of_service),
            activity.getString(R.string.privacy_policy), "Garden Club")
        // Ticking the terms box is what enables Save.
        Screens.tap(root, terms)
        assertTrue(save.isEnabled)

        // The backend no longer takes Ada's consents: she left the network meanwhile.
        ada.member = false
        // With member set to false, the server turns down the save and answers with the
        // not-a-member error.
        save.performClick()
        waitForText("ada@example.com is not a member of Garden Club")
        tapText("OK")
        // Once the error is dismissed, the popup no longer counts a save as pending.
        assertFalse(popup.consentPending)
        assertTrue(save.isEnabled)
        // Unticking the box disables Save again, which shows the box still drives the button after
        // the failure.
        Screens.tap(root, terms)
        assertFalse(save.isEnabled)
    }
}
