// Stand-in for the AutoScrollViewPager library (not served here): only the members the app calls.
package com.we.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, while started, moves to the next page every INTERVAL ms. Past the last page
 * it goes round to the first in slide border mode 1, and stays on the last page otherwise.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int INTERVAL = 3000;
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mBorderAnimation = true;
	private int mSlideBorderMode;

	private Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		mHandler.removeCallbacks(mScroll);
		mHandler.postDelayed(mScroll, INTERVAL);
	}

	public void stopAutoScroll() {
		mHandler.removeCallbacks(mScroll);
	}

	/**
	 * Whether going round from the last page to the first is animated.
	 */
	public void setBorderAnimation(boolean borderAnimation) {
		mBorderAnimation = borderAnimation;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		mSlideBorderMode = slideBorderMode;
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() < 2) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next < adapter.getCount()) {
			setCurrentItem(next, true);
		} else if (mSlideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
			setCurrentItem(0, mBorderAnimation);
		}
	}
}
