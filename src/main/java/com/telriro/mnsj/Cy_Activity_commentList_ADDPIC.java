/*
 * Shows one picture post and its comment thread from the Cyan comment SDK, and lets the user post
 * comments and replies. onCreate reads the post from the launching Intent and builds two list
 * headers: the first picture and an HTML text block. It then identifies the user from a local
 * login_user table or the device, registers that account with the SDK, and calls ThreadStart.
 * ThreadStart loads page 1 of the topic on a worker thread and posts the outcome to a main-thread
 * Handler, which binds the adapter. Pull-down reloads page 1, pull-up appends the next 30-comment
 * page to the shared cydata list, and submitting a comment reloads from page 1.
 */
package com.telriro.mnsj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.adapter.BitmapCache;
import com.telriro.adapter.Constants;
import com.telriro.adapter.CycommentAdapterNew;
import com.telriro.adapter.DBManager;
import com.telriro.mnsjhw.R;
import com.telriro.picdis.ImagePagerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;

import org.jsoup.nodes.Document;

public class Cy_Activity_commentList_ADDPIC extends Activity
{
	private PullToRefreshListView mPullRefreshListView;
	private LinkedList<String> mListItems;
	// 对应ListView控件
	ListView actualListView;
	ListView listview;
	private ArrayAdapter<String> mAdapter ;
	private RequestQueue queue;
	private RequestQueue queue1;
	private RequestQueue queue2;
	/**
	 * Each loader pairs its own request queue with its own BitmapCache; index 0 loads the header
	 * picture and index 1 the poster's avatar.
	 */
	private ImageLoader[] imageLoader;
	NetworkImageView nameimageurl;
	NetworkImageView  imageViewnet;
	private Matcher m;
	private Document doc;
	private String url = "http://news.4399.com/gonglue/zmxyol/zixun/7203-1.html";
	/**
	 * Replaced in onCreate by the topicSourceId extra and passed as the source id to loadTopic;
	 * the SDK's numeric id for the same topic ends up in cytopicid.
	 */
	private String topicId="com.telriro.yxqz.topic";
	private List<HashMap<String,Object>> listData=new ArrayList<HashMap<String,Object>>();
	Button Btn,qzdata,login;
	EditText et;
	private ProgressDialog pd;
    /**
     * Rows shown by the adapter: replaced by the comment list of each page-1 load, then extended
     * in place by pull-up pages.
     */
    List<Comment> cydata = new ArrayList< Comment> ();
	private CycommentAdapterNew adapter;
	private CyanSdk sdk;
	Button back;
	Drawable drawable;
	ViewGroup bannerContainer;
	BannerView bv;
	public  DBManager dbHelper ;
	Cursor cursor;
	TableLayout table;
	/**
	 * Stays 0 until a topic load succeeds; both paging and submitting send this id to the SDK.
	 */
	long  cytopicid  =0l ;
	/**
	 * 1-based number of the last comment page fetched; every page holds up to 30 comments.
	 */
	int curPageNo =1;
    private String userid ="";
    private String useridn="";
    /**
     * Total comment count reported by the last topic load, shown in the toast after binding.
     */
    private long cycount= 0;
    String detail ="";
    private String nextpageurl="";
	private  String lastpageurl ="";
    private  String tmpurl ="";
	Handler handler;
	TextView  onlinetext;
	TextView title2tv;
	private String title="";
	long testtime;
	String name,key,images,qzonline,qzsql;
	String nameimage,imgurl,content,time ;
	String keyimgurl,mystr;
	long ctime;
	int   pageid =1;
	int   total;
	int   displaypage;
	int   fenxicata=1;
	int   page =2;
	int count = 0;
	List<Comment> result  =new ArrayList<Comment>();
	String CSDNURL ="http://news.4399.com/gonglue/zmxyol/zixun/7203-1.html";
	private int urlpage = 2;
	/**
	 * Reply prefix of the form nickname@xmz@content@xmz@, set by tapping a comment and empty when
	 * not replying.
	 */
	String replycontent ="";
	private long replyId;
	private int score;
	private String attachUrl;
	int imagecount=0;
	private  static final  String TAG =null;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_main_addpic);
		bannerContainer = (ViewGroup)this.findViewById(R.id.bannerContainer);
		this.initBanner();
		bv.loadAD();

		Intent intent = getIntent();
		name=intent.getStringExtra("name");
		key=intent.getStringExtra("topicSourceId");
		images=intent.getStringExtra("images");
		content=intent.getStringExtra("content");
		nameimage=intent.getStringExtra("nameimage");
		// Rewrites the image host in the avatar URL, the same substitution applied to every
		// picture URL below.
		nameimage = nameimage.replace("0d077ef9e74d8.cdn.sohucs.com","img.itc.cn/comment" );
		queue = Volley.newRequestQueue(this);
		queue1 = Volley.newRequestQueue(this);
		queue2 = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader[3];
		imageLoader[0] = new ImageLoader(queue,new BitmapCache());
		imageLoader[1] = new ImageLoader(queue1,new BitmapCache());
		// The poster's name gets a marker so the header label stands out from commenters' names.
		name = name +"(楼主)";
		topicId =key;

		// Grows a view from zero to full size around its centre over 500 ms; it is applied to the
		// avatar and the header picture.
		ScaleAnimation   anim   =   new   ScaleAnimation(0.0f,   1.0f,   0.0f,   1.0f,ScaleAnimation.RELATIVE_TO_SELF,   0.5f,   ScaleAnimation.RELATIVE_TO_SELF,   0.5f);
		anim.setDuration(500);


		// Picture URLs arrive joined by "@gwd@"; "a@gwd@b" yields two URLs, so imagecount is 2 and
		// the header reads 图(1/2).
		final String[] pic = images.split("@gwd@");
		imagecount = pic.length;
		// The counter is fixed at 1 because only pic[0] is shown in the header; the rest are
		// reached through the pager.
		content ="\t\t图("+"<font color='#ff0000'>1</font>/"+imagecount+")点图可浏览<br /><font color='#ff0000'>\t\t内容："+"</font><font color='#668B8B' size='5'>"+content+"</font><br /><br />"+">>全部回复<<";
		final  ArrayList<String> urls= new ArrayList<String>();
		for(int i=0;i<pic.length;i++){
			pic[i]=pic[i].replace("0d077ef9e74d8.cdn.sohucs.com","img.itc.cn/comment");
			urls.add(pic[i]);
		}

		pageid = intent.getIntExtra("pageid",1);

		sdk = CyanSdk.getInstance(this);
		Config config = new Config();
		dbHelper = new DBManager(this);
		dbHelper.openDatabase();



		String sql = "select * from login_user";
		cursor = dbHelper.getDatabase().rawQuery(sql, null);
		Log.i("sql", ""+sql);
		// moveToNext from the initial position lands on the first row, so only the first stored
		// login is used and an empty table falls back to a device-based identity.
		if (!cursor.moveToNext())
		{
			TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			userid = TelephonyMgr.getDeviceId();
			if (userid == null||userid.equals("") ||userid.equals(null)){
				Random rand = new Random();
				// Gives a number from 100000 to 1000099999, so it always has at least six digits
				// and the substring below has the characters it needs.
				int randNum = rand.nextInt(1000000000) + (100000);
				userid=randNum+"";
			}
			// Takes characters 1 to 5 of the id, e.g. "123456789" gives the nickname suffix
			// "23456".
			useridn="迷你小朋友-"+userid.substring(1,6);
		}else{
			userid=cursor.getString(cursor.getColumnIndex("uid"));
			useridn=cursor.getString(cursor.getColumnIndex("name"));
			imgurl=cursor.getString(cursor.getColumnIndex("url"));
			Log.i("imgurlin cyacty", ""+imgurl);

		}
		// The row values are already copied into strings, so the cursor and database can be closed
		// before any network work.
		cursor.close();
		dbHelper.closeDatabase();

		try {
			// Registration must precede setAccountInfo, which attaches this user id, nickname and
			// avatar to the comments submitted later; a failure here is only logged.
			CyanSdk.register(this,Constants.CY_APPID, Constants.CY_KEY, Constants.CY_URL, config);
			sdk = CyanSdk.getInstance(this);
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.isv_refer_id = userid;
			accountInfo.nickname = useridn;
			accountInfo.img_url = imgurl;
			sdk.setAccountInfo(accountInfo, new CallBack() {

				@Override
				public void success() {
					Log.i("login" ,"success");
				}

				@Override
				public void error(CyanException e) {
					Log.i("loginerror" ,e.error_msg);
				}
			});
		} catch (CyanException e) {
			e.printStackTrace();
		}



		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Cy_Activity_commentList_ADDPIC.this.finish();

			}
		});
		nameimageurl = (NetworkImageView)findViewById(R.id.nameimageurl);
		// Shown while the avatar loads or if its URL cannot be fetched.
		nameimageurl.setDefaultImageResId(R.drawable.userimg);
		nameimageurl.setImageUrl(nameimage, imageLoader[1]);
		nameimageurl.setAnimation(anim);

		nametext =(TextView)findViewById(R.id.name);
		nametext.setText(name);

		qzdata = (Button)findViewById(R.id.qzdata);
		qzdata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("url",qzonline);
				intent.putExtra("title",title);
				intent.putExtra("sql",qzsql);
			}
		});
		login= (Button)findViewById(R.id.login);
		login.setVisibility(View.GONE);
		onlinetext= (TextView)findViewById(R.id.onlinetext);
		onlinetext.setVisibility(View.GONE);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.htmllistshow);
		actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);

		// Inflated against the list without attaching, then given AbsListView layout params, the
		// type a ListView requires for header rows.
		imageViewnet = (NetworkImageView) LayoutInflater.from(this).inflate(R.layout.imageviewnet, actualListView, false);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
		imageViewnet.setLayoutParams(layoutParams);
		imageViewnet.setImageUrl(pic[0], imageLoader[0]);
		imageViewnet.setAnimation(anim);

		// The picture is added first and the text second, so they sit at list positions 0 and 1
		// above the comments.
		actualListView.addHeaderView(imageViewnet);

		headertextview = (TextView)LayoutInflater.from(this).inflate(R.layout.headertextview, actualListView, false);

		AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
		headertextview.setLayoutParams(layoutParams1);
		headertextview.setText(Html.fromHtml(content));
		actualListView.addHeaderView(headertextview);

		et=(EditText)findViewById(R.id.edit);
		et.setHint("输入...");

		// Opens the full-screen pager with all picture URLs, starting at the first one.
		imageViewnet.setOnClickListener(new  View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final  Intent intent = new Intent();
				intent.putExtra("image_urls",urls);

				intent.putExtra("image_index", 0);
				intent.setClass(Cy_Activity_commentList_ADDPIC.this,ImagePagerActivity.class);
				startActivity(intent);
			}
		});

		// The handler must exist before ThreadStart, because the load result is delivered through
		// it.
		handler=getHandler()	;
		ThreadStart();
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								Cy_Activity_commentList_ADDPIC.this, System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// 显示最后更新的时间
						if (refreshView.isShownHeader()) {
							// The same listener serves both ends: a header pull reloads from page
							// 1, and a footer pull appends the next page.
							mPullRefreshListView.getLoadingLayoutProxy()
									.setRefreshingLabel("正在刷新");
							mPullRefreshListView.getLoadingLayoutProxy()
									.setPullLabel("下拉刷新");
							mPullRefreshListView.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始刷新");
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后更新时间:" + label);
							new DisplayDataTask().execute();
						}
						if (refreshView.isShownFooter()) {
							mPullRefreshListView.getLoadingLayoutProxy()
									.setRefreshingLabel("正在加载");
							mPullRefreshListView.getLoadingLayoutProxy()
									.setPullLabel("上拉加载更多");
							mPullRefreshListView.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始加载");
							mPullRefreshListView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后加载时间:" + label);
							new GetDataTask().execute();
						}

					}
				});
	}

	/**
	 * A new adapter is created on every successful page-1 load, binding whichever list cydata
	 * holds at that moment.
	 */
	private void initListview(){
		Context ct2 = this.getApplicationContext();

		//绑定自定义适配器
		adapter =new CycommentAdapterNew(this,  cydata);
		actualListView.setAdapter(adapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				ListView listView = (ListView) parent;
				// Positions count the two header rows, so getItemAtPosition is used rather than
				// indexing cydata directly.
				Comment map = (Comment) listView.getItemAtPosition(position);
				// The two header rows carry no comment.
				if (map == null) {
					return;
				}
				String rlname =  map.passport.nickname;
				String rlcontent = map.content;
				et.setHint("@："+rlname);
				// Tapping a comment by nick that says hi sets the hint to @：nick and the prefix to
				// nick@xmz@hi@xmz@, which SendHandle prepends to the next comment.
				replycontent =  rlname +"@xmz@"+rlcontent+"@xmz@";
			}
		});
		Toast.makeText(ct2,"最新数据获取"+cycount+"条",Toast.LENGTH_SHORT).show();
	}


	/**
	 * Shows a cancelable spinner, then loads the first 30 comments of topicId off the main thread;
	 * the handler dismisses the spinner.
	 */
	private void ThreadStart(){
		Log.i("ThreadStart  start", "ThreadStart  start");
		pd = new ProgressDialog(this);
		pd.setCancelable(true);
		pd.show();
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setContentView(R.layout.load_progress);


		new Thread(){


			public void run() {
				Log.i("ThreadStart  run", "ThreadStart  run");
				// One Message serves all outcomes; what is 1 on success and -1 on an SDK failure
				// or thrown exception.
				Message msg = new Message();
				try {
					sdk.loadTopic(topicId," ","title", null, 30, 1, null, 0, 0, new CyanRequestListener<TopicLoadResp>() {

						@Override
						public void onRequestSucceeded(TopicLoadResp data) {

						  cytopicid =data.topic_id;
						  // Replaces the list reference rather than filling it, so nothing new is
						  // shown until initListview binds a new adapter to it.
						  cydata =data.comments;
						  cycount  =data.cmt_sum;
							msg.what = 1;
							handler.sendMessage(msg);
						}
						@Override
						public void onRequestFailed(CyanException e) {
							msg.what = -1;
							handler.sendMessage(msg);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					handler.sendMessage(msg);
				}
			}
		}.start();
		Log.i("ThreadStart  end", "ThreadStart  end");
	}
	/**
	 *  进度条显示函数
	 */
	private Handler getHandler(){
		// The Handler binds to the looper of the thread that creates it, which is the main thread
		// at every call site here, so handleMessage may touch views.
		return new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The spinner is dismissed for both outcomes before branching.
				pd.dismiss();
				if(msg.what<0){
					Toast.makeText(Cy_Activity_commentList_ADDPIC.this, "Get Failed", Toast.LENGTH_SHORT).show();
				}else{
					Log.i("getHandler", "getHandler"+msg.what);
					initListview();
				}

			}
		};
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}




	public void SendHandle(View v) /* 处理提交 */
	{
		final Context ct = getApplication().getApplicationContext();
		String commentStr = et.getText().toString();
		// Empty or whitespace-only input only shows a prompt and sends nothing.
		if(commentStr==null||commentStr.trim().equals("")){
			Toast.makeText(Cy_Activity_commentList_ADDPIC.this, "写点呗...", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// Any pending reply prefix goes in front of the typed text.
				commentStr = replycontent+commentStr;
				Log.i("gwdcomm", commentStr);
				CyanRequestListener<SubmitResp> listener = new CyanRequestListener<SubmitResp>() {
					// Success needs no handling here, because the list is reloaded below right
					// after the request is issued.
					@Override
					public void onRequestSucceeded(SubmitResp data) {

					}

					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(ct, e.error_msg, Toast.LENGTH_SHORT).show();
					}
				};

				int atr =43;
				// The comment goes to the numeric topic id from the last load, together with the
				// reply id, attachment URL and score fields.
				sdk.submitComment(cytopicid, commentStr,replyId, attachUrl, atr, score, "metadata", listener);
				et.setText("");
				// Clearing the prefix ends reply mode, so the next comment is a plain one.
				replycontent = "";
				et.setFocusable(true);
				et.setFocusableInTouchMode(true);
				et.requestFocus();
				InputMethodManager imm = (InputMethodManager) Cy_Activity_commentList_ADDPIC.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard after sending.
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			} catch (CyanException e) {
				Toast.makeText(Cy_Activity_commentList_ADDPIC.this, e.error_msg, Toast.LENGTH_SHORT).show();
			}
			// Paging restarts at page 1 because the reload below replaces the whole list.
			curPageNo=1;
			ThreadStart();
			handler=getHandler()	;
		}
	}

	/**
	 * Only empties the input and keeps focus; replycontent and the hint stay, so a chosen reply
	 * target survives clearing.
	 */
	public void ClearHandle(View v)
	{
		et.setText("");
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
	}



	/**
	 * Clears the text and the @ hint, then reloads page 1 with a fresh handler.
	 */
	public void refreshHandle(View v)
	{
		et.setText("");
		et.setHint("");
		ThreadStart();
		handler=getHandler()	;

	}



	/**
	 * 初始化移动广告条
	 */ 
	private void initBanner() {
		// Builds the banner with the app and placement ids from Constants and asks it to rotate
		// ads at an interval of 30.
		this.bv = new BannerView(this, ADSize.BANNER,Constants.APPID,Constants.BannerPosID);
		bv.setRefresh(30);
		bv.setADListener(new BannerADListener() {


			@Override
			public void onADReceiv() {
				Log.i("AD_DEMO", "ONBannerReceive");
			}

			@Override
			public void onADExposure() {

			}

			@Override
			public void onADClosed() {

			}

			@Override
			public void onADClicked() {
				// Any click on the ad removes and destroys the banner.
				Cy_Activity_commentList_ADDPIC.this.doCloseBanner();
				Toast.makeText(Cy_Activity_commentList_ADDPIC.this, "AD is closed BY U",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onNoAD(int arg0) {
				Log.i("AD_DEMO", "BannerNoAD\ufffd\ufffdeCode="+arg0);
			}

			@Override
			public void onADOpenOverlay() {

			}

			@Override
			public void onADCloseOverlay() {

			}
		});
		this.bannerContainer.addView(this.bv);
	}

	private void doCloseBanner() {
		this.bannerContainer.removeAllViews();
		// 务必要调用destroy方法,防止内存泄漏
		this.bv.destroy();
		// Nulling the field lets onDestroy skip a second destroy of a banner that is already
		// closed.
		this.bv = null;
	}

	@Override
	protected void onDestroy() {
		// bv is null here if the banner was already closed by a click.
		if (bv != null) {
			bv.destroy();
		}
		super.onDestroy();
	}

	TextView nametext ;
	/**
	 * Pull-up handler: the background step only waits one second; the real request starts in
	 * onPostExecute on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<Comment>> {

		@Override
		protected List<Comment> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// Returns the shared result field unchanged; the fetched page goes straight into
			// cydata instead.
			return result;
		}
		@Override
		protected void onPostExecute(final List<Comment> result) {
			try {
				// The page number is advanced before the request and rolled back on failure, so
				// after page 1 a failed fetch of page 2 is retried by the next pull.
				curPageNo +=1;
				sdk.getTopicComments(cytopicid, 30, curPageNo, null, 0, 0, new CyanRequestListener<TopicCommentsResp>(){
							@Override
							public void onRequestSucceeded(TopicCommentsResp data) {
                                     // Appending relies on the adapter still holding this same
                                     // cydata list.
                                     cydata.addAll(data.comments);
									adapter.notifyDataSetChanged();
									mPullRefreshListView.onRefreshComplete();
								}
							@Override
							public void onRequestFailed(CyanException e) {
								Log.i("get data else", "get data  else");
								curPageNo -= 1;
								mPullRefreshListView.onRefreshComplete();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				curPageNo -= 1;
				mPullRefreshListView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}
	}

	TextView headertextview;




	/**
	 * Pull-down handler: waits half a second, then reloads from page 1 through ThreadStart.
	 */
	private class DisplayDataTask extends AsyncTask<Void, Void, List<Comment>> {

		@Override
		protected List<Comment> doInBackground(Void... params) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(final List<Comment> result) {
			Log.i("DisplayDataTask", "===0000000000000000000000000");
			curPageNo=1;
			ThreadStart();
			handler=getHandler()	;

			// The pull gesture finishes at once, while the progress dialog from ThreadStart covers
			// the reload that is still running.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
