package com.syrino.android.extensions

import kotlin.reflect.KClass

/** True when this is an instance of [type]. */
fun Any.isInstanceOf(type: KClass<*>): Boolean = type.isInstance(this)
