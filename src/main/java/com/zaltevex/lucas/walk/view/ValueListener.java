/*
 * A callback that receives a new integer value each time the caller reports a change.
 */
package com.zaltevex.lucas.walk.view;

public interface ValueListener {

    void onValueChanged(final int value);
}
