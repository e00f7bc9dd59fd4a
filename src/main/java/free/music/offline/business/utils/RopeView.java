/*
 * Draws a vertical white line from the top edge down into a bitmap hanging below it, and animates
 * the whole view. startSwing, swingBack and returnToRest form a chain of RotateAnimations, and
 * each one is started from the end callback of the one before. spin runs a three-pass rotationY
 * ObjectAnimator that swaps the bitmap part way through. Both animations share the swinging flag,
 * and while it is set startSwing and spin do nothing.
 */
package free.music.offline.business.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import free.music.offline.music.apps.audio.songs.R;

public class RopeView extends View {

	private Bitmap bitmap;

	private Paint paint;

	private Path path;

	private int ropeWidth;
	private int ropeHeight;

	/**
	 * Counts the repeats seen by the current spin. It is reset to 0 when a spin starts and again
	 * when it ends.
	 */
	private int cycleCount;

	private boolean swinging;
	/**
	 * Records which image the last spin left showing. It persists across spins, so each spin
	 * toggles between the footer image and the rope image.
	 */
	private boolean footerShown;

	public RopeView(Context context) {
		super(context);

		paint = new Paint();
		path = new Path();

		cycleCount = 0;

		init();
	}

	public RopeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		path = new Path();

		cycleCount = 0;

		init();
	}

	public RopeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		paint = new Paint();
		path = new Path();

		cycleCount = 0;

		init();
	}

	private void init() {
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_rope);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minw = getSuggestedMinimumWidth();
		int minh = getSuggestedMinimumHeight();

		ropeWidth = measureDimension(widthMeasureSpec, minw);
		ropeHeight = measureDimension(heightMeasureSpec, minh);
		
		if (bitmap != null) {
			ropeWidth = bitmap.getWidth() 
					  + getPaddingLeft()
					  + getPaddingRight();
			// With a bitmap the measure spec is ignored: a 40x30 bitmap with no padding measures
			// 40x90, leaving room for the line above the image.
			ropeHeight = 3 * bitmap.getHeight()
					   + getPaddingBottom()
					   + getPaddingTop();
		} else {
			ropeWidth = Math.min(ropeWidth, ropeHeight);
			ropeHeight = ropeWidth;
		}

		setMeasuredDimension(ropeWidth, ropeHeight);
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
	public void onDraw(Canvas canvas) {
		try {
			int centerX = ropeWidth / 2;
			// The bitmap's top sits at 1.7/3 of the height, 51 for a height of 90, and the line
			// ends at 2/3, which is 60, so the line reaches into the image. A recycled bitmap
			// makes drawBitmap throw, and the catch then skips the line as well.
			canvas.drawBitmap(bitmap, getPaddingRight(), 1.7f * ropeHeight / 3, paint);

			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2f);
			paint.setColor(Color.WHITE);

			path.reset();
			path.moveTo(centerX, 0);  // Start of path
			// The control point equals the start point, so this quadratic curve is a straight
			// vertical line.
			path.quadTo(centerX, 0, centerX, 2 * ropeHeight / 3);
			canvas.drawPath(path, paint);
		} catch(Exception e) {
			// Drawing errors are ignored
		}
	}

	/************************************************************
	 * Public methods
	 ***********************************************************/
	public void setRopeImage(int resId) {
		// invalidate only redraws, so the measured size stays that of the earlier bitmap until the
		// next layout pass.
		recycleBitmap();

		bitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	/************************************************************
	 * Private methods
	 ***********************************************************/
	/**
	 *   Assumes the rope is swinging
	 */
	private void swingBack() {
		// With repeatCount 3 in REVERSE mode this runs four one-second passes: -15 to 15, back,
		// forward, back. It ends at -15, where returnToRest starts. The two-argument
		// RotateAnimation pivots about the view's top-left corner.
		RotateAnimation swing = new RotateAnimation(-15, 15);
		swing.setDuration(1000);
		swing.setRepeatCount(3);
		swing.setRepeatMode(Animation.REVERSE);
		swing.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				returnToRest();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		this.startAnimation(swing);
	}

	public void startSwing() {
		if (swinging == false) {
			RotateAnimation swing = new RotateAnimation(0, -15);
			swing.setDuration(1000);
			swing.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					swinging = true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					swingBack();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

			this.startAnimation(swing);
		}
	}

	private void returnToRest() {
		RotateAnimation swing = new RotateAnimation(-15, 0);
		swing.setDuration(1000);
		swing.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				swinging = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		this.startAnimation(swing);
	}

	public void spin() {
		if (swinging == false) {
			cycleCount = 0;

			ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotationY", 0, 360);
			animator.setDuration(1000);
			// repeatCount 2 gives three one-second passes and two onAnimationRepeat calls, with
			// cycleCount 0 and then 1. So the image swaps once, at the start of the third pass.
			animator.setRepeatCount(2);
			animator.setRepeatMode(ObjectAnimator.REVERSE);
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					swinging = true;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					swinging = false;
					cycleCount = 0;	
				}

				@Override
				public void onAnimationCancel(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {
					if (cycleCount == 1) {
						if (footerShown == false) {
							footerShown = true;
							setRopeImage(R.drawable.sample_footer_loading);
						} else {
							footerShown = false;
							setRopeImage(R.drawable.search_rope);
						}
					}
					++cycleCount;
				}
			});
			animator.start();
		}
	}

	public void recycleBitmap() {
		if (bitmap != null) {
			// The field still holds the recycled bitmap, so onDraw falls into its catch until
			// setRopeImage loads a new one.
			bitmap.recycle();
		}
	}
}
