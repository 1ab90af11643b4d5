package util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalbevex.android.bibliaenitaliano.BusquedaVersiculosActivity;
import com.dalbevex.android.bibliaenitaliano.R;

/**
 * Message 0 arrives when the search has run longer than HANDLER_DELAY_MS: a task still running is
 * cancelled, the progress dialog closed and errorBusqueda shown. A task already cancelled gets nothing.
 */
public class SearchHandler extends Handler {
	private BusquedaVersiculosActivity activity;

	public SearchHandler(BusquedaVersiculosActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !BusquedaVersiculosActivity.getSearchTask(activity).isCancelled()) {
			BusquedaVersiculosActivity.getSearchTask(activity).cancel(true);
			BusquedaVersiculosActivity.getProgressDialog(activity).dismiss();
			activity.runOnUiThread(new ToastRunnable(activity, activity.getString(R.string.errorBusqueda)));
		}
	}
}
