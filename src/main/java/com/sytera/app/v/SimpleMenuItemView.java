/*
 * A focusable, clickable menu row inflated from layout_simple_menu_item, with a primary and a
 * secondary text label. The constructors fill both labels from the first and second entries of
 * Styleable.SimpleMenuItem. The setters replace either label from a string or from a string
 * resource id.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.resource.Styleable;

public class SimpleMenuItemView extends RelativeLayout {

    private TextView primaryView;
    private TextView secondaryView;

    public SimpleMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, R.style.AboutItem);
        initFromAttributes(attrs);
    }

    public SimpleMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public SimpleMenuItemView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    private void initFromAttributes(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_simple_menu_item, this, true);
        primaryView = (TextView) findViewById(R.id.menu_item_tv_primary);
        secondaryView = (TextView) findViewById(R.id.menu_item_tv_secondary);

        // Unlike AccountItemView, attributes that are not set are still applied here: a null
        // string empties the label and overrides any text from the layout.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.SimpleMenuItem);
            String primary = typedArray.getString(0);
            String secondary = typedArray.getString(1);
            primaryView.setText(primary);
            secondaryView.setText(secondary);
            typedArray.recycle();
        }
        // This lets the row take focus and handle clicks even before a click listener is attached.
        setFocusable(true);
        setClickable(true);
    }

    public void setPrimaryText(String text) {
        primaryView.setText(text);
    }

    public void setPrimaryText(int textId) {
        primaryView.setText(textId);
    }

    public void setSecondaryText(String text) {
        secondaryView.setText(text);
    }

    public void setSecondaryText(int textId) {
        secondaryView.setText(textId);
    }
}
