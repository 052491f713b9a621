/*
 * Reads the number typed into the dialog and stores it on the activity. If it matches the pattern,
 * the phone credit is deducted through deductHuafei; otherwise a toast asks for re-entry.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zaltevex.lucas.walk.util.TimeUtil;

import java.util.regex.Pattern;

final class LotteriesPhoneClickListener implements
		DialogInterface.OnClickListener {
	final LotteriesActivity activity;
	private final EditText phoneInput;

	LotteriesPhoneClickListener(LotteriesActivity activity, EditText editText) {
		this.activity = activity;
		phoneInput = editText;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The number is stored before it is checked, so an invalid entry also replaces
		// phoneNumber.
		activity.phoneNumber = phoneInput.getText().toString();
		// Accepts 11 digits that start with 13, with 15 followed by any digit except 4, or with 18
		// followed by 0 or 5–9. For example, 15412345678 fails.
		if (Pattern.compile(
				"^((13[0-9])|(15[^4\\D])|(18[05-9]))\\d{8}$")
				.matcher(activity.phoneNumber).matches()) {
			LotteriesActivity.deductHuafei(activity);
		} else {
			TimeUtil.showToast(activity, "您输入的号码不正确,请重新输入");
		}
	}
}
