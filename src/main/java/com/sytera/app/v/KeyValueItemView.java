/*
 * Label and value row that inflates a layout with a title TextView and a content TextView, and
 * fills them from XML attributes when the view is built from a layout file. After construction,
 * setTitle and setContent change the text, and the getters give direct access to both TextViews
 * for further styling.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ResourceIds;

public class KeyValueItemView extends RelativeLayout {
    private TextView titleView;
    private TextView contentView;

    public KeyValueItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public KeyValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Instances created in code pass null, so the attribute block is skipped and the layout's own
     * text and colors stay.
     */
    public KeyValueItemView(Context context) {
        super(context);
        initAttributes(null);
    }

    private void initAttributes(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_project_detail_item, this, true);

        titleView = (TextView) findViewById(R.id.project_detail_item_title);
        contentView = (TextView) findViewById(R.id.project_detail_item_content);

        if (attrs != null) {
            // Indices 0 to 3 below are positions in the ResourceIds.Styleable.KeyValueItemView
            // array, read in order as title, value, title color and content color.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.KeyValueItemView);

            String title = ta.getString(0);
            // An absent text attribute yields null, so the layout's own text is kept.
            if (title != null) {
                titleView.setText(title);
            }

            String value = ta.getString(1);
            if (value != null) {
                contentView.setText(value);
            }

            // Colors are always applied: an absent attribute falls back to text_color_body and
            // overrides any color set in the inflated layout.
            int titleColor = ta.getColor(2, getResources().getColor(R.color.text_color_body));
            titleView.setTextColor(titleColor);

            int contentColor = ta.getColor(3, getResources().getColor(R.color.text_color_body));
            contentView.setTextColor(contentColor);

            // Recycles the TypedArray after the last read; it must not be read afterwards.
            ta.recycle();
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * Null is ignored rather than clearing the text; an empty string blanks the title.
     */
    public void setTitle(String title){
        if (title != null) titleView.setText(title);
    }

    /**
     * Null likewise leaves the current content unchanged.
     */
    public void setContent(CharSequence content) {
        if(content != null) contentView.setText(content);
    }
}
