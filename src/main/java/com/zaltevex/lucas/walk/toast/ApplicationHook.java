package com.zaltevex.lucas.walk.toast;

import android.app.Application;

/**
 * Hook used to monitor the app's lifecycle.
 */
interface ApplicationHook {
    /**
     * ToastManager calls this with the activity's Application whenever it creates a manager on API
     * 14 and above.
     */
    void init(Application application);
}
