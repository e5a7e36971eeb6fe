/*
 * Handler that re-enables the owner's dialog buttons when message 100 arrives; other message codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler2 extends Handler {
	final BaseDialogButtonsFragment owner;
	
	RefreshHandler2(BaseDialogButtonsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 100:
			owner.enableButtons();
			break;
		}
	}
}
