@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore

import androidx.datastore.preferences.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences

/**
 * Returns true when all keys are to be migrated, or when any of the keys to migrate is
 * missing from the given preferences.
 */
class SharedPreferencesKeysCheck constructor(
    private val keysToMigrate: Set<String>,
) {
    @Suppress("EXPERIMENTAL_API_USAGE")
    suspend operator fun invoke(preferences: Preferences): Boolean {
        val prefsKeys = preferences.asMap().keys.map { it.name }
        return when {
            // This is an identity check: only the MIGRATE_ALL_KEYS instance itself means all keys.
            // An equal set built elsewhere goes to the per-key check.
            keysToMigrate === MIGRATE_ALL_KEYS -> {
                true
            }
            else -> {
                // An empty key set gives false.
                keysToMigrate.any { !prefsKeys.contains(it) }
            }
        }
    }
}
