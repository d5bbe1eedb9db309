package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import net.torrilor.csdnplus.activity.MainSlidingActivity;

public class ShowSplashThread extends Thread {
	private static final String TAG = "ShowSplashThread";
	private long dur = 0;
	private long st = 100;
	private boolean isSkip = false;
	private Activity act = null;
	public ShowSplashThread(Activity act,long dur){
		this.act = act;
		this.dur = dur;
	}
	
	public void skip(boolean b){
		isSkip = b;
	}
	
	@Override
	public void run() {
		while(!isSkip && dur > 0){
			try {
				this.sleep(st);
				dur -= st;
				Log.e(TAG,"dur = "+dur);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Intent it = new Intent(act,MainSlidingActivity.class);
		act.startActivity(it);
		act.finish();
	}
}
