/*
 * Shows the phone-binding screen layout and loads no data. The only interaction is closing the
 * screen with the back icon or the header region, and the progress dialog, logic and registration
 * hooks stay empty.
 */
package com.gardalix.bcns.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.gardalix.bcns.R;

/**
 * 绑定手机号码
 */
public class BindingTelActivity extends BaseActivity {
	
	private ImageButton img_back;
	private RelativeLayout clickable_region;

	@Override
	protected void showProgressDialog() {
	}

	@Override
	protected void closeProgressDialog() {
	}

	/** 
	* 找出各个控件
	*/
	@Override
	protected void findViewById() {
		img_back = (ImageButton)findViewById(R.id.img_back);
		clickable_region = (RelativeLayout)findViewById(R.id.clickable_region);
	}

	/** 
	* 加载布局
	*/
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bindingtel);
	}

	/** 
	* 业务逻辑
	*/
	@Override
	protected void processLogic() {
	}
	
	/**
	 * 把自己添加到activity容器中
	 */
	@Override
	protected void addActivity() {
	}

	/** 
	 * 各个组件的单击事件类
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// Both ids fall through to the same finish, so either tap leaves the screen; taps on other
		// views are ignored.
		case R.id.img_back:
		case R.id.clickable_region:
			finish();
			break;

		default:
			break;
		}
	}

	/** 
	* 给各个组件设置监听器
	*/
	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		clickable_region.setOnClickListener(this);
	}




}
