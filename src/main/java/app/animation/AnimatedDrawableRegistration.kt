/*
 * Casts the drawable to AnimatedImageDrawable and registers a callback that coil builds from
 * onStart and onEnd; any other drawable type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // coil keeps animatable2CallbackOf internal to coil-gif

package app.animation

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable

import coil.util.animatable2CallbackOf

suspend fun AnimatedDrawableRegistration(
  drawable: Drawable,
  onStart: () -> Unit,
  onEnd: () -> Unit
) = (drawable as AnimatedImageDrawable).registerAnimationCallback(animatable2CallbackOf(onStart, onEnd))
