/*
 * Draws a month calendar as a seven-column grid under a weekday header, puts colored dots on days
 * that carry repay or invest events, tracks pressed and selected days, and can collapse to the
 * single row of a key day. setData runs fillMonth to build the cells list in row-major order,
 * attaches events and records the flagged indexes. onMeasure and onDraw then derive each cell's
 * rect from its row, column, the view size and the collapse offset. selectedIndex, todayIndex and
 * flagIndexes are positions in cells, and all three are reset whenever a new month is filled.
 * Touch handling and the selection methods change cell states and report to a CalendarListener.
 * scrollRate, animated by shrink and stretch, shifts the rows and sets the view's bottom margin.
 */
package com.sytera.app.v;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.sytera.app.R;
import com.sytera.app.m.CalendarMonthInfo;
import com.sytera.app.model.RepayPlanInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("ClickableViewAccessibility")
public class CalendarView extends View {
    private static final String TAG = "CalendarView";

    /**
     * Column 0 is Sunday, which matches fillMonth: a Calendar DAY_OF_WEEK of 1 (Sunday) means no
     * leading days from the previous month. Weekday text colors are chosen by comparing against
     * the first and last entries.
     */
    private static final String[] WEEK_NAMES  = { "日", "一", "二", "三", "四", "五", "六" };

    private TextPaint              dayTextPaint;
    private TextPaint              weekTextPaint;

    private Paint                  linePaint;
    private Paint                  fillPaint;
    /**
     * The selected, pressed and today drawables get their bounds set to the drawing cell's circle
     * rect right before each draw, so one instance serves the whole grid in turn.
     */
    private Drawable               normalBg;
    private Drawable               selectedBg;
    private Drawable               todayBg;
    private Drawable               fallbackBg;
    private Drawable               disabledBg;
    private Drawable               holidayBg;

    private Drawable               pressedBg;
    /**
     * These colors are resolved once in initAttributes, either from textColors or from built-in
     * defaults.
     */
    private int                    normalTextColor;
    private int                    pressedTextColor;
    private int                    selectedTextColor;
    private int                    disabledTextColor;
    private ColorStateList         textColors;
    private float                  dayTextSize;
    private float                  weekTextSize;

    /**
     * Height of one day row in pixels (44dp). The weekday header is two thirds of it.
     */
    private int                    cellHeight;

    public int                   tapTimeout;
    public int                   touchSlop;

    private int                    strokeWidth;

    private int                    headerHeight;

    /**
     * Cells are in row-major order, seven per row, and include the padding days of the
     * neighbouring months. After fillMonth the size is a multiple of seven, and index = row * 7 +
     * column.
     */
    private List<DayCell>          cells;
    private List<WeekdayCell>      weekCells;

    private float                  downX, downY; //for check move
    private float                  lastX, lastY;
    /**
     * -1 means no selection. fillMonth resets this field and todayIndex to -1, so both are only
     * valid for the grid built by the latest fill.
     */
    private int                    selectedIndex;
    private int                    todayIndex;
    private int                    pressedIndex = -1;
    /**
     * These are the indexes of cells that received an event. They stay in ascending order because
     * setData adds them during a forward pass over cells, and the flag navigation methods depend
     * on that order.
     */
    private List<Integer>          flagIndexes;
    /**
     * Index of the displayed month's first day, which equals the number of leading days from the
     * previous month. getKeyCell falls back to it.
     */
    private int                    currentMonthStart;
    /**
     * Collapse progress, kept in [-1, 0]. At 0 all rows show; at -1 the grid is shifted so only
     * the key cell's row stays visible; values in between interpolate the offsets and the
     * grid-line alpha.
     */
    private float                  scrollRate;

    private static final int       ANIMATION_DURATION = 300;

    private CalendarListener       listener;

    /**
     * These animators drive scrollRate by property name through setScrollRate and getScrollRate,
     * so renaming those methods breaks shrink and stretch.
     */
    ObjectAnimator                 shrinkAnimator;
    ObjectAnimator                 stretchAnimator;
    boolean                        animating          = false;

    public CalendarView(Context context) {
        super(context);
        initAttributes(null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(attrs);
    }

    /**
     * Defaults are computed first in pixels, and each one is replaced only when attrs supplies a
     * value. The order at the end matters: cells and flagIndexes must exist before setData runs,
     * because fillMonth clears and refills them.
     */
    private void initAttributes(AttributeSet attrs) {
        this.dayTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                this.getContext().getResources().getDisplayMetrics());
        this.weekTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                this.getContext().getResources().getDisplayMetrics());
        this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                this.getContext().getResources().getDisplayMetrics());
        if (attrs != null) {
            // The numeric indices are positions within the R.styleable.CalendarView array, so they
            // must follow the order of the attributes declared for that styleable.
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);
            this.dayTextSize = array.getDimensionPixelSize(7, (int) this.dayTextSize);
            this.weekTextSize = array.getDimensionPixelSize(8, (int) this.weekTextSize);
            this.normalBg = array.getDrawable(0);
            this.selectedBg = array.getDrawable(2);
            this.todayBg = array.getDrawable(4);
            this.fallbackBg = array.getDrawable(3);
            this.holidayBg = array.getDrawable(6);
            this.pressedBg = array.getDrawable(1);
            this.textColors = array.getColorStateList(9);
            array.recycle();
        }
        if (this.normalBg == null) {
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(Color.WHITE);
            this.normalBg = drawable;
        }
        if (this.selectedBg == null) {
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(getResources().getColor(R.color.theme_color));
            this.selectedBg = drawable;
        }
        if (this.todayBg == null) {
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(Color.parseColor("#EEEEEE"));
            this.todayBg = drawable;
        }
        // The fallback reuses the same normalBg instance rather than a separate drawable.
        if (this.fallbackBg == null) {
            this.fallbackBg = this.normalBg;
        }
        if (this.holidayBg == null) {
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(Color.WHITE);
            this.holidayBg = drawable;
        }
        if (this.pressedBg == null) {
            ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(Color.parseColor("#EEEEEE"));
            this.pressedBg = drawable;
        }
        int colorNormalText = Color.parseColor("#666666");
        int colorDisabledText = Color.parseColor("#cccccc");
        int colorWhite = Color.parseColor("#ffffff");
        // When a ColorStateList is given, each color is looked up for a fixed state set, falling
        // back to the normal gray when the list has no match. Without a list, hard-coded colors
        // apply.
        if (this.textColors != null) {
            this.selectedTextColor = this.textColors.getColorForState(ENABLED_SELECTED_STATE_SET, colorNormalText);
            this.pressedTextColor = this.textColors.getColorForState(PRESSED_ENABLED_STATE_SET, colorNormalText);
            this.normalTextColor = this.textColors.getColorForState(ENABLED_STATE_SET, colorNormalText);
            this.disabledTextColor = this.textColors.getColorForState(EMPTY_STATE_SET, colorNormalText);
        } else {
            this.selectedTextColor = colorWhite;
            this.pressedTextColor = colorNormalText;
            this.normalTextColor = colorNormalText;
            this.disabledTextColor = colorDisabledText;
        }

        // linePaint draws both the grid lines and the event dots. DayCell.onDraw switches its
        // style and color temporarily for the dots.
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(this.strokeWidth);
        this.linePaint.setColor(Color.parseColor("#eeeeee"));
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.CYAN);
        this.dayTextPaint = new TextPaint();
        this.fillPaint.setAntiAlias(true);
        this.dayTextPaint.setColor(Color.parseColor("#333333"));
        this.dayTextPaint.setTextSize(this.dayTextSize);
        this.weekTextPaint = new TextPaint();
        this.fillPaint.setAntiAlias(true);
        this.weekTextPaint.setColor(Color.parseColor("#cccccc"));
        this.weekTextPaint.setTextSize(this.weekTextSize);
        this.weekTextPaint.setFakeBoldText(true);
        // touchSlop is the distance onTouchEvent uses to tell a tap from a drag.
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();

        this.cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                this.getContext().getResources().getDisplayMetrics());
        this.headerHeight = this.cellHeight * 2 / 3;

        this.flagIndexes = new ArrayList<Integer>(); // 保存有事件的cell
        this.cells = new ArrayList<CalendarView.DayCell>(); // 保存当月每一天的cell，最多42个
        // The initial grid shows the current month by the device clock, with no events attached.
        Calendar today = Calendar.getInstance(Locale.CHINA);
        this.setData(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, null, null);

        this.weekCells = new ArrayList<CalendarView.WeekdayCell>(); // 保存每一个weekday的cell
        // Header cells keep row 0 and only take a column; their size and position come from the
        // WeekdayCell overrides.
        for (int i = 0; i < 7; i++) {
            WeekdayCell cell = new WeekdayCell();
            cell.text = WEEK_NAMES[i];
            cell.column = i;
            this.weekCells.add(cell);
        }
    }

    public void setOnCalendarClickListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the grid for year and month (month is 1-based), then attaches events in a single
     * forward merge. The cell cursor iCell is never reset, so events must come ordered by date, in
     * the same order as the cells. Once the cursor passes the last cell, any remaining events stay
     * unattached. Layout and redraw are requested whether or not events were given.
     */
    public void setData(int year, int month, List<CalendarMonthInfo.Event> data) {
        fillMonth(year, month);

        if (data == null || data.isEmpty()) {
            // 传入空data时，也要重新绘制
            this.requestLayout();
            this.invalidate();
        } else {
            int iCell = 0;
            for (int iData = 0; iData < data.size(); iData++) {
                for (; iCell < this.cells.size(); iCell++) {
                    DayCell cell = this.cells.get(iCell);
                    CalendarMonthInfo.Event d = data.get(iData);
                    // Event dates are compared as text against getDateString, so they must use
                    // exactly the same zero-padded year-month-day form.
                    if (d.getDate().equals(cell.getDateString())) {
                        // A neighbouring-month cell with a matching date is skipped, so an event
                        // never flags a leading or trailing padding day.
                        if (cell.type == DayCell.TYPE_DISABLED || cell.type == DayCell.TYPE_OTHER_MONTH) {
                            continue;
                        }
                        // The matched cell stores the event and its two flags, and its index is
                        // added to flagIndexes only once.
                        cell.hasEvent = 1;
                        cell.event = d;
                        cell.hasInvest = d.hasInvest();
                        cell.hasRepay = d.hasRepay();
                        if (!this.flagIndexes.contains(iCell)) {
                            this.flagIndexes.add(iCell);
                        }
                        // Advancing iData here moves to the next event without leaving the cell
                        // loop, so matching continues from the following cell. The guard stops
                        // iData from moving past the last event.
                        if (iData < data.size() - 1) {
                            iData++;
                        }
                        continue;
                    }
                }
            }
            this.requestLayout();
            this.invalidate();
        }
    }

    //初始化月份显示格
    private void fillMonth(int year, int month) {
        //获取当前年月
        Calendar now = Calendar.getInstance(Locale.CHINA);
        // Today's date is read so that the matching cell can be typed TYPE_TODAY. That only
        // happens when the displayed year and month are the current ones.
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        //获取该月有多少天
        Calendar monthEnd = Calendar.getInstance(Locale.CHINA);
        // month is 1-based here while Calendar months are 0-based, hence month - 1.
        monthEnd.set(year, month - 1, 1);
        int nDays = monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 自然月第一天为星期几，从1开始
        int firstDayOfWeek = monthEnd.get(Calendar.DAY_OF_WEEK);
        // Clearing both lists and the two indexes keeps any selection or flag from pointing at a
        // cell of the previous grid.
        this.cells.clear();
        this.flagIndexes.clear();
        // 清空当前选择和今天
        if (this.selectedIndex >= 0) {
            this.selectedIndex = -1;
        }

        if (this.todayIndex >= 0) {
            this.todayIndex = -1;
        }

        // 填入上个月未显示完的日子，默认disable
        if (firstDayOfWeek > 1) {
            // lastMonth ends up as the 0-based previous month. For month 3 it goes 2 then 1
            // (February); for month 1 it wraps to 11 and the year is decremented. Cells store
            // lastMonth + 1 to get back to 1-based.
            int lastMonth = month - 1;
            int lastYear = year;
            if (month == 1) {
                lastYear--;
                lastMonth = 11;
            } else {
                lastMonth--;
            }
            monthEnd.set(lastYear, lastMonth, 1);
            int lastMonthDays = monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Leading days count up to the previous month's last day. A month starting on
            // DAY_OF_WEEK 4 after a 31-day month gets three cells: days 29, 30 and 31.
            for (int i = firstDayOfWeek - 1; i >= 1; i--) {
                DayCell cell = new DayCell();
                cell.day = lastMonthDays - i + 1;
                cell.year = lastYear;
                cell.month = lastMonth + 1;
                cell.type = DayCell.TYPE_OTHER_MONTH; // 其他月份的日子，禁止点击，并不显示普通样式，而是一种NormalHoliday样式
                this.cells.add(cell);
            }
        }
        //填入当前月的自然日,默认初始状态为正常
        this.currentMonthStart = this.cells.size();
        for (int i = 0; i < nDays; i++) {
            DayCell cell = new DayCell();
            cell.day = i + 1;
            cell.year = year;
            cell.month = month;
            if (cell.day == nowDay && cell.year == nowYear && cell.month == nowMonth) {
                cell.type = DayCell.TYPE_TODAY;
                this.todayIndex = i + firstDayOfWeek - 1;
            }
            this.cells.add(cell);
        }
        //填入下月开始的日子，默认disable
        int count = this.cells.size();
        // Rounds the count up to whole weeks. With 3 leading days and 31 days, count is 34 and
        // total is 35, so one trailing day is added. Grids therefore span four to six rows.
        int total = (int) (Math.ceil(1.0f * count / 7) * 7);
        if (total > count) {
            int nextYear = year;
            // nextMonth is the 0-based month after the displayed one: month itself, or 0 with the
            // next year after December. Cells store nextMonth + 1.
            int nextMonth = month;
            if (month == 12) {
                nextMonth = 0;
                nextYear++;
            }
            for (int i = 0; i < total - count; i++) {
                DayCell cell = new DayCell();
                cell.day = i + 1;
                cell.year = nextYear;
                cell.month = nextMonth + 1;
                cell.type = DayCell.TYPE_OTHER_MONTH; // 其他月份的日子，禁止点击，并不显示普通样式，而是一种NormalHoliday样式
                this.cells.add(cell);
            }
        }
        // 给DayCell标示行列
        for (int i = 0; i < this.cells.size(); i++) {
            this.cells.get(i).row = i / 7;
            this.cells.get(i).column = i % 7;
        }
    }

    /**
     * Rebuilds the grid for the month only. No events are attached, and neither layout nor a
     * redraw is requested here.
     */
    @SuppressWarnings("unused")
    public void setData(int year, int month, List<RepayPlanInfo.RepayPlanItem> repayData,
            List<RepayPlanInfo.RepayPlanItem> investData) {
        this.fillMonth(year, month);
    }

    public CalendarMonthInfo.Event getTodayEvent() {
        // Returns null when the displayed month doesn't contain today, or when today's cell has no
        // event.
        return this.todayIndex < 0 ? null : this.cells.get(this.todayIndex).event;
    }

    protected DayCell getTodayCell() {
        return this.todayIndex < 0 || this.todayIndex >= this.cells.size() ? null : this.cells.get(this.todayIndex);
    }

    /**
     * Picks the cell the collapsed view keeps visible. The priority is a positive selectedIndex,
     * then a positive todayIndex, then the first flagged cell, then the month's first day.
     * Example: with no selection, today at 10 and flags [3, 15], the result is index 10; with
     * neither a selection nor today it is 3.
     */
    protected DayCell getKeyCell() {
        int keyIndex = this.currentMonthStart;
        if (this.flagIndexes != null && this.flagIndexes.size() > 0) {
            keyIndex = this.flagIndexes.get(0);
        }
        if (this.selectedIndex > 0) {
            keyIndex = this.selectedIndex;
        } else if (this.todayIndex > 0) {
            keyIndex = this.todayIndex;
        }
        return this.cells.get(keyIndex);
    }

    public CalendarMonthInfo.Event getKeyEvent() {
        DayCell cell = this.getKeyCell();
        return cell != null ? cell.event : null;
    }

    /**
     * Copies the key cell's year, month and day into a new SelectedDate.
     */
    public SelectedDate getKeyDate() {
        DayCell cell = this.getKeyCell();
        SelectedDate date = null;
        if (cell != null) {
            date = new SelectedDate();
            date.year = cell.year;
            date.month = cell.month;
            date.day = cell.day;
        }
        return date;
    }

    /**
     * Marks the key cell as selected without notifying the listener. indexOf finds the cell by
     * identity, since DayCell keeps Object's equals.
     */
    public void selectedKeyDate() {
        DayCell cell = this.getKeyCell();
        this.selectedIndex = this.cells.indexOf(cell);
        refreshSelection();
        invalidate();
    }

    public SelectedDate getTodayDate() {
        // Returns null when today isn't in the grid; otherwise returns a fresh copy of today's
        // date.
        if (this.todayIndex < 0)
            return null;
        DayCell cellToday = this.getTodayCell();
        SelectedDate date = new SelectedDate();
        date.year = cellToday.year;
        date.month = cellToday.month;
        date.day = cellToday.day;
        return date;
    }

    public SelectedDate getSeletedDate() {
        // Returns null with no selection. The date may belong to a neighbouring month when the
        // selection was stepped there with selectedNextDate or selectedPrevioursDate.
        if (this.selectedIndex < 0) {
            return null;
        }
        DayCell cell = this.cells.get(this.selectedIndex);
        SelectedDate date = new SelectedDate();
        date.year = cell.year;
        date.month = cell.month;
        date.day = cell.day;
        return date;
    }

    public CalendarMonthInfo.Event getSelectedEvent() {
        return this.selectedIndex < 0 ? null : this.cells.get(this.selectedIndex).event;
    }

    /**
     * Only moves an existing selection; with selectedIndex at -1 nothing happens. Every cell is
     * scanned, including neighbouring-month days. If no cell matches, the selection stays where it
     * is. The listener is not called.
     */
    public void selectDate(int year, int month, int day) {
        if (this.selectedIndex >= 0) {
            int newIndex = this.selectedIndex;
            for (int i = 0; i < this.cells.size(); i++) {
                DayCell cell = this.cells.get(i);
                if (cell.year == year && cell.month == month && cell.day == day) {
                    newIndex = i;
                }
            }
            if (newIndex != this.selectedIndex) {
                this.cells.get(this.selectedIndex).state = DayCell.STATE_NORMAL;
                this.selectedIndex = newIndex;
                this.refreshSelection();
                this.invalidate();
            }
        }
    }

    /**
     * Steps the selection one cell forward in list order, which can land on a neighbouring-month
     * cell. Nothing happens at the last cell or when nothing is selected. The listener receives
     * the new cell's event, which is null for cells without one.
     */
    public void selectedNextDate() {
        if (this.selectedIndex >= 0) {
            if (this.selectedIndex != this.cells.size() - 1) {
                this.cells.get(this.selectedIndex).state = DayCell.STATE_NORMAL;
                this.selectedIndex++;
                refreshSelection();
                invalidate();
                if (listener != null) {
                    listener.onCalendarCellSelected(this.cells.get(this.selectedIndex).event);
                }
            }
        }
    }

    public void selectedPrevioursDate() {
        // Mirrors selectedNextDate. The > 0 test keeps the index from going below the first cell
        // and skips the call when nothing is selected.
        if (this.selectedIndex > 0) {
            this.cells.get(this.selectedIndex).state = DayCell.STATE_NORMAL;
            this.selectedIndex--;
            refreshSelection();
            invalidate();
            if (listener != null) {
                listener.onCalendarCellSelected(this.cells.get(this.selectedIndex).event);
            }
        }
    }

    public void selectToday() {
        if (this.todayIndex >= 0) {
        }
    }

    //选择下一个有事件的cell
    public void selectNextFlagDate(boolean isAuto) {
        // Takes the first flagged index after the selection; with no selection (-1) that is the
        // first flag. Example: selected 5 and flags [3, 9, 20] give 9. When no flag is left,
        // isAuto with a listener hands over to needMoveToNextMonth and keeps the current
        // selection; otherwise it jumps to today, or stops if today isn't shown.
        int nextIndex = -1;
        for (int i = 0; i < this.flagIndexes.size(); i++) {
            if (this.selectedIndex < this.flagIndexes.get(i)) {
                nextIndex = this.flagIndexes.get(i);
                break;
            }
        }
        if (nextIndex == -1) {
            //尝试迁移自动下个月
            if (isAuto && listener != null) {
                listener.needMoveToNextMonth();
                return;
            } else {
                if (this.todayIndex < 0)
                    return;
                nextIndex = this.todayIndex;
            }
        }

        // The old selected cell is reset before selectedIndex changes, because clearSelectedState
        // works on the current index.
        this.clearSelectedState();
        this.selectedIndex = nextIndex;
        this.refreshSelection();
        this.invalidate();
        if (this.listener != null) {
            listener.onCalendarCellSelected(this.cells.get(this.selectedIndex).event);
        }
    }

    public void selectPreviousFlagDate(boolean isAuto) {
        // With no selection this takes the last flag; otherwise the nearest flag before the
        // selection, e.g. selected 12 with flags [3, 9, 20] gives 9. When none is found, isAuto
        // with a listener calls needMoveToPreviousMonth. The selection itself changes only when a
        // flag was found.
        int previousIndex = -1;
        if (this.flagIndexes.size() > 0 && this.selectedIndex == -1) {
            previousIndex = this.flagIndexes.get(this.flagIndexes.size() - 1);
        } else {
            for (int i = this.flagIndexes.size() - 1; i >= 0; i--) {
                if (this.selectedIndex > this.flagIndexes.get(i)) {
                    previousIndex = this.flagIndexes.get(i);
                    break;
                }
            }
        }
        if (previousIndex == -1) {
            //尝试迁移自动上个月
            if (isAuto && this.listener != null) {
                listener.needMoveToPreviousMonth();
            } else {
                if (todayIndex < 0)
                    return;
                previousIndex = todayIndex;
            }
        } else {
            this.clearSelectedState();
            this.selectedIndex = previousIndex;
            this.refreshSelection();
            this.invalidate();
            if (this.listener != null) {
                listener.onCalendarCellSelected(this.cells.get(this.selectedIndex).event);
            }
        }
    }

    //检查当前是否有下一个cell
    public boolean hasNextFlagDate() {
        // With no selection this reports true, even when there are no flags. For an unflagged
        // selection it looks for any flag after it. For a flagged selection it checks that the
        // flag is not the last in flagIndexes, which works because that list is ascending.
        if (this.selectedIndex == -1) {
            return true;
        }
        if (!this.flagIndexes.contains(this.selectedIndex)) {
            int nextIndex = -1;
            for (int i = 0; i < this.flagIndexes.size(); i++) {
                if (this.selectedIndex < this.flagIndexes.get(i)) {
                    nextIndex = this.flagIndexes.get(i);
                    break;
                }
            }
            if (nextIndex == -1) {
                return false;
            }
            return true;
        } else {
            return this.flagIndexes.indexOf(this.selectedIndex) < this.flagIndexes.size() - 1;
        }
    }

    public boolean hasPreviousFlagDate() {
        // With no selection this reports false. Otherwise it mirrors hasNextFlagDate, looking for
        // a flag before the selection or checking that a flagged selection is not the first in the
        // list.
        if (this.selectedIndex == -1) {
            return false;
        }
        if (!this.flagIndexes.contains(this.selectedIndex)) {
            int previousIndex = -1;
            for (int i = this.flagIndexes.size() - 1; i >= 0; i--) {
                if (this.selectedIndex > this.flagIndexes.get(i)) {
                    previousIndex = this.flagIndexes.get(i);
                    break;
                }
            }
            if (previousIndex == -1) {
                return false;
            }
            return true;
        } else {
            return this.flagIndexes.indexOf(this.selectedIndex) > 0;
        }
    }

    private void refreshSelection() {
        // Precondition: selectedIndex must be a valid cell index, which callers set just before.
        // Only the state is set; redrawing is left to callers.
        this.cells.get(this.selectedIndex).state = DayCell.STATE_SELECTED;
    }

    /**
     * Plain holder for a 1-based year, month and day, filled by copying from a cell, so changing
     * it does not touch the grid.
     */
    public class SelectedDate {

        public SelectedDate() {
        }

        public int year, month, day;
    }

    /**
     * The two move methods are called by flag navigation when isAuto is set and no flagged day is
     * left in that direction. onCalendarCellSelected follows programmatic selection moves, and
     * onCalendarCellClick follows taps. The event argument is null for cells that have none.
     */
    public interface CalendarListener {
        void needMoveToNextMonth();

        void needMoveToPreviousMonth();

        void onCalendarCellSelected(CalendarMonthInfo.Event event);

        void onCalendarCellClick(CalendarMonthInfo.Event event);
    }

    /**
     * One grid cell. Its geometry is recomputed on every call from row, column, the view's size
     * and padding and the collapse offset, so cells need no update after layout or while
     * collapsing. type says what kind of day it is; state says how it is currently highlighted.
     */
    public class DayCell {

        private Rect                textBounds;
        private Rect                cellRect;
        private Rect                bgRect;

        public static final int     TYPE_NORMAL       = 0;
        public static final int     TYPE_SELECTED     = 1;
        public static final int     TYPE_TODAY        = 2;
        public static final int     TYPE_DISABLED     = 3;
        public static final int     TYPE_OTHER_MONTH  = 4;

        public static final int     STATE_NORMAL      = 0;
        public static final int     STATE_SELECTED    = 1;
        public static final int     STATE_PRESSED     = 2;

        public static final int     MODE_DEFAULT      = 0;
        public static final int     MODE_COMPACT      = 1;
        public static final int     MODE_EXPANDED     = 2;

        public int                  type              = TYPE_NORMAL;
        /**
         * setData sets this to 1 when an event attaches. hasRepay and hasInvest choose which dots
         * are drawn under the number.
         */
        public int                  hasEvent          = 0;
        public int                  state             = STATE_NORMAL;
        public boolean              hasRepay          = false;
        public boolean              hasInvest         = false;
        public int                  row               = 0;
        public int                  column            = 0;

        public CalendarMonthInfo.Event event;
        public int                  day;
        public int                  year;
        public int                  month;

        private Path                path              = new Path();

        public String getText() {
            return String.valueOf(this.day);
        }

        public String getDateString() {
            // The year is padded to width four and the month and day are zero-padded to two, so
            // day 5 of month 3 ends in -03-05. setData compares event dates against this text.
            return String.format(Locale.CHINA, "%1$4d-%2$02d-%3$02d", this.year, this.month, this.day);
        }

        public Rect getBgRect() {
            // One Rect per cell is reused and refreshed from the cell rect on each call, then
            // shrunk by adjustBgRect.
            if (bgRect == null) {
                bgRect = new Rect(getCellRect());
            } else {
                bgRect.set(getCellRect());
            }
            adjustBgRect();
            return bgRect;
        }
        protected void adjustBgRect(){
            // Shrinks bgRect to a centered square whose side is 64% of the shorter cell edge.
            // Example: a 60×44 cell gives side 28, so 16 comes off each horizontal edge and 8 off
            // each vertical one.
            int radius = (int) (Math.min(bgRect.width(), bgRect.height()) * 0.64);
            bgRect.left += (getCellRect().width() - radius) / 2;
            bgRect.right -= (getCellRect().width() - radius) / 2;
            bgRect.top += (getCellRect().height() - radius) / 2;
            bgRect.bottom -= (getCellRect().height() - radius) / 2;
        }
        /**
         * Draws the background, then the number (skipped for neighbouring-month days), then the
         * event dots. All of it sits inside a canvas save/restore pair.
         */
        public void onDraw(android.graphics.Canvas canvas) {
            canvas.save();
            this.getBackgroundDrawable().draw(canvas);
            if (this.type != CalendarView.DayCell.TYPE_OTHER_MONTH) {
                Point textPoint = this.getTextPoint();
                this.getTextPaint().setColor(this.getTextColor());
                canvas.drawText(this.getText(), textPoint.x, textPoint.y, this.getTextPaint());
            }
            //填充还款或者投资标志
            int xInvest = (int) (getCellRect().left + getCellRect().width() * 0.5);
            int y = (int) (getCellRect().top + getCellRect().height() * 0.8);
            int xRepay = (int) (getCellRect().left + getCellRect().width() * 0.4);
            int xRepayBoth = (int) (getCellRect().left + getCellRect().width() * 0.6);

            int radius = (int) (getCellRect().width() * 0.06);
            // linePaint is shared with the grid lines, so its color and style are saved here and
            // restored after the dots.
            int colorBefore = linePaint.getColor();
            Paint.Style styleBefore = linePaint.getStyle();
            linePaint.setStyle(Paint.Style.FILL);
            // 只有一个标志时居中，两个都有时左右分开
            if (this.hasRepay != this.hasInvest) {
                xRepay = xInvest;
            } else {
                xInvest = xRepayBoth;
            }
            if (this.hasRepay) {
                linePaint.setColor(Color.parseColor("#ff6666"));
                canvas.drawCircle(xRepay, y, radius, linePaint);
            }
            if (this.hasInvest) {
                linePaint.setColor(Color.parseColor("#69bc36"));
                canvas.drawCircle(xInvest, y, radius, linePaint);
            }
            linePaint.setColor(colorBefore);
            linePaint.setStyle(styleBefore);
            canvas.restore();
        }

        protected TextPaint getTextPaint() {
            return dayTextPaint;
        }

        protected Rect getCellRect() {
            // Left and right edges are each derived from the column on their own. Because padding
            // is an int, the right edge of one column equals the left edge of the next, so no gaps
            // open between cells. top adds getCellTopOffset, which WeekdayCell overrides.
            int left = (int) (getPaddingLeft() + getCellWidth() * this.column);
            int top = getPaddingTop() + this.row * getCellHeight() + this.getCellTopOffset();
            int right = getPaddingLeft() + (int) ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 7F
                    * (this.column + 1));
            if (this.cellRect == null) {
                this.cellRect = new Rect(left, top, right, top + getCellHeight());
            } else {
                this.cellRect.set(left, top, right, top + getCellHeight());
            }
            return this.cellRect;

        }

        //减去掉弹簧效果
        protected int getCellTopOffset() {
            // Day rows start below the header and move up by getTopShrink, which is zero or
            // negative.
            return headerHeight + getTopShrink();
        }

        protected int getCellHeight() {
            return cellHeight;
        }

        protected Point getTextPoint() {
            if (this.textBounds == null) {
                this.textBounds = new Rect();
            }
            Point textPoint = new Point();
            assert (this.getText() != null);
            assert (this.getTextPaint() != null);
            assert (this.getCellRect() != null);
            // Text bounds are measured relative to the baseline origin. Subtracting their center
            // from the cell center centers the glyphs both horizontally and vertically rather than
            // aligning them to the baseline.
            this.getTextPaint().getTextBounds(this.getText(), 0, this.getText().length(), this.textBounds);
            textPoint.set(this.getCellRect().centerX() - this.textBounds.centerX(),
                    this.getCellRect().centerY() - this.textBounds.centerY());
            return textPoint;
        }

        protected Drawable getBackgroundDrawable() {
            // Disabled cells use disabledBg whatever their state. For today, pressed and selected,
            // the bounds are set here to the circle rect from getBgRect.
            Drawable result = null;
            if (this.type == TYPE_DISABLED) {
                result = disabledBg;
            } else {
                switch (this.state) {
                    case STATE_NORMAL:
                        if (this.type == TYPE_TODAY) {
                            result = todayBg;
                            result.setBounds(this.getBgRect());
                        } else if (this.type == TYPE_OTHER_MONTH) {
                            result = holidayBg;
                        } else {
                            result = normalBg;
                        }
                        break;
                    case STATE_PRESSED:
                        result = pressedBg;
                        result.setBounds(this.getBgRect());
                        break;
                    case STATE_SELECTED:
                        result = selectedBg;
                        result.setBounds(this.getBgRect());
                        break;
                }
            }
            return result;
        }

        protected int getTextColor() {
            // Neighbouring-month and disabled days always use the disabled color. Other days
            // follow their state, and an unknown state falls back to the normal color.
            int color = normalTextColor;
            if (this.type == TYPE_DISABLED || this.type == TYPE_OTHER_MONTH) {
                color = disabledTextColor;
            } else {
                switch (this.state) {
                    case STATE_NORMAL:
                        color = normalTextColor;
                        break;
                    case STATE_PRESSED:
                        color = pressedTextColor;
                        break;
                    case STATE_SELECTED:
                        color = selectedTextColor;
                        break;
                    default:
                        color = normalTextColor;
                        break;
                }
            }
            return color;
        }

        @Override
        public String toString() {
            return "CalendarCell [text=" + this.getText() + ", type=" + this.type + ", row=" + this.row + ", column="
                    + this.column + "]";
        }
    }

    /**
     * Header cell that reuses DayCell drawing with its own text, paint, height, color and
     * background. It stays at row 0 with a zero offset, so it does not move when the grid
     * collapses.
     */
    public class WeekdayCell extends DayCell {

        public String text;

        @Override
        public String getText() {
            return text;
        }

        @Override
        protected int getCellTopOffset() {
            return 0;
        }

        @Override
        protected TextPaint getTextPaint() {
            return weekTextPaint;
        }

        @Override
        protected int getCellHeight() {
            return headerHeight;
        }

        @Override
        protected int getTextColor() {
            // Returns the disabled color for the first and last names (the weekend columns) and
            // the normal color for the others.
            return !this.text.equals(WEEK_NAMES[0]) && !this.text.equals(WEEK_NAMES[6]) ? normalTextColor
                    : disabledTextColor;
        }

        @Override
        protected Drawable getBackgroundDrawable() {
            // A new ColorDrawable filling the whole header cell is created on each draw.
            Drawable normalDrawable = new ColorDrawable(Color.parseColor("#f2f2f2"));
            normalDrawable.setBounds(getCellRect());
            return normalDrawable;
        }
        /**
         * No shrinking here; the header background uses the full cell rect instead.
         */
        @Override
        protected void adjustBgRect() {
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width stays as measured by the parent's spec; height fits every row plus the header and
        // padding. Example: five rows with cellHeight 132 and header 88 give 748 plus padding.
        // Collapsing does not remeasure; it changes the layout margin in setScrollRate instead.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredWidth(),
                this.cellHeight * (this.cells.size() / 7) + this.getPaddingTop() + this.getPaddingBottom()
                        + this.headerHeight);
    }

    private int getContentWidth() {
        return this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    private float getCellWidth() {
        // Kept as a float so getCellRect can round each edge separately from the column.
        return getContentWidth() / 7f;
    }

    @Override
    @SuppressLint("WrongCall")
    protected void onDraw(Canvas canvas) {
        // Draw order matters: day cells, the top line, the row lines, then the weekday header
        // last. That way rows shifted up by getTopShrink are covered by the opaque header.
        super.onDraw(canvas);
        //draw each cell
        for (int i = 0; i < this.cells.size(); i++) {
            this.cells.get(i).onDraw(canvas);
        }
        //draw tips, top line, etc.
        canvas.drawLine(this.getPaddingLeft() - this.strokeWidth / 2, this.getPaddingTop() + this.strokeWidth / 2,
                this.getPaddingLeft() + getCellWidth() * 7, this.getPaddingTop() + this.strokeWidth / 2,
                this.linePaint);

        // Grid-line alpha fades with collapse: 255 at rate 0, 127 at -0.5, 0 at -1.
        this.linePaint.setAlpha((int) (255 * (1 + getScrollRate())));
        // Draws one line at the top of each day row, shifted along with the rows by getTopShrink.
        for (int i = 0; i <= this.cells.size() / 7 - 1; i++) {
            int y = this.getPaddingTop() + this.cellHeight * i + this.headerHeight - this.strokeWidth / 2
                    + getTopShrink();
            canvas.drawLine(this.getPaddingLeft(), y, this.getPaddingLeft() + getContentWidth(), y, this.linePaint);
        }
        this.linePaint.setAlpha(0);

        // draw week names
        for (int i = 0; i < this.weekCells.size(); i++) {
            this.weekCells.get(i).onDraw(canvas);
        }
    }

    /**
     * Also serves as the animator's setter. Any call clears the pressed cell. The value is clamped
     * to [-1, 0] before the redraw. The bottom margin becomes topShrink + bottomShrink, both zero
     * or negative, so views below move up over the hidden rows. The cast needs
     * LinearLayout.LayoutParams and throws ClassCastException for any other type.
     */
    public void setScrollRate(float rate) {
        clearPressedState();
        // Returns early only when the value is unchanged and already at a limit. An unchanged
        // value in between still redraws and resets the margin.
        if (this.scrollRate == rate) {
            if (this.scrollRate == -1 || this.scrollRate == 0)
                return;
        }
        this.scrollRate = rate;
        if (this.scrollRate < -1) {
            this.scrollRate = -1;
        } else if (this.scrollRate > 0) {
            this.scrollRate = 0;
        }
        postInvalidate();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
        if(layoutParams!=null){
            layoutParams.setMargins(0, 0, 0, getTopShrink()+getBottomShrink());
            setLayoutParams(layoutParams);
        }
    }

    protected int getTopShrink() {
        // Rate times the height of the rows above the key cell. With key row 3, cellHeight 132 and
        // rate -1, this gives -396, which puts the key row right under the header.
        return (int) (getScrollRate() * this.getTopDistance());
    }
    
    protected int getBottomShrink() {
        // Same idea for the rows below the key row. With 5 rows and key row 3, one row lies below,
        // so rate -1 gives -132. Together with the top shrink that is a -528 margin, leaving the
        // header plus a single row visible.
        return (int) (getScrollRate() * this.getBottomDistance());
    }
    
    public float getScrollRate() {
        return this.scrollRate;
    }

    private float getTopDistance() {
        // The key cell is re-evaluated on every call, so a selection change while collapsed
        // changes which row stays visible.
        return this.getKeyCell().row * this.cellHeight;
    }

    private float getBottomDistance() {
        int row = this.cells.size() / 7;
        return (int) ((row - this.getKeyCell().row - 1) * this.cellHeight);
    }

    public float getScrollBaseDistance(){
        // The larger of the pixel distances above and below the key cell's row.
        return Math.max(getTopDistance(), getBottomDistance());
    }

    public boolean isShrinked() {
        // True only at the fully collapsed limit, not partway through an animation.
        return this.getScrollRate() == -1;
    }

    private void clampScrollRate() {
        if (this.scrollRate < -1) {
            this.setScrollRate(-1);
        } else if (this.scrollRate > 0) {
            this.setScrollRate(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch position maps to a cell with the same offsets used for drawing, including
        // getTopShrink, so taps hit the shifted rows while collapsed. Example: with header 88,
        // cellHeight 132, no padding and no shrink, y 300 gives row 1.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        int touchRow = (int) ((y - this.getPaddingTop() - this.headerHeight - getTopShrink()) / this.cellHeight);
        int touchColumn = (int) ((x - this.getPaddingLeft()) / getCellWidth());
        // Touches at or above the header height are consumed without any effect.
        if (y <= this.headerHeight) {
            return true;
        }
        // column + row * 7 matches fillMonth's row-major order. Neighbouring-month and disabled
        // cells are ignored just below.
        int index = touchColumn + touchRow * 7;
        if (index >= 0 && index < this.cells.size()
                && (this.cells.get(index).type == DayCell.TYPE_OTHER_MONTH
                        || this.cells.get(index).type == DayCell.TYPE_DISABLED)) {
            return true;
        }
        int row;
        int column;
        float dX, dY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Down records the start point and highlights the touched cell as pressed,
                // replacing any earlier pressed cell.
                this.downX = x;
                this.downY = y;
                this.lastX = this.downX;
                this.lastY = this.downY;
                row = (int) ((y - this.getPaddingTop() - this.headerHeight) / this.cellHeight);
                column = (int) ((x - this.getPaddingLeft()) / getCellWidth());
                this.clearPressedState();
                this.pressedIndex = index;
                if (this.pressedIndex < this.cells.size()) {
                    this.cells.get(this.pressedIndex).state = DayCell.STATE_PRESSED;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lift or cancel more than touchSlop from the down point counts as a drag and
                // leaves the selection alone. Otherwise it is a tap, and a cancel within the slop
                // is handled the same way as a lift.
                dX = Math.abs(x - this.downX);
                dY = Math.abs(y - this.downY);
                if (dX > this.touchSlop || dY > this.touchSlop) {
                    // do nothing;
                    break;
                }

                this.clearPressedState();
                if (index >= 0 && index < this.cells.size()) {
                    // The previous selection is reset before selectedIndex changes. Tapping the
                    // already selected cell still calls performCellClick, and the selected state
                    // is set again after the callback.
                    if (this.selectedIndex >= 0) {
                        this.cells.get(this.selectedIndex).state = DayCell.STATE_NORMAL;
                    }
                    if (this.selectedIndex != index) {
                        float dis = this.getScrollRate() * this.getScrollBaseDistance();
                        this.selectedIndex = index;
                    }
                    performCellClick(this.selectedIndex);
                }
                if (this.selectedIndex >= 0 && this.selectedIndex < this.cells.size()) {
                    this.cells.get(this.selectedIndex).state = DayCell.STATE_SELECTED;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                
                //判断距离
                dX = Math.abs(x - this.downX);
                dY = Math.abs(y - this.downY);
                if (dX > this.touchSlop || dY > this.touchSlop) {
                    this.clearPressedState();
                }
                this.lastX = x;
                this.lastY = y;
                break;
        }
        // Every handled event triggers a redraw. Returning true keeps the rest of the gesture
        // coming to this view.
        this.invalidate();
        return true;
    }

    private void clearPressedState() {
        // Puts the pressed cell back to selected if it is also the selection, otherwise to normal,
        // then forgets it.
        if (this.pressedIndex > 0 && this.pressedIndex < this.cells.size()) {
            this.cells.get(this.pressedIndex).state = this.pressedIndex == this.selectedIndex ? DayCell.STATE_SELECTED
                    : DayCell.STATE_NORMAL;
            this.pressedIndex = -1;
        }
    }

    private void clearSelectedState() {
        // Resets the selected cell to normal and clears selectedIndex, so callers set the new
        // index afterwards.
        if (this.selectedIndex > 0 && this.selectedIndex < this.cells.size()) {
            this.cells.get(this.selectedIndex).state = DayCell.STATE_NORMAL;
            this.selectedIndex = -1;
        }
    }

    private void performCellClick(int index) {
        // Sends the accessibility click event first, then passes the cell's event (null when it
        // has none) to the listener.
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        if (this.listener != null) {
            this.listener.onCalendarCellClick(this.cells.get(index).event);
        }
    }

    public boolean isAnimating() {
        return this.animating;
    }

    /**
     * Animates scrollRate from its current value to -1 over 300 ms with deceleration; each frame
     * goes through setScrollRate. Does nothing when already collapsed, and builds a new animator
     * on each call.
     */
    public void shrink() {
        if (getScrollRate() != -1) {
            this.shrinkAnimator = ObjectAnimator.ofFloat(this, "scrollRate",
                    new float[] { this.getScrollRate(), -1 });
            this.shrinkAnimator.setDuration(CalendarView.ANIMATION_DURATION);
            this.shrinkAnimator.setInterpolator(new DecelerateInterpolator());
            this.shrinkAnimator.addListener(new ShrinkAnimatorListener(this));
            this.shrinkAnimator.start();
        }
    }

    public void stretch() {
        // Animates scrollRate back to 0 (fully expanded) the same way shrink does. Does nothing
        // when already expanded.
        if (getScrollRate() != 0) {
            this.stretchAnimator = ObjectAnimator.ofFloat(this, "scrollRate", new float[] { this.getScrollRate(), 0 });
            this.stretchAnimator.setDuration(CalendarView.ANIMATION_DURATION);
            this.stretchAnimator.setInterpolator(new DecelerateInterpolator());
            this.stretchAnimator.addListener(new StretchAnimatorListener(this));
            this.stretchAnimator.start();
        }
    }

}
