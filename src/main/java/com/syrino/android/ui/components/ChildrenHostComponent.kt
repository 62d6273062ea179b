package com.syrino.android.ui.components

/** A component that holds child components. */
typealias ChildrenHostComponent = ContainerComponent
