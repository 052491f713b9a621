/*
 * Decides whether a confirmed draw may start, based on the coin balance and LotteriesActivity's
 * static scratched flag.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;

import com.zaltevex.lucas.walk.util.TimeUtil;

final class LotteriesDrawClickListener implements DialogInterface.OnClickListener {
	final LotteriesActivity activity;

	LotteriesDrawClickListener(LotteriesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		// Requires more than 15 coins; with exactly 15 the not-enough-coins toast appears instead.
		if (activity.points > 15) {
			if (!LotteriesActivity.scratched)
				LotteriesActivity.startDraw(activity);
			else {
				// After a scratch, a nonzero prize level blocks a new draw until the prize is
				// claimed. Level 0 draws again and shows a try-again toast.
				if (activity.prizeLevel != 0) {
					TimeUtil.showToast(activity, "奖品还未领取.");
				} else {
					LotteriesActivity.startDraw(activity);
					TimeUtil.showToast(activity, "在抽一次试试吧");
				}
			}
		} else
			TimeUtil.showToast(activity, "当前金币不够一次抽奖,去赚点金币吧");
	}
}
