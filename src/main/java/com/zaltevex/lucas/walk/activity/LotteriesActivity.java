/*
 * Runs a scratch-card lottery. A draw spends 15 points, picks a prize level at random and shows it
 * in a ScratchLayout. Claiming adds the pending amount to the user's balance, and exchanging takes
 * 10 yuan off a balance of at least 10 yuan. The balance is kept in tenths of a yuan in
 * MyApplication.config and mirrored to the cached Bmob user, whose update results go to listener
 * objects. Dialog button listeners, point listeners and LotteriesHandler all receive this activity
 * and work on its fields, while the static scratched flag gates claiming.
 */
package com.zaltevex.lucas.walk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.waps.AppConnect;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.UserInfoBean;
import com.zaltevex.lucas.walk.util.AdManager;
import com.zaltevex.lucas.walk.util.DialogUtil;
import com.zaltevex.lucas.walk.util.TimeUtil;
import com.zaltevex.lucas.walk.view.ScratchLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class LotteriesActivity extends Activity implements View.OnClickListener {

	/**
	 * 返回
	 */
	private ImageView backButton;

	/**
	 * 抽奖区
	 */
	RelativeLayout prizeContainer;
	/**
	 * 刮奖视图
	 */
	ScratchLayout prizeView;

	/**
	 * 抽奖按钮
	 */
	private RelativeLayout drawButton;

	/**
	 * 领取按钮
	 */
	private RelativeLayout claimButton;

	/**
	 * 兑换按钮
	 */
	private RelativeLayout exchangeButton;

	/**
	 * 积分墙按钮
	 */
	private RelativeLayout offersButton;

	/**
	 * 显示金币、话费和提示的文本
	 */
	TextView usernameText, coinsText, costText, hintText;

	/**
	 * 抽奖次数
	 */
	int drawCount;

	/**
	 * 当前抽到奖品的等级,0表示没中奖
	 */
	int prizeLevel;

	/**
	 * 待领取的话费
	 */
	int pendingCost;

	/**
	 * 领取后的话费余额
	 */
	int balanceAfterClaim;

	/**
	 * 兑换后的话费余额
	 */
	int balanceAfterExchange;

	String pendingPrize;
	/**
	 * 金币数和充值手机号
	 */
	int points;
	String phoneNumber;
	ProgressDialog progressDialog;
	/**
	 * Built with this activity; the code here sends it messages 0, 2 and 3.
	 */
	Handler handler = new LotteriesHandler(this);
	/**
	 * 是否有可领取的奖品
	 */
	public static boolean scratched;

	/**
	 * Turns a balance in tenths of a yuan into yuan text: 4 prints as "0.4", 0 as "0", 15 as "1.5"
	 * and 100 as "10.0". Below one yuan a trailing zero is dropped, and from one yuan upward one
	 * decimal is always kept.
	 */
	static String formatCost(int huafei) {
		NumberFormat nf;
		double v = huafei * 0.1f;
		if (v < 1) {
			nf = new DecimalFormat("0.#");
		} else {
			nf = new DecimalFormat("##.0");
		}
		return nf.format(v);
	}

	// 领取
	final void claimPrize() {
		if (scratched) {
			switch (prizeLevel) {
			case 0:
				TimeUtil.showToast(this, "很遗憾,没中奖,继续加油");
				break;
			case 1:
				TimeUtil.showToast(this, "你太厉害了,一等奖,1.0元话费");
				break;
			case 2:
				TimeUtil.showToast(this, "恭喜您,二等奖,0.4元话费");
				break;
			case 3:
				TimeUtil.showToast(this, "不错哦,三等奖,0.2元话费");
				break;
			default:
				break;
			}
			// prizeLevel is reset right after the toast, while pendingCost is still needed for the
			// balance below.
			prizeLevel = 0;
			// Shows the new balance; for example, a stored 6 plus a second prize of 4 displays
			// "1.0" yuan.
			costText.setText("话费:" + formatCost(MyApplication.config.getHuafei()
					+ pendingCost) + "元");
			balanceAfterClaim = MyApplication.config.getHuafei() + pendingCost;
			MyApplication.config.setHuafei(balanceAfterClaim);
			currentUser = BmobUser.getCurrentUser(this,
					UserInfoBean.class);
			// The server copy is only updated when a cached user exists, but the local config is
			// updated either way.
			if (currentUser != null) {
				currentUser.setHuafei(balanceAfterClaim);
				currentUser.update(this,
						new LotteriesUpdateListener(this));
			}
			handler.sendEmptyMessage(2);
			// Zeroed once added, and the scratch view is removed, so the card is spent.
			pendingCost = 0;
			prizeContainer.removeAllViews();
			hintText.setText("点击抽奖按钮,开始抽奖.");
		} else {
			// Without a scratched card, the balance and the card stay as they are.
			TimeUtil.showToast(this, "现在没有奖品可以领取");
		}
		scratched = false;
	}

	// 兑换话费:扣除 10 元并同步到服务器,返回扣除前服务器上的话费
	static int deductHuafei(LotteriesActivity activity) {
		activity.currentUser = BmobUser.getCurrentUser(activity,
				UserInfoBean.class);
		int huafei;
		if (activity.currentUser != null) {
			huafei = activity.currentUser.getHuafei();
			// 100 tenths is 10 yuan; the new balance is computed from the local config, not from
			// the server value read above.
			activity.balanceAfterExchange = MyApplication.config.getHuafei() - 100;
			activity.handler.sendEmptyMessage(3);
			MyApplication.config.setHuafei(activity.balanceAfterExchange);
			activity.currentUser.setHuafei(activity.balanceAfterExchange);
			activity.currentUser.update(activity,
					new LotteriesExchangeListener(activity));
		} else {
			// With no cached user, nothing is deducted and 0 is returned.
			huafei = 0;
		}
		return huafei;
	}

	// 抽奖:随机决定奖品等级,并放入刮奖视图
	static void startDraw(LotteriesActivity activity) {
		int level = 3;
		// chance lies in [0, 100): below 3 gives first prize (3%), 3 to 18 no prize (15%), 18 to
		// 40 second prize (22%), and the rest third prize (60%). For example, 25.7 gives level 2
		// with 4 tenths pending.
		double chance = Math.random() * 100.0;
		if (chance < 3.0) {
			activity.prizeLevel = 1;
			activity.pendingCost = 10;
			level = activity.prizeLevel;
		} else if (chance < 18.0) {
			activity.prizeLevel = 0;
			activity.pendingCost = 0;
			level = activity.prizeLevel;
		} else if (chance < 40.0) {
			activity.prizeLevel = 2;
			activity.pendingCost = 4;
			level = activity.prizeLevel;
		} else {
			// This branch leaves level at its initial 3, which matches prizeLevel.
			activity.pendingCost = 2;
			activity.prizeLevel = 3;
		}
		activity.prizeView = new ScratchLayout(activity, level);
		// The 15-point cost named in the confirm dialog is charged here, at draw time rather than
		// at claim time.
		AppConnect.getInstance(activity).spendPoints(15,
				new LotteriesPointsErrorListener(activity));
		activity.prizeContainer.addView(activity.prizeView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		activity.hintText.setText("刮开看看,有惊喜哦");
	}

	public final void showExchangingDialog() {
		progressDialog.setMessage("兑换中...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lotteries_draw_draw:// 抽奖
			// Draw, exchange and claim all require a network; offers and back do not.
			if (MyApplication.isNetworkAvailable()) {
				AlertDialog.Builder builder = DialogUtil
						.createDialogBuilder(this, false);
				builder.setMessage("每次抽奖会消耗您 15 金币");
				builder.setIcon(R.drawable.wxagree_exclamation);
				builder.setTitle("提示");
				// 确定放在 Negative 按钮上,取消放在 Positive 按钮上
				builder.setNegativeButton("确定",
						new LotteriesDrawClickListener(this));
				builder.setPositiveButton("取消",
						new LotteriesCancelListener(this));
				builder.create().show();
			} else {
				TimeUtil.showToast(this, "网络有问题,无法进行抽奖");
			}
			break;
		case R.id.lotteries_action_back:// 返回
			finish();
			break;
		case R.id.lotteries_exchange_exchange:// 兑换话费
			/**
			 * 用于输入充值手机号码的输入框
			 */
			EditText num;
			if (MyApplication.isNetworkAvailable()) {
				AlertDialog.Builder builder2 = DialogUtil
						.createDialogBuilder(this, false);
				num = new EditText(this);
				num.setHint("输入要充值的手机号");
				num.setTextColor(getResources()
						.getColor(R.color.theme_color));
				builder2.setView(num);
				builder2.setIcon(R.drawable.wxagree_exclamation);
				builder2.setTitle("提示");
				builder2.setNegativeButton("确定", new LotteriesPhoneClickListener(
						this, num));
				builder2.setPositiveButton("取消",
						new LotteriesNoopListener(this));
				int huafei = MyApplication.config.getHuafei();
				// huafei is in tenths, so 100 is the 10-yuan minimum; the dialog is built before
				// this check but is only shown when the check passes.
				if (huafei > 100 || huafei == 100) {
					builder2.create().show();
				} else {
					TimeUtil.showToast(this, "话费余额小于 10 元,无法进行兑换");
				}
			} else {
				TimeUtil.showToast(this, "网络有问题,无法进行兑换");
			}
			break;
		case R.id.lotteries_prize_claim:// 领取
			if (MyApplication.isNetworkAvailable()) {
				claimPrize();
			} else {
				TimeUtil.showToast(this, "网络有问题,请检查网络设置");
			}
			break;
		case R.id.lotteries_action_offers:// 积分墙
			AdManager.create(this).showOffers();
			break;
		default:
			break;
		}
	}

	/**
	 * 当前用户
	 */
	UserInfoBean currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lotteries);
		prizeContainer = (RelativeLayout) findViewById(R.id.lotteries_draw_prize_container);

		backButton = (ImageView) findViewById(R.id.lotteries_action_back);
		backButton.setOnClickListener(this);
		drawButton = (RelativeLayout) findViewById(R.id.lotteries_draw_draw);
		drawButton.setOnClickListener(this);
		claimButton = (RelativeLayout) findViewById(R.id.lotteries_prize_claim);
		claimButton.setOnClickListener(this);
		exchangeButton = (RelativeLayout) findViewById(R.id.lotteries_exchange_exchange);
		exchangeButton.setOnClickListener(this);
		offersButton = (RelativeLayout) findViewById(R.id.lotteries_action_offers);
		offersButton.setOnClickListener(this);
		usernameText = (TextView) findViewById(R.id.lotteries_score_score);
		coinsText = (TextView) findViewById(R.id.lotteries_score_count);
		costText = (TextView) findViewById(R.id.lotteries_score_cost);
		hintText = ((TextView) findViewById(R.id.lotteries_prize_hint));
		hintText.setText("点击抽奖按钮,开始抽奖.");
		progressDialog = new ProgressDialog(this);
		currentUser = BmobUser.getCurrentUser(this,
				UserInfoBean.class);
		if (currentUser != null) {
			// Seeds the local balance from the cached user, so onResume shows the server value.
			balanceAfterClaim = currentUser.getHuafei();
			MyApplication.config.setHuafei(balanceAfterClaim);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (currentUser != null) {
			// Message 0 is only sent when onCreate found a cached user.
			handler.sendEmptyMessage(0);
		}
		costText.setText("话费:" + formatCost(MyApplication.config.getHuafei())
				+ "元");
		// The points balance is requested on every resume and delivered to
		// LotteriesPointsListener.
		AppConnect.getInstance(this).getPoints(
				new LotteriesPointsListener(this));
	}

}
