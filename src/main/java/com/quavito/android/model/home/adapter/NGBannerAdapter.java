/*
 * Pages home-screen banners through a PagerAdapter. Each page is a fresh ImageView, loaded by the
 * shared image loader with the default options, that opens its jump URL with ACTION_VIEW when
 * tapped. The page count follows the size of the caller's list, which is kept rather than copied
 * and must not be null.
 */
package com.quavito.android.model.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavito.android.model.home.bean.NGBanner;
import com.quavito.android.util.ImageCacheUtil;

import java.util.ArrayList;

/**
 * Description: 首页广告，有链接的广告点击后打开链接
 */
public class NGBannerAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<NGBanner> mBanners;

	public NGBannerAdapter(Context context, ArrayList<NGBanner> banners) {
		mContext = context;
		mBanners = banners;
	}

	@Override
	public int getCount() {
		return mBanners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the ImageView that instantiateItem returned, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final NGBanner banner = mBanners.get(position);
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(banner.getImageUrl(), imageView, ImageCacheUtil.OPTIONS.default_options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A banner whose jump URL is null or empty ignores the tap.
				if (!TextUtils.isEmpty(banner.getJumpUrl())) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getJumpUrl())));
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, keeping the container in step with the
		// pager.
		container.removeView((View) object);
	}
}
