/*
 * An EditText that can take a right icon from an XML attribute and reports taps on its left or
 * right compound drawables to one listener. Every constructor runs readAttributes. onTouchEvent
 * hit-tests touches with hitsDrawable: ACTION_DOWN on a drawable marks a press, and a later
 * ACTION_UP or ACTION_CANCEL that still lands on a drawable reports it. The pressed flag is the
 * only state carried between those events.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.res.Styleable;

import java.lang.reflect.Field;

/**
 * 支持左侧/右侧图标添加的输入框控件
 */
public class EnhancedEditText extends EditText {
   /**
    * 点击事件标识位，用于检测点击操作
    */
   private boolean pressed = false;

   /**
    * 当前点击开始时，点击触点最多可以偏离drawable多远
    */
   private int hitPadding;

   /**
    * 图标点击事件监听
    */
   private OnDrawableClickListener drawableClickListener;

   public enum Position {
      LEFT, RIGHT
   }

   public interface OnDrawableClickListener {
      void onDrawableClick(Position postion);
   }

   public EnhancedEditText(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      readAttributes(attrs);
   }

   public EnhancedEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      readAttributes(attrs);
   }

   public EnhancedEditText(Context context) {
      super(context);
      readAttributes(null);
   }

   private void readAttributes(AttributeSet attrs) {
      // hitPadding is fixed at 0 here, so touches must land within the drawable's own size.
      hitPadding = 0;

      if (attrs != null) {
         TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
               Styleable.EnhancedEditText);
         // 获取右侧图标属性
         String drawableRightText = typedArray.getString(0);
         if (!TextUtils.isEmpty(drawableRightText)) {
            Drawable[] curDrawables = getCompoundDrawables();
            IconDrawable largeIconCompat = new IconDrawable(
                  getContext(), drawableRightText);
            largeIconCompat.color(getCurrentHintTextColor());
            largeIconCompat.sizeRes(R.dimen.text_size_body);
            curDrawables[2] = largeIconCompat;
            setCompoundDrawablesWithIntrinsicBounds(curDrawables[0],
                  curDrawables[1], curDrawables[2], curDrawables[3]);
         }
         // The TypedArray must be recycled once its values are read.
         typedArray.recycle();
      }

      try {
         // Setting TextView's private mCursorDrawableRes to 0 makes the cursor take the text
         // colour. Any reflection failure is ignored, leaving the default cursor.
         Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
         f.setAccessible(true);
         f.set(this, 0);
      } catch (Exception ignored) {
      }
   }

   public void setOnDrawableClickListener(
         OnDrawableClickListener drawableClickListener) {
      this.drawableClickListener = drawableClickListener;
   }

   @Override
   public boolean onTouchEvent(@android.support.annotation.NonNull MotionEvent event) {
      // Without a listener, every touch goes straight to the normal EditText handling.
      if (drawableClickListener != null) {
         if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable leftDrawable = drawables[0];
            Drawable rightDrawable = drawables[2];
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A press that starts on a drawable is consumed, so the base EditText never sees it.
            if (hitsDrawable(leftDrawable, x, y, Position.LEFT)) {
               pressed = true;
               return true;
            } else if (hitsDrawable(rightDrawable, x, y, Position.RIGHT)) {
               pressed = true;
               return true;
            }
         } else if (pressed
               && (event.getAction() == MotionEvent.ACTION_UP || event
                     .getAction() == MotionEvent.ACTION_CANCEL)) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable leftDrawable = drawables[0];
            Drawable rightDrawable = drawables[2];
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (hitsDrawable(leftDrawable, x, y, Position.LEFT)) {
               notifyDrawableClick(Position.LEFT);
               pressed = false;
               return true;
            } else if (hitsDrawable(rightDrawable, x, y, Position.RIGHT)) {
               notifyDrawableClick(Position.RIGHT);
               pressed = false;
               return true;
            }
         }
      }
      // Every touch not consumed above focuses the field before the default handling.
      requestFocus();
      return super.onTouchEvent(event);
   }

   private void notifyDrawableClick(Position position) {
      requestFocus();
      if (drawableClickListener != null) {
         drawableClickListener.onDrawableClick(position);
      }
   }

   /**
    * 判断当前触点是否落在指定位置的图标上。
    */
   private boolean hitsDrawable(Drawable drawable, int x, int y,
         Position position) {
      boolean hit = false;
      if (drawable != null) {
         Rect bounds = drawable.getBounds();
         // The hit box is the drawable's height centred vertically in the view, widened by
         // hitPadding.
         int bTopY = (getHeight() - bounds.height()) / 2 - hitPadding;
         int bBottomY = (getHeight() + bounds.height()) / 2 + hitPadding;
         // The left box runs from 0 to the drawable's width. The right box runs from the view
         // width minus drawable width minus right padding to the view's right edge. A 400 px view
         // with a 48 px icon and 16 px right padding accepts x from 336 to 400.
         int bLeftX = Position.LEFT == position ? 0 : (getWidth()
               - bounds.width() - getPaddingRight() - hitPadding);
         int bRightX = Position.RIGHT == position ? getWidth() : bounds
               .width() + hitPadding;
         hit = (y >= bTopY && y <= bBottomY && x >= bLeftX && x <= bRightX);
      }
      return hit;
   }
}
