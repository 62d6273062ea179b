package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of an onboarding screen's header: a small title above (e.g. the network) and the screen's title. */
class ExternalOnboardingHeaderModel : BaseComponentModel<ExternalOnboardingHeaderModel>() {

    var superTitle: MNString = MNString.EMPTY
        private set

    var subTitle: MNString = MNString.EMPTY
        private set

    fun setSuperTitle(text: MNString): ExternalOnboardingHeaderModel {
        superTitle = text
        markDirty()
        return this
    }

    fun setSubTitle(text: MNString): ExternalOnboardingHeaderModel {
        subTitle = text
        markDirty()
        return this
    }
}
