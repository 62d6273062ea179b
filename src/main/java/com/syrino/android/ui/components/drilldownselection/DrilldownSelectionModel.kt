package com.syrino.android.ui.components.drilldownselection

/** A drill-down selection row: the title of what is selected. */
class DrilldownSelectionModel(val title: String)
