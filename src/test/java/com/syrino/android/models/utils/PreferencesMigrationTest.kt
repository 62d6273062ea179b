/*
 * Checks the move of old preference values into the DataStore. After launch the test writes a
 * moved key and an unrelated key into the default-named shared preferences. It then expects
 * SharedPrefUtil to return the moved value, delete it from the old file, keep the unrelated key
 * there, and store later writes in the new place.
 */
package com.syrino.android.models.utils

import android.content.Context
import com.syrino.android.BackendAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 9: the values older versions kept in the shared preferences move into the app's DataStore. */
@RunWith(RobolectricTestRunner::class)
class PreferencesMigrationTest : BackendAppTest() {

    @Test
    fun theOldPreferencesMoveIntoTheDataStore() {
        val activity = launch()
        val old = activity.getSharedPreferences("${activity.packageName}_preferences", Context.MODE_PRIVATE)
        // commit writes synchronously. Because the values are written after launch, the move has
        // to happen when SharedPrefUtil reads them, not at start-up.
        old.edit().putString("pref_jira_user", "u-12").putString("other", "stays").commit()
        assertEquals("u-12", SharedPrefUtil.getString("pref_jira_user", ""))
        assertFalse(old.contains("pref_jira_user"))
        assertEquals("stays", old.getString("other", null))
        SharedPrefUtil.putString("pref_jira_user", "u-13")
        assertEquals("u-13", SharedPrefUtil.getString("pref_jira_user", ""))
    }
}
