package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The people explorer: members of the network to discover, built from parts. */
class PeopleExplorerComposite(model: PeopleExplorerModel) :
    BaseCompositeComponent<PeopleExplorerComposite, PeopleExplorerModel>(model)
