/*
 * Checks and saves the settings form when the save button is clicked. Step length and weight must
 * be non-empty and not the exact text "0", or a toast explains the problem and nothing is written.
 * Text that fails to parse falls back to a default. The mode label decides the sensitivity and the
 * goal is optional. All values are committed through the activity's shared editor, then pushed to
 * StepSensorListener before the screen closes.
 */
package com.zaltevex.lucas.walk.step;

import android.view.View;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.util.Constants;
import com.zaltevex.lucas.walk.util.TimeUtil;

final class SaveClickListener implements View.OnClickListener {
	
	final SettingsActivity activity;

	SaveClickListener(SettingsActivity settingsActivity) {
		super();
		activity = settingsActivity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.saveButton:
			activity.stepLengthText = activity.stepLengthInput.getText().toString(); // 步长
			activity.goalText = activity.goalInput.getText().toString(); // 目标
			// The unbraced if/else pairs go by nesting: the last else answers an empty step
			// length, and the else just before the closing brace answers an empty weight.
			if (activity.stepLengthText.length() > 0)
				if (activity.stepLengthText.equals("0"))
					TimeUtil.showToast(activity,"步长不能为0.");
				else{
					try {
						activity.stepLength = Integer.valueOf(activity.stepLengthText);
					} catch (NumberFormatException npe) {
						// Integer.valueOf throws on text such as "6x" or a number past the int
						// range such as "3000000000", and 60 is used instead.
						activity.stepLength = 60; // 默认步长
					}
					activity.weightText = activity.weightInput.getText().toString(); // 体重
					if (activity.weightText.length() > 0)
						if (activity.weightText.equals("0"))
							TimeUtil.showToast(activity,"体重不能为0.");
						else{
							try {
								activity.weight = Integer.valueOf(activity.weightText);
							} catch (NumberFormatException npe) {
								activity.weight = 50; // 默认值
							}
							activity.modeText = activity.modeValue.getText().toString(); // 模式
							// The walk label sets walkModeLevel to 3 and stores 10 - 3 = 7; any
							// other label sets runModeLevel to 7 and stores 10 - 7 = 3.
							if (activity.modeText.equals("走路模式")) {
								Constants.walkModeLevel = 3;
								activity.sensitivity = 10 - Constants.walkModeLevel;
							} else {
								Constants.runModeLevel = 7;
								activity.sensitivity = 10 - Constants.runModeLevel;
							}
							if (activity.goalText.length() > 0) { // 目标
								try {
									activity.goal = Integer.valueOf(activity.goalText);
								} catch (NumberFormatException npe) {
									activity.goal = 0; // 默认值
								}
								TimeUtil.showToast(activity, "亲,你设置了 "
										+ activity.goalText + "m 的行走目标,加油哦~");
								SettingsActivity.goalSaved = true;
								activity.editor.putInt("goal_value", activity.goal); // 更新目标
							} else { // 目标为空
								activity.editor.putInt("goal_value", 0); // 置0
							}
							// bg_value is rewritten from the label, so any label but the default
							// name stores 1, including the third label that onCreate shows when
							// nothing was saved.
							activity.backgroundText = activity.backgroundValue.getText().toString();

							// 保存设置
							if (activity.backgroundText.equals("默认"))
								activity.editor.putInt("bg_value", 0);
							else
								activity.editor.putInt("bg_value", 1);

							activity.editor.putInt("sensitivity_value", activity.sensitivity); // 灵敏值
							activity.editor.putInt("step_length_value", activity.stepLength); // 步长
							activity.editor.putInt("weight_value", activity.weight); // 体重
							// One commit writes every put above, including goal_value and
							// bg_value.
							activity.editor.commit();
							// Written to the static field, so a StepSensorListener that is already
							// registered uses the new threshold at once; in walk mode a swing must
							// exceed 7.
							StepSensorListener.sensitivity = activity.sensitivity;
							activity.finish();
						}
					else
						TimeUtil.showToast(activity,"体重必须大于0.");
				}
			else
				TimeUtil.showToast(activity,"步长必须大于0.");
			break;
		default:
			break;
		}
	}
}
