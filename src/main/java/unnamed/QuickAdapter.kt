/*
 * Shows list items in views inflated from layoutId. newView inflates each view and wraps it in a
 * QuickViewBinder, and bindView reads that binder back from the view's tag, sets its position and
 * calls bind with the item.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

open class QuickAdapter<T>(ctx: Context, val layoutId: Int, val bind: (QuickViewBinder, T) -> UnitValue) : ArrayAdapter<T>(ctx, ArrayList()) {

    override fun bindView(i: Int, view: View) {
        val holder = view.tag as QuickViewBinder
        holder.setPosition(i)
        bind(holder, getItem(i))
    }

    override fun newView(i: Int, viewGroup: ViewGroup): View {
        val view = inflater.inflate(layoutId, viewGroup, false)
        val holder = QuickViewBinder(context, view, i).rootView()
        return holder
    }


}
