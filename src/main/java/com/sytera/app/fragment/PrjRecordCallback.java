package com.sytera.app.fragment;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.PrjRecordInfo;
import com.sytera.app.model.RecordListData;

/**
 * Stores a project's investment records under the key the fragment reads, then fills the table.
 */
class PrjRecordCallback extends ApiCallback<RecordListData> {

    final PrjRecordFragment fragment;

    PrjRecordCallback(PrjRecordFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RecordListData data) {
        fragment.recordData = data;
        WeakCache.save(PrjRecordInfo.class.getName() + "-" + fragment.recordId, data);
        fragment.updateViews();
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.showToast(message);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
