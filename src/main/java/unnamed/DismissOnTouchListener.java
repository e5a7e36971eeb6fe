/*
 * Dismisses the holder's popup window when a touch lands outside it. It returns true to consume
 * only that ACTION_OUTSIDE event and false for every other event, so those pass on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener{
    final BasePopup holder;
    DismissOnTouchListener(BasePopup holder){
        this.holder=holder;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent ev){
        final boolean rlt;
        final int action=ev.getAction();
        if(action==MotionEvent.ACTION_OUTSIDE){
            this.holder.popupWindow.dismiss();
            rlt=true;
        }else{
            rlt=false;
        }
        return rlt;
    }
}
