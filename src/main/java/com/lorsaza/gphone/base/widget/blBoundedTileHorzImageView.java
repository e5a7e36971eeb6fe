/*
 * Draws its drawable as a horizontal row of equally scaled tiles, with the centered tile fully
 * opaque and the others at alpha 160. updateScale caches the drawable size, the padded content
 * size and a scale that fits the drawable inside that area. It reruns on size, frame and image
 * changes, and onDraw uses only these cached values. The setMeasuredSize override caps the
 * measured width and height at the bounded attributes, deriving the other side from the incoming
 * aspect ratio.
 */
package com.lorsaza.gphone.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AspectRatioImageView;
import unnamed.DisplayUtils;
import com.lorsaza.gphone.aDataOnOff.pro.R;

public class blBoundedTileHorzImageView extends AspectRatioImageView {
	public int boundedHeight;
	private int boundedWidth;

	/**
	 * These sizes are set only by updateScale and are zeroed at init; onDraw draws nothing while
	 * any of them is 0.
	 */
	private int viewWidth, viewHeight;
	private Matrix matrix;
	/**
	 * Raised for the length of onDraw so that invalidateDrawable ignores invalidations the
	 * drawable raises while it is being drawn, such as those from setAlpha in drawTiles.
	 */
	private boolean drawing;
	private int drawableWidth, drawableHeight;
	private float scale;
	private Paint paint;

	public blBoundedTileHorzImageView(Context context) {
		super(context);
		initAttributes(null);
	}

	public blBoundedTileHorzImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public blBoundedTileHorzImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void updateScale() {
		// ImageView's constructor can call the overridden setImage methods before initAttributes
		// has created the matrix.
		if (matrix == null) 
			return;
		
		Drawable d = getDrawable();
		int dw, dh;
		if (d == null) {
			return;
		} else if (d instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap b = bd.getBitmap();
			if (b != null) {
				dw = b.getWidth();
				dh = b.getHeight();
			} else {
				dw = d.getIntrinsicWidth();
				dh = d.getIntrinsicHeight();
			}
		} else {
			dw = d.getIntrinsicWidth();
			dh = d.getIntrinsicHeight();
		}
		
		final int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		final int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		
		if (dw == drawableWidth && dh == drawableHeight && vw == viewWidth
				&& vh == viewHeight)
			return;

		drawableWidth = dw;
		drawableHeight = dh;
		
		viewWidth = vw;
		viewHeight = vh;
		
		// The scale fits the whole drawable: a 200x100 drawable in a 300x300 area gives min(1.5,
		// 3.0) = 1.5, so each tile is 300x150. A zero drawable dimension caches a size of 0, so
		// onDraw returns early.
		scale = Math.min((float) vw / dw, (float) vh / dh);
	}
	
	@SuppressLint("WrongConstant")
	private void drawTiles(Canvas canvas, Drawable d, int w, float xOffset, float endXOffset, float fullWidth,
			float yOffset) {
		// Drawable.getAlpha needs KITKAT; on older versions Integer.MAX_VALUE marks the alpha as
		// unknown, and 255 is restored after each tile instead.
		final int alphaDef = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? d.getAlpha() : Integer.MAX_VALUE;
		int i = 0;
		while (xOffset < endXOffset) {
			matrix.reset();
			matrix.setScale(scale, scale);
			matrix.postTranslate(xOffset, yOffset);
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.concat(matrix);
			// Tile number w keeps the drawable's own alpha; every other tile is drawn at 160, and
			// the saved alpha is then put back so the drawable is left unchanged.
			if (i != w) {
				d.setAlpha(128 * 5 / 4);
				d.draw(canvas);
				if (alphaDef != Integer.MAX_VALUE) {
					d.setAlpha(alphaDef);
				} else {
					d.setAlpha(0xFF);
				}
			} else {
				d.draw(canvas);
			}
			canvas.restore();
			xOffset += fullWidth;
			++i;
		}
	}

	private void initAttributes(AttributeSet attrs) {
		viewWidth = viewHeight = 0;
		matrix = new Matrix();
		drawableWidth = 0;
		drawableHeight = 0;
		scale = 1f;
		paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

		if (null != attrs) {
			final TypedArray array = getContext().obtainStyledAttributes(
					attrs, R.styleable.BoundedView);
			boundedWidth = array.getDimensionPixelSize(
					R.styleable.BoundedView_boundedWidth, 0);
			boundedHeight = array.getDimensionPixelSize(
					R.styleable.BoundedView_boundedHeight, 0);
			array.recycle();
		} else {
			boundedWidth = 0;
			boundedHeight = 0;
		}
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		if (!drawing) {
			super.invalidateDrawable(drawable);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The finally block restores to this count, undoing every save at once even if drawing
		// throws.
		final int saveCount = canvas.getSaveCount();
		try {
			if (drawableWidth == 0 || drawableHeight == 0) {
				return;
			}

			Drawable d = getDrawable();
			if (d == null) {
				return;
			}

			if (viewWidth == 0 || viewHeight == 0)
				return;

			drawing = true;
			canvas.save();
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth()
					- getPaddingRight(), getHeight() - getPaddingBottom());
			canvas.translate(getPaddingLeft(), getPaddingTop());

			float fullWidth = drawableWidth * scale + DisplayUtils.spToPx(0);
			float fullHeight = drawableHeight * scale;
			
			int selectedIndex = 0;

			// The first tile is centered, then stepped left one tile width at a time until its
			// left edge is at or before 0, and selectedIndex counts the steps. For example, a 300
			// view with 100 tiles gives xOffset 100; one step reaches 0, so selectedIndex is 1 and
			// tiles are drawn at 0, 100 and 200, with the middle one opaque.
			float xOffset = Math.round((viewWidth - fullWidth) * 0.5f);
			float yOffset = Math.round((viewHeight - fullHeight) * 0.5f);
			final float beginOffsetX = 0;
			final float endXOffset = beginOffsetX + viewWidth;
			
			// find the first item position
			while (xOffset > beginOffsetX) {
				xOffset -= fullWidth;
				++selectedIndex;
			}

			// Bitmaps are drawn through the view's own paint, so the drawable's alpha is never
			// touched; other drawables go through drawTiles.
			if (d instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) d;
				Bitmap b = bd.getBitmap();
				if (b != null) {
					int i = 0;
					while (xOffset < endXOffset) {
						matrix.reset();
						matrix.setScale(scale, scale);
						matrix.postTranslate(xOffset, yOffset);
						canvas.save(Canvas.MATRIX_SAVE_FLAG);
						canvas.concat(matrix);
						if (i != selectedIndex) {
							paint.setAlpha(128 * 5 / 4);
							canvas.drawBitmap(b, 0, 0, paint);
						} else {
							paint.setAlpha(0xFF);
							canvas.drawBitmap(b, 0, 0, paint);
						}
						canvas.restore();
						xOffset += fullWidth;
						++i;
					}
				} else {
					drawTiles(canvas, d, selectedIndex, xOffset, endXOffset, fullWidth, yOffset);
				}
			} else {
				drawTiles(canvas, d, selectedIndex, xOffset, endXOffset, fullWidth, yOffset);
			}
			
		} catch (Throwable th) {
		} finally {
			canvas.restoreToCount(saveCount);
			drawing = false;
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateScale();
	}
	
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			updateScale();
		}
		
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateScale();
	}
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateScale();
	}
	
	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		updateScale();
	}

	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
	}

	@Override
	protected final void setMeasuredSize(final int width, final int height) {
		double c = (double) width / height;
		boolean match = false;

		int w = -1;
		int h = -1;
		// Width bound: a 400x200 input with boundedWidth 300 gives c 2.0, w 300 and h 150.
		if (boundedWidth > 0 && boundedWidth < width) {
			match = true;
			w = boundedWidth;
			h = (int) (boundedWidth / c + 0.5);
		}

		if (boundedHeight > 0) {
			// The height branch never makes w smaller than the incoming width, or than boundedWidth
			// when that applies. For example, 400x200 with boundedHeight 100 gives h 100 and w 200,
			// which is raised to 400.
			if (match && boundedHeight < h) {
				match = true;
				h = boundedHeight;
				w = (int) (boundedHeight * c + 0.5);
				if (w < boundedWidth) {
					w = boundedWidth;
				} 
			} else if (!match && boundedHeight < height) {
				match = true;
				h = boundedHeight;
				w = (int) (boundedHeight * c + 0.5);
				if (w < width) {
					w = width;
				} 
			}
		}

		if (match) {
			setMeasuredDimension(w, h);
		} else {
			setMeasuredDimension(width, height);
		}
	}
}
