package com.syrino.android.features.bottomtabs.api

import kotlin.reflect.KClass

/** Marks a bottom-tab container fragment with the kind of navigation its tab provides. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NavigationType(val value: KClass<*>)
