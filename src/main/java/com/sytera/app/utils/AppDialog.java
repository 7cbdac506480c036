/*
 * Builds styled dialogs from the layout_dialog resource: a title bar, then either a message or a
 * caller-supplied content view, then up to two buttons. Builder collects settings through chained
 * setters. create() inflates a fresh view tree, applies those settings to it and wraps it in an
 * AppDialog using the MDialog style. The builder registers itself as the dialog's show listener,
 * to clamp the window width before calling the caller's listener. It is also the click listener of
 * both buttons, running the caller's button listener and then dismissing. Builder holds the views
 * and dialog from its latest create() call, so each create() replaces them.
 */
package com.sytera.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;

public class AppDialog extends Dialog {

    /**
     * Constructors are protected; instances come from Builder.create, which uses the two-argument
     * form with the MDialog theme.
     */
    protected AppDialog(Context context) {
        super(context);
    }

    protected AppDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = (TextView) findViewById(R.id.dialog_tv_title);
        if(titleView.getVisibility() != View.VISIBLE){
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);
    }

    /**
     * Returns without effect when no view with dialog_tv_message is found in the dialog's content;
     * a hidden message view is shown again before its text is set.
     */
    public void setMessage(CharSequence message){
        TextView messageView = (TextView) findViewById(R.id.dialog_tv_message);
        if(messageView != null) {
            if (messageView.getVisibility() != View.VISIBLE){
                messageView.setVisibility(View.VISIBLE);
            }
            messageView.setText(message);
        }
    }

    /**
     * Collects settings and turns them into an AppDialog in create(); it also serves as that
     * dialog's show listener and as the click listener for both buttons, so one Builder backs the
     * dialog it last created.
     */
    public static class Builder implements DialogInterface.OnShowListener, View.OnClickListener {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;
        private OnShowListener showListener;

        /**
         * Both default to true in the constructor, so the dialog can be closed with back or an
         * outside tap unless the caller turns this off.
         */
        private boolean canceledOnTouchOutside;
        private boolean cancelable;
        /**
         * Colour int for the title bar; the default 0 is fully transparent in ARGB, so the bar has
         * no visible fill unless a colour is set.
         */
        private int titleBackground;
        private int titleTextColor;
        private String title;

        private View contentView;
        private View rootView;

        /**
         * When true, create() sets the title view's bottom padding to global_space and keeps its
         * other paddings.
         */
        private boolean showTitleBottom;

        /**
         * View references filled by initViews() on each create(); they stay null until the first
         * create().
         */
        private TextView titleView;
        private TextView messageView;
        private ViewGroup contentWrapper;
        private ViewGroup buttonWrapper;
        private Button positiveButton;
        private Button negativeButton;

        /**
         * Dialog from the latest create(); onShow and onClick act on this field rather than on
         * their own arguments.
         */
        private AppDialog dialog;

        /**
         * The title defaults to the app_name string, so a title bar appears unless setTitle is
         * given null or an empty string; the title text colour defaults to text_color_body.
         */
        public Builder(Context context) {
            this.context = context;
            title = this.context.getString(R.string.app_name);
            cancelable = true;
            canceledOnTouchOutside = true;
            titleBackground = 0;
            titleTextColor = context.getResources().getColor(R.color.text_color_body);
        }

        /**
         * Searches only the custom content view, not the dialog frame, and returns null before
         * setContentView is called; it lets callers reach views inside their content before or
         * after create().
         */
        public View findViewById(int id) {
            if (contentView == null) {
                return null;
            }
            return contentView.findViewById(id);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            this.title = this.context.getString(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = this.context.getString(resId);
            return this;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        /**
         * Inflating with a null parent drops the layout file's root layout parameters; create()
         * adds the view with MATCH_PARENT width and WRAP_CONTENT height instead.
         */
        public Builder setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.cancelable = cancel;
            return this;
        }

        /**
         * Null or empty text hides this button in create(), so its listener can never run; when
         * shown, the listener gets the dialog and BUTTON_POSITIVE just before the dialog is
         * dismissed.
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setTitleBackground(int color) {
            this.titleBackground = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder setShowTitleBottom(boolean showTitleBottom) {
            this.showTitleBottom = showTitleBottom;
            return this;
        }

        @SuppressWarnings("deprecation")
        public AppDialog create() {
            initViews();
            dialog = new AppDialog(context, R.style.MDialog);
            dialog.setContentView(rootView);
            // The builder has to stay the show listener for the width limits in onShow to apply; a
            // show listener set directly on the returned dialog replaces it, so callers pass
            // theirs to the builder's setOnShowListener.
            dialog.setOnShowListener(this);
            // A null or empty title hides the bar and leaves its background and text colour
            // untouched.
            if (TextUtils.isEmpty(title)) {
                if (titleView.getVisibility() != View.GONE) {
                    titleView.setVisibility(View.GONE);
                }
            } else {
                if (titleView.getVisibility() != View.VISIBLE) {
                    titleView.setVisibility(View.VISIBLE);
                }
                titleView.setText(title);

                // Round only the top corners of the title background
                float radius = context.getResources().getDimension(R.dimen.global_space_tiny_tiny);
                // RoundRectShape takes an x and y radius for each corner, clockwise from top-left,
                // so the first four values round the top-left and top-right corners and the last
                // four keep the bottom corners square.
                ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, null, null));
                shape.getPaint().setColor(titleBackground);
                titleView.setBackgroundDrawable(shape);
                titleView.setTextColor(titleTextColor);
            }

            if (showTitleBottom) {
                titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), titleView.getPaddingRight(), (int) context.getResources().getDimension(R.dimen.global_space));
            }

            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                buttonWrapper.setVisibility(View.GONE);
            } else {
                buttonWrapper.setVisibility(View.VISIBLE);
            }

            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            boolean hasNegative = !TextUtils.isEmpty(negativeText);
            boolean hasPositive = !TextUtils.isEmpty(positiveText);
            // With exactly one button, that button gets theme_btn_bg; a lone positive button also
            // loses its margins so it fills the row. With two buttons, their backgrounds and
            // margins from the layout file stay as they are.
            if (!hasNegative && !hasPositive) {
                buttonWrapper.setVisibility(View.GONE);
            } else if (hasNegative && !hasPositive) {
                negativeButton.setBackgroundResource(R.drawable.theme_btn_bg);
            } else if (!hasNegative && hasPositive) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                positiveButton.setLayoutParams(lp);
                positiveButton.setBackgroundResource(R.drawable.theme_btn_bg);
            }

            // Clicks on either button go through the builder's onClick, which dispatches by view
            // id and then dismisses.
            if (hasNegative) {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(this);
                if (negativeButton.getVisibility() != View.VISIBLE) {
                    negativeButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (negativeButton.getVisibility() != View.GONE) {
                    negativeButton.setVisibility(View.GONE);
                }
            }

            if (hasPositive) {
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(this);
                if (positiveButton.getVisibility() != View.VISIBLE) {
                    positiveButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (positiveButton.getVisibility() != View.GONE) {
                    positiveButton.setVisibility(View.GONE);
                }
            }

            // The message is used only when there is no custom content view; with no title as
            // well, it is centred because it is the only text.
            if (contentView == null) {
                messageView.setText(message);
                if (TextUtils.isEmpty(title)) {
                    messageView.setGravity(Gravity.CENTER);
                }
            } else {
                // A View can have only one parent, and adding one that already has a parent throws
                // IllegalStateException, so a content view reused from an earlier create() is
                // detached first.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // Clears whatever layout_dialog placed in the wrapper, so the custom view takes
                // its place rather than sitting beside it.
                contentWrapper.removeAllViews();
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contentWrapper.addView(contentView, lp);
            }
            // Cancel and dismiss listeners are set only when given; otherwise the dialog keeps its
            // defaults.
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        private void initViews() {
            // Inflating against a throwaway LinearLayout with attachToRoot false gives the root
            // LinearLayout layout parameters from its XML attributes without attaching it
            // anywhere.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, new LinearLayout(context), false);
            contentWrapper = (ViewGroup) rootView.findViewById(R.id.dialog_ll_content_wrapper);
            buttonWrapper = (ViewGroup) rootView.findViewById(R.id.dialog_ll_bt_wrapper);
            messageView = (TextView) rootView.findViewById(R.id.dialog_tv_message);
            positiveButton = (Button) rootView.findViewById(R.id.dialog_bt_positive);
            negativeButton = (Button) rootView.findViewById(R.id.dialog_bt_negative);
            titleView = (TextView) rootView.findViewById(R.id.dialog_tv_title);
        }

        /**
         * Width comes from the builder's own dialog and rootView, not from the argument; the
         * caller's show listener runs only after the new attributes are applied.
         */
        @Override
        public void onShow(DialogInterface dialog) {
            // Keep the dialog width between 60% and 80% of the screen width
            WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int dialogWidth = rootView.getMeasuredWidth();
            // Worked example for a 1080 px wide screen: a measured width of 900 is cut to 864, 500
            // is raised to 648, and 700 leaves the window's width setting unchanged.
            if (dialogWidth > screenWidth * 0.8) {
                lp.width = (int) (screenWidth * 0.8);
            } else if (dialogWidth < screenWidth * 0.6) {
                lp.width = (int) (screenWidth * 0.6);
            }
            this.dialog.getWindow().setAttributes(lp);
            if (showListener != null) {
                showListener.onShow(dialog);
            }
        }

        /**
         * Dispatches by view id and always dismisses the builder's dialog afterwards, so a button
         * listener cannot keep the dialog open, and a button with no listener simply dismisses it.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_bt_positive) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, AppDialog.BUTTON_POSITIVE);
                }

            } else if (v.getId() == R.id.dialog_bt_negative) {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, AppDialog.BUTTON_NEGATIVE);
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
