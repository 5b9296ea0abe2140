/*
 * Base activity that loads a layout with header and content containers, lets subclasses fill
 * either one with a layout id or a ready view, and reports a screen view to Google Analytics on
 * each start. Subclasses must call super.onCreate before setHeader or setContent, since the
 * containers and the tracker are created there.
 */
package com.lanvonia.dailyhours.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvonia.dailyhours.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class BaseActivity extends Activity {

	private boolean mNeedBack;
	private LayoutInflater mInflater;
	private final LinearLayout.LayoutParams layoutFillParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
	private Tracker mGaTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		mGaTracker = EasyTracker.getInstance(this);
	}

	/**
	 * Stores needBack before initHeader reads it, then inflates the shared header layout into the
	 * header container.
	 */
	public void setHeader(boolean needBack) {
		mNeedBack = needBack;
		setHeader(R.layout.header);
		initHeader();
		if (mNeedBack)
			showBackButton();
	}
	
	public void setHeader(View header) {
		setContentPart(R.id.header, header);
	}
	
	private void showBackButton() {
	}

	public void setHeader(int headerLayoutId) {
		setContentPart(R.id.header, headerLayoutId);
	}

	public void setContent(View content) {
		setContentPart(R.id.content, content);
	}

	public void setContent(int contentLayoutId) {
		setContentPart(R.id.content, contentLayoutId);
	}

	private void setContentPart(int containerId, int layoutId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the layout root's own layout params, so
		// layoutFillParent supplies width and height when the view is added.
		setContentPart(containerId, inflater.inflate(layoutId, null));
	}

	/**
	 * A null view hides the container with GONE and empties it; removing old children first keeps
	 * at most one header or content view at a time.
	 */
	private void setContentPart(int containerId, View view) {
		ViewGroup vg = (ViewGroup) findViewById(containerId);
		vg.setVisibility(view != null ? View.VISIBLE : View.GONE);
		vg.removeAllViews();
		if (view != null) {
			vg.addView(view, layoutFillParent);
		}
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		// Created on the first call and reused afterwards.
		if (mInflater == null) {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return mInflater;
	}

	protected void initHeader() {
		if (mNeedBack) {
			showBackButton();
		}
	}

	@Override
    public void onStart() {
        super.onStart();
        // Pairs with activityStop in onStop so EasyTracker sees each visible session begin and
        // end.
        EasyTracker.getInstance(this).activityStart(this);

        // Screen name stays set on the tracker for later hits
        mGaTracker.set("&cd", "Base Screen");

        // Send a screen view.
        mGaTracker.send(MapBuilder.createAppView().build());
    }

	 @Override
	    public void onStop() {
	        super.onStop();
	        EasyTracker.getInstance(this).activityStop(this);
	    }

}
