package com.sytera.app.fragment.home;

import com.sytera.app.model.PostImageItemInfo;
import com.squareup.picasso.Callback;

/**
 * Records in LanrenFragment's imageCacheMap whether Picasso loaded an image, keyed by its URL. A
 * later load of the same URL overwrites the earlier result.
 */
class PostImageLoadCallback implements Callback {

	final LanrenFragment fragment;
	final PostImageItemInfo imageInfo;

	PostImageLoadCallback(LanrenFragment fragment, PostImageItemInfo imageInfo) {
		this.fragment = fragment;
		this.imageInfo = imageInfo;
	}

	@Override
	public void onSuccess() {
		fragment.imageCacheMap.put(imageInfo.getImgUrl(), true);
	}

	@Override
	public void onError() {
		fragment.imageCacheMap.put(imageInfo.getImgUrl(), false);
	}
}
