package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.ProjectInfo;

/**
 * Loads project info, stores it on the fragment, then shows it.
 */
class ProjectInfoCallback2 extends ApiCallback<ProjectInfo> {

    final ProjectDetailFragment fragment;

    ProjectInfoCallback2(ProjectDetailFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ProjectInfo projectInfo) {
        // Must be set before showProjectInfo runs, because that call is made on the fragment that
        // holds this field.
        fragment.projectInfo = projectInfo;
        fragment.showProjectInfo();
    }

    /**
     * A failure leaves the old projectInfo in place; the loading state is ended in onFinish.
     */
    @Override
    public void onFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
