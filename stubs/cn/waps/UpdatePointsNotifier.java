/* Stand-in for the Waps ad network's cn.waps.UpdatePointsNotifier: the answer to a coin query. */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
