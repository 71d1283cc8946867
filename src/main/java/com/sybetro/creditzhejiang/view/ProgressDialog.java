/*
 * Shows a message dialog and closes it after a short delay. Text and outside-touch behaviour are
 * set first and applied when show builds a fresh Dialog. Both dismiss methods post a 600 ms
 * delayed task that messages handler, and handler closes the dialog if it is still showing.
 */
package com.sybetro.creditzhejiang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.utils.Check;

public class ProgressDialog {
	
	private boolean canceledOnTouchOutside;
	private String text;
	private Dialog dialog;
	private Context context;
	private TextView dialog_Tv;

	public ProgressDialog(Context context) {
		this.context=context;
	}

	public void show() {
		// Showing again replaces the old dialog, so each instance has at most one dialog on
		// screen.
		if(dialog!=null)
			dialog.dismiss();
		dialog = new Dialog(context, R.style.dialog_theme);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_dialog, null);
		dialog_Tv=(TextView) view.findViewById(R.id.dialog_Tv);
		dialog_Tv.setText(text);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);		
		dialog.show();

	}

	public void setMessage(String msg) {
		text=msg;
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside=canceledOnTouchOutside;
	}
	
	Handler handler=new Handler(){		
	    public void handleMessage(android.os.Message msg) {
	        // Any exception thrown by dismiss here is swallowed.
	        if(dialog.isShowing()){	        	
	        	try {
		        	dialog.dismiss();
				} catch (Exception e) {}
	        }
	    }
	};

	public void setUpdataMessage(String msg) {
		// Empty messages are ignored and the current text stays. show must have run first, because
		// dialog_Tv is set there.
		if(!Check.isEmpty(msg)) 
			dialog_Tv.setText(msg);
	}

	/**
	 * The new text appears at once and stays for 600 ms before the dialog closes.
	 */
	public void dismiss(String msg) {
		if(dialog!=null){
			dialog_Tv.setText(msg);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			}, 600);
		}
	}

	public void dismiss() {
		if(dialog!=null){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
				}
			}, 600);
		}
	}

}
