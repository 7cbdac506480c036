/*
 * Draws a line chart of labelled values on a filled, bordered plot area whose height is half its
 * width. setData, or init with seven placeholder points, stores the points and scale settings.
 * updateLabels then derives a padded axis range snapped to multiples of step and builds the Y
 * labels from top to bottom. onDraw reads those labels to size the left margin and space the grid
 * rows, then places each point in the centre of an equal-width column, using valueToY to get its
 * height. points, labels, maxValue and minValue are state shared between these methods, and
 * updateLabels must refresh it before the next draw.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.sytera.app.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

   /**
    * 坐标点数据
    */
   public static class ValuePoint {
      /**
       * 坐标点坐标
       */
      private String coordinate;
      /**
       * 坐标点值
       */
      private double value;

      public ValuePoint() {
      }

      public ValuePoint(String coordinate, double value) {
         super();
         this.coordinate = coordinate;
         this.value = value;
      }

      public String getCoordinate() {
         return coordinate;
      }

      public void setCoordinate(String coordinate) {
         this.coordinate = coordinate;
      }

      public double getValue() {
         return value;
      }

      public void setValue(double value) {
         this.value = value;
      }

      @Override
      public String toString() {
         return "ValuePoint [mCoordinate=" + coordinate + ", mValue=" + value
               + "]";
      }
   }

   // 坐标轴最大值
   private double maxValue = 5;
   // 坐标轴最小值
   private double minValue = 0;
   // 坐标轴刻度间隔
   private double step = 0.5;
   // 顶部额外留白数值
   private double topPadding = 1;
   // 底部额外留白数值
   private double bottomPadding = 1;
   // 坐标图左，上，右，下坐标
   private RectF chartRect;
   // 折线数据点列表
   private List<ValuePoint> points;
   // Y轴刻度值列表
   private List<String> labels;
   // 画点的画笔
   private Paint pointPaint;
   // 画坐标轴的画笔
   private Paint axisPaint;
   // 画网格线的画笔
   private Paint gridPaint;
   // 画背景的画笔
   private Paint backgroundPaint;
   // 画文本用的画笔
   private TextPaint textPaint;
   // 画线的路径
   private Path linePath;
   // 画线段的路径
   private Path segmentPath;
   // 线宽
   private float gridStrokeWidth;
   // 边框线宽
   private float axisStrokeWidth;
   // 折线宽度
   private float pointStrokeWidth;
   // 虚线长度
   private float dashLength;
   // 文本大小
   private float textSize;
   // 文本颜色
   private int textColor;
   // 线段颜色
   private int lineColor;
   // 点颜色
   private int themeColor;
   // 背景填充颜色
   private int backgroundColor;
   // 单位
   private String unit;
   // 单位间隔
   private float unitSpacing;

   public ChartView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init();
   }

   public ChartView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ChartView(Context context) {
      this(context, null);
   }

   private void init() {
      chartRect = new RectF();
      linePath = new Path();
      segmentPath = new Path();

      // Sizes are given in dp and multiplied by display density to get pixels, so a unitSpacing of
      // 2 dp becomes 6 px at density 3.
      float density = getResources().getDisplayMetrics().density;

      this.unitSpacing = 2 * density;
      this.gridStrokeWidth = 1 * density;
      this.axisStrokeWidth = 2 * density;
      this.pointStrokeWidth = 2 * density;

      this.dashLength = 4 * density;

      this.textSize = 12 * density;
      this.textColor = getResources().getColor(R.color.text_color_body);
      this.lineColor = Color.parseColor("#F49F71");
      this.themeColor = getResources().getColor(R.color.theme_color);
      this.backgroundColor = Color.parseColor("#F9E6DF");

      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setTextSize(textSize);
      textPaint.setColor(textColor);

      pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      pointPaint.setStrokeWidth(pointStrokeWidth);
      pointPaint.setColor(themeColor);

      axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      axisPaint.setStyle(Paint.Style.STROKE);
      axisPaint.setStrokeWidth(axisStrokeWidth);
      axisPaint.setColor(lineColor);

      gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      gridPaint.setStyle(Paint.Style.STROKE);
      gridPaint.setColor(lineColor);
      gridPaint.setStrokeWidth(gridStrokeWidth);
      // Dashes are dashLength long with gaps of half that length; this paint draws the interior
      // grid lines and the X ticks.
      DashPathEffect pathEffect = new DashPathEffect(new float[] {
            dashLength, dashLength / 2 }, 1);
      gridPaint.setPathEffect(pathEffect);

      this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      backgroundPaint.setStyle(Paint.Style.FILL);
      backgroundPaint.setColor(backgroundColor);

      labels = new ArrayList<String>();

      // 填充占位数据
      points = new ArrayList<ValuePoint>();

      // The placeholder list lets updateLabels and onDraw run before setData is called. With the
      // default step 0.5 and paddings of 1, the value 7 gives an axis from 6.0 to 8.0 and five
      // labels.
      for (int i = 0; i < 7; i++) {
         ValuePoint point = new ValuePoint("00/00", 7);
         points.add(point);
      }
      updateLabels();
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int w = MeasureSpec.getSize(widthMeasureSpec);
      // When the parent gives no width, the screen width is used; the height is always half the
      // width, whatever the height spec says.
      if (w <= 0) {
         w = getResources().getDisplayMetrics().widthPixels;
      }
      int h = w * 1 / 2;

      setMeasuredDimension(w, h);
   }

   /***
    * 设置图形数据
    * 
    * @param points
    *           图表数据
    * @param topPadding
    *           上留白数据
    * @param bottomPadding
    *           下留白数据
    * @param step
    *           刻度间距
    * @param unit
    *           单位
    */
   public void setData(List<ValuePoint> points, double topPadding,
         double bottomPadding, double step, String unit) {
      // A null list keeps the current points. A non-null list is stored by reference and must not
      // be empty, because updateLabels reads its first element. step must be nonzero, because the
      // rounding divides by it.
      if (points != null) {
         this.points = points;
      }
      this.step = step;
      this.topPadding = topPadding;
      this.bottomPadding = bottomPadding;
      this.unit = unit;
      // The range and labels are rebuilt before invalidate, so the next onDraw sees them.
      updateLabels();
      invalidate();
   }

   /***
    * 更新Y轴刻度标签
    */
   private void updateLabels() {
      // Seeds both extremes with the first value; an empty list fails here.
      double hValue = points.get(0).getValue();
      double lValue = points.get(0).getValue();

      for (ValuePoint point : points) {
         if (point.getValue() > hValue) {
            hValue = point.getValue();
         }
         lValue = point.getValue() < lValue ? point.getValue() : lValue;
      }

      // Pads the extremes, then snaps them to step. For example, values 2.3 to 7.3 with paddings
      // of 1 and step 0.5 give max 8.5 and min 1.0.
      this.maxValue = roundUpToStep(hValue, topPadding, step);
      this.minValue = roundDownToStep(lValue, bottomPadding, step);

      labels.clear();

      // Decimal arithmetic keeps each label an exact multiple of step, where repeated double
      // subtraction could drift and miss the end test. Both ends are multiples of step, so the
      // loop stops exactly on min and yields (max - min) / step + 1 labels, listed top to bottom.
      BigDecimal stepValue = BigDecimal.valueOf(step);
      BigDecimal min = BigDecimal.valueOf(this.minValue);
      for (BigDecimal label = BigDecimal.valueOf(this.maxValue); label.compareTo(min) >= 0; label = label.subtract(stepValue)) {
         labels.add(String.valueOf(label.doubleValue()) + this.unit);
      }
   }

   /***
    * 以step的精度向上舍入
    * 
    * @param value
    *           原始数据
    * @param padding
    *           padding大小
    * @param scale
    *           step
    */
   private double roundUpToStep(double value, double padding, double scale) {
      // Rounds up to a multiple of scale in decimal arithmetic. With step 0.5, 7 + 1 rounds up to
      // 8.0 and 7.3 + 1 rounds up to 8.5. With step 2, 6 + 1 rounds up to 8.
      return BigDecimal.valueOf(value).add(BigDecimal.valueOf(padding))
            .divide(BigDecimal.valueOf(scale), 0, RoundingMode.CEILING)
            .multiply(BigDecimal.valueOf(scale)).doubleValue();
   }

   /**
    * Mirrors roundUpToStep: it subtracts padding and rounds down to a multiple of scale. With step
    * 0.5, 7 - 1 gives 6.0 and 2.3 - 1 gives 1.0.
    */
   private double roundDownToStep(double mValue, double padding, double scale) {
      return BigDecimal.valueOf(mValue).subtract(BigDecimal.valueOf(padding))
            .divide(BigDecimal.valueOf(scale), 0, RoundingMode.FLOOR)
            .multiply(BigDecimal.valueOf(scale)).doubleValue();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      
      float minX = getPaddingLeft();

      float maxX = width - getPaddingRight();

      float minY = getPaddingTop();

      float maxY = height - getPaddingBottom();

      float maxLabelWidth = 0f;

      // The widest Y label sets the left margin, so every label can be right-aligned against it.
      for (String label : labels) {
         if (label != null) {
            float temp = textPaint.measureText(label);
            maxLabelWidth = maxLabelWidth < temp ? temp : maxLabelWidth;
         }
      }

      float unitSize = textSize;

      // The plot area starts to the right of the widest label plus 3 * unitSpacing, and leaves one
      // textSize at the bottom for the X labels.
      chartRect.set(minX + maxLabelWidth + 3 * unitSpacing, minY, maxX, maxY - unitSize);

      canvas.drawRect(chartRect, this.backgroundPaint);

      // n labels split the plot height into n - 1 rows; a single label is clamped to one row to
      // avoid dividing by zero.
      int lineCounts = labels.size() - 1;
      lineCounts = (lineCounts < 1 ? 1 : lineCounts);

      float labelSpacing = chartRect.height() / lineCounts;

      for (int i = 0; i < labels.size(); i++) {
         float xStart = chartRect.left;

         // Row i sits i rows below the top, so the first label lines up with the top border and
         // the last with the bottom border.
         float yStart = minY + i * labelSpacing;

         // The first and last rows coincide with the border drawn by axisPaint, so only interior
         // rows get a dashed grid line.
         if (i > 0 && i < labels.size() - 1) {
            drawGridLine(canvas, xStart, yStart, maxX, yStart);
         }

         String label = labels.get(i);
         // Right-aligns each label against maxLabelWidth.
         float labelX = (maxLabelWidth - textPaint.measureText(label))
               + minX;
         // Lowering the baseline by 0.4 of the text size roughly centres the label on its row
         // line.
         float labelY = yStart + textSize * 0.4f;
         canvas.drawText(label, labelX, labelY, textPaint);
      }

      // The border is drawn after the fill and the grid lines, so it stays on top of them.
      canvas.drawRect(chartRect, this.axisPaint);

      int pointCounts = points.size();
      // Guards the division below against an empty list.
      pointCounts = (pointCounts == 0 ? 1 : points.size());

      // Each point sits in the middle of an equal-width column. A 600 px wide plot with seven
      // points has columns about 85.7 px wide, and the first point is about 42.9 px from the left
      // edge.
      float dataSpacing = chartRect.width() / pointCounts;
      float dataX = dataSpacing / 2;

      linePath.reset();

      // pointPaint is shared. It uses FILL for the dots here and STROKE for the connecting line
      // after the loop, so this reset is needed at the start of every draw.
      pointPaint.setStyle(Paint.Style.FILL);
      for (int i = 0; i < points.size(); i++) {
         ValuePoint point = points.get(i);

         float lineX = dataX + i * dataSpacing + chartRect.left;

         // A short dashed tick rises 4 * unitSpacing from the bottom border, above each X label.
         canvas.drawLine(lineX, chartRect.bottom, lineX, chartRect.bottom
               - 4 * unitSpacing, gridPaint);

         String coordinate = point.getCoordinate();

         float labelWidth = textPaint.measureText(coordinate);

         // Centres the X label under its tick.
         float labelX = lineX - labelWidth / 2;
         float labelY = chartRect.bottom + unitSize + 2 * unitSpacing;

         canvas.drawText(coordinate, labelX, labelY, textPaint);

         // valueToY gives the offset from the top of the plot, so the top edge is added.
         float pointY = (valueToY(point.getValue(), chartRect.height()))
               + chartRect.top;
         canvas.drawCircle(lineX, pointY, unitSpacing * 2, pointPaint);

         // The first point starts the polyline and each later point extends it, in list order.
         if (i == 0) {
            linePath.moveTo(lineX, pointY);
         } else {
            linePath.lineTo(lineX, pointY);
         }
      }

      pointPaint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(linePath, pointPaint);
   }

   /***
    * 计算点在图表上的高度
    * 
    * @param value
    *           数值
    * @param height
    *           高度
    * @return 点的纵坐标
    */
   private float valueToY(double value, float height) {
      // A linear map with maxValue at 0 and minValue at height. Value 7 in a range of 6 to 8 on a
      // 200 px plot gives 100. When the range is empty, every point goes to the top, avoiding
      // division by zero.
      return maxValue == minValue ? 0
            : (float) ((maxValue - value) / (maxValue - minValue) * height);
   }

   /***
    * 绘制一条线段
    */
   private void drawGridLine(Canvas canvas, float xStart, float yStart,
         float xStop, float yStop) {
      // segmentPath is reused and reset on each call, so it holds one segment at a time; drawing
      // it with gridPaint applies the dash effect.
      segmentPath.reset();
      segmentPath.moveTo(xStart, yStart);
      segmentPath.lineTo(xStop, yStop);
      canvas.drawPath(segmentPath, gridPaint);
   }
}
