package com.lanvonia.dailyhours.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Opens a collapsed panel: it becomes visible at once, and its bottom margin runs from the value
 * it has when the animation starts to 0.
 */
public class ExpandAnimation extends Animation {

	private LinearLayout panel;
	private LinearLayout.LayoutParams params;
	private int marginStart;

	public ExpandAnimation(LinearLayout panel, int duration) {
		this.panel = panel;
		this.params = (LinearLayout.LayoutParams) panel.getLayoutParams();
		setDuration(duration);
		panel.setVisibility(View.VISIBLE);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		marginStart = params.bottomMargin;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		params.bottomMargin = (int) (marginStart * (1 - interpolatedTime));
		panel.requestLayout();
	}
}
