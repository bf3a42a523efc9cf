/*
 * Lets the user type a keyword, posts it to a search service through Volley and lists the matching
 * articles. Every text change runs search(), and so does the search button. search() then does one
 * of three things: it warns about empty input, it shows the no-network panel, or it sends a POST
 * whose response is parsed into list and passed to parser(). parser() builds the adapter and opens
 * ArticleDetailActivity when a row is tapped. A Timer checks the field every two seconds and shows
 * or hides the delete button through handler; onDestroy cancels it and stops the Volley queue.
 */
package com.gardalix.bcns.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardalix.bcns.R;
import com.gardalix.bcns.adapter.MainAdapter;
import com.gardalix.bcns.parser.SearchParser;
import com.gardalix.bcns.utils.GsonUtils;
import com.gardalix.bcns.utils.MyStringRequest;
import com.gardalix.bcns.utils.NetUtil;
import com.gardalix.bcns.view.EditTextPreIme;
import com.gardalix.bcns.vo.Info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class SearchActivity extends BaseActivity {
    private ImageButton ib_delete;
    private View no_net_layout;
    /**
     * Result of the latest network check in search(), and read only there.
     */
    private boolean hasNet = false;
    private LinearLayout findbookEtDelete;
    /**
     * Text that search() copies from the field; getParams sends this value, so it is what the
     * request posts.
     */
    private String ed_content;
    /**
     * Hidden when a search starts, and shown again when a response has no items or the request
     * fails.
     */
    private RelativeLayout lin_center;
    private TextView img_back;
    private RelativeLayout clickable_region;
    private ImageButton img_search;
    private EditTextPreIme ed_search;
    private ProgressBar pro;
    private Toast toast;
    private ListView listView;
    private MainAdapter myAdapter;
    /**
     * Items from the last parsed response; parser() and the row click listener both index into it.
     */
    private ArrayList<Info> list;
    private TextView tip;
    private Timer timer;
    /**
     * Null until the first search made with a network available; onDestroy stops it and sets it
     * back to null.
     */
    private RequestQueue mQueue;

    @Override
    protected void showProgressDialog() {
        pro.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's layout space, unlike the GONE used in the no-network branch of
     * search().
     */
    @Override
    protected void closeProgressDialog() {
        pro.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void findViewById() {
        img_back = (TextView) findViewById(R.id.img_back);
        clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
        img_search = (ImageButton) findViewById(R.id.search);
        ed_search = (EditTextPreIme) findViewById(R.id.ed_search);
        lin_center = (RelativeLayout) findViewById(R.id.lin_center);
        listView = (ListView) findViewById(R.id.search_listView);
        pro = (ProgressBar) findViewById(R.id.pro);
        findbookEtDelete = (LinearLayout) findViewById(R.id.linLay_deltet_ev);
        ib_delete = (ImageButton) findViewById(R.id.ib_delete);
        no_net_layout = findViewById(R.id.findbook_no_net);
        // tip lives inside the no-network layout, so it is looked up from that view.
        tip = (TextView) no_net_layout.findViewById(R.id.tip);
    }

    @Override
    protected void addActivity() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bcns_search);
    }


    @Override
    protected void processLogic() {
        ed_search.addTextChangedListener(new TextMonitor());
        // After 2 s, and every 2 s after that, checks whether the field has text and posts 1000
        // (has text) or 1001 (empty) to handler. The timer runs on its own thread, so the view
        // change is passed to handler rather than made here. onDestroy cancels it.
        timer = new Timer();
        // Periodically toggles the delete button depending on whether the field has text
        TimerTask tt = new TimerTask() {

            @Override
            public void run() {

                if (ed_search.getText().length() != 0) {
                    Message msg = new Message();
                    msg.what = 1000;
                    handler.sendMessage(msg);

                } else {
                    Message msg = new Message();
                    msg.what = 1001;
                    handler.sendMessage(msg);

                }
            }
        };
        timer.schedule(tt, 2000, 2000);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.clickable_region:
                // The back label and the wider tap area both close the screen.
                finish();
                break;
            case R.id.search:
                search();
                break;
            case R.id.linLay_deltet_ev:
            case R.id.ib_delete:
                if (ed_search.getText() != null) {
                    // Clearing the field fires TextMonitor, whose call to search() then finds it
                    // empty and shows the empty-input toast.
                    ed_search.setText("");
                }

                break;
        }
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        clickable_region.setOnClickListener(this);
        img_search.setOnClickListener(this);
        findbookEtDelete.setOnClickListener(this);
        ib_delete.setOnClickListener(this);
    }

    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity. The
     * timer thread only sends 1000 or 1001 here, and the visibility change then runs on the UI
     * thread; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                findbookEtDelete.setVisibility(View.VISIBLE);
            } else if (msg.what == 1001) {
                findbookEtDelete.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Turns every edit of the search field into a search.
     */
    private class TextMonitor implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Text from the edit position to the end. For example, typing 'c' after 'ab' gives
            // start 2 and str 'c'; the value is only logged.
            String str = s.toString().substring(start);
            System.out.println("str--" + str);
            // Every string contains the empty string, so this test passes on each change: each
            // keystroke, deletion or setText call runs search().
            if (str.contains("")) {

                search();
            }

        }

        public void afterTextChanged(Editable s) {

        }

    }


    /**
     * Copies the field into ed_content once, then picks one outcome. Empty text shows a toast and
     * sends nothing; no network shows the panel, a toast and the tip; otherwise the list is hidden
     * and a POST is queued. Nothing happens when context is null.
     */
    private void search() {
        lin_center.setVisibility(View.GONE);
        ed_content = ed_search.getText().toString();
        if ("".equals(ed_content)) {
            toast = Toast.makeText(context, R.string.search_null,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
            lin_center.setVisibility(View.GONE);
        } else {
            // The earlier results stay hidden until a response with items makes the list visible
            // again; an empty or failed response leaves it hidden.
            listView.setVisibility(View.INVISIBLE);


            if (context != null) {
                hasNet = NetUtil.hasNetwork(context);
                if (hasNet) {
                    // Built on first use and reused by later searches.
                    if (mQueue == null) mQueue = Volley.newRequestQueue(context);
                    if (mQueue != null) {
                        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, "http://news-app.example/sjpp/zx/ssyc.php",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        SearchParser mp = new SearchParser();
                                        // A response that StringIsNull judges empty changes
                                        // nothing on screen.
                                        if (!GsonUtils.StringIsNull(response)) {
                                            String s = GsonUtils.jsonString(response);
                                            try {
                                                list = mp.parseJSON(s);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Results are shown only when at least one item came
                                            // back; otherwise lin_center and a toast tell the user
                                            // that nothing matched.
                                            if (list != null && list.size() > 0) {
                                                listView.setVisibility(View.VISIBLE);
                                                lin_center.setVisibility(View.GONE);
                                                parser();
                                            } else {
                                                lin_center.setVisibility(View.VISIBLE);
                                                toast = Toast.makeText(context, "该关键词没有搜到内容，请重新输入！", Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 200);
                                                toast.show();
                                            }
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Any Volley failure shows both panels and rewrites tip.
                                        lin_center.setVisibility(View.VISIBLE);
                                        no_net_layout.setVisibility(View.VISIBLE);
                                        tip.setText("解析的内容有误，请重新输入内容进行搜索");

                                    }
                                }) {

                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> map = new HashMap<>();
                                map.put("ssyc", ed_content);
                                return map;
                            }
                        };
                        mQueue.add(stringRequest);
                    }
                    // Runs right after queuing and before any response, so a no-network panel left
                    // from an earlier attempt is cleared.
                    no_net_layout.setVisibility(View.GONE);
                } else {
                    no_net_layout.setVisibility(View.VISIBLE);
                    lin_center.setVisibility(View.GONE);
                    toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 200);
                    toast.show();
                    tip.setText("当前无网络连接，请打开网络后重新搜索");
                    // GONE removes the bar from the layout until showProgressDialog makes it
                    // visible again.
                    pro.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds list to a new MainAdapter in search mode and sets the row listener again; doing this
     * on every result replaces the previous adapter and listener.
     */
    protected void parser() {
        if (list != null && list.size() > 0) {
            myAdapter = new MainAdapter(context, list, "search");
            listView.setAdapter(myAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Copies five fields of the tapped item into extras named aid, title, img_url,
                    // arcurl and date; position is used directly as an index into list.
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    String aid = list.get(position).getAid();
                    String title = list.get(position).getSubject();
                    String img_url = list.get(position).getThumb();
                    String arcurl = list.get(position).getUrl();
                    String date = list.get(position).getCreatedate();
                    intent.putExtra("aid", aid);
                    intent.putExtra("title", title);
                    intent.putExtra("img_url", img_url);
                    intent.putExtra("arcurl", arcurl);
                    intent.putExtra("date", date);
                    startActivity(intent);
                }
            });
            listView.setVisibility(View.VISIBLE);
        } else {
            // Reached only when list is null or empty at the time of the call.
            toast = Toast.makeText(context, "数据出现错误，请刷新页面",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling task so handler gets no more messages once the screen is gone.
        timer.cancel();
        // Stops the Volley dispatchers and drops the queue reference.
        if (mQueue != null) { mQueue.stop(); mQueue = null; }
    }
}
