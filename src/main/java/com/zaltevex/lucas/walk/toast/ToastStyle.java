/*
 * Fixed look for toasts: a 3000 ms duration and the alert drawable as background, both read by
 * CustomToast.show. Two styles are equal when both values match.
 */
package com.zaltevex.lucas.walk.toast;

import com.zaltevex.lucas.walk.R;

public final class ToastStyle {
    final int duration;
    final int background;
    public ToastStyle() {
        this.duration = 3000;
        this.background = R.drawable.alert;
    }

    @Override public boolean equals(Object o) {
        boolean result;
        if (o instanceof ToastStyle) {
            ToastStyle s = (ToastStyle)o;
            result = (s.duration == this.duration)
                && (s.background == this.background);
        } else {
            result = false;
        }
        return result;
    }
}
