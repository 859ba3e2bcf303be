/*
 * Base fragment that shows the loading popup through a PopupHelper; subclasses must assign pu and
 * pw_loading first.
 */
package com.quanolin.zpy.fragment;

import android.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import app.util.PopupHelper;

public class CommonFragment extends Fragment {

	protected PopupWindow pw_loading;
	protected PopupHelper pu;

	public void showLoading(final View v) {
		// The popup is shown from the view's message queue, not immediately.
		v.post(new Runnable() {
			@Override
			public void run() {
				pu.showPopup(pw_loading, v);
			}
		});
	}
}
