package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel

/** The membership status at a glance: the steps of joining, in a column. Its rows are the model's children. */
class MembershipStatusAtAGlanceComponent(model: ContainerModel) : ContainerComponent(model)
