/*
 * Dialog listener whose cancel and confirm buttons both only dismiss the dialog and do nothing
 * else.
 */
package net.torrilor.csdnplus.module.videodownload.download

import unnamed.TipsDialog2

class CourseOfflineDismissListener(private val dialog: TipsDialog2) : TipsDialog2.DialogClickListener{
    override fun oncancelClick() {
        dialog.dismiss()
    }

    override fun onConfirmClick() {
        dialog.dismiss()
    }
}
