/*
 * Draws a pill-shaped progress bar: a grey rounded track fills the view, and an inset rounded bar
 * shaded from startColor to endColor has a length that follows progress out of max. setProgress
 * and setMax store the value as given and call invalidate, so each change triggers a redraw.
 */
package com.sytera.app.v;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The lint check is suppressed because onDraw builds a new LinearGradient on every frame.
 */
@SuppressLint("DrawAllocation")
public class DownloadProgressBar extends View {

   private int progress;

   private int max = 100;

   private Paint backgroundPaint;

   private Paint progressPaint;

   private Paint strokePaint;

   private RectF backgroundRect;

   private RectF progressRect;

   private int startColor;

   private int endColor;

   private int inset;

   public DownloadProgressBar(Context context) {
      super(context);
      init();
   }

   public DownloadProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init();
   }

   private void init() {
      backgroundPaint = new Paint();
      backgroundPaint.setAntiAlias(true);
      backgroundPaint.setColor(Color.parseColor("#cbcbcb"));

      progressPaint = new Paint();
      progressPaint.setAntiAlias(true);

      startColor = Color.parseColor("#f4eb23");
      endColor = Color.parseColor("#f36145");
      // inset is 2 dp in pixels, the gap between the track and the bar on every side.
      inset = (int) (2.0f * getResources().getDisplayMetrics().density);

      strokePaint = new Paint();
      strokePaint.setAntiAlias(true);
      strokePaint.setColor(Color.parseColor("#919191"));

      backgroundRect = new RectF(0, 0, 0, 0);
      progressRect = new RectF(backgroundRect);
   }

   public int getProgress() {
      return progress;
   }

   public void setProgress(int progress) {
      this.progress = progress;
      invalidate();
   }

   public int getMax() {
      return max;
   }

   public void setMax(int max) {
      this.max = max;
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int viewWidth = getMeasuredWidth();
      int viewHeight = getMeasuredHeight();

      // Using half the height as the corner radius makes the ends full semicircles.
      int radius = viewHeight / 2;

      backgroundRect.set(0, 0, viewWidth, viewHeight);
      canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);

      int progressRadius = radius - inset;

      // This is integer arithmetic, and the bar is never shorter than the view height, so zero
      // progress still draws a round stub. Width 300, height 20, progress 50 and max 100 give 20 +
      // 280 * 50 / 100 = 160. max must not be zero.
      float width = viewHeight + (viewWidth - viewHeight) * progress / max;
      // The gradient spans only the current bar length, so endColor is always reached at the bar's
      // tip.
      Shader shader = new LinearGradient(0, 0, width, 0, startColor, endColor,
            Shader.TileMode.REPEAT);
      progressPaint.setShader(shader);

      progressRect.set(inset, inset, width - inset, viewHeight - inset);
      canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
   }
}
