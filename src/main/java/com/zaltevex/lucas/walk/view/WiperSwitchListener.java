/*
 * A callback given the WiperSwitch and its new checked state.
 */
package com.zaltevex.lucas.walk.view;

public interface WiperSwitchListener {

	void onCheckChanged(WiperSwitch wiperSwitch, boolean isCheck);
}
