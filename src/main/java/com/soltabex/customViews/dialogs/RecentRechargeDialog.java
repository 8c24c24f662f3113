/*
 * Shows a cancellable dialog with no title that lists recent recharge items, where tapping a row
 * passes its position to a listener and closes the dialog. One dialog is kept in a static field
 * and is rebuilt only when a different context is passed in. Callers must call setValues before
 * showDialog, because init builds the list adapter from the stored list. showDialog runs init to
 * create and wire the views, then shows the dialog.
 */
package com.soltabex.customViews.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soltabex.R;
import com.soltabex.adapter.SaveRecentRechargesAdapter;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.interfaces.RecentRechargeListener;
import com.soltabex.lib.model.RecentRechargeItem;
import com.soltabex.util.AppUtils;

import java.util.List;

public class RecentRechargeDialog extends Dialog {
	Context context;
	RelativeLayout dialog_layout;
	List<RecentRechargeItem> rrList;
	RecentRechargeListener listener;

	public static RecentRechargeDialog mInstance;

	public RecentRechargeDialog(Context context) {
		super(context);
		// The cast means a context that is not an Activity throws ClassCastException here.
		this.context = (Activity) context;
	}

	public RecentRechargeDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = (Activity) context;
	}

	/**
	 * Only the first call for a context creates the dialog. Its theme is kept, and the theme of
	 * later calls with the same context is ignored.
	 */
	public static RecentRechargeDialog getInstance(Context context, int themeResreId) {
		// Contexts are compared by reference, so a new dialog is made only for a different context
		// object.
		if (mInstance == null || mInstance.context != context) {
			mInstance = new RecentRechargeDialog(context, themeResreId);
		}
		return mInstance;
	}

	private void init(final RecentRechargeDialog dialog) {
		// Runs onCreate first, so that the layout's views exist.
		create();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		dialog_layout = (RelativeLayout) findViewById(R.id.dialog_layout);
		// Any touch that reaches the outer layout closes the dialog; returning false leaves the
		// touch unconsumed.
		dialog_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		AppUtils.setFonts(context, dialog_layout, AppUtils.FontFamily.BARIOL_REGULAR);
		ListView lvRRList = (ListView) findViewById(R.id.lvrecentRecharge);
		lvRRList.setAdapter(new SaveRecentRechargesAdapter(context, rrList));
		lvRRList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (listener != null) {
					// arg2 is the clicked row's position in the adapter built from rrList.
					listener.onRecentRechargeItemClick(arg2);
				}
				dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recent_recharge);
	}

	public void setValues(RecentRechargeListener listener, List<RecentRechargeItem> rrList) {
		this.listener = listener;
		this.rrList = rrList;
	}

	@Override
	public void show() {
		super.show();
		BounceAnimation anim = new BounceAnimation(context);
		anim.loadAnimation(dialog_layout);
	}

	/**
	 * init runs on every call, so each showing rebuilds the adapter from the current rrList and
	 * sets the listeners again.
	 */
	public void showDialog(RecentRechargeDialog dialog) {
		init(dialog);
		BounceAnimation anim = new BounceAnimation(context);
		anim.loadAnimation(dialog_layout);
		show();
	}
}
