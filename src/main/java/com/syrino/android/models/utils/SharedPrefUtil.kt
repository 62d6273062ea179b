package com.syrino.android.models.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import app.datastore.SharedPreferencesKeysCheck
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/** Access to the app's shared preferences, including clean-up of fields no version reads any more. */
object SharedPrefUtil {

    /** Keys that older versions wrote and no current code reads; removed at start-up. */
    private val deprecatedKeys: List<String> = emptyList()

    /** String values kept in the app's DataStore, moved there from the shared preferences on first use. */
    private val migratedKeys = setOf(
        "pref_uuid", "pref_jira_user", "pref_jira_user_friendly", "pref_jira_squad", "pref_jira_squad_friendly",
    )

    private var store: DataStore<Preferences>? = null
    private var storeOwner: Context? = null

    /** The app's DataStore, opened for the running application (one per process). */
    @Synchronized
    private fun store(): DataStore<Preferences> {
        val context = MBApplication.instance
        if (storeOwner !== context) {
            val check = SharedPreferencesKeysCheck(migratedKeys)
            val migration = SharedPreferencesMigration<Preferences>(
                context, "${context.packageName}_preferences", migratedKeys, { check(it) },
            ) { view, prefs ->
                prefs.toMutablePreferences().apply {
                    view.getAll().forEach { (key, value) -> if (value is String) this[stringPreferencesKey(key)] = value }
                }
            }
            store = PreferenceDataStoreFactory.create(migrations = listOf(migration)) {
                context.preferencesDataStoreFile("app_preferences")
            }
            storeOwner = context
        }
        return store!!
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /** The stored string under [key], or [default]. */
    @JvmStatic
    fun getString(key: String, default: String): String = runBlocking {
        store().data.first()[stringPreferencesKey(key)] ?: default
    }

    /** Stores [value] under [key]. */
    @JvmStatic
    fun putString(key: String, value: String) {
        runBlocking { store().edit { it[stringPreferencesKey(key)] = value } }
    }

    /** Removes the deprecated keys still present in the preferences. */
    @JvmStatic
    fun deprecateUnusedFields() {
        val prefs = preferences(MBApplication.instance)
        val present = deprecatedKeys.filter { prefs.contains(it) }
        if (present.isEmpty()) return
        Timber.d("Removing deprecated preferences: %s", present)
        prefs.edit().apply { present.forEach { remove(it) } }.apply()
    }
}
