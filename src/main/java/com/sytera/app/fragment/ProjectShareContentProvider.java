package com.sytera.app.fragment;

import com.sytera.app.R;
import com.sytera.app.share.ShareContent;
import com.sytera.app.share.SharePanel;

/**
 * Share content for one project, built from the fragment's share getters.
 */
class ProjectShareContentProvider implements SharePanel.ContentProvider {

    final ProjectDetailFragment fragment;

    ProjectShareContentProvider(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ShareContent getContent(int platform) {
        ShareContent content = new ShareContent();
        switch (platform) {
            case 1:
                content.withTitle(fragment.getShareTitle()).withContent(fragment.getShareSlogan());
                break;
            case 2:
                content.withTitle(fragment.getShareText());
                break;
            case 3:
                content.withContent(fragment.getShareText());
                break;
        }
        content.withUrl(fragment.getShareUrl()).withImage(R.drawable.weixin_icon);
        return content;
    }
}
