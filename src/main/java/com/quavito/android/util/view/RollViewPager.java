/*
 * Image carousel: startRoll sets an adapter that loads each URI into an ImageView and, when there
 * is more than one image, posts mRollTask, which advances a page every ROLL_DELAY milliseconds
 * until removeCallback. The page listener colours the dot views from setDot so that the one at the
 * current index shows the selected resource.
 */
package com.quavito.android.util.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavito.android.util.ImageCacheUtil;

import java.util.ArrayList;

/**
 * 自动轮播的图片栏，指示点随当前页变化
 */
public class RollViewPager extends ViewPager {

	private static final long ROLL_DELAY = 3000;

	private ArrayList<String> mUriList = new ArrayList<String>();
	private ArrayList<View> mDots = new ArrayList<View>();
	private int mDotSelectedRes;
	private int mDotUnselectedRes;
	private boolean mHasSetAdapter;

	private final Runnable mRollTask = new Runnable() {
		@Override
		public void run() {
			// Wraps to the first page after the last, so with three images the pages go 0, 1, 2,
			// 0; startRoll posts this only when there are at least two images.
			setCurrentItem((getCurrentItem() + 1) % mUriList.size());
			// Re-posts itself, so rolling continues until removeCallback removes it.
			postDelayed(this, ROLL_DELAY);
		}
	};

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < mDots.size(); i++) {
					// Dots are matched to pages by index; dots past the page count just stay
					// unselected.
					mDots.get(i).setBackgroundResource(i == position ? mDotSelectedRes : mDotUnselectedRes);
				}
			}
		});
	}

	public void setUriList(ArrayList<String> uriList) {
		mUriList = uriList;
	}

	public void setDot(ArrayList<View> dots, int selectedRes, int unselectedRes) {
		mDots = dots;
		mDotSelectedRes = selectedRes;
		mDotUnselectedRes = unselectedRes;
	}

	public void removeCallback() {
		removeCallbacks(mRollTask);
	}

	public void resetCurrentItem() {
		setCurrentItem(0);
	}

	public void setHasSetAdapter(boolean hasSetAdapter) {
		mHasSetAdapter = hasSetAdapter;
	}

	/**
	 * 设置图片并开始轮播（多于一张时）
	 */
	public void startRoll() {
		// The flag keeps the adapter from being replaced on each call; setHasSetAdapter(false)
		// makes the next startRoll install a fresh one.
		if (!mHasSetAdapter) {
			setAdapter(new RollAdapter());
			mHasSetAdapter = true;
		}
		if (mUriList.size() > 1) {
			postDelayed(mRollTask, ROLL_DELAY);
		}
	}

	private class RollAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(mUriList.get(position), imageView,
					ImageCacheUtil.OPTIONS.default_options);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
