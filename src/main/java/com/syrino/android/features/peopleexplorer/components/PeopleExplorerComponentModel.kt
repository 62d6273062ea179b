package com.syrino.android.features.peopleexplorer.components

/** The state of the people explorer. */
typealias PeopleExplorerComponentModel = PeopleExplorerModel
