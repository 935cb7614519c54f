/*
 * Contract of the code input that PhoneCode implements: setText fills it, and the listener hears
 * every change, whether the code is whole or partial.
 */
package com.zalnovio.sdk.ui.view.verifycode;

/**
 * A verification code input.
 */
public interface IPhoneCode {

    void setText(String code);

    void setOnVCodeCompleteListener(OnVCodeInputListener listener);

    /**
     * Told after each change of the entered code.
     */
    interface OnVCodeInputListener {
        void vCodeComplete(String code);

        void vCodeIncomplete(String code);
    }
}
