package com.syrino.android.models.utils

import android.content.Context
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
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

    private val Context.store by preferencesDataStore("app_preferences", produceMigrations = { context ->
        val check = SharedPreferencesKeysCheck(migratedKeys)
        listOf(SharedPreferencesMigration<Preferences>(
            context, "${context.packageName}_preferences", migratedKeys, { check(it) },
        ) { view, prefs ->
            prefs.toMutablePreferences().apply {
                view.getAll().forEach { (key, value) -> if (value is String) this[stringPreferencesKey(key)] = value }
            }
        })
    })

    private fun preferences(context: Context) =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /** The stored string under [key], or [default]. */
    @JvmStatic
    fun getString(key: String, default: String): String = runBlocking {
        MBApplication.instance.store.data.first()[stringPreferencesKey(key)] ?: default
    }

    /** Stores [value] under [key]. */
    @JvmStatic
    fun putString(key: String, value: String) {
        runBlocking { MBApplication.instance.store.edit { it[stringPreferencesKey(key)] = value } }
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
