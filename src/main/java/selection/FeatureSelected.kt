package selection

/** The feature picked in a [com.syrino.android.features.content.posts.global.components.FeatureSelectionModel]. */
class FeatureSelected(val feature: String)
