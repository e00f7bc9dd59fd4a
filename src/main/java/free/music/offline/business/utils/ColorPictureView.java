/*
 * Draws one bitmap resource at the view's top-left corner, tinted by a color matrix built from a
 * color attribute. The constructor reads the picture, color and plugin attributes, decodes the
 * bitmap, records its size and gives the Paint its filter, and onMeasure then never reports less
 * than that recorded size. The bitmap is recycled on detach and decoded again on attach, while the
 * recorded width and height keep their constructor values.
 */
package free.music.offline.business.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;

/**
 *   A view that shows a picture with a color filter.
 */
public class ColorPictureView extends View {

	private Bitmap picture;

	/**
	 * Size of the bitmap as decoded in the constructor. It stays 0 when no picture resource is set
	 * or decoding returns null.
	 */
	private int pictureWidth;
	private int pictureHeight;

	// The resource id of image to display
	private int pictureResId;

	// The plugin attribute, if any
	private String pluginName;

	// The color applied to the picture
	private int pictureColor;

	private Paint paint;

	public ColorPictureView(Context context) {
		this(context, null);
	}

	public ColorPictureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorPictureView, 0, 0);
		pictureResId = ta.getResourceId(R.styleable.ColorPictureView_picture_resid, -1);
		// The fallback -1 is the int value of 0xffffffff, so a missing color and an explicit
		// opaque white both end up as white below.
		pictureColor = ta.getColor(R.styleable.ColorPictureView_picture_color, -1);
		pluginName = ta.getString(R.styleable.ColorPictureView_picture_plugin);

		if (pluginName != null) {
			if (pictureColor == -1) {
				pictureColor = 0xffffffff;
			}
		} else {
			// Defaults to pure white
			if (pictureColor == -1) {
				pictureColor = 0xffffffff;
			}
		}
		ta.recycle();

		if (pictureResId != -1) {
			picture = BitmapFactory.decodeResource(getResources(), pictureResId);
		}

		if (picture != null) {
			pictureWidth = picture.getWidth();
			pictureHeight = picture.getHeight();
		}

		paint = new Paint();
		paint.setAntiAlias(true);

		applyColorFilter();
	}

	/**
	 * Builds a 4x5 ColorMatrix whose only nonzero entries are the diagonal cells 0, 6, 12 and 18.
	 * These scale red, green, blue and alpha separately, with no offsets. Each factor is the
	 * target channel over the matching channel of 0xfff0f0f0, which is 240, 240, 240 and 255. For
	 * white, RGB scale by 255/240 = 1.0625 and alpha by 1, so a source channel of 240 maps to 255.
	 */
	private void applyColorFilter() {
		float[] af = new float[20];

		int inputColor = 0xfff0f0f0;

		int red = Color.red(pictureColor);
		int green = Color.green(pictureColor);
		int blue = Color.blue(pictureColor);
		int alpha = Color.alpha(pictureColor);

		af[0] = (float) red / Color.red(inputColor);
		af[6] = (float) green / Color.green(inputColor);
		af[12] = (float) blue / Color.blue(inputColor);
		af[18] = (float) alpha / Color.alpha(inputColor);

		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(af);
		paint.setColorFilter(filter);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// A bitmap that onDetachedFromWindow has recycled or cleared is skipped. The picture
			// is drawn unscaled at (0, 0), without regard to padding.
			if (picture != null && ! picture.isRecycled()) {
				canvas.drawBitmap(picture, 0, 0, paint);
			}
		} catch (Exception e) {
			// Drawing errors are ignored
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minw = getSuggestedMinimumWidth();
		int minh = getSuggestedMinimumHeight();

		int w = measureDimension(widthMeasureSpec, minw);
		int h = measureDimension(heightMeasureSpec, minh);

		// The picture size is applied after the measure spec, so an EXACTLY spec of 50 with an
		// 80-pixel-wide picture still measures 80.
		w = Math.max(w, pictureWidth);
		h = Math.max(h, pictureHeight);

		setMeasuredDimension(w, h);
	}

	private int measureDimension(int measureSpec, int defaultSize) {
		int result = defaultSize;

		int specSize = MeasureSpec.getSize(measureSpec);

		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.AT_MOST:
			// Take the minimum of the specSize and the controlSize
			result = Math.min(specSize, result);
			break;

		case MeasureSpec.UNSPECIFIED:
			// Use the controlSize, since we don't have any size recommendation
			break;

		default:
			// No choice. Do what we are told.
			result = specSize;
			break;
		}
		return result;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (picture == null && pictureResId != -1) {
			picture = BitmapFactory.decodeResource(getResources(), pictureResId);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (picture != null && ! picture.isRecycled()) {
			// The bitmap is decoded again in onAttachedToWindow after a re-attach.
			picture.recycle();
			picture = null;
		}
	}
}
