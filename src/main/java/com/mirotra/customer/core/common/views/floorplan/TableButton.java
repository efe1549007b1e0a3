/*
 * Shows one floor plan table as a button. setTable picks a rectangle or oval background from the
 * table type, rotates square tables by the table's angle, keeps the table number as label text and
 * wires clicks to report the table to the callbacks. onDraw paints that number centred over the
 * background once setShowText has turned it on.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.mirotra.customer.core.common.misc.PresenterCallbacks;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.yumasoft.ypos.itsushi.customer.R;

public class TableButton extends AppCompatButton {

    private Paint textPaint = new Paint();
    /**
     * Measured once from the fixed text paint so onDraw can offset the baseline.
     */
    private final float mFontDescent;

    private boolean mShowText;
    private String mText;
    private TableDto mTable;

    public TableButton(Context context) {
        this(context, null);
    }

    public TableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        textPaint.setColor(getResources().getColor(R.color.text_black_primary));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.text_xxxsmall_12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        mFontDescent = textPaint.getFontMetrics().descent;

        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowText && !TextUtils.isEmpty(mText)) {
            float offsetX = ((float)canvas.getWidth()) / 2.0f;
            // The paint's centre alignment handles x; y puts the baseline at the middle plus the
            // font descent.
            float offsetY = ((float)canvas.getHeight()) / 2.0f + mFontDescent;
            canvas.drawText(mText, offsetX, offsetY, textPaint);
        }
    }

    public void setShowText(boolean showText) {
        if (mShowText == showText)
            return;

        mShowText = showText;

        invalidate();
    }

    public void setTable(TableDto table, final PresenterCallbacks presenterCallbacks) {
        mTable = table;

        if (mTable != null) {
            mText = String.valueOf(mTable.number);

            if (mTable.tableType == TableDto.TableType.SQUARE) {
                setBackgroundResource(R.drawable.btn_table_rect);

                // Square tables rotate about their top-left corner, the point onLayout places at
                // the table's x and y; pivot and rotation are set only when the angle differs.
                if (getRotation() != mTable.angle) {
                    setPivotX(0);
                    setPivotY(0);
                    setRotation(mTable.angle);
                }
            }
            else {
                // Any non-square type is drawn as an oval with no rotation; setting a background
                // also replaces a colour set earlier, such as the reserved black.
                setBackgroundResource(R.drawable.btn_table_oval);
                setRotation(0);
            }
        }
        else
            mText = null;

        // A null table clears the label but keeps the background and rotation; null callbacks keep
        // any earlier click listener.
        if (presenterCallbacks != null) {
            // The listener captures the table passed in, so each call rebinds clicks to the newest
            // data.
            setOnClickListener(view -> presenterCallbacks.onTableSelected(TableButton.this, table));
        }


        invalidate();
    }
}
