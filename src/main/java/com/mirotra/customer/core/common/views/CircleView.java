/*
 * Inflates a circle layout into this frame and tints the circle's background: first with the
 * accent or disabled colour chosen by the styled attribute, then by each setChecked call.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yumasoft.ypos.itsushi.customer.R;

public class CircleView extends FrameLayout {
    private final boolean enabled;
    private View circleView;
    private boolean checked;

    public CircleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the CircleView styleable; false is used when the attribute is absent.
        enabled = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0).getBoolean(0, false);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.circle_view, this);
        circleView = view.findViewById(R.id.circle);
        // The starting tint follows the attribute, not the checked flag, which stays false until
        // setChecked is called.
        circleView.getBackground().setTint(getResources().getColor(enabled ? R.color.accent : R.color.modifier_check_disabled));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // After this call the tint tracks only the checked flag, whatever the attribute said.
        circleView.getBackground().setTint(getResources().getColor(checked ? R.color.accent : R.color.modifier_check_disabled));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the framework state changes; neither the enabled field nor the tint is updated.
        super.setEnabled(enabled);
    }
}
