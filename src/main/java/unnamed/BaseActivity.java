/*
 * Screen base that applies the status-bar color through StatusBarUtils once the inherited onCreate
 * has finished.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseActivity extends BaseTitleFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.takeStatusBarColor(this);
    }
}
