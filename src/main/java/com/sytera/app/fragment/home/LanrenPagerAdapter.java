package com.sytera.app.fragment.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages LanrenFragment's prebuilt postViews through a ViewPager. Each page's key object is the
 * view itself, so isViewFromObject is an identity check. The page count follows the list's size.
 * Views are added to the container when a page is created and removed when it is destroyed.
 */
class LanrenPagerAdapter extends PagerAdapter {

		final LanrenFragment fragment;

		LanrenPagerAdapter(LanrenFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return fragment.postViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(fragment.postViews.get(position));
			// Returns the same view that was added, which is the key isViewFromObject later
			// compares against.
			return fragment.postViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(fragment.postViews.get(position));
		}
	}
