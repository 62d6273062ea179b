package com.syrino.android.app.callbacks

/**
 * A screen that wants a say when the user goes back from it: it calls [onContinueBack] (when
 * given) once back navigation may go on.
 */
interface OnFragmentBackListener
{
    fun onBack(onContinueBack: MNAction?)
}
