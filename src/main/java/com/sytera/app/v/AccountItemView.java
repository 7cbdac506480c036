/*
 * Builds a vertical row with a title label and an amount label, inflated from
 * layout_account_content_item. All three constructors go through initFromAttributes, which fills
 * both labels from XML attributes when they are given. Callers then change the labels through
 * setTitle and setAmount, and numeric amounts are formatted by MoneyUtils.formatMoney first.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.resource.Styleable;
import com.sytera.app.utils.MoneyUtils;

public class AccountItemView extends LinearLayout {

    private TextView titleView;
    private TextView amountView;

    public AccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public AccountItemView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    /**
     * Inflation must come before the findViewById lookups, because both labels live in the
     * inflated layout. A null attrs, as passed by the one-argument constructor, leaves the
     * layout's own text in place.
     */
    private void initFromAttributes(AttributeSet attrs) {
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_account_content_item, this, true);

        titleView = (TextView) findViewById(R.id.account_item_title);
        amountView = (TextView) findViewById(R.id.account_item_amount);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.AccountItem);
            // Indexes 0 and 1 are the first and second entries of Styleable.AccountItem; an
            // attribute that is not set reads as null and keeps the layout text.
            String title = typedArray.getString(0);
            if (title != null) {
                titleView.setText(title);
            }
            String content = typedArray.getString(1);
            if (content != null) {
                amountView.setText(content);
            }
            typedArray.recycle();
        }
    }

    /**
     * A null or empty title is ignored, so the previous title stays on screen.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setTitle(int titleId) {
        setTitle(getResources().getString(titleId));
    }

    /**
     * Unlike setTitle, a null or empty amount clears the label.
     */
    public void setAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            amountView.setText("");
        } else {
            amountView.setText(amount);
        }
    }

    public void setAmount(double amount) {
        setAmount(MoneyUtils.formatMoney(amount));
    }
}
