package com.syrino.android.features.content.posts.global.components

/** A choice of feature (e.g. where a new post goes); [onFeatureSelected] gets the one picked. */
class FeatureSelectionModel(val onFeatureSelected: (String) -> Unit)
