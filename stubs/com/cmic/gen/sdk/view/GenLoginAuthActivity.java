// Stand-in for the China Mobile one-key login SDK (com.cmic.gen): its login page, which is never opened here (no
// carrier service is reachable).
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
