/*
 * Moves a StretchScrollView back to rest by shifting its offset step pixels toward zero every 20
 * ms while its restoring flag is set, and stops once the offset reaches zero.
 */
package com.zaltevex.lucas.walk.view;

import android.os.Handler;
import android.os.Message;

final class StretchHandler extends Handler {

	final StretchScrollView scrollView;

	StretchHandler(StretchScrollView view) {
		scrollView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (1 == msg.what && scrollView.offset != 0) {
			if (!scrollView.restoring) {
				return;
			}
			// For example, offset 25 with step 10 goes to 15, then 5, then -5, which is clamped to
			// 0, and the next message ends the loop.
			scrollView.offset = scrollView.offset - scrollView.step;
			// 越过原位时停在原位
			if ((scrollView.step < 0 && scrollView.offset > 0)
					|| (scrollView.step > 0 && scrollView.offset < 0)) {
				scrollView.offset = 0;
			}
			scrollView.contentView.scrollTo(0, scrollView.offset);
			sendEmptyMessageDelayed(1, 20);
		}
	}
}
