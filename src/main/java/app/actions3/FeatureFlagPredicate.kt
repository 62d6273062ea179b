/*
 * Answers whether a feature is usable: its own flag must be on, and then either allowAll is set or
 * creation is enabled and the member-creation flag is also on.
 */
package app.actions3

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.extensions.getOrFallback

class FeatureFlagPredicate(
    private val flags: Map<FeatureFlag, Boolean>,
    private val allowAll: Boolean,
    private val creationFlagEnabled: Boolean
) : (FeatureFlag, FeatureFlag) -> Boolean {
    override fun invoke(featureFlag: FeatureFlag, memberCreationFlag: FeatureFlag): Boolean {
        return flags.getOrFallback(featureFlag) && (allowAll || creationFlagEnabled && flags.getOrFallback(memberCreationFlag))
    }
}
