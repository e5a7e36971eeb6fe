/*
 * Dialog button handler that opens StatusWnd with the SplashWnd switch extra set to 1, unless the
 * hosting window reports itself invalid.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorsaza.gphone.aDataOnOff.st.StatusWnd;
import com.lorsaza.gphone.aDataOnOff.wnd.ScreenFilterWnd;

final class StartStatusClickListener implements DialogInterface.OnClickListener
{
	final BuyProDialog host;
	
	StartStatusClickListener(BuyProDialog host){
		this.host = host;
	}
	
	@Override public void onClick(DialogInterface dialog, int which) {
	    // The cast requires the dialog's activity to be a ScreenFilterWnd, otherwise a
	    // ClassCastException is thrown.
	    final ScreenFilterWnd wnd = (ScreenFilterWnd) host.getActivity();
	    // Returning here avoids starting an activity from a window marked invalid.
	    if (wnd.IsWndInvalid()){
	        return;
	    }	    
	    final Intent it = new Intent(wnd, StatusWnd.class);
	    it.putExtra(SplashWnd.EXTRA_SWITCH, 1);
	    wnd.startActivity(it);
	}
}
