/*
 * Supplies the rows of a single-choice list of battery icon themes, each row holding a radio
 * button, an icon and a title. The constructor builds three parallel arrays, matched index for
 * index. There are three entries when ShapeUtil reports Lollipop UI support and six otherwise.
 * getView checks a row when the shape name of its theme id equals the theme PrefWnd returns for
 * the context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pref.PrefWnd;
import com.lorsaza.gphone.aDataOnOff.pro.R;

final class BatteryIconThemeAdapter extends BaseAdapter {
    private String[] titles;
    private int[] iconIds;
    int[] themeIds;
    private LayoutInflater inflater;

    BatteryIconThemeAdapter(Context context) {
	this.inflater = LayoutInflater.from(context);
	// The Lollipop set offers only theme ids 2, 3 and 5, while the older set offers 0 to 5.
	if (ShapeUtil.supportsLollipopUi(context)) {
	    this.iconIds = new int[] {
		com.lorsaza.gphone.aDataOnOff.pro.R.drawable.bw68,
		com.lorsaza.gphone.aDataOnOff.pro.R.drawable.bh68,
		0
	    };
	    this.titles = new String[] {
		context.getString(com.lorsaza.gphone.aDataOnOff.pro.R.string.addon_title_white_num),
		context.getString(com.lorsaza.gphone.aDataOnOff.pro.R.string.addon_title_holo_blue_circle),
		null
	    };
	    // The last entry has no icon (icon id 0), and its title is a trimmed preference string
	    // with its first letter upper-cased, so "abc" becomes "Abc". An empty string here would
	    // make substring throw.
	    String trans = context.getString(R.string.pref_notification_icon_theme_trans).trim();
	    this.titles[2] = trans.substring(0, 1).toUpperCase() + trans.substring(1);
	    this.themeIds = new int[] {
		2,
		3,
		5
	    };
	} else {
	    this.iconIds = new int[] {
		com.lorsaza.gphone.aDataOnOff.pro.R.drawable.bc68,
		com.lorsaza.gphone.aDataOnOff.pro.R.drawable.br68,
		com.lorsaza.gphone.aDataOnOff.pro.R.drawable.bw68,
		com.lorsaza.gphone.aDataOnOff.pro.R.drawable.bh68,
		0,
		0
	    };
	    this.titles = new String[] {
		context.getString(com.lorsaza.gphone.aDataOnOff.pro.R.string.addon_title_green_circle),
		context.getString(com.lorsaza.gphone.aDataOnOff.pro.R.string.addon_title_white_battery),
		context.getString(com.lorsaza.gphone.aDataOnOff.pro.R.string.addon_title_white_num),
		context.getString(com.lorsaza.gphone.aDataOnOff.pro.R.string.addon_title_holo_blue_circle),
		null,
		null
	    };
	    // The same capitalisation is applied to the two text-only entries at index 4 and 5, whose
	    // icon ids are 0.
	    String no = context.getString(R.string.pref_notification_icon_theme_no).trim();
	    this.titles[4] = no.substring(0, 1).toUpperCase() + no.substring(1);
	    String trans = context.getString(R.string.pref_notification_icon_theme_trans).trim();
	    this.titles[5] = trans.substring(0, 1).toUpperCase() + trans.substring(1);
	    this.themeIds = new int[] {
		0,
		1,
		2,
		3,
		4,
		5
	    };
	}
    }

    @Override
    public int getCount() {
	// The row count follows the icon array, which is built with the same length as titles and
	// themeIds in both branches.
	return iconIds.length;
    }

    @Override
    public Object getItem(int position) {
	// Rows carry no item object or id, so callers identify a row only by its position.
	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A recycled row is reused when the list passes one, and a new row is inflated otherwise.
	if (null == convertView) {
	    convertView = this.inflater.inflate(com.lorsaza.gphone.aDataOnOff.pro.R.layout.addon_battery_icon_list_item, parent, false);
	}
	RadioButton check = (RadioButton) ViewUtils.findView(convertView, com.lorsaza.gphone.aDataOnOff.pro.R.id.check);
	ImageView icon = (ImageView) ViewUtils.findView(convertView, com.lorsaza.gphone.aDataOnOff.pro.R.id.icon);
	TextView title = (TextView) ViewUtils.findView(convertView, com.lorsaza.gphone.aDataOnOff.pro.R.id.title);
	// The saved theme is read again for every row bound, so each check mark reflects the
	// preference at bind time.
	String theme = PrefWnd.getBatteryIconTheme(this.inflater.getContext());
	check.setChecked(ShapeUtil.getShapeName(themeIds[position]).equals(theme));
	icon.setImageResource(iconIds[position]);
	title.setText(titles[position]);
	return convertView;
    }
}
