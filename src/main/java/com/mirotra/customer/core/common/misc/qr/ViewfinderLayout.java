/*
 * A FrameLayout for the scanner preview and its buttons that caps its children's height at the
 * offered height minus the action button height, leaving room for the dialog's button.
 */
package com.mirotra.customer.core.common.misc.qr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yumasoft.ypos.itsushi.customer.R;

public class ViewfinderLayout extends FrameLayout {

    public ViewfinderLayout(Context context) {
        super(context);
    }

    public ViewfinderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewfinderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST lets children be shorter than the cap, e.g. 1200 px offered minus a 144 px
        // button height gives at most 1056 px.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) -
                        getResources().getDimensionPixelSize(R.dimen.action_button_height), View.MeasureSpec.AT_MOST));
    }
}
