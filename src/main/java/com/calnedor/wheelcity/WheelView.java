package com.calnedor.wheelcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calnedor.wheelcity.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's current item with visibleItems / 2 rows above and
 * below it; a vertical drag moves the current item one row per row height dragged.
 */
public class WheelView extends LinearLayout {

	private AbstractWheelTextAdapter mAdapter;
	private int mVisibleItems = 5;
	private int mCurrentItem;
	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private float mLastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		buildItems();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		buildItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Moves to index when it is an item of the adapter and not the current one, then tells the
	 * changing listeners the old and the new index.
	 */
	public void setCurrentItem(int index) {
		if (mAdapter == null || index < 0 || index >= mAdapter.getItemsCount() || index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		buildItems();
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	private void buildItems() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		int half = mVisibleItems / 2;
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			boolean inRange = i >= 0 && i < mAdapter.getItemsCount();
			// A row past either end holds an invisible copy of the current item, so the current
			// item stays in the middle.
			View item = mAdapter.getItem(inRange ? i : mCurrentItem, null, this);
			if (!inRange) {
				item.setVisibility(INVISIBLE);
			} else if (i != mCurrentItem) {
				item.setAlpha(0.4f);
			}
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() == 0) {
				return true;
			}
			int rowHeight = Math.max(getChildAt(0).getHeight(), 1);
			// Dragging up brings the following items in.
			int steps = (int) ((mLastY - event.getY()) / rowHeight);
			if (steps != 0) {
				int last = mAdapter.getItemsCount() - 1;
				setCurrentItem(Math.max(0, Math.min(last, mCurrentItem + steps)));
				mLastY -= steps * rowHeight;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
