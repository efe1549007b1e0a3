/*
 * Builds a four-digit PIN pad entirely in code: a masked, disabled text field that only the
 * on-screen keys can fill, four rows of digit keys with a backspace key, and, in the full-screen
 * variant, a logo, blurred background and logout link. Digit keys append to the field up to
 * PIN_LENGTH characters. PinTextWatcher hands the first four characters to the listener given to
 * setOnCodeEnteredListener, and that listener's Boolean result decides whether the field is
 * cleared and shaken after a short delay. The windowed flag picks a fixed 360dp height and the
 * windowed drawables and styles; null is treated as false throughout.
 */
package com.mirotra.customer.core.pin.ui;

import static com.mirotra.customer.core.common.utils.ApiClients.dpToPx;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.ResourceHelper;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.views.BackspaceButton;
import com.mirotra.customer.core.common.views.PinButton;
import com.mirotra.customer.core.common.views.PinSpacer;
import com.yumasoft.ypos.itsushi.customer.R;

import rx.functions.Action1;
import rx.functions.Action0;
import rx.functions.Func1;

public class PinView extends LinearLayout implements View.OnClickListener {

    /**
     * Caps how many digits onClick accepts and sets the length at which PinTextWatcher submits.
     */
    public static final int PIN_LENGTH = 4;
    private EditText pinInput;
    private PinTextWatcher textWatcher;
    private Action0 logoutListener;
    /**
     * Is set only by the two-argument constructor; the XML constructors leave it null, which
     * selects the full-screen layout.
     */
    private Boolean windowed;

    public PinView(Context context, Boolean windowed) {
        super(context);

        this.windowed = windowed;
        initViews(context, windowed);
    }

    /**
     * A zero width with weight 1 makes each key take an equal share of its row, less 4dp margins
     * on every side.
     */
    private Button createKeyButton(Context context, String text, Boolean windowed) {
        PinButton button = new PinButton(context);

        LinearLayout.LayoutParams buttonParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1.0f);
        buttonParams.bottomMargin = (int) dpToPx(context, 4);
        buttonParams.topMargin = (int) dpToPx(context, 4);
        buttonParams.leftMargin = (int) dpToPx(context, 4);
        buttonParams.rightMargin = (int) dpToPx(context, 4);
        button.setLayoutParams(buttonParams);
        button.setText(text);

        // The null check comes first so that a null Boolean is never unboxed.
        if (windowed != null && true == windowed) {
            button.setBackgroundResource(R.drawable.pin_button_windowed);
            button.setTextAppearance(context, R.style.PinButtonTextAppearenceWindowed);
        } else {
            button.setBackgroundResource(R.drawable.pin_button);
            button.setTextAppearance(context, R.style.PinButtonTextAppearence);
        }
        button.setOnClickListener(this);
        return button;
    }

    private void initViews(final Context context, Boolean windowed) {
        setClickable(true);

        int height;
        // Windowed pads get a fixed 360dp height; full-screen pads fill the parent.
        if (windowed != null && true == windowed) {
            height = (int) dpToPx(context, 360);
        } else {
            height = LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        setOrientation(VERTICAL);
        if (windowed == null || !windowed) {
            setBackgroundResource(R.drawable.app_bg_blured);
        }

        setGravity(Gravity.CENTER);

        if (windowed == null || !windowed) {
            logoImage = new ImageView(context);
            LayoutParams logoLayout = new LayoutParams(((int) dpToPx(context, 220)), ((int) dpToPx(context, 92)));

            logoLayout.bottomMargin = (int) dpToPx(context, 4);
            logoImage.setLayoutParams(logoLayout);
            logoImage.setImageDrawable(ResourceHelper.getThemeDrawable(context, R.attr.yp_app_logo));

            addView(logoImage);
        }

        pinInput = new EditText(context);
        pinInput.setSingleLine();
        LayoutParams pinInputLayout = new LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.pin_text_width),
                LayoutParams.WRAP_CONTENT);
        pinInputLayout.bottomMargin = (int) dpToPx(context, 16);
        pinInput.setLayoutParams(pinInputLayout);
        pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pinInput.setGravity(Gravity.CENTER);
        // Disabled so the system keyboard never opens; text changes only through the key handlers.
        pinInput.setEnabled(false);
        pinInput.setTextAppearance(context, ResourceHelper.getThemeResourceId(context, R.attr.yp_auth_edit_text_style));
        pinInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.pin_text_size));
        Drawable background = pinInput.getBackground();
        // mutate() gives this field its own drawable copy, so the white tint does not spread to
        // other views sharing the same background.
        background.mutate().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        pinInput.setHint(R.string.passcode_hint);
        // The watcher exists only after initViews, so setOnCodeEnteredListener depends on a
        // constructor having run it; every constructor does.
        textWatcher = new PinTextWatcher();
        pinInput.addTextChangedListener(textWatcher);

        addView(pinInput);

        LinearLayout keysRow1 = new LinearLayout(context);
        float buttonsLayoutWidth;
        if (windowed != null && true == windowed) {
            // The row is narrower in the windowed variant, so each of the three weighted keys is
            // narrower too.
            buttonsLayoutWidth = dpToPx(context, 210);
        } else {
            buttonsLayoutWidth = dpToPx(context, 230);
        }
        LayoutParams buttonsLayoutParams = new LayoutParams((int) buttonsLayoutWidth, LayoutParams.WRAP_CONTENT);
        keysRow1.setLayoutParams(buttonsLayoutParams);
        keysRow1.setOrientation(HORIZONTAL);
        keysRow1.setGravity(Gravity.CENTER);
        keysRow1.addView(createKeyButton(context, "1", windowed));
        keysRow1.addView(createKeyButton(context, "2", windowed));
        keysRow1.addView(createKeyButton(context, "3", windowed));

        LinearLayout keysRow2 = new LinearLayout(context);
        keysRow2.setOrientation(HORIZONTAL);
        keysRow2.setLayoutParams(buttonsLayoutParams);
        keysRow2.addView(createKeyButton(context, "4", windowed));
        keysRow2.addView(createKeyButton(context, "5", windowed));
        keysRow2.addView(createKeyButton(context, "6", windowed));

        LinearLayout keysRow3 = new LinearLayout(context);
        keysRow3.setOrientation(HORIZONTAL);
        keysRow3.setLayoutParams(buttonsLayoutParams);
        keysRow3.addView(createKeyButton(context, "7", windowed));
        keysRow3.addView(createKeyButton(context, "8", windowed));
        keysRow3.addView(createKeyButton(context, "9", windowed));

        LinearLayout keysRow4 = new LinearLayout(context);
        keysRow4.setOrientation(HORIZONTAL);
        keysRow4.setLayoutParams(buttonsLayoutParams);
        keysRow4.setGravity(Gravity.CENTER_VERTICAL);
        // The spacer fills the left cell of the last row, so 0 sits under 8 and backspace under 9.
        View space = new PinSpacer(context);
        LayoutParams pinParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1.0f);
        space.setLayoutParams(pinParams);
        // The margins are set after setLayoutParams but on the same params object, so the spacer
        // still gets them.
        pinParams.bottomMargin = (int) dpToPx(context, 4);
        pinParams.topMargin = (int) dpToPx(context, 4);
        pinParams.leftMargin = (int) dpToPx(context, 4);
        pinParams.rightMargin = (int) dpToPx(context, 4);

        keysRow4.addView(space);
        keysRow4.addView(createKeyButton(context, "0", windowed));
        BackspaceButton backspaceButton = new BackspaceButton(context);
        LayoutParams backspacePinParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1.0f);
        backspaceButton.setLayoutParams(backspacePinParams);
        backspacePinParams.bottomMargin = (int) dpToPx(context, 4);
        backspacePinParams.topMargin = (int) dpToPx(context, 4);
        backspacePinParams.leftMargin = (int) dpToPx(context, 4);
        backspacePinParams.rightMargin = (int) dpToPx(context, 4);
        if (windowed != null && true == windowed) {
            backspaceButton.setBackgroundResource(R.drawable.pin_button_windowed);
            backspaceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_back, 0, 0, 0);
        } else {
            backspaceButton.setBackgroundResource(R.drawable.pin_button);
            backspaceButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_back_white, 0, 0, 0);
        }

        // Backspace has its own handler, so onClick never receives it and never appends its text.
        backspaceButton.setOnClickListener(this::onBackspace);
        keysRow4.addView(backspaceButton);

        addView(keysRow1);
        addView(keysRow2);
        addView(keysRow3);
        addView(keysRow4);

        if (windowed == null || !windowed) {
            logoutButton = new TextView(context);
            logoutButton.setTextAppearance(context, R.style.PinLogoutTextAppearence);
            LayoutParams logoutLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            logoutLayout.topMargin = (int) dpToPx(context, 16);
            logoutButton.setLayoutParams(logoutLayout);
            logoutButton.setGravity(Gravity.CENTER);
            logoutButton.setBackground(ResourceHelper.getThemeDrawable(context, com.yalantis.ucrop.R.attr.selectableItemBackground));
            logoutButton.setPadding((int) dpToPx(context, 8), (int) dpToPx(context, 8), (int) dpToPx(context, 8), (int) dpToPx(context, 8));
            logoutButton.setOnClickListener(this::onLogoutClicked);
            logoutButton.setText(R.string.passcode_logout);
            addView(logoutButton);
        }
    }


    /**
     * Stays null in the windowed variant because the logout link is not created there.
     */
    private TextView logoutButton;

    /**
     * Setting the shortened text fires the watcher with fewer than PIN_LENGTH characters, so a
     * deletion never submits a code.
     */
    private void onBackspace(View v) {
        Editable editable = pinInput.getText();
        if (editable.length() > 0) {
            CharSequence newEdit = editable.subSequence(0, editable.length() - 1);
            pinInput.setText(newEdit);
        }
    }

    private void onLogoutClicked(View v) {
        notifyLogout();
    }

    /**
     * Clearing the text fires the watcher with length 0, so no submission follows; the shake
     * signals a rejected code.
     */
    private void clearInput() {
        pinInput.setText("");
        ResourceUtils.shakeView(pinInput, 2.0f, 0);
    }

    /**
     * Stays null in the windowed variant because no logo is added there.
     */
    private ImageView logoImage;

    /**
     * The listener must return a Boolean. On false, the field is cleared 200ms later on the thread
     * that created the Handler, which leaves the last digit visible briefly; on true the four
     * digits stay in place.
     */
    private void submitCode(final Func1 listener, CharSequence text) {
        final boolean result = (Boolean) listener.call(text);
        if (!result) {
            new Handler().postDelayed(this::clearInput, 200);
        }
    }

    private void notifyLogout() {
        if (logoutListener != null) {
            logoutListener.call();
        }
    }

    /**
     * Over 200ms, slides the pad down by 180dp while animating its alpha, then sets it to GONE
     * when the animation ends.
     */
    public void hideAnimated() {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        animSet.playTogether(
                ObjectAnimator.ofFloat(this, "translationY", ResourceUtils.dpToPx(180)),
                ObjectAnimator.ofFloat(this, "alpha", ResourceUtils.dpToPx(0)));
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        });
        animSet.start();
    }

    @Override
    public void onClick(View v) {
        // Only Button instances append, and the length check keeps the field at no more than
        // PIN_LENGTH digits, so a fifth press is ignored.
        if (v instanceof Button) {
            if (pinInput.getText().length() < PIN_LENGTH) {
                pinInput.append(((Button) v).getText());
            }
        }
    }

    /**
     * Replaces any previous code listener; the watcher calls it each time the field reaches four
     * characters.
     */
    public void setOnCodeEnteredListener(final Func1 listener) {
        textWatcher.setListener(text -> submitCode(listener, (CharSequence) text));
    }

    public void setOnLogoutPressedListener(Action0 listener) {
        logoutListener = listener;
    }

    /**
     * The no-argument constructor leaves the listener null, and afterTextChanged does nothing
     * until setListener is called.
     */
    public static class PinTextWatcher implements TextWatcher {
        Action1<CharSequence> listener;

        public PinTextWatcher() {

        }

        public PinTextWatcher(Action1<CharSequence> listener) {
            this.listener = listener;
        }

        public void setListener(Action1<CharSequence> listener) {
            this.listener = listener;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses >= and subSequence so that text longer than PIN_LENGTH would still pass only
            // its first four characters.
            if (s.length() >= PIN_LENGTH && listener != null) {
                listener.call(s.subSequence(0, PIN_LENGTH));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * The windowed field is still null at this point, so XML-inflated pads always get the
     * full-screen variant.
     */
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, windowed);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, windowed);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, windowed);
    }
}
