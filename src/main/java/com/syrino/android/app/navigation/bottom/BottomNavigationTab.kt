package com.syrino.android.app.navigation.bottom

/** A tab of the bottom navigation bar, with the indicator drawn on it ([indicatorStyle]). */
class BottomNavigationTab(var indicatorStyle: IndicatorStyle = IndicatorStyle.NONE) {

    /** What the tab's indicator shows: a bullet, a count in a [style], or nothing. */
    sealed class IndicatorStyle {
        object BULLET : IndicatorStyle()
        class COUNT(val style: Int, val count: Int) : IndicatorStyle()
        object NONE : IndicatorStyle()
    }
}
