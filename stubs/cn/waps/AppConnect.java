/*
 * Stand-in for the Waps ad network's SDK (cn.waps.AppConnect), an ad service that is not rebuilt:
 * it shows no ads. getConfig answers the default unless setConfig set a value; the coin balance
 * starts at 0 and only awardPoints adds coins. Both are this stand-in's own calls, for a test or a try.
 */
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConnect {
	private static AppConnect instance;
	private final Map<String, String> config = new HashMap<String, String>();
	private int points = 0;
	/** What the app asked the ad network to show, in order ("banner", "offers", ...), since none is shown. */
	public final List<String> requests = new ArrayList<String>();

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setConfig(String key, String value) {
		config.put(key, value);
	}

	public void awardPoints(int amount) {
		points += amount;
	}

	public String getConfig(String key, String defaultValue) {
		String value = config.get(key);
		return value == null ? defaultValue : value;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("金币", points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("金币不足");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints("金币", points);
	}

	public void showBannerAd(Context context, LinearLayout container) {
		requests.add("banner");
	}

	public void initPopAd(Context context) {
		requests.add("initPop");
	}

	public void showPopAd(Context context) {
		requests.add("pop");
	}

	public void showOffers(Context context) {
		requests.add("offers");
	}

	public void showFeedback(Context context) {
		requests.add("feedback");
	}

	public void close() {
		requests.add("close");
	}
}
