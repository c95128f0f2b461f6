/*
 * Activity whose behaviour all comes from GameActivity; onCreate adds nothing after the superclass
 * call.
 */
package com.lanvira.dxzp;

import android.os.Bundle;

import com.lanvira.util.GameActivity;

public class DXzipai extends GameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
