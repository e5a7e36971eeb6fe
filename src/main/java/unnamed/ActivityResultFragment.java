package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class ActivityResultFragment extends Fragment {
    /**
     * -1 means no result is held; onResume restores it and drops the Intent, leaving resultCode as it
     * was.
     */
    private int requestCode = -1;
    private int resultCode;
    private Intent resultData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Stored before the superclass call and kept until onResume clears it.
	this.requestCode = requestCode;
	this.resultCode = resultCode;
	this.resultData = data;
	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle SavedInstanceState) {
	super.onCreate(SavedInstanceState);
    }

    @Override
    public void onResume() {
	if (this.requestCode != -1) {
	    this.requestCode = -1;
	    this.resultData = null;
	}
	super.onResume();
    }
}
