/*
 * A TextView that is styled as a tag chip in its constructor. setProjectTag takes its text from a
 * tag. setOnTagClickListener wraps the listener in an inner OnClickListener that passes this view
 * back. A null listener removes the handler and makes the view non-clickable again.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.ProjectInfo;

/**
 * A small outlined label showing a project tag's name. It is clickable only while a
 * TagClickListener is set.
 */
public class ProjectTagView extends TextView {

    public interface TagClickListener {
        void onTagClick(ProjectTagView tagView);
    }

    private ProjectInfo.Tag projectTag;
    private TagClickListener tagClickListener;

    public ProjectTagView(Context context) {
        this(context, null);
    }

    public ProjectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.project_tag_bg);
        setTextColor(getResources().getColor(R.color.theme_color));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // The vertical padding is half the horizontal, which keeps the chip flat.
        int padding = (int) getResources().getDimension(R.dimen.global_space_tiny);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public ProjectInfo.Tag getProjectTag() {
        return projectTag;
    }

    public void setProjectTag(ProjectInfo.Tag projectTag) {
        this.projectTag = projectTag;
        // The tag must not be null, because its name is read at once.
        setText(projectTag.getName());
    }

    public void setOnTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
        // setOnClickListener with a listener makes the view clickable, but a null one does not
        // undo that, so setClickable is what turns clicks off.
        setOnClickListener(tagClickListener != null ? new TagClick() : null);
        setClickable(tagClickListener != null);
    }

    private class TagClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The field is read at click time, so the latest listener set is the one called.
            tagClickListener.onTagClick(ProjectTagView.this);
        }
    }
}
