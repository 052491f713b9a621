/*
 * Routes the message centre's clicks by view id. Several ids share a dialog: header and avatar
 * layout open the avatar dialog, the row and value open the gender dialog, and both nickname views
 * open the nickname dialog. Other ids do nothing.
 */
package com.zaltevex.lucas.walk.activity;

import android.view.View;

import com.zaltevex.lucas.walk.R;

final class UserMessageClickListener implements android.view.View.OnClickListener {
     final UserMessageCentreActivity activity;
    UserMessageClickListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onClick(View view){
        switch (view.getId()) {
        case R.id.save: 
            activity.saveGender();
            break;

        case R.id.row_header: 
            activity.showAvatarDialog();
            break;
        case R.id.avatarRelativeLayout: 
            activity.showAvatarDialog();
            break;
        case R.id.row_gender: 
            activity.showGenderDialog();
            break;
        case R.id.logout: 
            activity.showLogoutDialog();
            break;
        case R.id.nickname: 
            activity.showNicknameDialog();
            break;
        case R.id.nicknameTextView: 
            activity.showNicknameDialog();
            break;
        case R.id.gender_value: 
            activity.showGenderDialog();
            break;
        case R.id.coins:
            activity.showCoinsDialog();
            break;
        case R.id.iv_back: 
            activity.finish();
            break;
        }
    }
}
