/*
 * Receives code 200, which ScratchView sends during scratch moves, on the looper of the thread
 * that created the handler.
 */
package com.zaltevex.lucas.walk.view;

import android.os.Handler;
import android.os.Message;

final class ScratchHandler extends Handler {

	final ScratchLayout layout;

	ScratchHandler(ScratchLayout owner) {
		this.layout = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 200) {
			int style = layout.style;
		}
	}
}
