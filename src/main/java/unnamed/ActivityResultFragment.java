package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class ActivityResultFragment extends Fragment {
    /**
     * -1 means no result is held; 髍 restores it and drops the Intent, leaving resultCode as it
     * was.
     */
    private int requestCode = -1;
    private int resultCode;
    private Intent resultData;

    @Override
    public void 羇(int requestCode, int resultCode, Intent data) {
	// Stored before the superclass call and kept until 髍 clears it.
	this.requestCode = requestCode;
	this.resultCode = resultCode;
	this.resultData = data;
	super.羇(requestCode, resultCode, data);
    }

    @Override
    public void 羇(Bundle SavedInstanceState) {
	super.羇(SavedInstanceState);
    }

    @Override
    public void 髍() {
	if (this.requestCode != -1) {
	    this.requestCode = -1;
	    this.resultData = null;
	}
	super.髍();
    }
}
