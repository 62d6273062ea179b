// Stand-in for the WalletConnect v1 client's nullOnThrow helper (org.walletconnect,
// kotlin-walletconnect-lib), not served to this build.
package org.walletconnect

/** Runs [func]; null when it throws. */
fun <T> nullOnThrow(func: () -> T): T? = try { func() } catch (e: Exception) { null }
