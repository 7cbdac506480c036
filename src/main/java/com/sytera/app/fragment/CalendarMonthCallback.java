/*
 * Receives a month's calendar info for LRCalendarFragment. It caches the info, dispatches it only
 * while that same year and month are still current, and ends the loading state however the request
 * ends.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.CalendarMonthInfo;

class CalendarMonthCallback extends ApiCallback<CalendarMonthInfo> {
    final LRCalendarFragment fragment;
    final int year;
    final int month;

    CalendarMonthCallback(LRCalendarFragment f,ApiErrorHandler h,int year, int month) {
        super(h);
        this.fragment = f;
        this.year=year;
        this.month=month;
    }

    @Override
    public void onSuccess(CalendarMonthInfo responseInfo) {
        // The key suffix is '-' year '-' month with no zero padding, so month 3 gives '-3', not
        // '-03'.
        fragment.monthInfoCache.put(CalendarMonthInfo.class.getName() + "-" + year
                + "-" + month, responseInfo);
        // A reply for a month the user has since left is still cached above, but it is not shown.
        if (fragment.currentYear != year || fragment.currentMonth != month) {
            // ignore invalid data
            return;
        }
        LRCalendarFragment.dispatchMonthInfo(fragment, responseInfo);
    }

    @Override
    public void onFailure(int status, String msg) {
        fragment.showToast(msg);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
