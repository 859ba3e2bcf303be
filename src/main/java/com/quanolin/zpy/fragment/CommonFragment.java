package com.quanolin.zpy.fragment;

import android.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.quanolin.zpy.util.PopupWindowUtil;

public class CommonFragment extends Fragment {

	protected PopupWindow pw_loading;
	protected PopupWindowUtil pu;

	public void showLoading(final View v) {
		v.post(new Runnable() {
			@Override
			public void run() {
				pu.OpenNewPopWindow(pw_loading, v);
			}
		});
	}
}
