/*
 * Shrinks the text size so the current text fits the content area, never going above the size the
 * view had when it was created. fitText runs from onMeasure, onTextChanged and onSizeChanged,
 * binary-searches a pixel size and applies it with setTextSize.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.sytera.app.utils.LogUtils;

public class FontFitTextView extends TextView {
   private float defaultTextSize;

   private Paint measurePaint;

   public FontFitTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   public FontFitTextView(Context context) {
      super(context);
      init();
   }

   private void init() {
      defaultTextSize = 16f;
      measurePaint = new Paint();
      // The initial size in pixels replaces the 16 default and caps every fitted size.
      defaultTextSize = this.getTextSize();
   }

   // 二分查找能放进可用区域的最大字号，不超过初始字号
   private void fitText(String text, int width, int height) {

      // Before the first layout, width and height are 0, so nothing is fitted.
      if (width > 0 && height > 0) {

         int availableWidth = width - this.getCompoundPaddingLeft()
               - this.getCompoundPaddingRight();
         int availableHeight = height - this.getCompoundPaddingBottom()
               - this.getCompoundPaddingTop();

         // The search covers 2 to 100 px and halves the range until it is at most 0.5 px wide,
         // which takes eight steps, since 98 / 256 is about 0.38.
         float high = 100;
         float low = 2;
         float defaultTextSize = high;

         measurePaint.set(this.getPaint());
         while (high - low > 0.5f) {
            defaultTextSize = (high + low) / 2;
            measurePaint.setTextSize(defaultTextSize);
            Rect bounds = new Rect();
            measurePaint.getTextBounds(text, 0, text.length(), bounds);
            // Text bounds must be strictly smaller than the available area. A fitting size raises
            // low and a failing one lowers high, so low ends as the largest size found to fit.
            if (Math.abs(bounds.width()) < availableWidth
                  && Math.abs(bounds.height()) < availableHeight) {
               low = defaultTextSize;
            } else {
               high = defaultTextSize;
            }
         }
         // low is capped at the initial size, so a box that could hold larger text keeps the
         // initial size.
         defaultTextSize = low > this.defaultTextSize ? this.defaultTextSize
               : low;
         LogUtils.e(this, "Lo: " + defaultTextSize);
         this.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
      }
   }

   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // getWidth and getHeight return the last layout's size, not the size from this measure pass.
      fitText(this.getText().toString(), this.getWidth(), this.getHeight());
      setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
   }

   protected void onTextChanged(final CharSequence text, final int start,
         final int before, final int after) {
      this.fitText(text.toString(), getWidth(), getHeight());
   }

   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      if (w != oldw || h != oldh) {
         this.fitText(this.getText().toString(), w, h);
      }
   }
}
