/*
 * Supplies two InputFilter instances that check each edit to a time field by building the text as
 * it would read after the edit and testing its first two characters. Returning null lets the edit
 * through unchanged, while returning an empty string drops the inserted text; deletions always
 * pass.
 */
package com.lanvonia.dailyhours.tools;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilters {
	public static InputFilter hoursFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			CharSequence result = null;
			
			if (source.length() == 0) { // char deleting, raise as is
				result = null;
			} else { // text input
				boolean input_test = true;
				String new_str = "";

				new_str = new_str + dest.toString().substring(0, dstart);
				new_str = new_str + source.toString().substring(start, end);
				new_str = new_str + dest.toString().substring(dend, dest.length());

				// A single character is not checked. From two characters on, "0" must be followed
				// by 1 to 9 and "1" by 0 to 2, so "07" and "12" pass while "13" and "00" are
				// refused.
				if (new_str.length() > 1) {
					char c1 = new_str.charAt(1);

					if (new_str.charAt(0) == '0') {
						input_test = (c1 >= '1' && c1 <= '9');
					} else if (new_str.charAt(0) == '1') {
						input_test = (c1 >= '0' && c1 <= '2');
					} else {
						input_test = false;
					}
				}

				if (!input_test) {
					result = "";
				}
			}

			return result;
		}
	};
	
	public static InputFilter minutsFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			CharSequence result = null;

			if (source.length() == 0) { // char deleting, raise as is
				result = null;
			} else { // text input
				boolean input_test = true;
				String new_str = "";
				
				new_str = new_str + dest.toString().substring(0, dstart);
				new_str = new_str + source.toString().substring(start, end);
				new_str = new_str + dest.toString().substring(dend, dest.length());
				
				if(new_str.length() > 1){
					char c1 = new_str.charAt(1);
					
					// The first character must be 0 to 5. With a first character of 1 to 5, the
					// second must be a digit, so "47" passes and "67" fails at its first
					// character.
					if((new_str.charAt(0) >= '0') && (new_str.charAt(0) <= '5')){
						if ((new_str.charAt(0) != '0') && (c1 != '0')) {
							input_test = ((c1 >= '1') && (c1 <= '9'));
						}
					} else {
						input_test = false;
					}
				}
				
				if(!input_test){
					result = "";
				}
			}
			
			return result;
		}
	};
}
