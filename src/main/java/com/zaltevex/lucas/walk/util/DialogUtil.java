/*
 * Builds an AlertDialog.Builder on a theme-wrapped context so dialogs get a consistent style.
 */
package com.zaltevex.lucas.walk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

/**
 * 提示信息Dialog
 */
public final class DialogUtil {
	
	public static AlertDialog.Builder createDialogBuilder(Context context,boolean flag){
    	// The value -1 is only a placeholder, because every branch below assigns a real theme.
    	int style = -1;
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
    		// On Honeycomb and later, true selects the light Holo dialog theme and false selects
    		// the dark one. Older systems always get Theme_Dialog.
    		if(flag){
    			style = android.R.style.Theme_Holo_Light_Dialog;
    		}else{
    			style = android.R.style.Theme_Holo_Dialog;
    		}    		
    	}else{
    		style = android.R.style.Theme_Dialog;
    	}
    	
    	return new AlertDialog.Builder(
    			new ContextThemeWrapper(context,style));
	}
}
