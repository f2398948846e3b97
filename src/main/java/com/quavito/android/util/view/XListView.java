/*
 * A ListView with a pull-down header and a load-more footer. onTouchEvent grows the header's
 * content height as the user drags at the top of the list. On release it either starts a refresh
 * or collapses the header. Reaching the bottom while idle, or tapping the footer, starts loading
 * more. mPullRefreshing and mPullLoading block a second start until the owner calls stopRefresh or
 * stopLoadMore after its listener callback.
 */
package com.quavito.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavito.android.R;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 在顶部下拉超过头部高度后松开刷新；点击底部或滑动到底部加载更多，各自只在开启时有效。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉阻力 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private View mHeaderContent;
	private TextView mHeaderHint;
	/** 松开即刷新的下拉高度 */
	private int mRefreshHeight;
	private XListViewFooter mFooter;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setOnScrollListener(this);
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(header, null, false);
		// 60 dp in pixels; at density 2 that is 120 px.
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		mFooter = new XListViewFooter(context);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		// Load-more starts switched off, with the footer content collapsed until the owner enables
		// it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public XListViewFooter getFooter() {
		return mFooter;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooter.setState(XListViewFooter.STATE_NORMAL);
			mFooter.show();
		} else {
			mFooter.hide();
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooter.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		// Both the footer tap and the scroll-to-bottom path come here; these checks make a second
		// trigger during a load do nothing.
		if (mEnablePullLoad && !mPullLoading && mListener != null) {
			mPullLoading = true;
			mFooter.setState(XListViewFooter.STATE_LOADING);
			mListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = mHeaderContent.getLayoutParams();
		// Clamped at zero, so dragging back up past the top closes the header without a negative
		// height.
		params.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(params);
		if (mPullRefreshing) {
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else if (params.height > mRefreshHeight) {
			mHeaderHint.setText(R.string.xlistview_header_hint_ready);
		} else {
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A 270 px downward drag becomes 150 px of header after dividing by OFFSET_RADIO,
			// which is past a 120 px refresh height, so the hint switches to ready.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Only applies at the top of the list; once the header is open, upward moves also
			// count, so it can be pushed closed again.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
			}
			break;
		default:
			// Any other action, such as up or cancel, counts as letting go.
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				if (mEnablePullRefresh && getHeaderHeight() > mRefreshHeight && mListener != null) {
					mPullRefreshing = true;
					// The header stays open at the refresh height until stopRefresh sets it back
					// to 0.
					setHeaderHeight(mRefreshHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so this fires when the footer row is in
		// view.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
