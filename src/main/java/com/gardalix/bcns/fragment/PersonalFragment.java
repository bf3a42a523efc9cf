/*
 * Builds the personal page: a header with avatar, name and collection, feedback and share entries,
 * then a two-row list for clearing the cache and opening the about page. If the database holds a
 * user with both a name and an image address, the header shows that name and avatar and an exit
 * footer is added. Tapping the avatar opens login (request 10001) when the name shows the
 * R.string.nick text, and otherwise opens the basic-info page with the user's fields.
 * onActivityResult reloads the user from the database and refreshes the name, avatar and footer.
 * Exit clears the stored login state and resets the header.
 */
package com.gardalix.bcns.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardalix.bcns.R;
import com.gardalix.bcns.activity.AboutActivity;
import com.gardalix.bcns.activity.BaseActivity;
import com.gardalix.bcns.activity.BasicInfoActivity;
import com.gardalix.bcns.activity.CommentActivity;
import com.gardalix.bcns.activity.LoginActivity;
import com.gardalix.bcns.activity.MyCollectionActivity;
import com.gardalix.bcns.adapter.PersonAdapter;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.utils.FileUtil;
import com.gardalix.bcns.utils.ImageUtil;
import com.gardalix.bcns.vo.User;

import java.io.File;

public class PersonalFragment  extends BaseFragment implements View.OnClickListener  {
	/**
	 * imgs and titles are parallel arrays; index i gives the icon and label of list row i.
	 */
	private int[] imgs = new int[]{R.drawable.qingchuhuancun,R.drawable.guanyuwomen};
	private String[] titles = new String[] {"清除缓存","关于我们"};
	private Context context;
	private View header;
	private RelativeLayout rel_collection;
	private RelativeLayout rel_fankui;
	private FrameLayout rel_person_img;
	private LinearLayout ll_fenxiang;
	private Toast toast;
	private ListView lv;
	private File file;
	private String result;
	private View view;
	private TextView tv_name;
	private ImageView personcenter_img;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private DBManager db;
	private String imgurl;
	private String name;
	private View footerView;
	private RadioButton exit;
	private String mid;
	private String mname;
	private String place;
	private String gender;
	private String pwd;
	private String id;
	User userinfo;

	@Override
	protected void showProgressDialog() {

	}

	@Override
	protected void closeProgressDialog() {

	}

	@Override
	protected void setListener() {

	}


	@Override
	protected View loadViewLayout(LayoutInflater inflater,ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_self, container, false);
		return view;
	}

	@Override
	protected void findViewById() {
		lv = (ListView) view.findViewById(R.id.lv_tool_infos);
		
	}


	
	@Override
	protected void processLogic() {
		context = getActivity();
		file = new File(ImageUtil.getCacheImgPath());
		// addHeader must run before the user block below because it assigns tv_name and
		// personcenter_img, which that block writes to.
		lv.addHeaderView(addHeader(context));
		PersonAdapter personAdapter = new PersonAdapter(context,imgs,titles);
		lv.setAdapter(personAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header takes position 0, so 1 is the first row (clear cache) and 2 the
				// second (about). The success toast shows before the clearing thread starts, not
				// after it finishes.
				switch (position) {
				case 1:
					toast = Toast.makeText(getActivity(), "清除缓存成功",Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
					new ClearCache().start();
					break;
				case 2:
					startActivity(new Intent(getActivity(),AboutActivity.class));
					break;
				}
			}
		});
		
		db = new DBManager(context);
		userinfo = db.getUserInfo();
		settings = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		if (userinfo!=null) {
			name = userinfo.getMname();
			imgurl = userinfo.getImg();
			// If either the name or the image address is empty, the prompt text shows and no exit
			// footer is added.
			if ("".equals(name)||"".equals(imgurl)) {
				tv_name.setText("立即登录");
			} else {
				tv_name.setText(name);
				// The cache path is the image cache directory plus the md5 of the address. Both
				// the returned bitmap and the callback set the avatar, and each falls back to the
				// default avatar when its bitmap is null.
				String	imagePath = ImageUtil.getCacheImgPath().concat(ImageUtil.md5(imgurl));
				Bitmap bm = ImageUtil.loadImage(imagePath, imgurl, new BaseActivity.ImageCallback() {
					@Override
					public void loadImage( Bitmap bitmap, String imageUrl) {
						if(bitmap!=null){
							personcenter_img.setImageBitmap(bitmap);
						} else {
							personcenter_img.setImageResource(R.drawable.personcenter_touxiang);
						}
					}
				});
				if(bm!=null){
					personcenter_img.setImageBitmap(bm);
				} else {
					personcenter_img.setImageResource(R.drawable.personcenter_touxiang);
				}
				lv.addFooterView(addfooter(getActivity()));
			}
		}
	}

	@Override
	public void onClick(View view) {

	}

	View addHeader(Context context) {
		header = LayoutInflater.from(context).inflate(R.layout.fragment_self_header, null);
		rel_collection = (RelativeLayout) header.findViewById(R.id.rel_collection);
		rel_fankui = (RelativeLayout) header.findViewById(R.id.rel_fankui);
		rel_person_img = (FrameLayout) header.findViewById(R.id.rel_person_img);
		ll_fenxiang = (LinearLayout) header.findViewById(R.id.ll_fenxiang);
		tv_name = (TextView) header.findViewById(R.id.name);
		personcenter_img = (ImageView) header.findViewById(R.id.personcenter_img);
		rel_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),MyCollectionActivity.class));
			}
		});
		rel_fankui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),CommentActivity.class));
			}
		});
		ll_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toast = Toast.makeText(getActivity(), "新功能即将上线,敬请期待", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			}
		});
		rel_person_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the R.string.nick label, which exit puts in place, leads to login. Any
				// other name opens the basic-info page, or only logs a message when no user is
				// loaded.
				if ((tv_name.getText()).equals(getResources().getString(R.string.nick))) {
					startActivityForResult(new Intent(getActivity(),LoginActivity.class),10001);
				} else {
					if (userinfo!=null) {
						Intent intent = new Intent(getActivity(),BasicInfoActivity.class);
						intent.putExtra("mid", userinfo.getMid());
						intent.putExtra("mname", userinfo.getMname());
						intent.putExtra("img", userinfo.getImg());
						intent.putExtra("date", userinfo.getDate());
						intent.putExtra("place", userinfo.getPlace());
						intent.putExtra("gender", userinfo.getGender());
						startActivity(intent);
					} else {
						System.out.println("userinfo is null !");
					}
				}
			}
		});
		
		return header;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs for every request and result code. A stored user updates the name and avatar
		// and adds the exit footer; with no user the header stays as it was.
		db = new DBManager(getActivity());
		userinfo = db.getUserInfo();
		if (userinfo!=null) {
			imgurl = userinfo.getImg();
			tv_name.setText(userinfo.getMname());
			
		String	imagePath = ImageUtil.getCacheImgPath().concat(ImageUtil.md5(imgurl));
			Bitmap bm = ImageUtil.loadImage(imagePath, imgurl, new BaseActivity.ImageCallback() {
				@Override
				public void loadImage( Bitmap bitmap, String imageUrl) {
					if(bitmap!=null){
						personcenter_img.setImageBitmap(bitmap);
					} else {
						personcenter_img.setImageResource(R.drawable.personcenter_touxiang);
					}
				}
			});
			if(bm!=null){
				personcenter_img.setImageBitmap(bm);
			} else {
				personcenter_img.setImageResource(R.drawable.personcenter_touxiang);
			}
			lv.addFooterView(addfooter(getActivity()));
		}
	}
	
	
	
	/**
	 * Deletes files under the image cache directory on a separate thread, so the list click
	 * returns at once; any exception is only printed.
	 */
	class ClearCache extends Thread{
		@Override
		public void run() {
			super.run();
			try {
				
				FileUtil.clearcache(file.getAbsolutePath(), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 登录之后支持退出功能
	 */
	View addfooter(Context context) {
		// The footer is kept in a field so exit can remove it. Exit sets login state 0 for this
		// user's mid in the "userinfo" table, and only if that update succeeds does it reset the
		// name to the nick label, restore the default avatar and clear userinfo, so the next
		// avatar tap opens login.
		footerView = LayoutInflater.from(context).inflate(R.layout.self_footer, null);
		TextView exit = (TextView) footerView.findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userinfo!=null) {
					boolean flag = db.updateUserLoginState("userinfo", userinfo.getMid(), 0);
					if (flag) {
						lv.removeFooterView(footerView);
						tv_name.setText(getResources().getString(R.string.nick));
						personcenter_img.setImageResource(R.drawable.personcenter_touxiang);
						userinfo = null;
					}
				}
			}
		});
		return footerView;
	}
	
}
