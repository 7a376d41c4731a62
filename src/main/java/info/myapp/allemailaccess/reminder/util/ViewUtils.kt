package info.myapp.allemailaccess.reminder.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The number with its English ordinal suffix, e.g. 1 gives "1st", 12 gives "12th", 22 gives "22nd".
 */
fun ordinalSuffixOf(i: Int): String {
    val suffix = when {
        i % 100 in 11..13 -> "th"
        i % 10 == 1 -> "st"
        i % 10 == 2 -> "nd"
        i % 10 == 3 -> "rd"
        else -> "th"
    }
    return "$i$suffix"
}

/**
 * The screen height in pixels times ratio, e.g. 0.5f of a 2000 px screen gives 1000f.
 */
fun Context.ratioHeight(ratio: Float): Float = resources.displayMetrics.heightPixels * ratio
