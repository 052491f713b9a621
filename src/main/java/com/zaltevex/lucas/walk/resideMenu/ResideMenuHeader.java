/*
 * Builds a vertical header in code: a 120 by 120 px avatar above a name line and a coin line. The
 * one-argument constructor leaves the texts empty and sets no click action. The three-argument one
 * fills both texts and opens UserMessageCentreActivity on a tap, using the context it was given.
 */
package com.zaltevex.lucas.walk.resideMenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.activity.UserMessageCentreActivity;

/**
 * The top of the reside menu: the user's avatar, name and coins. A logged-in user's header opens
 * the profile screen.
 */
public class ResideMenuHeader extends LinearLayout {
	private final ImageView iconView;
	private final TextView usernameView;
	private final TextView coinsView;

	public ResideMenuHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(24, 48, 24, 24);
		iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.ic_user);
		addView(iconView, new LayoutParams(120, 120));
		usernameView = new TextView(context);
		usernameView.setTextColor(0xFF212121);
		usernameView.setTextSize(18);
		addView(usernameView);
		coinsView = new TextView(context);
		coinsView.setTextColor(0xFF212121);
		addView(coinsView);
	}

	public ResideMenuHeader(final Context context, String username, String coins) {
		// Chains to the bare constructor first, so the three views exist before their text is set.
		this(context);
		usernameView.setText(username);
		coinsView.setText(coins);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, UserMessageCentreActivity.class));
			}
		});
	}

	/**
	 * Exposes the avatar view so callers can load a picture into it directly.
	 */
	public ImageView getIconView() {
		return iconView;
	}

	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setUsername(String username) {
		usernameView.setText(username);
	}

	public void setCoinsText(String coins) {
		coinsView.setText(coins);
	}

	public void setCoinsVisible(boolean visible) {
		// Uses GONE rather than INVISIBLE, so a hidden coin line gives its space back to the
		// layout.
		coinsView.setVisibility(visible ? VISIBLE : GONE);
	}
}
