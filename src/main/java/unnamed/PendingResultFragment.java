/*
 * List fragment with a fast-scroll list and a hidden, centered hint text view added below the
 * list, which holds back activity results until resume. onActivityResult records the request code,
 * result code and data. onResume then hands them to handleResult, which subclasses override, and
 * resets the stored request. A request code of -1 means no result is pending.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PendingResultFragment extends BaseListFragment {

	/**
	 * -1 means nothing is pending; onResume checks it before delivering.
	 */
	private int requestCode = -1;
	private int resultCode;
	private Intent resultData;
	private TextView hintView;

	@Override
	public final ListView createListView() {
		return new FastScrollListView(this.getActivity());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		// id of the view that holds the list
		final View container2 = view.findViewById(0x00ff0002);
		// The hint is added only when the container is a LinearLayout; otherwise hintView stays
		// null.
		if (container2 instanceof LinearLayout) {
			final FragmentActivity ctx = this.getActivity();
			final LinearLayout listContainer = (LinearLayout)container2;
			final TextView textView = new TextView(ctx);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// The top margin is 8sp converted to whole pixels.
			params.setMargins(0, DisplayUtils.spToPxRounded(8f), 0, 0);
			listContainer.addView(textView, params);
			this.hintView = textView;
			if (null != this.hintView) {
				this.hintView.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Empty hook called from onResume with the stored result; override it to act on results.
	 */
	public void handleResult(final int requestCode, final int resultCode, final Intent data) {

	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Stored rather than handled here, so that handleResult runs later in onResume.
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		resultData = data;
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		// The result is delivered before super.onResume. Resetting the code afterwards means each
		// result is handled once, and resultCode is ignored while the code is -1.
		if (-1 != this.requestCode) {
			handleResult(this.requestCode, this.resultCode, this.resultData);
			this.requestCode = -1;
			this.resultData = null;
		}
		super.onResume();
	}

}
