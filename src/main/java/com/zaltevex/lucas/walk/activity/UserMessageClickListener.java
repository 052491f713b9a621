package com.zaltevex.lucas.walk.activity;

import android.view.View;

final class UserMessageClickListener implements android.view.View.OnClickListener {
     final UserMessageCentreActivity activity;
    UserMessageClickListener(UserMessageCentreActivity usermessagecentreactivity) {
        activity = usermessagecentreactivity;
    }

    @Override
    public final void onClick(View view){
        // Several ids share one action: two open the avatar dialog, two the name dialog and two
        // the gender dialog. Unlisted ids do nothing.
        switch (view.getId()) {
        case 2131230819: 
            activity.saveGender();
            break;

        case 2131230827: 
            activity.showAvatarDialog();
            break;
        case 2131230829: 
            activity.showAvatarDialog();
            break;
        case 2131230821: 
            activity.showGenderDialog();
            break;
        case 2131230830: 
            activity.showLogoutDialog();
            break;
        case 2131230824: 
            activity.showNicknameDialog();
            break;
        case 2131230826: 
            activity.showNicknameDialog();
            break;
        case 2131230823: 
            activity.showGenderDialog();
            break;
        case 2131230832:
            activity.showCoinsDialog();
            break;
        case 2131230773: 
            activity.finish();
            break;
        }
    }
}
