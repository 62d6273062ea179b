package com.syrino.android.databinding

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.syrino.android.ui.views.BadgeView

/** View binding of a tabbed screen: the tabs' pager and the filter badge naming the tab shown. */
class FragmentTabbedParentBinding(val root: View, val noSwipeTabPager: ViewPager, val basicFilterBadge: BadgeView)
