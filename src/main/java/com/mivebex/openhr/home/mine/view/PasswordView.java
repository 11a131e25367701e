package com.mivebex.openhr.home.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment password input: the digits typed are shown as dots in six boxes. When the
 * sixth digit is entered the OnPasswordInputFinish listener is told; the caller reads the digits
 * with getStrPassword() and empties the boxes with clear().
 */
public class PasswordView extends AppCompatEditText {

    /**
     * Length of a payment password.
     */
    public static final int PASSWORD_LENGTH = 6;

    private OnPasswordInputFinish onPasswordInputFinish;
    private Paint borderPaint;
    private Paint dotPaint;
    private final RectF boxRect = new RectF();

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        // The text itself is not drawn; onDraw shows one dot per digit instead.
        setTextColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        setMinHeight((int) (48 * density));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1 * density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == PASSWORD_LENGTH && onPasswordInputFinish != null) {
                    onPasswordInputFinish.inputFinish();
                }
            }
        });
    }

    /**
     * Sets the listener told when all six digits are entered.
     */
    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    /**
     * The digits entered so far (six once the listener has been told).
     */
    public String getStrPassword() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Empties the boxes for the next entry.
     */
    public void clear() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float boxWidth = (float) width / PASSWORD_LENGTH;
        float half = borderPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        boxRect.set(left + half, top + half, left + width - half, top + height - half);
        canvas.drawRect(boxRect, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = left + boxWidth * i;
            canvas.drawLine(x, top, x, top + height, borderPaint);
        }
        int length = getStrPassword().length();
        float radius = Math.min(boxWidth, height) / 8;
        float cy = top + height / 2f;
        for (int i = 0; i < length; i++) {
            float cx = left + boxWidth * i + boxWidth / 2;
            canvas.drawCircle(cx, cy, radius, dotPaint);
        }
    }
}
