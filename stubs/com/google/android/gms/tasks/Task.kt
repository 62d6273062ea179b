// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which is
// not served to this build: Play's app-update library names it as the result of its calls, so the
// type must be on the class path. Only the type is here.
package com.google.android.gms.tasks

/** The pending result of a Play services call. */
abstract class Task<TResult>
