/*
 * Shows a panel with a large clickable image and up to two native ad cards taken from a
 * NativeAdProvider. newInstance puts the source, app name and background settings into the
 * arguments and adds the fragment to a container. onCreate turns those arguments into fields and
 * builds the provider, and onCreateView then picks ads from it, so onCreate has to run first.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class AdFragment extends ActivityResultFragment implements View.OnClickListener {
    private String appName;
    public View rootView;
    private ImageView bigImage;
    public Runnable callback;
    private NativeAdProvider adLoader;
    private String source;
    private TextView titleView;

    // Picks an ad, retrying up to five times while it equals the given one.
    private static IconItem nextAd(NativeAdProvider nativeAdProvider, IconItem iconItem) {
        // pickAd runs once, and up to five more times only when an item to avoid is given, so
        // there are at most six picks. The result can still equal that item, so the caller has to
        // check it.
        IconItem pickAd = nativeAdProvider.pickAd();
        IconItem iconItem2 = pickAd;
        if (iconItem != null) {
            int i = 0;
            while (iconItem2.equals(iconItem) && i < 5) {
                iconItem2 = nativeAdProvider.pickAd();
                i++;
            }
        }
        return iconItem2;
    }

    public static AdFragment newInstance(FragmentActivity fragmentActivity, int i, String str, String str2) {
        AdFragment adFragment = new AdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("src", str);
        bundle.putString("app", str2);
        // bgi is fixed at 0 here, so fragments made this way always take the background-colour
        // branch in onCreateView.
        bundle.putInt("bgi", 0);
        // OR-ing in 0xFF000000 sets full alpha so the colour is opaque, and it also makes the
        // value non-zero, which onCreateView needs before it applies it.
        bundle.putInt("bgc", 0xFF000000 | 6381921);
        adFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        beginTransaction.add(i, adFragment);
        FragmentTransactions.commitSafely(fragmentActivity, beginTransaction);
        return adFragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == ViewIdConstants.big) {
            NativeAdProvider.openMarket(getActivity(), source, appName, "big_image", null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i2 = 0;
        rootView = layoutInflater.inflate(LayoutIds3.had_list_items_panel, viewGroup, false);
        titleView = (TextView) ViewUtils.findView(rootView, ViewIdConstants.panel_title);
        bigImage = (ImageView) ViewUtils.findView(rootView, ViewIdConstants.big);
        titleView.setText(StringResourceIds.bl_recommend_you);
        int i3 = 0;
        if (getArguments() != null) {
            i2 = getArguments().getInt("bgi");
            i3 = getArguments().getInt("bgc");
        }
        // An image resource takes precedence over the colour; when both are 0 the view keeps
        // whatever background it already has.
        if (i2 != 0) {
            bigImage.setImageResource(i2);
        } else if (i3 != 0) {
            bigImage.setBackgroundColor(i3);
        }
        bigImage.setOnClickListener(this);
        View findView = ViewUtils.findView(rootView, ViewIdConstants.ad_card1);
        IconItem nextAd = nextAd(adLoader, null);
        new NativeAdViewHolder(findView, source, appName).bind(nextAd, adLoader);
        View findView2 = ViewUtils.findView(rootView, ViewIdConstants.ad_card2);
        // The second card asks for an ad that differs from the first; if the retries still return
        // the same one, the card is set to GONE (8) instead of showing a duplicate.
        IconItem nextAd2 = nextAd(adLoader, nextAd);
        if (nextAd2.equals(nextAd)) {
            findView2.setVisibility(8);
        } else {
            new NativeAdViewHolder(findView2, source, appName).bind(nextAd2, adLoader);
        }
        return rootView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        source = "unknown_source";
        appName = "unknown_app";
        // The defaults survive only when there are no arguments; with arguments, a missing "src"
        // or "app" key gives null from getString.
        if (getArguments() != null) {
            source = getArguments().getString("src");
            appName = getArguments().getString("app");
        }
        adLoader = new NativeAdProvider(getActivity(), this.appName);
    }
}
