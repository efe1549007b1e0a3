/*
 * Draws a floor plan from a FloorPlanDto. setFloorplan creates one TableButton child for each
 * table that has an id and records it by id, and onMeasure asks for the plan's width and height
 * plus padding. onLayout fits the plan into the content area, places each button at its scaled,
 * centred position and rebuilds the floor outline path that onDraw fills and strokes. Reservations
 * passed with a plan disable their tables, and setSelectedTableId and setShowTableNumbers update
 * buttons through the same id map.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirotra.customer.core.common.misc.PresenterCallbacks;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.FloorPointDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FloorplanView extends ViewGroup {
    private static final String LOG_TAG = "FloorplanView";

    private boolean mShowTableNumbers;
    /**
     * Buttons of the current plan's tables that have an id, filled only by setFloorplan; a
     * repeated id keeps the later button.
     */
    private Map<String, TableButton> mTableViewsById;

    private FloorPlanDto mFloorPlan;

    /**
     * Id of the highlighted table; cleared whenever a different plan is set.
     */
    private String mSelectedTableId;

    // Floor paint
    private Paint floorPaint = new Paint();
    private Paint wallPaint = new Paint();
    /**
     * Floor outline in view coordinates, rebuilt on each layout; empty when the plan has no size
     * or no points.
     */
    private Path wallPath = new Path();

    public FloorplanView(Context context) {
        this(context, null);
    }

    public FloorplanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorplanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FloorplanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mTableViewsById = new HashMap<>();

        wallPaint.setStyle(Paint.Style.STROKE);
        wallPaint.setStrokeWidth(ResourceUtils.dpToPx(2));
        wallPaint.setColor(getResources().getColor(R.color.bg_secondary));
        wallPaint.setAntiAlias(true);

        floorPaint.setColor(getResources().getColor(R.color.bg_grey_light));
        floorPaint.setStyle(Paint.Style.FILL);
        floorPaint.setAntiAlias(true);

        // ViewGroup skips onDraw by default; this enables it so the floor path is painted.
        setWillNotDraw(false);
    }


    public FloorPlanDto getFloorPlan() {
        return mFloorPlan;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        FloorPlanDto floorPlan = mFloorPlan;

        // Reset first so repeated layouts do not append to the old outline, and so a plan without
        // a size leaves it empty and onDraw draws nothing.
        wallPath.reset();

        if (floorPlan != null && floorPlan.width != null && floorPlan.height != null) {
            int count = getChildCount();

            int parentWidth = (right - left) - getPaddingLeft() - getPaddingRight();
            int parentHeight = (bottom - top) - getPaddingTop() - getPaddingBottom();

            float scale = ResourceUtils.getFitScale(floorPlan.width, floorPlan.height, parentWidth, parentHeight, 1.0F);
            // Centres the scaled plan: a 1000 px wide area, a plan 400 wide and a scale of 2.0
            // give 800 px of plan and 100 px free on each side.
            float xShift = (parentWidth - scale * floorPlan.width) / 2.0f;
            float yShift = (parentHeight - scale * floorPlan.height) / 2.0f;

            // Padding is folded into the shift, so every table and floor point below needs only
            // the scale plus this one offset.
            int xShiftInt = Math.round(getPaddingLeft() + xShift);
            int yShiftInt = Math.round(getPaddingTop() + yShift);
            // layout table views
            if (floorPlan.tables != null && !floorPlan.tables.isEmpty()) {
                // Children are matched to tables in order, skipping tables without an id, as
                // setFloorplan adds no button for them.
                for (int i = 0, c = 0; c < count && i < floorPlan.tables.size(); i++) {
                    TableDto tableDto = floorPlan.tables.get(i);
                    if (TextUtils.isEmpty(tableDto.tableId)) {
                        continue;
                    }
                    final View child = getChildAt(c++);

                    // Example: x 50, width 40, scale 2.0 and shift 100 give left 200 and right
                    // 280.
                    int xLeftInt = Math.round(tableDto.x * scale) + xShiftInt;
                    int yLeftInt = Math.round(tableDto.y * scale) + yShiftInt;

                    int xRightInt = Math.round(tableDto.width * scale) + xLeftInt;
                    int yBottomInt = Math.round(tableDto.height * scale) + yLeftInt;

                    // These bounds are the button's real, scaled size; the LayoutParams from
                    // setFloorplan hold only the unscaled table size.
                    child.layout(xLeftInt, yLeftInt, xRightInt, yBottomInt);
                }
            }

            // build floor path
            if (floorPlan.points != null && !floorPlan.points.isEmpty()) {
                for (int i = 0; i < floorPlan.points.size(); i++) {
                    FloorPointDto floorPointDto = floorPlan.points.get(i);
                    int xLeftInt = Math.round(floorPointDto.x * scale) + xShiftInt;
                    int yLeftInt = Math.round(floorPointDto.y * scale) + yShiftInt;

                    // The first point starts the outline and each later point extends it; close
                    // then joins the last point back to the first.
                    if (i == 0)
                        wallPath.moveTo(xLeftInt, yLeftInt);
                    else
                        wallPath.lineTo(xLeftInt, yLeftInt);
                }
                wallPath.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Without a plan, or with a missing dimension, that side wants only its padding and the
        // suggested minimum.
        int w = 0;
        int h = 0;

        FloorPlanDto floorPlan = mFloorPlan;
        if (floorPlan != null) {
            if (floorPlan.width != null)
                w = floorPlan.width;

            if (floorPlan.height != null)
                h = floorPlan.height;
        }

        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();

        w = Math.max(w, getSuggestedMinimumWidth());
        h = Math.max(h, getSuggestedMinimumHeight());

        // resolveSizeAndState fits the wanted size to the parent's spec, e.g. an AT_MOST limit
        // below it caps the size.
        setMeasuredDimension(resolveSizeAndState(w, widthSpec, 0),
                resolveSizeAndState(h, heightSpec, 0));
    }

    public void setFloorplan(FloorPlanDto plan, PresenterCallbacks presenterCallbacks, List<ReservationDto> reservationDtos) {
        // The plan equality check lets the same plan be set again without rebuilding the buttons,
        // so the selection is kept.
        if (!Objects.equals(mFloorPlan, plan)) {
            mFloorPlan = plan;
            // A new plan drops the selection, the id map and all children before buttons are built
            // for it.
            mSelectedTableId = null;

            mTableViewsById.clear();
            removeAllViews();

            if (mFloorPlan != null) {
                if (mFloorPlan.tables != null && !mFloorPlan.tables.isEmpty()) {
                    for (TableDto tableDto : mFloorPlan.tables) {
                        if (!TextUtils.isEmpty(tableDto.tableId)) {
                            TableButton tableView = new TableButton(getContext());
                            // The current show-numbers setting is applied to each new button;
                            // later changes go through setShowTableNumbers.
                            tableView.setShowText(mShowTableNumbers);
                            tableView.setTable(tableDto, presenterCallbacks);

                            mTableViewsById.put(tableDto.tableId, tableView);

                            // The size here is unscaled; onLayout sets the real bounds from the
                            // fitted scale.
                            LayoutParams layoutParams = new LayoutParams(Math.round(tableDto.width), Math.round(tableDto.height));
                            addView(tableView, layoutParams);
                        }
                    }
                }
            }

            // Triggers a new measure and layout for the new plan size, which also rebuilds the
            // floor path, and a repaint.
            requestLayout();
            invalidate();
        } else if (mFloorPlan != null && mFloorPlan.tables != null) {
            // The same plan set again first frees its tables, so a reservation that has gone away
            // no longer leaves its table reserved.
            for (TableDto tableDto : mFloorPlan.tables) {
                // Buttons are found by id, so tables without an id are skipped. setTable resets
                // the background to the table's shape, and clickability is turned back on.
                TableButton tableView = mTableViewsById.get(tableDto.tableId);
                if (tableView != null) {
                    tableView.setTable(tableDto, presenterCallbacks);
                    tableView.setClickable(true);
                }
            }
        }
        if (reservationDtos != null && reservationDtos.size() > 0) {
            for (ReservationDto reservationDto : reservationDtos) {
                // Only reservations for the current plan's planId count; ids with no button on
                // this plan are ignored, and several reservations may mark the same table.
                if (reservationDto.tableIds != null && Objects.equals(reservationDto.planId, mFloorPlan.planId)) {
                    for (String tableId : reservationDto.tableIds) {
                        TableButton tableView = mTableViewsById.get(tableId);
                        if (tableView != null) {
                            // Reserved tables are painted black and made unclickable.
                            tableView.setBackgroundColor(Color.BLACK);
                            tableView.setClickable(false);
                        }
                    }
                }
            }
        }
    }

    public void setSelectedTableId(String tableId) {
        // Setting the same id again does nothing; null or an empty id clears the highlight without
        // selecting another table.
        if (Objects.equals(mSelectedTableId, tableId))
            return;

        // Deselect previous
        if (!TextUtils.isEmpty(mSelectedTableId)) {
            TableButton tableView = mTableViewsById.get(mSelectedTableId);
            if (tableView != null)
                tableView.setSelected(false);
        }

        // Select new
        mSelectedTableId = tableId;
        if (!TextUtils.isEmpty(mSelectedTableId)) {
            // An id with no button is still stored as selected but highlights nothing.
            TableButton newSelectedTableView = mTableViewsById.get(mSelectedTableId);
            if (newSelectedTableView != null)
                newSelectedTableView.setSelected(true);
        }
    }

    public void setShowTableNumbers(boolean showTableNumbers) {
        // Only a change is applied; it is stored for buttons built later and pushed to every
        // existing button.
        if (mShowTableNumbers == showTableNumbers)
            return;

        mShowTableNumbers = showTableNumbers;

        if (!mTableViewsById.isEmpty()){
            for (TableButton tableView : mTableViewsById.values()) {
                tableView.setShowText(mShowTableNumbers);
            }
        }
    }

    /**
     * Overridden with an empty body, so calls to set a pressed state on this view have no effect.
     */
    @Override
    public void setPressed(boolean pressed) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wallPath.isEmpty())
            return;
        // The fill is drawn first and the stroke second, so the wall line is painted over the
        // floor's edge.
        canvas.drawPath(wallPath, floorPaint);
        canvas.drawPath(wallPath, wallPaint);

    }
}
