/*
 * Builds a popup of action rows from ActionItem entries and shows it beside an anchor view, on
 * whichever side has more screen space. showAt drives the whole flow: it builds the row views,
 * measures the content unconstrained, computes x and y, points one of two arrows at the anchor
 * centre, picks an animation style, then shows the window. Each clickable row carries its
 * ActionItem as its view tag and shares one click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsaza.gphone.aDataOnOff.pro.R;

import java.util.ArrayList;

/**
 * Quick action popup shown above or below its anchor view
 */
public final class QuickActionBase extends BasePopup {

	private final View contentView;
	private final ImageView arrowDownView;
	private final ImageView arrowUpView;
	private ViewGroup tracksContainer;
	private final LayoutInflater inflater;
	private int animationMode;
	private ScrollView scrollView;
	private ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private View.OnClickListener itemClickListener;

	/**
	 * context, windowManager, popupWindow and anchor come from BasePopup. The content view is
	 * inflated here once and reused by every showAt call.
	 */
	public QuickActionBase(final View anchor) {
		super(anchor);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = (ViewGroup) inflater.inflate(LayoutIds.qa_popup, null);
		arrowDownView = (ImageView) contentView.findViewById(ViewIds2.arrow_down);
		arrowUpView = (ImageView) contentView.findViewById(ViewIds2.arrow_up);

		setContentView(contentView);

		tracksContainer = (ViewGroup) contentView.findViewById(ViewIds2.tracks);
		scrollView = (ScrollView) contentView.findViewById(ViewIds2.scroller);

		// 5: pick the animation from the arrow position
		animationMode = 5;

		itemClickListener = new TagClickListener(this);
	}

	/**
	 * Separators become disabled, unfocusable rows. Every other item is tagged with its ActionItem
	 * and gets a default icon when it has none.
	 */
	private void buildItemViews() {
		for (int i = 0; i < actionItems.size(); i++) {
			ActionItem action = actionItems.get(i);
			String title = action.title;
			Drawable icon = action.icon;
			boolean enabled = action.enabled;
			LinearLayout el = null;
			if (action.separator) {
				el = (LinearLayout)inflater.inflate(LayoutIds.qa_separate_item, null);
				el.setClickable(false);
				el.setFocusable(false);
				el.setEnabled(false);
			} else {
				ActionListener listener = action.listener;
				el = (LinearLayout)inflater.inflate(LayoutIds.qa_action_item, null);

				el.setTag(action);
				ImageView iv = (ImageView) el.findViewById(ViewIds2.icon);
				TextView tv = (TextView) el.findViewById(ViewIds2.title);

				if (icon != null) {
					iv.setImageDrawable(icon);
				} else {
					iv.setImageResource(R.drawable.qa_icon_default_item);
				}

				if (title != null) {
					tv.setText(title);
				}

				// An enabled item without a listener is shown but gets no click handler. A
				// disabled item is dimmed to alpha 128 of 255 and cannot be clicked or focused.
				if (enabled) {
					if (listener != null) {
						el.setOnClickListener(itemClickListener);
						el.setClickable(true);
						el.setFocusable(true);
					}
				} else {
					iv.setAlpha(128);
					el.setClickable(false);
					el.setFocusable(false);
					el.setEnabled(false);
				}
			}

			tracksContainer.addView(el);
		}
	}

	/**
	 * Replaces all rows with a single view; rows that showAt builds afterwards are added after it.
	 */
	public final void setContent(final View view) {
		tracksContainer.removeAllViews();
		tracksContainer.addView(view);
	}

	public final void showAt() {
		show();
		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		buildItemViews();

		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// UNSPECIFIED specs let the content report its natural size, which the placement below
		// depends on. The scroll height limits set later do not change these measured values.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));

		int rootHeight = contentView.getMeasuredHeight();
		int rootWidth = contentView.getMeasuredWidth();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();

		int xPos = 0;

		// Keeps the popup on screen. If it would overflow to the right, its right edge lines up
		// with the anchor's: for example, screen 1080, anchor left 900 and width 100, popup width
		// 300 gives xPos 700. Otherwise a wider anchor centres the popup and a narrower one aligns
		// the left edges.
		if (anchorRect.left + rootWidth > screenWidth) {
			xPos = anchorRect.left - (rootWidth - anchor.getWidth());
		} else {
			if (anchor.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - (rootWidth / 2);
			} else {
				xPos = anchorRect.left;
			}
		}

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;

		// A tie places the popup below the anchor.
		boolean onTop = (dyTop > dyBottom) ? true : false;

		int yPos = 0;

		if (onTop) {
			// When the popup is too tall for the space above, the window is pinned at y 15 and the
			// scroll view is cut to the space above minus the anchor height.
			if (rootHeight > dyTop) {
				yPos = 15;

				ViewGroup.LayoutParams l = scrollView.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;

			// Below the anchor only the scroll view height is clamped; the y position stays at the
			// anchor bottom.
			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = scrollView.getLayoutParams();
				l.height = dyBottom;
			}
		}

		// The arrow offset is the anchor centre measured from the popup's left edge.
		showArrow(((onTop) ? ViewIds2.arrow_down : ViewIds2.arrow_up), anchorRect
				.centerX()
				- xPos);

		int arrowPos = anchorRect.centerX() - arrowUpView.getMeasuredWidth() / 2;

		// 1: left, 2: right, 3: center, 4: reflect, 5: by arrow position
		switch (animationMode) {
		case 1:
			popupWindow.setAnimationStyle((onTop) ? R.style.QuickActionAnimations_PopUpMenu_Left
					: R.style.QuickActionAnimations_PopDownMenu_Left);
			break;

		case 2:
			popupWindow.setAnimationStyle((onTop) ? R.style.QuickActionAnimations_PopUpMenu_Right
					: R.style.QuickActionAnimations_PopDownMenu_Right);
			break;

		case 3:
			popupWindow.setAnimationStyle((onTop) ? R.style.QuickActionAnimations_PopUpMenu_Center
					: R.style.QuickActionAnimations_PopDownMenu_Center);
			break;

		case 4:
			popupWindow.setAnimationStyle((onTop) ? R.style.QuickActionAnimations_PopUpMenu_Reflect
					: R.style.QuickActionAnimations_PopDownMenu_Reflect);
			break;

		// Quarter-screen bands: with width 1080, an arrowPos up to 270 animates from the left, 271
		// to 809 from the centre, and 810 or more from the right.
		case 5:
			if (arrowPos <= screenWidth / 4) {
				popupWindow.setAnimationStyle((onTop) ? R.style.QuickActionAnimations_PopUpMenu_Left
						: R.style.QuickActionAnimations_PopDownMenu_Left);
			} else if (arrowPos > screenWidth / 4
					&& arrowPos < screenWidth / 4 * 3) {
				popupWindow.setAnimationStyle((onTop) ? R.style.QuickActionAnimations_PopUpMenu_Center
						: R.style.QuickActionAnimations_PopDownMenu_Center);
			} else {
				popupWindow.setAnimationStyle((onTop) ? R.style.QuickActionAnimations_PopUpMenu_Right
						: R.style.QuickActionAnimations_PopDownMenu_Right);
			}

			break;
		}

		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Centres the chosen arrow on requestedX through its left margin, and hides the other arrow
	 * with INVISIBLE, which still keeps its layout space.
	 */
	private void showArrow(int whichArrow, int requestedX) {
		final int arrowWidth = arrowUpView.getMeasuredWidth();

		View showArrow = (whichArrow == ViewIds2.arrow_up) ? arrowUpView
				: arrowDownView;
		View hideArrow = (whichArrow == ViewIds2.arrow_up) ? arrowDownView
				: arrowUpView;

		final int arrowPos = requestedX - arrowWidth / 2;

		showArrow.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();
		param.leftMargin = arrowPos;

		hideArrow.setVisibility(View.INVISIBLE);
	}
}
