/*
 * Builds a full-width, 200-pixel-high focusable popup that lists music apps and shows only the
 * items whose package is installed. findViews inflates the layout, attaches one shared click
 * listener to every item, and asks AppLister about each package; a tip text is shown instead when
 * none is found. The click and touch listeners read this popup's activity and contentView fields.
 */
package com.zaltevex.lucas.walk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.util.AppLister;

public final class MusicPlayerPopup extends PopupWindow {

    /**
     * Stays false unless at least one of the four packages is reported installed; callers can read
     * it after construction.
     */
    public boolean hasPlayer = false;
    View contentView;
    Activity activity;

    private AppLister musicAppChecker;

    private RelativeLayout ttpodItem;
    private RelativeLayout qqMusicItem;
    private RelativeLayout kugouItem;
    private RelativeLayout kuwoItem;

    private TextView tipView;

    @SuppressWarnings("ConstantConditions")
    public MusicPlayerPopup(Activity activity) {
        super(activity);

        this.activity = activity;

        // activity must be assigned first because inflation uses it, and findViews must run before
        // setContentView because it creates contentView.
        findViews();

        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(200);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);

        // 设置一个半透明的背景色
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // 实现点击PopupWindow外屏Dismiss
        contentView.setOnTouchListener(new DismissTouchListener(this));
    }

    /**
     * init views
     */
    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        contentView =inflater.inflate(R.layout.music_player_menu, null);

        View headItem = contentView.findViewById(R.id
                .music_player_menu_head);

        tipView = (TextView) headItem.findViewById(R.id.music_player_menu_head_tv);

        ttpodItem = (RelativeLayout) contentView.findViewById(R.id.music_player_menu_item_1);
        qqMusicItem = (RelativeLayout) contentView.findViewById(R.id.music_player_menu_item_2);
        kugouItem = (RelativeLayout) contentView.findViewById(R.id.music_player_menu_item_3);
        kuwoItem = (RelativeLayout) contentView.findViewById(R.id.music_player_menu_item_4);

        ttpodItem.setOnClickListener(clickListener);
        qqMusicItem.setOnClickListener(clickListener);
        kugouItem.setOnClickListener(clickListener);
        kuwoItem.setOnClickListener(clickListener);

        musicAppChecker = new AppLister(activity).getInstance();

        // Each check hides its item when the package is missing and otherwise sets hasPlayer, so
        // the flag is the OR of all four; for example, only the third app installed leaves one
        // visible item and hasPlayer true.
        if (!musicAppChecker.isAppInstalled("com.sds.android.ttpod")) {
            ttpodItem.setVisibility(View.GONE);
        } else {
            hasPlayer = true;
        }
        if (!musicAppChecker.isAppInstalled("com.tencent.qqmusic")) {
            qqMusicItem.setVisibility(View.GONE);
        } else {
            hasPlayer = true;
        }
        if (!musicAppChecker.isAppInstalled("com.kugou.android")) {
            kugouItem.setVisibility(View.GONE);
        } else {
            hasPlayer = true;
        }
        if (!musicAppChecker.isAppInstalled("cn.kuwo.player")) {
            kuwoItem.setVisibility(View.GONE);
        } else {
            hasPlayer = true;
        }

        // With no app available, the tip replaces what would be an empty list.
        if (!hasPlayer) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("sorry,无法为您打开音乐播放器.");
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * click listener
     */
    private View.OnClickListener clickListener = new MusicPlayerClickListener(this);
}
