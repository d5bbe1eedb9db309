/*
 * Adds Android helpers for converting between dp and px, for attaching listeners as Kotlin
 * lambdas, and for showing or hiding the soft keyboard. The View conversions read the view's own
 * resources, while the Float and Int ones read the system-wide display metrics. Each listener
 * helper wraps its lambda in a listener class or an anonymous adapter and installs it with the
 * matching setter, which replaces any earlier listener. The exception is setOnTextChange, which
 * adds a watcher next to existing ones.
 */
package unnamed

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar

/**
 * Adding 0.5 before truncating rounds to the nearest whole number for non-negative input. For
 * example, 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28 px.
 */
fun View.viewDpToPx(dp: Int): Int {
  val metrics: DisplayMetrics = dm()
  val density = metrics.density
  return (dp * density + 0.5).toInt()
}

/**
 * For example, 100 px at density 3.0 gives 33.33 + 0.5, which truncates to 33 dp.
 */
fun View.viewPxToDp(px: Int): Int {
  val metrics: DisplayMetrics = dm()
  val density = metrics.density
  return (px / density + 0.5).toInt()
}

fun View.dm(): DisplayMetrics {
  return resources.displayMetrics
}

/**
 * densityDpi / 160 is the scale factor, since 160 dpi is the density at which 1 dp equals 1 px. At
 * 480 dpi the factor is 3, so 2.5f becomes 7.5 and rounds to 8 px.
 */
fun Float.floatDpToPx(): Int = Math.round(this * (Resources.getSystem().displayMetrics.densityDpi / 160f))

fun Float.floatPxToDp(): Int = Math.round(this / (Resources.getSystem().displayMetrics.densityDpi / 160f))

fun Int.intDpToPx(): Int = Math.round(this * (Resources.getSystem().displayMetrics.densityDpi / 160f))

fun Int.intPxToDp(): Int = Math.round(this / (Resources.getSystem().displayMetrics.densityDpi / 160f))

fun View.setOnFocusChange(f: (View, Boolean) -> Unit) {
  onFocusChangeListener = FocusChangeListener(f)
}

fun View.onTouchEvent(f: (View, MotionEvent) -> Boolean) {
  setOnTouchListener(TouchListener(f))
}

fun View.onLongClick(f: (View) -> Boolean) {
  setOnLongClickListener(LongClickListener(f))
}

fun <T : AbsListView> T.setOnScrollStateChange(stateChanged: (View, Int) -> Unit) {
  setOnScrollListener(object : AbsListView.OnScrollListener {
    // Scroll positions are ignored, and only scroll state changes reach the lambda.
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
      stateChanged(view, scrollState)
    }
  })
}

fun SeekBar.setOnSeekBarChange(f: (SeekBar, Int, Boolean) -> Unit) {
  setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
      super.onProgressChanged(seekBar, progress, fromUser)

      f(seekBar, progress, fromUser)
    }
  })
}

fun View.onClick(f: (View) -> Unit) {
  setOnClickListener(ClickListener(f))
}

fun AdapterView<*>.onItemClick(f: (AdapterView<*>, View, Int, Long) -> Unit) {
   onItemClickListener = ItemClickListener(f)

}

fun View.onKeyEvent(f: (View, Int, KeyEvent) -> Boolean) {
  setOnKeyListener(KeyListener(f))
}

fun EditText.setOnTextChange(f: (CharSequence, Int, Int, Int) -> Unit) {
  // Each call adds one more watcher, and none are removed here.
  addTextChangedListener(object : TextWatcherAdapter() {
    override fun onTextChanged(
      s: CharSequence,
      start: Int,
      before: Int,
      count: Int,
    ) {
      f(
        s,
        start,
        before,
        count)
    }

  })
}

fun CompoundButton.setOnCheckedChange(f: (CompoundButton, Boolean) -> Unit) {
  setOnCheckedChangeListener(CheckedChangeListener(f))
}

fun EditText.showSoftKeyboard() {
  // The keyboard is requested only when the field actually takes focus.
  if (requestFocus()) {
    val imm = ContextUtils.inputMethodManager(context)
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
  }
}

fun View.hideSoftKeyboard() {
  val imm = ContextUtils.inputMethodManager(context)
  // With flags 0, the keyboard for this view's window is hidden however it was shown.
  imm.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.toggleSoftKeyboard() {
  if (requestFocus()) {
    val imm = ContextUtils.inputMethodManager(context)
    // Flips the current keyboard visibility rather than targeting this field.
    imm.toggleSoftInput(0, 0)
  }
}
