/*
 * Dispatches clicks on the main screen's controls by view id. One group opens menus and popups.
 * The step controls start a session by starting the timer, animation and `StepService`, or end it
 * by stopping them. When the status text reads "提交", ending a session also finalises
 * `currentRecord`, syncs the step total and saves the record. It then resets or reports the
 * counters. State is shared through `MainActivity` fields and statics and through
 * `MyApplication`'s statics.
 */
package com.zaltevex.lucas.walk.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.zaltevex.lucas.walk.MyApplication;
import com.zaltevex.lucas.walk.R;
import com.zaltevex.lucas.walk.bean.RecordBean;
import com.zaltevex.lucas.walk.step.SettingsActivity;
import com.zaltevex.lucas.walk.step.StepService;
import com.zaltevex.lucas.walk.util.TimeUtil;
import com.zaltevex.lucas.walk.view.MusicPlayerPopup;

final class MainButtonClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainButtonClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void onClick(View view) {

        // Ids not listed below fall to `default` and do nothing.
        switch (view.getId()) {
        default:
            return;
        case R.id.main_icon_left:
            activity.resideMenu.openMenu(0);
            return;
        case R.id.shareIcon:
            activity.togglePopup(activity.activity);
            return;
        case R.id.rl_goal:
        case R.id.goal_value:
            activity.openSettings();
            return;
        case R.id.main_icon_right:
            // The first press creates the popup and falls through to show it. Later presses hide
            // it if it is showing, and show it again otherwise.
            if (activity.musicPopup == null) {
                activity.musicPopup = new MusicPlayerPopup(activity);
            }
            else
            if (activity.musicPopup.isShowing()) {
                activity.musicPopup.dismiss();
                return;
            }
            activity.musicPopup.showAtLocation((View) activity.findViewById(R.id.animView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            return;
        case R.id.rl_steps:
        case R.id.address_value:
            // A press while the service already runs keeps the record it started, unless this
            // screen has none yet.
            if (!StepService.running || activity.currentRecord == null) {
                activity.currentRecord = new RecordBean();
                activity.currentRecord.setStartTime(MyApplication.getCurrentTime());
            }

            // While the service runs, the press only shows a toast. The timer and service are not
            // started a second time.
            if (StepService.running) {
                TimeUtil.showToast(activity.activity, "亲,计步服务已经开启了。");
                return;
            }
            // `TimerTick` reposts itself every second, so this post starts the session clock until
            // `removeCallbacks` is called.
            activity.timerHandler.post(activity.timerRunnable);
            activity.startLightningAnimation();
            MyApplication.getInstance().startService(new Intent(activity, StepService.class));
            activity.statusView.setText(activity.getString(R.string.status_started));
            // A nonzero goal marks the goal as saved. A goal of `0.0` shows the no-goal text
            // instead.
            if (activity.goal.doubleValue() != 0.0D) {
                SettingsActivity.goalSaved = true;
                return;
            }
            activity.goalView.setText("木有目标");
            return;
        case R.id.action_value:
            // The timer, animation and service are stopped first on every press, whatever the
            // status text says.
            activity.timerHandler.removeCallbacks(activity.timerRunnable);
            activity.stopLightningAnimation();
            MyApplication.getInstance().stopService(new Intent(activity, StepService.class));
            
            // Finalising depends on this exact status text. `currentRecord` must already be set by
            // the start path, or the setters below fail.
            if(activity.statusView.getText().toString().equals("提交")){
                
                activity.currentRecord.setEndTime(MyApplication.getCurrentTime());
                // `stepTime` counts seconds, one per `TimerTick` run.
                activity.currentRecord.setLastTime(TimeUtil.formatDuration(MyApplication.stepTime));
                activity.currentRecord.setDistance(activity.formatDistance(MainActivity.distance)+"m");
                activity.currentRecord.setEnergyCost(activity.energyCost+"g");
                activity.currentRecord.setMydate(MyApplication.getCurrentDate());
                activity.currentRecord.setSteps(MainActivity.steps+"");
                if (activity.userInfo != null) {
                    // Session steps are added to the stored total, synced and persisted. totalSteps
                    // is then read back from config so it matches what config holds.
                    activity.totalSteps = activity.totalSteps + MainActivity.steps;
                    MainActivity.updateUserSteps(activity, activity.totalSteps);
                    MyApplication.config.setStepCount(activity.totalSteps);
                    activity.totalSteps = MyApplication.config.getStepCount();
                }
                else{
                    // Without a logged-in user only the toast is shown. The record is still saved
                    // locally below.
                    TimeUtil.showToast(activity, "请先登陆,才可同步数据到排行榜哦");
                }
                // The record is saved before the counters are reset, so it keeps this session's
                // values.
                MainActivity.db.save(activity.currentRecord);
                activity.timerView.setText("00:00:00");
                activity.stepHandler.removeCallbacks(activity.stepRunnable);
                // Resetting stepTime makes the next session's timer count from zero.
                MyApplication.stepTime = 0;

                activity.distanceValue = 0.0;
                MainActivity.distance = 0.0;
                activity.goalView.setText(activity.getProgressText());
            }
            // With the service flag set and steps counted, the status switches and the fat-burned
            // total is shown, for example "…消耗了12克脂肪了." when `energyCost` is 12. Otherwise every
            // counter and its view is reset to zero.
            if(StepService.running&&MyApplication.stepCount>0){
                activity.statusView.setText(activity.getString(R.string.status_quit));
                String message = "加油，你已经消耗了"+activity.energyCost+ "克脂肪了.";
                TimeUtil.showToast(activity.activity, message);
            }
            else{
                TimeUtil.showToast(activity.activity, "亲,现在步数为零,你还没走路.");
                MyApplication.stepCount=0;
                activity.statusView.setText(activity.getString(R.string.status_started));
                activity.stepsView.setText("0");
                activity.distanceView.setText(activity.formatDistance(0.0));

                activity.caloriesView.setText(activity.formatDistance(0.0));

                MainActivity.distance = 0.0;
                // A goal of `0.0` has no progress to show, so the no-goal text replaces it.
                if(activity.goal.doubleValue() != 0.0D){
                  
                    activity.goalView.setText(activity.getProgressText());
                }else{
                    activity.goalView.setText("没有目标");
                }
            }
            return;
        }
    }
}
