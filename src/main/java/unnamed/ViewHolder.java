/*
 * Holds references to a row's title, check box and icon views.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView title;
    CheckBox checkBox;
    ImageView icon;
}
