/*
 * Fit test for an auto-resizing text view. It sets a candidate size on the view's paint, measures
 * the displayed text, and returns -1 if the box fits in availableSpace and 1 if not. Multi-line
 * text also fails when it needs more than the maximum number of lines or when a line breaks inside
 * a word.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.method.TransformationMethod;

import com.lorsaza.gphone.base.gab.widget.blAutoResizeTextView;

public final class TextFitChecker implements TextFitCallback {

    final blAutoResizeTextView view;

    final RectF bounds;

    public TextFitChecker(final blAutoResizeTextView view) {
        this.view = view;
        this.bounds = new RectF();
    }

    @Override
    public final int checkFit(final int currentTextSize, final RectF availableSpace) {
        // Changes the view's own paint, so the last size tried stays set on it.
        blAutoResizeTextView.getTextPaint(view).setTextSize(currentTextSize);

        final TransformationMethod method = view.getTransformationMethod();
        final String text;
        if (method != null) {
            // Measures the text as displayed, for example after a password mask, rather than the
            // raw text.
            text = method.getTransformation(view.getText(), view).toString();
        } else {
            text = view.getText().toString();
        }

        // On a single line, the height is the font spacing and the width is the whole text width,
        // with no wrapping.
        boolean singleLine = view.getMaxLines() == 1;
        if (singleLine) {
            bounds.bottom = blAutoResizeTextView.getTextPaint(view).getFontSpacing();
            bounds.right = blAutoResizeTextView.getTextPaint(view).measureText(text);
        } else {
            final StaticLayout layout = new StaticLayout(text, blAutoResizeTextView
                    .getTextPaint(view), blAutoResizeTextView.getViewWidth(view),
                    Layout.Alignment.ALIGN_NORMAL, blAutoResizeTextView.getSpacingMult(view),
                    blAutoResizeTextView.getSpacingAdd(view), true);

            // A maxLines of -1 means there is no line limit.
            if (view.getMaxLines() != -1 && layout.getLineCount() > view.getMaxLines()) {
                return 1;
            }

            bounds.bottom = layout.getHeight();

            final int lineCount = layout.getLineCount();
            int textWidth = -1;
            for (int i = 0; i < lineCount; ++i) {
                final int endPos = layout.getLineEnd(i);
                // A break after a character that is not a space or hyphen means a word was split,
                // which counts as not fitting.
                if (i < lineCount - 1 && endPos > 0) {
                    final char prevChar = text.charAt(endPos - 1);
                    final char nextChar = text.charAt(endPos);
                    if (!blAutoResizeTextView.isSpaceOrHyphen(prevChar)) {
                        return 1; /* not enough room */
                    }
                }
                // The widest line sets the box width; the comparison uses float widths but stores
                // the difference of truncated ints.
                if (textWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                    textWidth = ((int) layout.getLineRight(i)) - ((int) layout.getLineLeft(i));
                }
            }
            bounds.right = textWidth;
        }
        // The box keeps its size at the origin, so it fits when availableSpace covers 0,0 to
        // width,height.
        bounds.offsetTo(0, 0);

        return availableSpace.contains(bounds) ? -1 : 1;
    }
}
