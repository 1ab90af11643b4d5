// Stand-in for the mobile ads SDK's full-screen ad activity (type only; not in the manifest).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
