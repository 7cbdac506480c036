/*
 * Receives one day's calendar info for LRCalendarFragment and caches it under a key built from the
 * class name and dateKey. It passes the info on through dispatchDayInfo only when the fragment's
 * field checks pass. Failures just show the message, and nothing runs on finish.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.CalendarDayInfo;

class CalendarDayCallback extends ApiCallback<CalendarDayInfo> {
    final LRCalendarFragment fragment;
    final String dateKey;
    final int year;
    final int month;
    final int day;

    CalendarDayCallback(LRCalendarFragment f,ApiErrorHandler h, String dateKey, int year, int month, int day) {
        super(h);
        this.fragment = f;
        this.dateKey=dateKey;
        this.year=year;
        this.month=month;
        this.day=day;
    }

    @Override
    public void onSuccess(CalendarDayInfo responseInfo) {
        // Caching happens before the check below, so a reply that is not dispatched is still
        // stored.
        fragment.dayInfoCache.put(CalendarDayInfo.class.getName() + "-" + dateKey, responseInfo);
        if (fragment.selectedDay != year || fragment.currentYear != month || fragment.currentMonth != day) {
            return;
        }
        LRCalendarFragment.dispatchDayInfo(fragment, responseInfo);
    }

    @Override
    public void onFailure(int status, String msg) {
        fragment.showToast(msg);
    }

    @Override
    public void onFinish() {

    }
}
