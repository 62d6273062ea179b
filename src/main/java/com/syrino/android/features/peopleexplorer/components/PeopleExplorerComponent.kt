package com.syrino.android.features.peopleexplorer.components

/** The people explorer component. */
typealias PeopleExplorerComponent = PeopleExplorerComposite
