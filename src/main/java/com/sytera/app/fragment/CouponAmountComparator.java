/*
 * Orders coupons by amount from largest to smallest.
 */
package com.sytera.app.fragment;

import com.sytera.app.model.CouponInfo;

import java.util.Comparator;

class CouponAmountComparator implements Comparator<CouponInfo> {

    final CouponSelectFragment fragment;

    CouponAmountComparator(CouponSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(CouponInfo lhs, CouponInfo rhs) {
        // Subtracting lhs from rhs gives a descending order: for lhs 20 and rhs 50 the result is
        // 30, which is positive, so rhs sorts first.
        return (int)(rhs.getAmount() - lhs.getAmount());
    }
}
