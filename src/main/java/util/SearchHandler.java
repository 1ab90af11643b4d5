package util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalbevex.android.bibliaenitaliano.BusquedaVersiculosActivity;
import com.dalbevex.android.bibliaenitaliano.R;

/**
 * Message 0 arrives when the search has run longer than HANDLER_DELAY_MS: the task is cancelled,
 * the progress dialog closed and errorBusqueda shown.
 */
public class SearchHandler extends Handler {
	private BusquedaVersiculosActivity activity;

	public SearchHandler(BusquedaVersiculosActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			BusquedaVersiculosActivity.getSearchTask(activity).cancel(true);
			BusquedaVersiculosActivity.getProgressDialog(activity).dismiss();
			activity.runOnUiThread(new ToastRunnable(activity, activity.getString(R.string.errorBusqueda)));
		}
	}
}
