// Stand-in for Google+'s +1 button (sign-in service, not rebuilt): a plain button that does nothing.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class PlusOneButton extends Button {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores both arguments; Google's binds the +1 target URL and request code.
     */
    public void initialize(String url, int requestCode) {
    }
}
