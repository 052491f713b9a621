/*
 * A focusable popup with a transparent background, half the screen width plus 50 pixels wide,
 * offering about, rate, feedback and share items that all go to one SharePopupClickListener. The
 * layout is inflated before findViews so the items can be looked up, and the touch listener closes
 * the popup on releases above a header view. shareText is a static helper that opens the system
 * chooser for a plain-text send.
 */
package com.zaltevex.lucas.walk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zaltevex.lucas.walk.R;

public final class SharePopup extends PopupWindow {

    Activity activity;
    View contentView;

    private LinearLayout aboutItem;
    private LinearLayout rateItem;
    private LinearLayout feedbackItem;
    private LinearLayout shareItem;

    @SuppressWarnings("ConstantConditions")
    public SharePopup(Activity activity) {
        super(activity);

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.share_menu, null);
        findViews();

        // For example, a 1080-pixel-wide display gives a popup 1080/2 + 50 = 590 pixels wide.
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 2 + 50);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimationNormal);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new SharePopupTouchListener(this));
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is titled with the subject and lists apps that accept a plain-text
        // ACTION_SEND.
        context.startActivity(Intent.createChooser(intent, title));
    }

    private void findViews() {
        aboutItem = (LinearLayout) contentView.findViewById(R.id.share_menu_about);
        rateItem = (LinearLayout) contentView.findViewById(R.id.share_menu_rate);
        feedbackItem = (LinearLayout) contentView.findViewById(R.id.share_menu_feedback);
        shareItem = (LinearLayout) contentView.findViewById(R.id.share_menu_share);

        aboutItem.setOnClickListener(menuClickListener);
        rateItem.setOnClickListener(menuClickListener);
        feedbackItem.setOnClickListener(menuClickListener);
        shareItem.setOnClickListener(menuClickListener);
    }

    /**
     * Set before the constructor body runs, so it is non-null when findViews attaches it.
     */
    private View.OnClickListener menuClickListener = new SharePopupClickListener(this);
}
