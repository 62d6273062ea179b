/*
 * Turns legacy style names into TextView appearance by substring matching: applyStyleName sets
 * size, typeface and all-caps, colorOfStyleName maps colour tokens to ARGB ints, and fromHtml
 * parses markup. Each when takes its first matching branch, so the order of the checks decides
 * names that hold several tokens.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorInt
import com.syrino.android.app.models.strings.MNString

/** How the legacy text and button styles look, read from their names (TEXT_STYLE_3_GREY_1_BOLD...). */
internal object TextStyling {

    /** Applies size, weight and capitals named by [styleName] to [view]. */
    fun applyStyleName(view: TextView, styleName: String) {
        // For example, TEXT_STYLE_3_GREY_1_BOLD matches no earlier token and stops at STYLE_3,
        // giving 15sp; names that match nothing also get 15sp.
        val size = when {
            styleName.contains("TITLE_LARGE") -> 22f
            styleName.contains("LABEL_LARGE") -> 16f
            styleName.contains("LABEL_MEDIUM") -> 14f
            styleName.contains("LABEL_SMALL") -> 12f
            styleName.contains("HEADER_1") -> 24f
            styleName.contains("HEADER_2") -> 20f
            styleName.contains("HEADER_3") -> 18f
            styleName.contains("STYLE_1") -> 20f
            styleName.contains("STYLE_2") -> 17f
            styleName.contains("STYLE_3") -> 15f
            styleName.contains("STYLE_4") -> 13f
            styleName.contains("STYLE_5") -> 11f
            styleName.contains("SMALL") -> 13f
            // ARTICLE_TITLE_DETAIL is checked before ARTICLE_TITLE, since the shorter token is
            // also inside the longer name.
            styleName.contains("ARTICLE_TITLE_DETAIL") -> 24f
            styleName.contains("ARTICLE_TITLE") -> 19f
            styleName.contains("FOOTNOTE") -> 12f
            else -> 15f
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        view.typeface = when {
            // Bold wins over MEDIUM: LABEL_MEDIUM_BOLD is bold, while plain LABEL_MEDIUM gets the
            // medium sans-serif face.
            styleName.contains("BOLD") || styleName.contains("HEADER") || styleName.contains("TITLE_LARGE") -> Typeface.DEFAULT_BOLD
            styleName.contains("MEDIUM") -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
            else -> Typeface.DEFAULT
        }
        view.isAllCaps = styleName.contains("CAPS")
    }

    /** The colour a style name carries (GREY_1, COLOR_17, BLACK...), or null when it names none. */
    @ColorInt
    fun colorOfStyleName(styleName: String): Int? = when {
        // WHITE_ALPHA_50 comes before WHITE because every name holding it also holds WHITE.
        styleName.contains("WHITE_ALPHA_50") -> 0x80FFFFFF.toInt()
        styleName.contains("WHITE") -> 0xFFFFFFFF.toInt()
        styleName.contains("GREY_1") -> 0xFF2B2B2E.toInt()
        styleName.contains("GREY_3") -> 0xFF6E6E73.toInt()
        styleName.contains("GREY_4") -> 0xFF8E8E93.toInt()
        styleName.contains("GREY_5") -> 0xFFAEAEB2.toInt()
        styleName.contains("COLOR_12") -> 0xFF7A4F00.toInt()
        styleName.contains("COLOR_17") -> 0xFFC62828.toInt()
        styleName.contains("BLACK") -> 0xFF000000.toInt()
        else -> null
    }

    /**
     * FROM_HTML_MODE_LEGACY separates block elements with blank lines, as the older
     * single-argument fromHtml did.
     */
    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}

/** The text in [context]. */
internal fun MNString.textIn(context: Context): String = get(context)
