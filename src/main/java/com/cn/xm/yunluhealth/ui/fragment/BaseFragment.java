/*
 * Base fragment that inflates its view from the subclass's layout id and keeps the view and host
 * activity in public fields for subclasses.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page whose view is inflated from getLayoutId(); context is the activity that holds it.
 */
public abstract class BaseFragment extends Fragment {
	public FragmentActivity context;
	public View rootView;

	public abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// context is assigned here, so it is null until the view has been created.
		context = getActivity();
		// Not attached to the container, because the fragment manager adds the returned view
		// itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		return rootView;
	}
}
