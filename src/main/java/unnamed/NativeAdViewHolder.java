/*
 * Holds the icon and title views of one ad item layout, and the panel view. bind fills them from
 * an IconItem and makes the root clickable. A click then opens the market entry for the bound
 * item's package through NativeAdProvider.openMarket, with the stored placement and tag and the
 * "cta" label.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

public final class NativeAdViewHolder implements View.OnClickListener {
    private String placementId, adTag;
    private View rootView, panelView;
    private ImageView iconView;
    private TextView titleView;
    private IconItem boundAd;

    public NativeAdViewHolder(View root, String placementId, String adTag) {
        this.placementId = placementId;
        this.adTag = adTag;
        this.rootView = root;
        this.iconView = (ImageView) ViewUtils.findView(root, R.id.icon);
        this.titleView = (TextView) ViewUtils.findView(root, R.id.title);
        this.panelView = ViewUtils.findView(root, R.id.panel_inner);
        boundAd = null;
    }

    @Override
    public final void onClick(View v) {
        // Every id falls to the default branch, so all clicks act the same. Until bind sets an
        // item, a click does nothing.
        switch (v.getId()) {
            default:
                if (boundAd != null) {
                    NativeAdProvider.openMarket(v.getContext(), placementId, adTag, "cta",
                            boundAd.info.packageName);
                }
                break;
        }
    }

    final void bind(IconItem item, NativeAdProvider provider) {
        do {
            boundAd = item;
            // Colours for the item are built before its icon and label are shown.
            provider.buildColors(item);
            this.iconView.setImageDrawable(item.loadIcon(iconView.getContext()));
            this.titleView.setText(item.info.label);
            this.rootView.setOnClickListener(this);
        } while (false);
    }
}
