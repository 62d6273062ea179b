package com.syrino.android.app.navigation.bottom.containers

import androidx.fragment.app.Fragment

/**
 * The first screen a [ContainerFragment] shows. When [replaceable] is true (a placeholder such as
 * a spinner), the next screen shown replaces it instead of stacking on it, so back never returns
 * to it.
 */
class InitialFragment(val fragment: Fragment, val replaceable: Boolean)
