/*
 * Shows the user's basic profile as a list. processLogic reads the mname, img, date, place and
 * gender extras from the launching intent and adds a fixed phone placeholder. It then hands these
 * values, a parallel label array and the confirm view to BasicInfoAdapter. Tapping back or the
 * header finishes the screen. Helper methods build bottom-anchored dialogs for choosing an avatar
 * source or a gender and share one myDialog field, and onCreateDialog builds a date picker for the
 * date dialog id.
 */
package com.gardalix.bcns.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.BasicInfoAdapter;
import com.gardalix.bcns.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class BasicInfoActivity extends BaseActivity {
	
	private ListView listView;
	private ImageButton img_back;
	private RelativeLayout clickable_region;
	private TextView tv_ensure;
	@SuppressWarnings("unused")
	private String img, mname, tel, date, gender, place;
	@SuppressWarnings("rawtypes")
	BasicInfoAdapter adapter;
	/**
	 * Labels line up by index with the values added to list in processLogic, so both must keep the
	 * same order of six entries.
	 */
	private String[] array={"头像", "昵称", "手机号", "性别", "生日", "所在地"};
	private Calendar c = null;
	private static final int DATE_DIALOG = 0;// 日期对话框
	private ArrayList<String> list = new ArrayList<String>();
	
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
		listView=(ListView)findViewById(R.id.list_basicinfo);
		img_back = (ImageButton)findViewById(R.id.img_back);
		clickable_region = (RelativeLayout)findViewById(R.id.clickable_region);
		tv_ensure=(TextView)findViewById(R.id.tv_ensure);
	}

	/** 
	* 加载布局
	*/
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_basicinfochange);
	}

	/** 
	* 业务逻辑
	*/
	@Override
	protected void processLogic() {
		// Missing extras come back as null and are still added, so the list always has six
		// entries.
		Intent intent = getIntent();
		mname = intent.getStringExtra("mname");
		img = intent.getStringExtra("img");
		date = intent.getStringExtra("date");
		place = intent.getStringExtra("place");
		gender = intent.getStringExtra("gender");
		tel="暂无手机号";
		// Insertion order follows the labels in array: avatar, nickname, phone, gender, birthday,
		// location.
		list.add(img);
		list.add(mname);
		list.add(tel);
		list.add(gender);
		list.add(date);
		list.add(place);
		adapter=new BasicInfoAdapter(getApplicationContext(), array, list,tv_ensure);
		listView.setAdapter(adapter);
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
		tv_ensure.setOnClickListener(this);
	}
	
	
	// 头像点击事件
		private void dialog_hp() {
			// The dialog is created and shown first; then its window is stretched to full width
			// and given the custom photo layout. Each call replaces myDialog, so the cancel
			// listener dismisses the newest one.
			myDialog = new AlertDialog.Builder(this).create();
			myDialog.show();
			Window win = myDialog.getWindow();
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setAttributes(lp);
			myDialog.getWindow().setContentView(R.layout.dialog_photo);
			// 点击取消
			myDialog.getWindow().findViewById(R.id.tv_cancle)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
			myDialog.getWindow().findViewById(R.id.tv_camera)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {// 选择照相
							// 激活相机
							Intent intent = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							// The camera is asked to write the full photo to a fixed file in the
							// external storage root, so each capture overwrites the previous one.
							intent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											"CoolShowHeadImage.jpg")));
							// Request codes 2 for the camera and 1 for the gallery let a result
							// handler tell the two sources apart.
							startActivityForResult(intent, CODE_CAMERA_REQUEST);
							LogUtil.i("TAG", "选择照相---");
						}
					});
			myDialog.getWindow().findViewById(R.id.tv_photo)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {// 选择相册
							LogUtil.i("TAG", "选择相册---");
							// 激活系统图库，选择一张图片
							Intent intent_photo = new Intent(
									Intent.ACTION_PICK, null);
							intent_photo.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent_photo,
									CODE_GALLERY_REQUEST);
						}
					});
			myDialog.getWindow().setGravity(Gravity.BOTTOM); // 设置dialog在屏幕底部
			myDialog.getWindow().setWindowAnimations(R.style.mystyle); // 设置dialog弹出或退出的动画
		}

		// 性别点击事件
		private void dialog_sex() {
			// Uses the same window setup as dialog_hp but with the sex layout; its option ids
			// reuse the photo dialog's names.
			myDialog = new AlertDialog.Builder(this).create();
			myDialog.show();
			Window win = myDialog.getWindow();
			WindowManager.LayoutParams lp = win.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			win.setAttributes(lp);
			myDialog.getWindow().setContentView(R.layout.dialog_sex);
			// 点击取消
			myDialog.getWindow().findViewById(R.id.tv_cancle)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
						}
					});
			myDialog.getWindow().findViewById(R.id.tv_camera)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
			myDialog.getWindow().findViewById(R.id.tv_photo)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			myDialog.getWindow().setGravity(Gravity.BOTTOM); // 设置dialog在屏幕底部
			myDialog.getWindow().setWindowAnimations(R.style.mystyle); // 设置dialog弹出或退出的动画
		}
		
		private AlertDialog myDialog;
		private static final int CODE_GALLERY_REQUEST = 1;
		private static final int CODE_CAMERA_REQUEST = 2;
		
		@Override
		protected Dialog onCreateDialog(int id) {
			Dialog dialog = null;
			switch (id) {
			// Only DATE_DIALOG (0) builds a dialog; any other id returns null.
			case DATE_DIALOG:
				// A fresh Calendar preselects today's date. Calendar.MONTH is zero-based, which
				// matches what DatePickerDialog expects.
				c = Calendar.getInstance();
				dialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					}
				}, c.get(Calendar.YEAR),// 传入年份
						c.get(Calendar.MONTH),// 传入月份
						c.get(Calendar.DAY_OF_MONTH));// 传入天数
				break;
			}
			return dialog;
		}

}
