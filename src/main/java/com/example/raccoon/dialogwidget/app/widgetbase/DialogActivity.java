/*
 * Hosts a dialog fragment, chosen at run time, inside an otherwise empty activity. The static
 * start methods put the fragment's class name and an AppWidget into the intent, and three of them
 * first send CHECK_OPEN_ACTIVITY to CoreService. onCreate reads the name back, creates the class
 * by reflection as a BaseDialogFragment and passes every intent extra to it as arguments. onResume
 * sets the static CommonService.enabled flag.
 */
package com.example.raccoon.dialogwidget.app.widgetbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.AppWidget;
import com.example.raccoon.dialogwidget.app.service.widget.CommonService;
import com.example.raccoon.dialogwidget.app.service.widget.CoreService;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import unnamed.BaseDialogFragment;

public class DialogActivity extends AppCompatActivity {
	/**
	 * 启动对话框
	 * */
	public static void startDialog(Context context, Class<?> dialogFragmentClass){
		context.startService(new Intent(context, CoreService.class)
			.setAction("CHECK_OPEN_ACTIVITY"));

		Intent intent = new Intent(context, DialogActivity.class);
		intent.putExtra("DialogFragment", dialogFragmentClass.getName());
		intent.putExtra("AW_PROVIDER_WIDGET_DATA",new AppWidget());
		// NEW_TASK is needed when the context is not an activity, and CLEAR_TASK with it clears
		// any earlier task of this activity first. The two flags are distinct bits, so adding them
		// gives the same value as OR-ing them.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + 
		                Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * The caller's own intent is retargeted and reused, so any extras it already holds reach the
	 * fragment's arguments along with the class name and the widget.
	 */
	public static void startDialogWithIntent(Context context, Class<?> dialogFragmentClass,Intent intent,AppWidget widget){
		context.startService(new Intent(context, CoreService.class)
				.setAction("CHECK_OPEN_ACTIVITY"));

		intent.setClass(context, DialogActivity.class);
		intent.putExtra("DialogFragment", dialogFragmentClass.getName());
		intent.putExtra("AW_PROVIDER_WIDGET_DATA",widget);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void startDialogWithWidget(Context context, Class<?> dialogFragmentClass,AppWidget widget){
		context.startService(new Intent(context, CoreService.class)
				.setAction("CHECK_OPEN_ACTIVITY"));

		Intent intent = new Intent(context, DialogActivity.class);
		intent.putExtra("DialogFragment", dialogFragmentClass.getName());
		intent.putExtra("AW_PROVIDER_WIDGET_DATA",widget);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
	/**
	 * 启动对话框
	 * */
	public static void startDialogForResult(
		Fragment activity,
		Class<?> dialogFragmentClass, 
		int requestCode){
		// Unlike the other starters, this one adds no widget and no task flags and sends nothing
		// to CoreService. onCreate therefore reads a null widget, and the result returns to the
		// calling fragment under requestCode.
		Intent intent = new Intent(
			activity.getContext(), 
			DialogActivity.class);
		intent.putExtra("DialogFragment", dialogFragmentClass.getName());
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aw_library_activity_dummy_frame_layout);
		// After a configuration change or a process restore, the fragment manager re-adds the
		// existing fragment itself, so building a new one here would show a second copy.
		if (savedInstanceState != null) {
			return;
		}

		try {
			String className = getIntent().getStringExtra("DialogFragment");
			AppWidget widget = getIntent().getParcelableExtra("AW_PROVIDER_WIDGET_DATA");
			// A missing class name, a class without a public no-arg constructor, or a class that
			// is not a BaseDialogFragment all throw here or just below and land in the catch
			// block.
			Class<?> fragmentClass = Class.forName(className);

			// 添加对话框
			BaseDialogFragment fragment = (BaseDialogFragment) fragmentClass.newInstance();
			Bundle bundle = new Bundle();
			// The page gets every extra of the intent (the item a widget row put there, e.g.
			// "APPWIDGET_TODO_ITEM_ID") plus the widget.
			if (getIntent().getExtras() != null) {
				bundle.putAll(getIntent().getExtras());
			}
			bundle.putParcelable("AW_PROVIDER_WIDGET_DATA",widget);
			fragment.setArguments(bundle);

			FragmentTransaction frag = getSupportFragmentManager().beginTransaction();
			frag.add(R.id.dummy_frame_layout,fragment,null);
			frag.commit();
		}
		catch(Exception e) {
			e.printStackTrace();
			// On any failure the error message is shown as a toast and the activity's task is
			// removed, so no empty frame is left on screen.
			FrameWorkWidget.showToast(this, e.getMessage());
			finishAndRemoveTask();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// CommonService.enabled is a static flag, and it is set again each time this activity
		// resumes.
		CommonService.enabled = true;
	}

}
