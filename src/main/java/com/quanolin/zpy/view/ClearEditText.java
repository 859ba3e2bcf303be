/*
 * Adds a tap-to-clear icon to a text field: the right compound drawable shows only while the field
 * has focus and holds text, and an up-touch inside that drawable's area empties the field.
 * Construction fetches the icon and registers the view as its own focus listener and text watcher,
 * and those callbacks toggle the icon through setClearIconVisible, which swaps only the right-hand
 * drawable.
 */
package com.quanolin.zpy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanolin.zpy.R;

public class ClearEditText extends EditText
        implements View.OnFocusChangeListener, TextView.OnEditorActionListener, TextWatcher {

    public Drawable clearIcon;
    public boolean hasFocus;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs,android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }



    /**
     * 初始化清除按钮
     */
    public final void initClearIcon() {
        // Index 2 is the right drawable, so an icon set in the layout is reused and the bundled
        // drawable is only the fallback.
        clearIcon = getCompoundDrawables()[2];
        if(clearIcon == null){
            clearIcon = getResources().getDrawable(R.drawable.common_clear);
        }
        // setCompoundDrawables draws a drawable only within the bounds it already has, so the icon
        // gets its intrinsic size once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused leaves the icon hidden; onFocusChange checks the
        // length when focus arrives.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so taps on a hidden icon
        // are ignored.
        if (event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] != null){
            int x = (int) event.getX();
            int y = (int) event.getY();
            int drawableSize = getCompoundDrawables()[2].getBounds().height();
            int topIndex = (getHeight() - drawableSize) / 2;
            // The hit box runs from the left edge of the right padding area, which includes the
            // icon, to the plain right padding, with the icon's height centred vertically; width
            // 400, total right padding 60, right padding 10, height 100 and icon 40 give x in
            // 341..389 and y in 31..69.
            boolean isXOk = x > getWidth() - getTotalPaddingRight()
                    && x < getWidth() - getPaddingRight();
            boolean isYOk = y > topIndex
                    && y < topIndex + drawableSize;
            if(isXOk && isYOk){
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }


    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
