/*
 * Receives each heading that StepCounter reports after a change above one degree.
 */
package com.zaltevex.lucas.walk.sensor;

public interface StepListener {
	public void onDirectionChanged(float direction);
}
