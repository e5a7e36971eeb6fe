package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.base.widget.blTintImageView;

/**
 * Plain holder for a row's icon, title and tinted action-icon views, with no behavior.
 */
final class ViewHolder2 {
  ImageView icon;
  TextView title;
  blTintImageView actionIcon;
}
