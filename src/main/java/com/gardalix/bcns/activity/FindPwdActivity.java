/*
 * Presents the password-recovery layout as a static screen whose only action is closing it when
 * the back icon or header region is tapped.
 */
package com.gardalix.bcns.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.gardalix.bcns.R;

/**
 * 找回密码
 */
public class FindPwdActivity extends BaseActivity {
	
	private ImageButton img_back;
	private RelativeLayout clickable_region;

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {
	}

	@Override
	protected void findViewById() {
		img_back = (ImageButton)findViewById(R.id.img_back);
		clickable_region = (RelativeLayout)findViewById(R.id.clickable_region);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_findpwd);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		// Making this activity the listener sends both views' taps through onClick below, where
		// each one finishes the screen.
		img_back.setOnClickListener(this);
		clickable_region.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.clickable_region:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 把自己添加到activity容器中
	 */
	@Override
	protected void addActivity() {
	}

}
