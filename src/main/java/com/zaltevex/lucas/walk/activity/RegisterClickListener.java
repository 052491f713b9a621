/*
 * Handles the registration screen's buttons. Only the submit id is recognised. Registration runs
 * only when `checkInput` returns true, and other ids do nothing.
 */
package com.zaltevex.lucas.walk.activity;

import com.zaltevex.lucas.walk.R;

final class RegisterClickListener implements
        android.view.View.OnClickListener {

     final  RegisteActvitiy activity;

    RegisterClickListener(RegisteActvitiy registeactvitiy) {
        activity = registeactvitiy;
    }

    @Override
    public final void onClick(android.view.View view){
        switch (view.getId()) {
        case R.id.btn_registe_submit: 

            if (activity.checkInput() ) {
                activity.registerUser();
            }
            break;
        }
    }

}
