package unnamed

import android.view.View

/**
 * A click listener running the given function.
 */
class LambdaClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
