/*
 * Wraps one full-width numeric EditText capped at six characters and reports each edit to a single
 * listener. The TextWatcher runs after every change, including setText from code, so filling the
 * field programmatically also fires the listener. Only the length is tested, so "complete" means
 * exactly six characters.
 */
package com.zalnovio.sdk.ui.view.verifycode;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of a 6 digit code. The listener hears vCodeComplete once all 6 digits are in, and
 * vCodeIncomplete after any other change.
 */
public class PhoneCode extends LinearLayout implements IPhoneCode {

    private static final int CODE_LENGTH = 6;

    public final EditText editText;
    private OnVCodeInputListener listener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter trims longer input, whether typed, pasted or set by setText, so the text
        // never exceeds CODE_LENGTH.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.parseColor("#212121"));
        editText.setHintTextColor(Color.GRAY);
        editText.setHint("000000");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not reported and are not replayed later.
                if (listener == null) {
                    return;
                }
                String code = s.toString();
                // E.g. "12345" gives vCodeIncomplete, the sixth digit gives
                // vCodeComplete("123456"), and deleting one digit gives vCodeIncomplete again.
                if (code.length() == CODE_LENGTH) {
                    listener.vCodeComplete(code);
                } else {
                    listener.vCodeIncomplete(code);
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setText(String code) {
        editText.setText(code);
    }

    @Override
    public void setOnVCodeCompleteListener(OnVCodeInputListener listener) {
        // Replaces any earlier listener; null turns reporting off.
        this.listener = listener;
    }
}
