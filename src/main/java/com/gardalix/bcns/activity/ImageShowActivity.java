/*
 * Shows a photo set in a swipeable pager and lets the user save it locally, post a comment or
 * share its link. processLogic reads tpid, subject, imgurl and url from the launching Intent. It
 * then fetches the image list with Volley and fills imgsUrl and alts, which the page listener
 * later reads by page position. onClick and the TextMonitor watcher together switch the bottom bar
 * between the action buttons and the comment editor. Share results come back through the
 * PlatformActionListener callbacks, which put the outcome in a Message that handleMessage turns
 * into a toast.
 */
package com.gardalix.bcns.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.ImagePagerAdapter;
import com.gardalix.bcns.adapter.PictureAdapter;
import com.gardalix.bcns.parser.PicDetailParser;
import com.gardalix.bcns.parser.PinglunParser;
import com.gardalix.bcns.utils.DBManager;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.view.imageshow.ImageShowViewPager;
import com.gardalix.bcns.vo.PicDetail;
import com.gardalix.bcns.vo.PicDetailItem;
import com.gardalix.bcns.vo.User;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ImageShowActivity extends BaseActivity implements PlatformActionListener,Handler.Callback {
	private ImageShowViewPager image_pager;
	private TextView page_number;
	private TextView photo_title;
	private TextView photo_content;
	private TextView tv_pic;
	private TextView tv_submit;
	private TextView tv_commit;
	private ImageButton img_back;
	private ImageButton img_collect;
	private ImageButton img_comment;
	private RelativeLayout clickable_region,no_net_layout;
	private RelativeLayout rel_comment;
	private ImagePagerAdapter mAdapter;
	/**
	 * Thumbnail URLs, one per pager page; only the detail response fills this list.
	 */
	private ArrayList<String> imgsUrl;
	/**
	 * Captions parallel to imgsUrl: entry i is the caption for page i, so both lists must grow
	 * together.
	 */
	private ArrayList<String> alts;
	private ImageButton imgb_share;
	private EditText dt_pic;
	private DBManager dbHelper;
	private String tpid=""; //图片主题ID
	private String subject="";//图片主题
	private String imgurl="";//图片主题的缩略图
	/**
	 * Latest comment text. Both onClick and TextMonitor write it, and getParams reads it when the
	 * request body is built.
	 */
	private String pinglun_arc="";
	private String url="";
	/**
	 * Local IP address sent with each comment.
	 */
	private String ip="";
	private Toast toast;
	/**
	 * User read from the local database, or null for a guest; this decides the mid and mname sent
	 * with a comment.
	 */
	private User userinfo;
	private RelativeLayout fl_exit_share;
	private RadioButton exit_share;
	
	//分享
	private GridView gridView;
	/**
	 * The what value of every share Message; handleMessage does not check it and switches on arg1
	 * instead.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	//图片数组
	private int[] images = {
			R.drawable.qq_friends, R.drawable.wechat, R.drawable.tencent_weibo,R.drawable.wechat_friends,R.drawable.copy};
	private String[] titles = new String[] {
			"QQ好友","微信好友","腾讯微博","微信朋友圈","复制链接"};
	private boolean hasNet=false;
	/**
	 * Volley queue created on first use, shared by the detail fetch and comment posts, and stopped
	 * in onDestroy.
	 */
	private RequestQueue mQueue;
	@Override
	protected void showProgressDialog() {
		
	}
	@Override
	protected void closeProgressDialog() {
		
	}
	@Override
	protected void findViewById() {
		// Every view the other methods use is looked up here, so this must run before processLogic
		// and setListener, which dereference these fields.
		img_back =(ImageButton)findViewById(R.id.img_back);
		clickable_region=(RelativeLayout)findViewById(R.id.clickable_region);
		image_pager=(ImageShowViewPager)findViewById(R.id.image_pager);
		page_number=(TextView)findViewById(R.id.page_number);
		photo_title=(TextView)findViewById(R.id.photo_title);
		photo_content=(TextView)findViewById(R.id.photo_content);
		rel_comment=(RelativeLayout)findViewById(R.id.rel_comment);
		photo_title=(TextView)findViewById(R.id.photo_title);
		tv_pic=(TextView)findViewById(R.id.tv_pic);
		tv_submit=(TextView)findViewById(R.id.tv_submit);
		imgb_share=(ImageButton)findViewById(R.id.imgb_share);
		img_comment=(ImageButton)findViewById(R.id.img_comment);
		img_collect=(ImageButton)findViewById(R.id.img_collect);
		no_net_layout=(RelativeLayout)findViewById(R.id.findbook_no_net);
		dt_pic=(EditText)findViewById(R.id.dt_pic);
		tv_commit=(TextView)findViewById(R.id.tv_commit);
		fl_exit_share=(RelativeLayout)findViewById(R.id.fl_exit_share);
		gridView=(GridView)findViewById(R.id.gv_share);
		exit_share=(RadioButton)findViewById(R.id.exit_share);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.details_imageshow);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Handles taps from the views registered in setListener; the back button and the clickable
		// region both close the activity.
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.clickable_region:
			finish();
			break;				
		case R.id.img_comment:
			toast =Toast.makeText(getApplicationContext(),"新功能即将上线,敬请期待", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
			break;
		case R.id.imgb_share:
			// Opening the share panel hides the comment bar, and the exit_share case below
			// reverses both changes.
			fl_exit_share.setVisibility(View.VISIBLE);
			rel_comment.setVisibility(View.GONE);
			break;
		case R.id.tv_pic:
			// Puts the bottom bar into edit mode: the editor and commit button appear and the
			// action buttons hide. TextMonitor switches back once the text is emptied.
			dt_pic.setVisibility(View.VISIBLE);
			tv_commit.setVisibility(View.VISIBLE);
			img_collect.setVisibility(View.GONE);
			img_comment.setVisibility(View.GONE);
			imgb_share.setVisibility(View.GONE);
			tv_pic.setVisibility(View.GONE);
			break;	
		case R.id.img_collect://收藏
		    // A row in the pics table whose TPID matches marks the set as saved. processLogic runs
		    // the same check at start to choose the button image.
		    if(!dbHelper.isExist("pics", "TPID", tpid)){	
		     	img_collect.setClickable(true);
            	boolean ok=dbHelper.insertCollePics("pics",tpid,subject,imgurl);
		     	if(ok){
		     		toast =Toast.makeText(getApplicationContext(),"已添加到收藏夹", Toast.LENGTH_LONG);
		            toast.setGravity(Gravity.CENTER, 0, 200);
		            toast.show();
		            img_collect.setBackgroundResource(R.drawable.add_success);
		     	}else{
		     		toast =Toast.makeText(getApplicationContext(),"添加到收藏夹失败", Toast.LENGTH_LONG);
		            toast.setGravity(Gravity.CENTER, 0, 200);
		            toast.show();
		     	}
		     }else{
		    	toast =Toast.makeText(getApplicationContext(),"已添加到收藏夹,请勿重复添加！", Toast.LENGTH_LONG);
		        toast.setGravity(Gravity.CENTER, 0, 200);
		        toast.show();
		        // On a repeat tap the button stops taking clicks, so later taps do nothing.
		        img_collect.setClickable(false);
		     }
			break;
		case R.id.tv_commit://评论
			pinglun_arc=dt_pic.getText().toString();
			// Empty text only shows a warning and no request is sent.
			if("".equals(pinglun_arc)||pinglun_arc==null){
				toast =Toast.makeText(this, "请填写评论内容！", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
                toast.show();
			}else{
				ip=NetUtil.getLocalIpAddress(context);
				// With no network the branch below is skipped and the user sees no message.
				if (mQueue == null) mQueue =Volley.newRequestQueue(context);
				if(mQueue!=null){
					if(NetUtil.hasNetwork(this)){
						MyStringRequest stringRequest=new MyStringRequest(Request.Method.POST, "http://www.autosite.example/sjpp/zx/commu.php", 
								new Response.Listener<String>() {
						
								@Override
								public void onResponse(String response) {
								PinglunParser pp=new PinglunParser();
								try {
									// A blank body is ignored. Otherwise PinglunParser extracts a
									// status: "1" means the comment was stored. Clearing the
									// editor then makes TextMonitor collapse the bar again. Any
									// other non-null status shows the failure toast.
									if(!GsonUtils.StringIsNull(response)){
										String result= pp.parseJSON(GsonUtils.jsonString(response));
										if(result!=null){
											if("1".equals(result)){
												toast =Toast.makeText(ImageShowActivity.this, "评论成功！", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 200);
                                                toast.show();
                                                dt_pic.setText("");
                                            }else{
                                            	toast =Toast.makeText(ImageShowActivity.this, "评论失败！", Toast.LENGTH_SHORT);
                                            	toast.setGravity(Gravity.CENTER, 0, 200);
                                                toast.show();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
                        
								}
						}, 
							new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									toast =Toast.makeText(ImageShowActivity.this, "评论失败！", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 200);
		                            toast.show();
								}
							})
						{
							// Built when the request asks for its form body, so it reads tpid, ip
							// and pinglun_arc as they are at that moment. Example: a guest posting
							// "hi" sends aid=tpid, mid=0, mname=游客, the local ip and content=hi.
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								Map<String, String> map = new HashMap<String, String>();
								map.put("aid", tpid);
								if(userinfo == null){
									map.put("mid", "0");
									map.put("mname", "游客");
								}else{
									map.put("mid", userinfo.getMid());
									map.put("mname", userinfo.getMname());
								}
								map.put("ip",ip);
								map.put("content", pinglun_arc);
								return map;
							}						
						};
						mQueue.add(stringRequest);
					}
				}
			}
			break;
		case R.id.exit_share:
			fl_exit_share.setVisibility(View.GONE);
			rel_comment.setVisibility(View.VISIBLE);
			break;
		case R.id.fl_exit_share: //防止穿透效果
			
			break;
		}
	}	
	@Override
	protected void processLogic() {
		// The database and the current user load first because the saved-state check and the
		// comment parameters depend on them.
		dbHelper=new DBManager(context);
		userinfo=dbHelper.getUserInfo();
		dt_pic.addTextChangedListener(new TextMonitor());//设置内容监听器
		imgsUrl=new ArrayList<String>();		
	    alts=new ArrayList<String>();
	    
	    Intent intent=getIntent();
	    tpid=intent.getStringExtra("tpid");
	    subject=intent.getStringExtra("subject");
	    imgurl=intent.getStringExtra("imgurl");
	    url = intent.getStringExtra("url");
	    photo_title.setText(subject);
	    //如果此条图片新闻已收藏,则收藏按钮显示为已收藏样式
	    if(dbHelper.isExist("pics", "TPID", tpid)){
	    	img_collect.setBackgroundResource(R.drawable.add_success);
	    }
	    PictureAdapter adapter = new PictureAdapter(titles,images,this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions follow the titles array. Position 2 only shows its toast. Positions 0,
				// 1 and 3 call qq or wechat with the platform name, and 4 copies url to the
				// clipboard.
				switch (position) {
				case 0://QQ
					toast = Toast.makeText(getApplicationContext(), "分享到QQ好友", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
					qq(QQ.NAME);
					break;
				case 1:
					toast = Toast.makeText(getApplicationContext(), "分享到微信好友", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
					wechat(Wechat.NAME);
					break;
				case 2://腾讯微博
					toast = Toast.makeText(getApplicationContext(), "分享到腾讯微博", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
					break;
				case 3://微信朋友圈
					toast = Toast.makeText(getApplicationContext(), "分享到微信朋友圈", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
					wechat(WechatMoments.NAME);
					break;
				case 4: //复制链接
					toast = Toast.makeText(getApplicationContext(), "复制链接", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 200);
					toast.show();
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);				
					cmb.setText(url); //已复制到剪贴板					
					break;
				default:
					break;
				}				
			}
		});
	    
	    hasNet =NetUtil.hasNetwork(context);
		if(hasNet){
	    if (mQueue == null) mQueue =Volley.newRequestQueue(context);			
		if(mQueue!=null){
			// For each PicDetailItem, the thumbnail goes into imgsUrl and the title into alts at
			// the same index. Then the first caption and the page counter are shown and the
			// adapter is attached. An empty list leaves the pager with no adapter.
			MyStringRequest stringRequest=new MyStringRequest(Request.Method.GET, new StringBuffer("http://www.autosite.example/sjpp/mrcw/picin.php?tpid=").append(tpid).toString(), 
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					PicDetailParser pp=new PicDetailParser();
					PicDetail pd;
					try {
						pd = pp.parseJSON(response);
						ArrayList<PicDetailItem> list=pd.getInfo();
						for(int i=0;i<list.size();i++){
							imgsUrl.add(list.get(i).getThumb());
							alts.add(list.get(i).getTitle());	
					    }
					    if(imgsUrl!=null&&imgsUrl.size()!=0){
						    // Overwrites the counter that processLogic set before the data
						    // arrived, now with the real total.
						    page_number.setText(new StringBuffer("1").append("/").append(imgsUrl.size()));
						    photo_content.setText(alts.get(0));
						    // The adapter gets the caption, comment-bar and button views along
						    // with the URLs.
						    mAdapter = new ImagePagerAdapter (getApplicationContext(),imgsUrl,photo_content,clickable_region,rel_comment,tv_pic,imgb_share,dt_pic,tv_submit,img_comment);
						    image_pager.setAdapter(mAdapter);
					    }
				    } catch (JSONException e) {
						e.printStackTrace();
				    }					    		
				 }   
		}, 
			new Response.ErrorListener() {
		
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network errors are only logged; the pager stays empty and the no-network
					// layout stays hidden.
					Log.e("TAG", String.valueOf(error.getMessage()));
				}
		    });
			mQueue.add(stringRequest);
		    }
		no_net_layout.setVisibility(View.GONE);
		}else{
		// The no-network layout covers the page when there is no connection at start, and no
		// request is sent.
		no_net_layout.setVisibility(View.VISIBLE);
		toast =Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 200);
        toast.show();
		}
		// Volley delivers responses later, so when this line runs imgsUrl is still empty. The
		// counter reads 1/0 until the response handler rewrites it.
		page_number.setText(new StringBuffer("1").append("/").append(imgsUrl.size()));
		image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions start at zero: with five images, selecting position 2 shows 3/5 and
				// the caption alts.get(2).
				page_number.setText(new StringBuffer().append(position+1).append("/").append(imgsUrl.size()));
				photo_content.setText(alts.get(position));
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	
			}		
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void setListener() {
		// This activity handles every click. The pager gets a touch listener rather than a click
		// listener.
		img_back.setOnClickListener(this);
		clickable_region.setOnClickListener(this);
		imgb_share.setOnClickListener(this);
		img_comment.setOnClickListener(this);
		tv_pic.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		image_pager.setOnTouchListener(this);
		img_collect.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		exit_share.setOnClickListener(this);
		// fl_exit_share has a click listener with an empty case in onClick, so taps on the open
		// share panel are consumed there.
		fl_exit_share.setOnClickListener(this);
	}

	@Override
	protected void addActivity() {
		
	}
	
	private void qq(String name){
		// QQ share: title and text are both the subject, the title links to url, and imgurl is the
		// picture. Results come back to this activity's listener callbacks.
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(subject);
		sp.setTitleUrl(url); // 指点击事件跳转界面
		sp.setText(subject);
		sp.setImageUrl(imgurl);
		sp.setSite("示例网站");
		sp.setSiteUrl("http://www.autosite.example/");
		Platform qzone = ShareSDK.getPlatform(name);
		qzone.setPlatformActionListener(this); // 设置分享事件回调
		// 执行分享
		qzone.share(sp);
	}
	
	private void weibo(String name){
		Platform.ShareParams sp = new Platform.ShareParams();
		// The text is the subject with the url joined directly after it, plus the thumbnail.
		sp.setText(subject + url);
		sp.setImageUrl(imgurl);		
		Platform qzone = ShareSDK.getPlatform(name);
		qzone.setPlatformActionListener(this); // 设置分享事件回调
		// 执行分享
		qzone.share(sp);
	}
	private void wechat(String name){
		Platform.ShareParams sp = new Platform.ShareParams();
		// Shared as a web page, so the recipient gets a link to url with the thumbnail. Wechat
		// friends and Moments both use this method; name picks the platform.
		sp.setShareType(Platform.SHARE_WEBPAGE);  
		sp.setTitle(subject);  //朋友圈显示标题
	    sp.setText(subject); //朋友圈显示内容
	    sp.setImageUrl(imgurl);
	    sp.setUrl(url);
		Platform qzone = ShareSDK.getPlatform(name);
		qzone.setPlatformActionListener(this); // 设置分享事件回调
		qzone.share(sp);
	}
	//根据分享结果给出提示
	@Override
	public boolean handleMessage(android.os.Message msg) {
		// arg1 holds the outcome set by the listener callbacks: 1 complete, 2 error, 3 cancel;
		// other values are ignored. On error, obj is the Throwable, so its text follows the
		// failure message.
		switch(msg.arg1) {
        case 1: {
        	Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        	System.out.println("分享回调成功------------");
        } break;
        case 2: { // 失败
        	Toast.makeText(this, "分享失败"+msg.obj, Toast.LENGTH_SHORT).show();
        } break;
        case 3: { // 取消
        	Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
        } break; 
		}
		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();            // 分享失败的界面
		// Instead of showing a toast itself, this callback passes the result to UIHandler with
		// this activity as the callback, and handleMessage shows it.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		// arg2 carries the platform action code; handleMessage does not read it.
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		// obj is the Platform here; only the error path puts a Throwable in obj.
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);         // 分享取消的界面
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();         //分享成功的界面
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	/**
	 * Keeps the bottom bar in step with the editor text. Empty text restores the action buttons
	 * and hides the editor; non-empty text shows the commit button in the selected color.
	 */
	private class TextMonitor implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// str is the text from the edit position to the end and is used only for logging and
			// the check below; the branch reads the whole editor text instead.
			String str = s.toString().substring(start);
			System.out.println("str--" + str);
			if (str.contains("")) {
				// Also refreshes pinglun_arc, so a comment sent later uses the latest text even if
				// onClick has not run since the edit.
				pinglun_arc=dt_pic.getText().toString();
			    if(("").equals(pinglun_arc)){
			    	tv_commit.setVisibility(View.GONE);
			    	img_collect.setVisibility(View.VISIBLE);
			    	img_comment.setVisibility(View.VISIBLE);
			    	imgb_share.setVisibility(View.VISIBLE);
			    	tv_pic.setVisibility(View.VISIBLE);
		            dt_pic.setVisibility(View.GONE);
		            // The commit color returns to the tip color and changes to the selected color
		            // once text is typed.
		            tv_commit.setTextColor(getResources().getColor(R.color.tip));
			    }else{
			    	tv_commit.setVisibility(View.VISIBLE);
			    	img_collect.setVisibility(View.GONE);
			    	img_comment.setVisibility(View.GONE);
			    	imgb_share.setVisibility(View.GONE);
			    	tv_pic.setVisibility(View.GONE);
		            tv_commit.setTextColor(getResources().getColor(R.color.main_top_font_selected));
			    }
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the dispatchers of the queue shared by both request paths and drops the reference.
		if (mQueue != null) { mQueue.stop(); mQueue = null; }
	}
}
