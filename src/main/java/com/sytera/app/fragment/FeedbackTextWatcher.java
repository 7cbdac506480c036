/*
 * Keeps the feedback input in step with the list: after every edit it scrolls the list to its last
 * row and enables the submit button only while the text is non-empty.
 */
package com.sytera.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {

    final FeedbackFragment fragment;

    FeedbackTextWatcher(FeedbackFragment f) {
        fragment = f;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The scroll happens on every edit, deletions included.
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
        // Only length is tested, so whitespace-only text still enables submit; an emptied field
        // disables it.
        if (s.toString().length() > 0) {
            if (!fragment.submitButton.isEnabled()) {
                fragment.submitButton.setEnabled(true);
            }
        } else {
            if (s.toString().length() <= 0) {
                fragment.submitButton.setEnabled(false);
            } else {
                fragment.submitButton.setEnabled(true);
            }
        }
    }
}
