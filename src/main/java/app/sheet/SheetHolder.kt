package app.sheet

import android.app.Dialog

/** Holds a sheet's [dialog], so its content can close it. */
class SheetHolder(val dialog: Dialog)
