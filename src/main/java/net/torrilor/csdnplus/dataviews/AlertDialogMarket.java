package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 邀请用户到应用市场评价的提示框
 *
 */
public class AlertDialogMarket {

	private AlertDialogMarket() {
	}

	public static void show(final Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage("如果觉得CSDN App还不错,推荐给旁边的程序员吧。顺便给个好评吧。");

		// The positive button carries the cancel label and only dismisses the dialog. The negative
		// button is the one that opens the store.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("去评价", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				goMarket(act);
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	private static void goMarket(Activity act) {
		Uri uri = Uri.parse("market://details?id=" + act.getPackageName());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK makes the store page open in its own task rather than on top of
		// this activity's stack.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			act.startActivity(it);
		} catch (ActivityNotFoundException e) {
			// No app store installed; nothing to open.
		}
	}

}
