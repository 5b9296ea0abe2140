/*
 * Adapts the platform TextWatcher to a single callback. Only afterTextChanged does work: it hands
 * the listener the edited text together with the EditText given at construction, so one listener
 * can serve several fields and still tell them apart.
 */
package com.lanvonia.dailyhours.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Reports each change of a field's text, with the field, to its listener.
 */
public class CustTextWatcher implements TextWatcher {

	private EditText txtView;
	private onFocusChangeListener listener;

	public interface onFocusChangeListener {
		/**
		 * Despite its name, this runs after every text change, not on a focus change. s is the
		 * field's own Editable, so any edit made to it here fires this watcher again.
		 */
		void onFocusChange(CharSequence s, EditText txtView);
	}

	public CustTextWatcher(EditText txtView, onFocusChangeListener listener) {
		this.txtView = txtView;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The constructor does not check the listener, so a null listener fails here on the first
		// edit.
		listener.onFocusChange(s, txtView);
	}
}
