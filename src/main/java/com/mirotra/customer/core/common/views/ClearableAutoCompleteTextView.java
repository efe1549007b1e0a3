/*
 * An AutoCompleteTextView that shows a clear icon in its left or right compound drawable slot
 * while it has focus and text, and empties itself when the icon is tapped. The view registers
 * itself as its own touch, focus and text-change listener, keeps any outside touch or focus
 * listener in a field and forwards events to it after its own handling. Whether the slot currently
 * holds a drawable is the only record of whether the icon is shown, and setClearIconVisible
 * updates the slot through the superclass so the icon choice is not re-read.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.yumasoft.ypos.itsushi.customer.R;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {
  private ClearTextListener listener;
  private View.OnFocusChangeListener focusChangeListener;
  private View.OnTouchListener touchListener;
  private Drawable clearIcon;
  /**
   * A null location leaves the icon hidden and disables the tap area.
   */
  private IconLocation loc = IconLocation.RIGHT;

  public enum IconLocation {
    /**
     * idx indexes getCompoundDrawables(), whose array is ordered left, top, right, bottom.
     */
    LEFT(0), RIGHT(2);
    final int idx;
    IconLocation(int i) {
      idx = i;
    }
  }

  /**
   * A non-null result means the icon is currently shown.
   */
  private Drawable getDisplayedDrawable() {
    return loc != null ? getCompoundDrawables()[loc.idx] : null;
  }

  public ClearableAutoCompleteTextView(Context context) {
    super(context);
    init();
  }

  public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // The superclass setters are used because the overrides below only store an outside listener.
    super.setOnTouchListener(this);
    super.setOnFocusChangeListener(this);
    addTextChangedListener(new TextWatcherAdapter(this, this));
    initIcon();
    setClearIconVisible(false);
  }

  /**
   * Whatever drawable is in the icon slot becomes the clear icon, and the tinted default is used
   * only when that slot is empty.
   */
  private void initIcon() {
    clearIcon = null;
    if (loc != null) {
      clearIcon = getCompoundDrawables()[loc.idx];
    }
    if (clearIcon == null) {
      clearIcon = DrawableUtils.getTintedDrawable(R.drawable.ic_clear_24dp, R.color.icon_color_primary);
    }
    // The bounds are set to the intrinsic size because setCompoundDrawables draws with the bounds
    // already on the drawable.
    clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
    // Keeps the view tall enough for the icon: top and bottom padding of 8 with a 24-pixel icon
    // gives a minimum height of 40.
    int minHeight = this.getPaddingTop() + clearIcon.getIntrinsicHeight() + this.getPaddingBottom();
    if (this.getSuggestedMinimumHeight() < minHeight) {
      this.setMinimumHeight(minHeight);
    }
  }

  @Override
  public void onFocusChange(final View view, final boolean hasFocus) {
    // On gaining focus the icon appears only when there is text, and losing focus always hides it.
    if (hasFocus) {
      setClearIconVisible(!TextUtils.isEmpty(getText()));
    } else {
      setClearIconVisible(false);
    }
    if (focusChangeListener != null) focusChangeListener.onFocusChange(view, hasFocus);
  }

  @Override
  public void onTextChanged(final EditText view, final String beforeText) {
    if (isFocused()) {
      setClearIconVisible(!TextUtils.isEmpty(beforeText));
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (getDisplayedDrawable() != null) {
      int x = (int)event.getX();
      int y = (int)event.getY();
      // The hit area on the right runs from width minus right padding minus icon width up to the
      // full width, so width 300, padding 16 and a 24-pixel icon give x from 260 to 300.
      int left  = (loc == IconLocation.LEFT  ? 0 : getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())  ;
      int right = (loc == IconLocation.LEFT ? getPaddingLeft() + clearIcon.getIntrinsicWidth() : getWidth());
      boolean tappedX = x >= left && x <= right && y >= 0 && y <= (getBottom() - getTop());
      // Every event inside the area is consumed, but text is cleared and the listener told only on
      // ACTION_UP.
      if (tappedX) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          setText("");
          if (listener != null) {
            listener.didClearText();
          }
        }
        return true;
      }
    }
    // Touches outside the area go to the outside listener, or return false so normal text handling
    // proceeds.
    if (touchListener != null) return touchListener.onTouch(view, event);
    return false;
  }

  protected void setClearIconVisible(boolean visible) {
    Drawable[] compoundDrawables = getCompoundDrawables();
    boolean wasVisible = (getDisplayedDrawable() != null);
    // Only the icon slot is replaced, the other three drawables are kept, and nothing is done when
    // the state is unchanged.
    if (visible != wasVisible) {
      Drawable x = visible ? clearIcon : null;
      super.setCompoundDrawables(loc == IconLocation.LEFT  ? x : compoundDrawables[0],
              compoundDrawables[1],
              loc == IconLocation.RIGHT ? x : compoundDrawables[2],
              compoundDrawables[3]);
    }
  }

  @Override
  public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
    super.setCompoundDrawables(left, top, right, bottom);
    // The icon is re-read from the slot, so a caller who puts a drawable there replaces the clear
    // icon, and passing null there falls back to the default.
    initIcon();
  }

  public void setIconLocation(IconLocation location) {
    this.loc = location;
    // The icon is re-read from the newly chosen slot.
    initIcon();
  }

  @Override
  public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
    // Stored rather than registered, so the view keeps receiving focus changes itself and forwards
    // them afterwards.
    this.focusChangeListener = onFocusChangeListener;
  }

  @Override
  public void setOnTouchListener(View.OnTouchListener onTouchListener) {
    this.touchListener = onTouchListener;
  }

  public interface ClearTextListener {
    void didClearText();
  }
}
