/*
 * Builds a note TextView that sits under a code line: 12sp text in the given colours, a left inset
 * clearing the line-number column, and top padding only on the first line.
 */
package net.torrilor.codeview.views

import android.content.Context
import android.widget.TextView

import net.torrilor.codeview.R

import unnamed.DimenUtils

class LineNoteView(context: Context?) : TextView(context) {
	companion object {
		fun create(context: Context, text: String, isFirstLine: Boolean, bgColor: Int, textColor: Int): LineNoteView {
			val view = LineNoteView(context)
			view.textSize = 12f
			view.text = text
			view.setTextColor(textColor)
			view.setBackgroundColor(bgColor)
			val padding = DimenUtils.dpToPx(context, 8)
			// Arguments run left, top, right, bottom: the left is line_num_width plus 14dp, and
			// right and bottom are 8dp.
			view.setPadding(context.resources.getDimension(R.dimen.line_num_width).toInt() + DimenUtils.dpToPx(context, 14), if (isFirstLine) padding else 0, padding, padding)
			return view
		}
	}

}
