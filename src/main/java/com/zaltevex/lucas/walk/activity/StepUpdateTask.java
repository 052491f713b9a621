/*
 * Recomputes distance, calories and steps on MainActivity. When the step count has changed, it
 * refreshes the steps, distance, calories and goal views. The goal badge text reflects whether a
 * goal exists and whether it has been reached.
 */
package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.step.SettingsActivity;

final class StepUpdateTask implements Runnable {
	final MainActivity activity;

	StepUpdateTask(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.computeDistance();
		// Calories are weight × distance × 0.001; for example, weight 60 and distance 2000 give
		// 120.0. Zero distance yields "0.0" directly.
		if (MainActivity.distance != 0.0) {
			activity.calorieValue = 0.001 * (activity.weight * MainActivity.distance);
			activity.energyCost = MainActivity
					.formatScaledValue(activity.calorieValue);
		} else {
			activity.calorieValue = 0.0;
			activity.energyCost = "0.0";
		}

		MainActivity.computeSteps();
		// Returns early when steps are unchanged, skipping every view update below.
		if (activity.counter == MainActivity.steps)
			return;
		activity.counter = MainActivity.steps;

		if (activity.resumed) {
			// The steps view is flipped only while the activity is resumed.
			MainActivity.flipStepsView(activity);
		}

		activity.distanceView.setText(activity.formatDistance(MainActivity.distance));
		activity.caloriesView.setText(activity.energyCost);

		if (activity.goal != 0) {
			// Clamps distanceValue to the goal. Because goalSaved is cleared, the vibration, the
			// congratulation text and the delayed message 0 happen only once per saved goal.
			if (activity.distanceValue >= activity.goal) {
				activity.distanceValue = activity.goal;
				if (SettingsActivity.goalSaved) {
					MainActivity.startVibration();
					activity.goalBadge.setText("恭喜");
					activity.updateHandler.sendEmptyMessageDelayed(0, 3000L);
					SettingsActivity.goalSaved = false;
				}

			} else {
				activity.goalBadge.setText("加油哦,亲");
				activity.goalBadge.show();
			}

			activity.goalView.setText(activity.getProgressText());

		} else {
			// A goal of 0 means no goal is set.
			activity.goalBadge.setText("木有目标");
			activity.goalBadge.show();
		}
	}
}
