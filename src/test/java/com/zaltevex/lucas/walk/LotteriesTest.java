/*
 * Exercises LotteriesActivity end to end: it is gated on the AppConnect config, drawing costs
 * coins and leaves a scratch card, claiming credits the record's huafei, and exchanging needs at
 * least 10 yuan and a valid phone number. The test also covers the offers link, the network-off
 * guards on draw, claim and exchange, and a logged-out visit. Records are changed through BmobUser
 * and update, and the screen is reopened whenever a value has to be read again.
 */
package com.zaltevex.lucas.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.bmob.v3.BmobUser;
import cn.waps.AppConnect;

import com.zaltevex.lucas.walk.activity.LotteriesActivity;
import com.zaltevex.lucas.walk.activity.MainActivity;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.view.ScratchLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LotteriesTest {
	/**
	 * Prize toasts indexed by level; the position in this list picks the matching entry in CREDIT.
	 */
	private static final List<String> PRIZES = Arrays.asList("很遗憾,没中奖,继续加油", "你太厉害了,一等奖,1.0元话费",
			"恭喜您,二等奖,0.4元话费", "不错哦,三等奖,0.2元话费");
	/**
	 * Huafei is stored in tenths of a yuan: a first prize of 1.0 yuan adds 10, and 95 shows as 9.5
	 * yuan.
	 */
	private static final int[] CREDIT = { 0, 10, 4, 2 };

	@After
	public void tearDown() {
		Host.closeAll();
		// Both the ads config and the static scratched flag outlive the test, so they are reset
		// here.
		AppConnect.getInstance(null).setConfig("91Key", "close");
		LotteriesActivity.scratched = false;
	}

	/**
	 * In these dialogs the confirming action sits on the negative button; the settle lets any
	 * request it sends answer.
	 */
	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
	}

	private static UserInfoBean record(Context context) {
		return BmobUser.getCurrentUser(context, UserInfoBean.class);
	}

	@Test
	public void drawScratchClaimAndExchange() {
		AppConnect ads = AppConnect.getInstance(null);
		UserInfoBean user = Host.loggedIn("lucky", 0);
		MainActivity gated = Host.main();
		// With the config closed the main screen has no earn-credit entry; the gate is read when a
		// main screen is created, so a second one is opened after switching it on.
		assertNull(Host.withText(gated.getWindow().getDecorView(), "赚取话费"));
		ads.setConfig("91Key", "open");
		user.setHuafei(95);
		user.update(null);
		Host.settle();
		MainActivity main = Host.main();
		Host.clearStarted();
		Host.withText(main.getWindow().getDecorView(), "赚取话费").performClick();
		LotteriesActivity screen = Host.open(Host.nextStarted(), LotteriesActivity.class);

		assertEquals("lucky", Host.text(screen, R.id.lotteries_score_score));
		// The coin text has a three-character prefix, so substring(3) leaves the number, e.g. 120.
		int coins = Integer.parseInt(Host.text(screen, R.id.lotteries_score_count).substring(3));
		assertEquals("话费:9.5元", Host.text(screen, R.id.lotteries_score_cost));

		screen.findViewById(R.id.lotteries_exchange_exchange).performClick();
		assertEquals("话费余额小于 10 元,无法进行兑换", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.lotteries_prize_claim).performClick();
		assertEquals("现在没有奖品可以领取", ShadowToast.getTextOfLatestToast());
		// The test treats 15 coins or fewer as too few for a draw: it confirms the refusal, awards
		// 100 coins and reopens the screen, since the count is read when the screen opens.
		if (coins <= 15) {
			screen.findViewById(R.id.lotteries_draw_draw).performClick();
			assertEquals("每次抽奖会消耗您 15 金币", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			confirm();
			assertEquals("当前金币不够一次抽奖,去赚点金币吧", ShadowToast.getTextOfLatestToast());
			ads.awardPoints(100);
			screen = Host.open(new android.content.Intent(screen, LotteriesActivity.class), LotteriesActivity.class);
			coins += 100;
		}

		screen.findViewById(R.id.lotteries_draw_draw).performClick();
		confirm();
		assertEquals("刮开看看,有惊喜哦", Host.text(screen, R.id.lotteries_prize_hint));
		// A confirmed draw deducts 15 coins, e.g. 115 becomes 100.
		assertEquals("金币:" + (coins - 15), Host.text(screen, R.id.lotteries_score_count));
		ScratchLayout card = (ScratchLayout) ((RelativeLayout) screen.findViewById(R.id.lotteries_draw_prize_container)).getChildAt(0);
		// A drag across the card from x 10 to x 150 is enough to set the static scratched flag.
		card.scratchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		card.scratchView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 20, 0));
		card.scratchView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 30, 0));
		assertTrue(LotteriesActivity.scratched);

		screen.findViewById(R.id.lotteries_prize_claim).performClick();
		Host.settle();
		// The prize level is found from the toast; e.g. the second-prize text gives index 2, so
		// huafei becomes 95 + 4 = 99.
		int level = PRIZES.indexOf(ShadowToast.getTextOfLatestToast());
		assertTrue(level >= 0);
		assertEquals(95 + CREDIT[level], record(screen).getHuafei());
		// Claiming removes the card from its container.
		assertEquals(0, ((RelativeLayout) screen.findViewById(R.id.lotteries_draw_prize_container)).getChildCount());

		UserInfoBean rich = record(screen);
		// 120 is 12.0 yuan, above the 10-yuan floor; the screen is reopened so it reads the new
		// balance.
		rich.setHuafei(120);
		rich.update(null);
		Host.settle();
		screen = Host.open(new android.content.Intent(screen, LotteriesActivity.class), LotteriesActivity.class);
		screen.findViewById(R.id.lotteries_exchange_exchange).performClick();
		EditText phone = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// A five-digit number is rejected; an eleven-digit one is accepted.
		phone.setText("12345");
		confirm();
		assertEquals("您输入的号码不正确,请重新输入", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.lotteries_exchange_exchange).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("13800138000");
		confirm();
		assertTrue(ShadowToast.showedToast("兑换成功,请注意查收."));
		// The exchange takes 100 (10.0 yuan) from 120, leaving 20, shown as 2.0 yuan, and it
		// stores the phone number and sets the exchange flag.
		assertEquals(20, record(screen).getHuafei());
		assertEquals("13800138000", record(screen).getPhoneNumber());
		assertTrue(record(screen).getHuafeiFlag());
		assertEquals("话费:2.0元", Host.text(screen, R.id.lotteries_score_cost));

		screen.findViewById(R.id.lotteries_action_offers).performClick();
		// AppConnect's requests list records each call, so its last entry shows what the offers
		// button asked for.
		assertEquals("offers", ads.requests.get(ads.requests.size() - 1));
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, draw, claim and exchange each stop at their own network toast.
		shadowOf(network).setActiveNetworkInfo(null);
		screen.findViewById(R.id.lotteries_draw_draw).performClick();
		assertEquals("网络有问题,无法进行抽奖", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.lotteries_prize_claim).performClick();
		assertEquals("网络有问题,请检查网络设置", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.lotteries_exchange_exchange).performClick();
		assertEquals("网络有问题,无法进行兑换", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.lotteries_action_back).performClick();
		assertTrue(screen.isFinishing());

		// The session ends while the main screen stays open: the screen still opens, with no user.
		BmobUser.logOut(null);
		Host.clearStarted();
		Host.withText(main.getWindow().getDecorView(), "赚取话费").performClick();
		screen = Host.open(Host.nextStarted(), LotteriesActivity.class);
		// With no user the name field is empty rather than missing.
		assertEquals("", Host.text(screen, R.id.lotteries_score_score));
	}
}
