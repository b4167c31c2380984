/*
 * Builds the home screen fragment: a rotating banner of four network images, a search box, and
 * grids of guide links and random database entries. It also copies remote configuration values
 * into shared Constants fields. onCreateView creates one Volley queue with two image loaders,
 * wires three buttons and calls initListview, which fills and sizes the grids. onActivityCreated
 * then reads online parameters, may start the update or app-wall screens, overrides banner slots
 * and ad ids, and finally builds the banner pages and grid click handlers. The pager, dots and
 * search views are looked up on the host activity, not on this fragment's view.
 */
package com.telriro.mnsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.adapter.BitmapCache;
import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.adapter.MyImgScroll;
import com.telriro.adapter.gridviewAdapter;
import com.telriro.adapter.gridviewPicAdapter;
import com.telriro.adapter.gridviewPicAdapterL;
import com.telriro.funtion.CircleNetworkImage;
import com.telriro.funtion.SearchWebList;
import com.telriro.funtion.appwall_app;
import com.telriro.funtion.update_app;
import com.telriro.funtion.version;
import com.telriro.mnsjhw.R;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.youku.cloud.mnsj.sp_MainList;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment state is filled in two stages: view fields and grid data in onCreateView, then
 * configuration, banner and click handlers in onActivityCreated, which reads the banner slot
 * fields after overriding them.
 */
public class Home_Frame extends Fragment {

	/**
	 * Banner pager from the activity layout; its getCurIndex decides, at click time, which slot a
	 * banner tap opens.
	 */
	private MyImgScroll myPager;

	/**
	 * Set first in onCreateView and used by every handler to start activities, so no handler can
	 * run before it is set.
	 */
	private Activity mActivity = null;

	/**
	 * Banner pages; rebuilt as a fresh list by InitViewPagerNetWork just before it is handed to
	 * myPager.start.
	 */
	private List<View> listViews = null;

	/**
	 * Container passed to myPager.start together with the dot layout and the focused and normal
	 * dot drawables.
	 */
	private LinearLayout ovalLayout;

	EditText myet;

	Button search;

	/**
	 * Ad ids parsed from comma-separated config values in the order appid, bannerid, iposid; they
	 * start empty so Constants stays unchanged when no value is configured, and later
	 * package-specific values overwrite only the fields they supply.
	 */
	String bannerid = "";

	String appid = "";

	String iposid = "";

	/**
	 * Pair parsed from the "_bd" parameter, first field app key and second banner id; they feed
	 * the SDK_ constants.
	 */
	String banneridbd = "";

	String appidbd = "";

	/**
	 * Pair parsed from the "_oppo" parameter; each value is copied to both the test and release
	 * constants.
	 */
	String banneridop = "";

	String appidop = "";

	private View view;

	/**
	 * One data list per grid; every entry maps "name" and "url", and database-backed entries also
	 * carry "img".
	 */
	List<Map<String, Object>> xsgridviewrz = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> gsgridviewrz = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> hcgridviewrz = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> tjgridviewrz = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> wdgridviewrz = new ArrayList<Map<String, Object>>();
	
	private GridView xsgridview,gsgridview,hcgridview,tjgridview,wdgridview;

	Context context;

	/**
	 * Single request queue shared by both image loaders; created in onCreateView and stopped in
	 * onDestroyView.
	 */
	private RequestQueue queue;
	// 图片缓
	private ImageLoader imageLoader;

	/**
	 * Second loader with its own BitmapCache, used only for the avatar, while imageLoader serves
	 * the banner pages.
	 */
	private ImageLoader imageLoader1;

	private gridviewAdapter xsgvadapter, gsgvadapter;

	private gridviewPicAdapter hcgvpadapter, tjgvpadapter;

	private gridviewPicAdapterL wdgvpadapter;

	/**
	 * Recreated on every initListview call and closed again before that call ends when no
	 * exception occurs.
	 */
	private DBManager dbHelper;

    /**
     * Round avatar view, filled from the first login_user row if one exists.
     */
    CircleNetworkImage homenameimageurl;

    /**
     * Four banner slots, each an image URL, a target URL and a title; defaults are set in
     * onActivityCreated and may be replaced by the home_images parameter.
     */
    String imgurl01,contenturl01,title01,imgurl02,contenturl02,title02,imgurl03,contenturl03,title03,imgurl04,contenturl04,title04;

	Button version,wdall,hcall;


	/**
	 * Titles and URLs are paired by index: xsrm and xsurl both hold 11 entries, matching the loop
	 * bound 11 in initListview.
	 */
	String[] xsrm = { "界面详解", "基本操作", "怎么挖矿", "下载教程", "联机教程", "电脑板下载", "怎么存档",
			"下载存档", "工具制作", "游戏第一天", "录制视频"};

	String[] xsurl = {
			"http://news.4399.com/gonglue/mnsj/xinde/m/596839.html",
			"http://news.4399.com/gonglue/mnsj/xinde/m/597411.html",
			"http://news.4399.com/gonglue/mnsj/xinde/m/596913.html",
			"http://news.4399.com/gonglue/mnsj/wenda/m/636705.html",
			"http://news.4399.com/gonglue/mnsj/xinde/m/595729.html",
			"http://news.4399.com/mnsj/wenda/m/705458.html",
			"http://news.4399.com/mnsj/wenda/m/706457.html",
			"http://news.4399.com/mnsj/wenda/m/705025.html",
			"http://news.4399.com/mnsj/wenda/m/637208.html",
			"http://news.4399.com/gonglue/mnsj/xinde/m/597309.html",
			"http://news.4399.com/qiu/xinde/688612.html"};

	/**
	 * gsjj and gsurl are paired by index and both hold 12 entries, matching the loop bound 12 in
	 * initListview; changing one array without the other breaks that pairing.
	 */
	String[] gsjj = { "提升战力", "获取食物", "制作烤肉", "自动门", "小麦种植", "工具台", "农场怎么做",
			"地心人","远古黑龙","怎么去地狱","怎么睡觉","哪里找钻石" };

	String[] gsurl = { "http://news.4399.com/mnsj/xinde/m/639248.html",
			"http://news.4399.com/mnsj/wenda/m/638625.html",
			"http://news.4399.com/mnsj/wenda/m/638818.html",
			"http://news.4399.com/gonglue/mnsj/xinde/m/595590.html",
			"http://news.4399.com/mnsj/wenda/m/638592.html",
			"http://news.4399.com/gonglue/mnsj/xinde/m/597351.html",
			"http://news.4399.com/gonglue/mnsj/xinde/m/597562.html",
			"http://news.4399.com/mnsj/wenda/m/640831.html",
			"http://news.4399.com/mnsj/wenda/m/641519.html",
			"http://news.4399.com/mnsj/wenda/m/707256.html",
			"http://news.4399.com/mnsj/wenda/m/707582.html",
			"http://news.4399.com/mnsj/wenda/m/705844.html"
			};

	/**
	 * Inflates the layout without a parent, creates the queue and loaders, finds the grids, avatar
	 * and buttons, then fills the grids through initListview, which needs those views and
	 * mActivity already set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		context = mActivity.getApplicationContext();
		queue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		imageLoader1 = new ImageLoader(queue, new BitmapCache());
		view = inflater.inflate(R.layout.home_frame_layout, null);
		xsgridview = (GridView)view.findViewById(R.id.xsgridview);
		gsgridview = (GridView)view.findViewById(R.id.gsgridview);
		hcgridview = (GridView)view.findViewById(R.id.hcgridview);
		tjgridview = (GridView)view.findViewById(R.id.tjgridview);
		wdgridview = (GridView)view.findViewById(R.id.wdgridview);
        homenameimageurl = (CircleNetworkImage) view.findViewById(R.id.homenameimageurl);
		version = (Button)view.findViewById(R.id.more);
		wdall = (Button)view.findViewById(R.id.wdall);
		hcall = (Button)view.findViewById(R.id.hcall);

		// Opens SearchList over the whole wenda table, passing the table name as type and a full
		// select as sql.
		wdall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.putExtra("type","wenda");
				it.putExtra("sql","select * from  wenda");
				it.setClass(mActivity.getApplicationContext(), SearchList.class);
				mActivity.startActivity(it);
			}
		});

		version.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(mActivity.getApplicationContext(), version.class);
				mActivity.startActivity(it);
			}
		});

		// Opens sp_MainList for the whole hecheng table, unlike the "更多" cell in hcgridview, which
		// opens SearchList with the same extras.
		hcall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.putExtra("sql","select * from  hecheng");
				it.putExtra("type","hecheng");
				it.setClass(mActivity.getApplicationContext(), sp_MainList.class);
				mActivity.startActivity(it);
			}
		});

		initListview();
		// Detaches the view from any parent before returning it, since the framework adds the
		// returned view to its own container.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		return view;
	}

	/**
	 * Stops the queue's dispatchers, so image requests still queued for the banner or avatar are
	 * no longer processed after the view goes away.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		queue.stop();
	}

	/**
	 * Applies remote parameters before building the banner, because InitViewPagerNetWork reads the
	 * slot fields that home_images may replace here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//IMG01
			imgurl01 = "http://newsimg.5054399.com/uploads/170714/_095155121.jpg";
			contenturl01 = "http://v.4399pk.com/mnsj/video_325094.htm";
			title01 = "你更新了吗？";
			//IMG02
			imgurl02 = "http://newsimg.5054399.com/uploads/170711/_103ZT16.jpg";
			contenturl02 = "http://v.4399pk.com/mnsj/video_324801.htm";
			title02 = "光头强大战黑龙";
			//IMG03
			imgurl03 = "http://vedio.5054399.com/video/upload/1498525414.jpg";
			contenturl03 = "http://v.4399pk.com/mnsj/video_323689.htm";
			title03 = "直播越狱";
			//IMG04
			imgurl04 = "http://newsimg.5054399.com/uploads/170421/_145R9262.jpg";
			contenturl04 = "http://news.4399.com/mnsj/zixun/m/697669.html";
			title04 = "每日签到";
		//友盟在线参数配置
		OnlineConfigAgent.getInstance().updateOnlineConfig(mActivity);
		String value = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_app_banner_id");
		String value2 = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_app_banner_id02");
		String value3 = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_app_banner_id03");
		String value4 = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_app_banner_id04");
		String valuebd = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_app_banner_id_bd");
		String valueop = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_app_banner_id_oppo");
		String gamedownload= OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "game_download");
		String mnsjdownload= OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "mnsj_download");
		String homeimages = OnlineConfigAgent.getInstance().getConfigParams(mActivity,"home_images");
		String update = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "update");
		String gamevisible= OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "game_visiable");
		OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "oppo_inpos");
		String vivo_inpos= OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "vivo_inpos");
		String gamewallapp= OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "gamewallapp");
		String gamewallapptext= OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "gamewallapptext");
		String gamewallversion = OnlineConfigAgent.getInstance().getConfigParams(mActivity,
				"gamewallversion");

		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "onlyforsh192");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "onlyforver2");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "onlyforver2_al");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "onlyforver2_sum");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "onlyforver2_new01");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "ad_v2_for360");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "onlyforjinli");
		OnlineConfigAgent.getInstance().getConfigParams(mActivity, "onlyforsh193al");

		String ssnxys = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "ssnxys");
		String ssnxws = OnlineConfigAgent.getInstance().getConfigParams(
				mActivity, "ssnxws");
		// getVersionCode returns 0 when the package is not found; with updatever defaulting to 1,
		// that case starts the update screen even without an update parameter.
		int verCode = getVersionCode(context);
		int updatever = 1;
		int gamewallversionremote = 0;
		// The remote version starts at 0, so the app wall opens only when the parameter gives a
		// number above the local constant and both wall texts are non-empty.
		int gamewallversionlocal = Constants.gamewallversionlocal;
		OnlineConfigAgent.getInstance().setDebugMode(true);
		if(!ssnxys.equals("")&&!ssnxys.equals(null)){Constants.SSNXYS = ssnxys;};
		if(!ssnxws.equals("")&&!ssnxws.equals(null)){Constants.SSNXWS = ssnxws;};
		if(!gamevisible.equals("")&&!gamevisible.equals(null)){Constants.GAME_VISIBLE = gamevisible;};
		if(!gamedownload.equals("")&&!gamedownload.equals(null)){Constants.GAME_DOWNLOAD=gamedownload;};
		// Integer.parseInt throws NumberFormatException for a non-numeric value, and nothing here
		// catches it, so it leaves onActivityCreated.
		if(!update.equals("")&&!update.equals(null)){updatever=Integer.parseInt(update);};
		if(!gamewallversion.equals("")&&!gamewallversion.equals(null)){gamewallversionremote=Integer.parseInt(gamewallversion);};
		// Sets the two app-wall constants before starting appwall_app, which can read them once it
		// is open.
		if(gamewallversionlocal<gamewallversionremote&&!gamewallapp.equals("")&&!gamewallapp.equals(null)&&!gamewallapptext.equals("")&&!gamewallapptext.equals(null)){
			Intent it = new Intent();
			Constants.GAME_APPWALL = gamewallapp;
			Constants.GAME_APPWALLTEXT = gamewallapptext;
			it.setClass(mActivity, appwall_app.class);
			mActivity.startActivity(it);
		};
		if(!mnsjdownload.equals("")&&!mnsjdownload.equals(null)){Constants.APP_DOWNLOAD=mnsjdownload;};
		// Example: update parameter "5" and installed versionCode 3 give 3 < 5, so update_app is
		// started; versionCode 5 or more starts nothing.
		if(verCode<updatever){
			Intent it = new Intent();
			it.setClass(mActivity, update_app.class);
			mActivity.startActivity(it);
		};
		// home_images must hold exactly twelve comma-separated fields, read as four triples of
		// image URL, target URL and title; eleven or thirteen fields keep all four defaults, so no
		// title may contain a comma.
		if(!homeimages.equals("")&&!homeimages.equals(null)){
			String [] midstr ;
			midstr = homeimages.split(",");
			if(midstr.length==12){
				//IMG01
				imgurl01 = midstr[0];
				contenturl01 = midstr[1];
				title01 = midstr[2];
				//IMG02
				imgurl02 = midstr[3];
				contenturl02 = midstr[4];
				title02 = midstr[5];
				//IMG03
				imgurl03 = midstr[6];
				contenturl03 = midstr[7];
				title03 = midstr[8];
				//IMG04
				imgurl04 = midstr[9];
				contenturl04 = midstr[10];
				title04 = midstr[11];
			}
		};
		// Three or more fields set appid, bannerid and iposid from the first three; exactly two
		// set only appid and bannerid; one field sets nothing. Example: "a,b" gives appid a and
		// bannerid b while iposid stays empty.
		if(!value.equals("")&&!value.equals(null)){
			String [] midstr ;
			midstr = value.split(",");
			if(midstr.length>2){
				bannerid = midstr[1] ;
				appid = midstr[0] ;
				iposid = midstr[2] ;};
			if(midstr.length>1&&midstr.length<3){
				bannerid = midstr[1] ;
				appid = midstr[0] ;};
		};

		// Constants are written only for ids that are non-empty after parsing, so earlier
		// Constants values survive a missing or short parameter.
		if(!bannerid.equals("")&&!bannerid.equals(null)){
			Constants.BannerPosID=bannerid;
		};

		if(!appid.equals("")&&!appid.equals(null)){
			Constants.APPID=appid;
		};

		if(!iposid.equals("")&&!iposid.equals(null)){
			Constants.InterteristalPosID=iposid;
		};

		// Needs at least two fields: the first becomes the app key and the second the banner id; a
		// single field changes nothing.
		if(!valuebd.equals("")&&!valuebd.equals(null)){
			String [] midstr ;
			midstr = valuebd.split(",");
			if(midstr.length>1){banneridbd = midstr[1] ;appidbd = midstr[0] ;};
		};

		if(!banneridbd.equals("")&&!banneridbd.equals(null)){
			Constants.SDK_BANNER_AD_ID=banneridbd;
		};

		if(!appidbd.equals("")&&!appidbd.equals(null)){
			Constants.SDK_APP_KEY=appidbd;
		};

		// When the package name matches, value2 overrides what the generic parameter set; because
		// the id fields keep their earlier values, a two-field value2 leaves iposid from the
		// generic parameter.
		if(Constants.APP_PACKAGENAME.equals("com.telriro.mnsjhw")||Constants.APP_PACKAGENAME=="com.telriro.mnsjhw"){
			if(!value2.equals("")&&!value2.equals(null)){
				String [] midstr ;
				midstr = value2.split(",");
				if(midstr.length>2){
					bannerid = midstr[1] ;
					appid = midstr[0] ;
					iposid = midstr[2] ;
					Log.i("iposid", ""+iposid);
				};
				if(midstr.length>1&&midstr.length<3){
					bannerid = midstr[1] ;
					appid = midstr[0] ;};
			};
			if(!bannerid.equals("")&&!bannerid.equals(null)){
				Constants.BannerPosID=bannerid;
			};
			if(!appid.equals("")&&!appid.equals(null)){
				Constants.APPID=appid;
			};
			if(!iposid.equals("")&&!iposid.equals(null)){
				Constants.InterteristalPosID=iposid;
			};
		};
		// Same parsing and override scheme as above, using value4 for a different package name.
		if(Constants.APP_PACKAGENAME.equals("com.xmz.mnsjjlhz")||Constants.APP_PACKAGENAME=="com.xmz.mnsjjlhz"){
			if(!value4.equals("")&&!value4.equals(null)){
				String [] midstr ;
				midstr = value4.split(",");
				if(midstr.length>2){
					bannerid = midstr[1] ;
					appid = midstr[0] ;
					iposid = midstr[2] ;
					Log.i("iposid", ""+iposid);
				};
				if(midstr.length>1&&midstr.length<3){
					bannerid = midstr[1] ;
					appid = midstr[0] ;};
			};
			if(!bannerid.equals("")&&!bannerid.equals(null)){
				Constants.BannerPosID=bannerid;
			};
			if(!appid.equals("")&&!appid.equals(null)){
				Constants.APPID=appid;
			};
			if(!iposid.equals("")&&!iposid.equals(null)){
				Constants.InterteristalPosID=iposid;
			};
		};

		// Same three-field rule written as nested checks: two fields set appid and bannerid, a
		// third also sets iposid.
		if(Constants.APP_PACKAGENAME.equals("com.telriro.hw.mnsj")||Constants.APP_PACKAGENAME=="com.telriro.hw.mnsj"){
			if(!value3.equals("")&&!value3.equals(null)){
				String [] midstr ;
				midstr = value3.split(",");
				if(midstr.length>1){bannerid = midstr[1] ;appid = midstr[0] ;if(midstr.length>2){iposid = midstr[2];}};
			};
			if(!bannerid.equals("")&&!bannerid.equals(null)){
				Constants.BannerPosID=bannerid;
			};
			if(!appid.equals("")&&!appid.equals(null)){
				Constants.APPID=appid;
			};
			if(!iposid.equals("")&&!iposid.equals(null)){
				Constants.InterteristalPosID=iposid;
			};
		};

		// At least two fields are needed; the first is the app id and the second the banner
		// position id.
		if(!valueop.equals("")&&!valueop.equals(null)){
			String [] midstr ;
			midstr = valueop.split(",");
			if(midstr.length>1){banneridop = midstr[1] ;appidop = midstr[0] ;};
		};

		if(!banneridop.equals("")&&!banneridop.equals(null)){
			Constants.BANNER_POS_ID_TEST=banneridop;
			Constants.BANNER_POS_ID_RELEASE=banneridop;
		};

		if(!appidop.equals("")&&!appidop.equals(null)){
			Constants.APP_ID_TEST=appidop;
			Constants.APP_ID_RELEASE=appidop;
		};

		// An empty vivo_inpos is treated as "no"; this block runs after all package overrides, so
		// "no" replaces whatever interstitial id was set above, while any other value leaves it
		// untouched.
		if(vivo_inpos.equals("")||vivo_inpos.equals(null)){

			vivo_inpos = "no";

		};
		if(!vivo_inpos.equals("")&&!vivo_inpos.equals(null)){
			if(vivo_inpos.equals("no")){
				Constants.InterteristalPosID = "1111";
			}
		};

		Log.e("InterteristalPosID", ""+Constants.InterteristalPosID);

		// Found on the activity rather than the fragment view, which is why this wiring waits for
		// onActivityCreated.
		myPager =  (MyImgScroll) mActivity.findViewById(R.id.myvp);
		ovalLayout = (LinearLayout)mActivity.findViewById(R.id.vb);

		myet = (EditText)mActivity.findViewById(R.id.myet);
		search = (Button)mActivity.findViewById(R.id.search);

		myet.setHint("在线搜看看~");

		// Empty input only shows a toast; otherwise the text is prefixed with a fixed keyword,
		// URL-encoded with the platform default charset, the box is cleared, and SearchWebList
		// receives both the URL and the raw text.
		search.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String googlekey = myet.getText().toString();
				if(googlekey==""||googlekey.equals("")){
					Toast.makeText(mActivity, "没发现你要查找什么哦。。", Toast.LENGTH_SHORT).show();
				}else{
					String geturl = "http://www.4399.cn/search.html?type=news&w="
							+ URLEncoder.encode("迷你世界"+googlekey);
					Intent intent = new Intent();
					intent.putExtra("url", geturl);
					myet.setText("");
					intent.putExtra("searchcontent", googlekey);
					intent.setClass(mActivity, SearchWebList.class);
					mActivity.startActivity(intent);
				}
			}
		});
		// The pages must exist before start; 4000 is the rotation interval in milliseconds.
		InitViewPagerNetWork();
		myPager.start(mActivity, listViews, 4000, ovalLayout,
				R.layout.ad_bottom_item, R.id.ad_item_v, R.drawable.dot_focused,
				R.drawable.dot_normal);
		// Each grid cell carries its own map, so the clicked position's "name" and "url" become
		// the title and URL for Web_Content.
		xsgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				GridView view = (GridView) arg0;
				@SuppressWarnings("unchecked")
				Map<String, Object>map = (Map)view.getItemAtPosition(arg2);
				String url = (String) map.get("url");
				String title = (String) map.get("name");

				Log.i("url--page", "==="+url);
				Log.i("title", "==="+title);

				Intent intent = new Intent();
				intent.putExtra("url",url);
				intent.putExtra("title",title);
				intent.setClass(mActivity, Web_Content.class);
				mActivity.startActivity(intent);
			}
		});
		
		gsgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				GridView view = (GridView) arg0;
				@SuppressWarnings("unchecked")
				Map<String, Object>map = (Map)view.getItemAtPosition(arg2);
				String url = (String) map.get("url");
				String title = (String) map.get("name");

				Log.i("url--page", "==="+url);
				Log.i("title", "==="+title);

				Intent intent = new Intent();
				intent.putExtra("url",url);
				intent.putExtra("title",title);
				intent.setClass(mActivity, Web_Content.class);
				mActivity.startActivity(intent);
			}
		});
		
		// The appended "更多" cell has no url and opens the full hecheng list in SearchList; every
		// other cell opens its page in Web_Content.
		hcgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				GridView view = (GridView) arg0;
				@SuppressWarnings("unchecked")
				Map<String, Object>map = (Map)view.getItemAtPosition(arg2);
				String url = (String) map.get("url");
				String title = (String) map.get("name");
				Intent it = new Intent();
				if(title.equals("更多")){
					it.putExtra("sql","select * from  hecheng");
					it.putExtra("type","hecheng");
					it.setClass(mActivity.getApplicationContext(), SearchList.class);
				}else{
					it.putExtra("url",url);
					it.putExtra("title",title);
					it.setClass(mActivity, Web_Content.class);
				}
				mActivity.startActivity(it);
			}
		});
		
		// Same rule as the hecheng grid: "更多" opens the full tujian list, other cells open their
		// URL.
		tjgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				GridView view = (GridView) arg0;
				@SuppressWarnings("unchecked")
				Map<String, Object>map = (Map)view.getItemAtPosition(arg2);
				String url = (String) map.get("url");
				String title = (String) map.get("name");
				Intent it = new Intent();
				if(title.equals("更多")){
					it.putExtra("sql","select * from  tujian");
					it.putExtra("type","tujian");
					it.setClass(mActivity.getApplicationContext(), SearchList.class);
				}else{
					it.putExtra("url",url);
					it.putExtra("title",title);
					it.setClass(mActivity, Web_Content.class);
				}
				mActivity.startActivity(it);
			}
		});

	}
	
	/**
	 * Sums the height of the first item of each three-item row, so all rows show at full height.
	 * Example: 11 items measure indices 0, 3, 6 and 9, four rows. Returns early without an
	 * adapter; the cast throws if the grid's params carry no margins.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {  
            return;
        }  
        
        int col = 3;
  
        int totalHeight = 0;  
        for (int i = 0; i < listAdapter.getCount(); i+=col) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight;
        MarginLayoutParams mlp = (MarginLayoutParams)params;  
        mlp.setMargins(10,10,10,10);  
        listView.setLayoutParams(params);  
    }
	
	/**
	 * Same measurement with two columns. Example: nine items measure indices 0, 2, 4, 6 and 8,
	 * five rows.
	 */
	public static void setGridViewHeightBasedOnChildren2(GridView listView) {
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {  
            return;
        }  
        
        int col = 2;
  
        int totalHeight = 0;  
        for (int i = 0; i < listAdapter.getCount(); i+=col) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight;
        MarginLayoutParams mlp = (MarginLayoutParams)params;  
        mlp.setMargins(10,10,10,10);  
        listView.setLayoutParams(params);  
    }

	/**
	 * 初始化自定义的图片资源
	 */
	private void InitViewPager() {
		// Builds four pages from bundled drawables with fixed targets, in the same form as the
		// network version below.
		listViews = new ArrayList<View>();
		int[] imageResId = new int[] { R.drawable.one, R.drawable.two,
				R.drawable.three, R.drawable.four  };
		for (int i = 0; i < imageResId.length; i++) {
			ImageView imageView = new ImageView(mActivity);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Switches on the pager's current index rather than the loop index, so each
					// listener reads the visible position at click time.
					switch (myPager.getCurIndex()) {
						case 0:
							intent.putExtra("url", "http://v.4399pk.com/mnsj/video_323371.htm");
							intent.putExtra("title", "怪物大讲解");
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;

						case 1:
							intent.putExtra("url", "http://v.4399pk.com/mnsj/video_323689.htm");
							intent.putExtra("title", "直播越狱");
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;

						case 2:
							intent.putExtra("url", "http://v.4399pk.com/mnsj/video_323941.htm");
							intent.putExtra("title", "蓄力时代");
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;

						case 3:
							intent.putExtra("url", "http://news.4399.com/mnsj/zixun/m/697669.html");
							intent.putExtra("title", "每日签到");
							intent.setClass(mActivity, Web_Content.class);
							mActivity.startActivity(intent);
							break;
							
						case 4:
							intent.putExtra("url", "http://v.4399pk.com/mnsj/video_323371.htm");
							intent.putExtra("title", "怪物大讲解");
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;
							
						default:
							break;
					}

				}
			});
			imageView.setImageResource(imageResId[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listViews.add(imageView);
		}
	}

	/**
	 * 初始化自定义的网络图片资源
	 */
	private void InitViewPagerNetWork() {
		// Builds one NetworkImageView per banner slot; the order of imageurl must match the slot
		// order used in the switch below.
		listViews = new ArrayList<View>();
		String[] imageurl = new String[]{imgurl01,imgurl02,imgurl03,imgurl04};
		for (int i = 0; i < imageurl.length; i++) {
			NetworkImageView imageView = new NetworkImageView(mActivity);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Slots 0 to 2 open video_Content and slot 3 opens Web_Content, each with that
					// slot's target URL and title.
					switch (myPager.getCurIndex()) {
						case 0:
							intent.putExtra("url", contenturl01);
							intent.putExtra("title",title01);
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;

						case 1:
							intent.putExtra("url",contenturl02);
							intent.putExtra("title",title02);
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;

						case 2:
							intent.putExtra("url", contenturl03);
							intent.putExtra("title", title03);
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;

						case 3:
							intent.putExtra("url", contenturl04);
							intent.putExtra("title", title04);
							intent.setClass(mActivity, Web_Content.class);
							mActivity.startActivity(intent);
							break;

						case 4:
							intent.putExtra("url", contenturl01);
							intent.putExtra("title",title01);
							intent.setClass(mActivity, video_Content.class);
							mActivity.startActivity(intent);
							break;

						default:
							break;
					}

				}
			});
			// The image loads asynchronously through the shared queue and cache, so the page may
			// appear blank until the request completes.
			imageView.setImageUrl(imageurl[i],imageLoader);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listViews.add(imageView);
		}
	}

	/**
	 * Rebuilds all grid data: fixed guide links first, then eight random rows from each table plus
	 * a trailing "更多" cell, then binds adapters and fixes grid heights.
	 */
	private void initListview() {
		// Clearing first stops a second onCreateView call from appending duplicate entries to the
		// retained lists.
		xsgridviewrz.clear();
		gsgridviewrz.clear();
		hcgridviewrz.clear();
		tjgridviewrz.clear();
		wdgridviewrz.clear();

		try {
			// ORDER BY RANDOM() with limit 8 picks a different set of at most eight rows on each
			// call.
			String hcsql = "select * from hecheng ORDER BY RANDOM() limit 8";
			String tjsql = "select * from tujian ORDER BY RANDOM() limit 8";
			String wdsql = "select * from wenda ORDER BY RANDOM() limit 8";
			String usrsql = "select * from login_user";

			dbHelper = new DBManager(mActivity);

			dbHelper.openDatabase();

			Cursor hccursor = dbHelper.getDatabase().rawQuery(hcsql, null);
			Cursor tjcursor = dbHelper.getDatabase().rawQuery(tjsql, null);
			Cursor wdcursor = dbHelper.getDatabase().rawQuery(wdsql, null);
            Cursor usrcursor = dbHelper.getDatabase().rawQuery(usrsql, null);

            // The avatar is shown only when login_user has a row; the grids are filled either way.
            if (usrcursor.moveToNext()) {
                String nameurl = usrcursor.getString(usrcursor.getColumnIndex("url"));
                // Rewrites one image host in the stored avatar URL to another before loading it.
                nameurl = nameurl.replace("0d077ef9e74d8.cdn.sohucs.com","img.itc.cn/comment");
                homenameimageurl.setDefaultImageResId(R.drawable.user_press);
                homenameimageurl.setImageUrl(nameurl,imageLoader1);
            }

			int hccount = hccursor.getCount();
			int tjcount = tjcursor.getCount();
			int wdcount = wdcursor.getCount();
			int hc = 0;
			int tj = 0;
			int wd = 0;
			
			// Fixed loops depend on the array lengths: 11 guide entries and 12 tips entries.
			for (int i = 0; i < 11; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", xsrm[i]);
				map.put("url", xsurl[i]);
				xsgridviewrz.add(map);
			}
			for(int i=0;i<12;i++){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", gsjj[i]);
				map.put("url", gsurl[i]);
				gsgridviewrz.add(map);
			}
			while (hccursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name",hccursor.getString(hccursor.getColumnIndex("name")));
				map.put("img",hccursor.getString(hccursor.getColumnIndex("imgname")));
				map.put("url",hccursor.getString(hccursor.getColumnIndex("url")));
				hcgridviewrz.add(map);
				hc++;
			}
			
			Log.i("hc","hc"+hc);
			Log.i("hccount", "tjcount"+hccount);
			
			// After a full pass the row counter always equals the cursor count, so the "更多" cell
			// is appended even for an empty table. Example: eight rows give nine entries.
			if(hc==hccount){
			Map<String, Object> hcmore = new HashMap<String, Object>();
			hcmore.put("name","更多");
			hcmore.put("img","more");
			hcgridviewrz.add(hcmore);
			}

			while (tjcursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name",tjcursor.getString(tjcursor.getColumnIndex("name")));
				map.put("img",tjcursor.getString(tjcursor.getColumnIndex("imgname")));
				map.put("url",tjcursor.getString(tjcursor.getColumnIndex("url")));
				tjgridviewrz.add(map);
				tj++;
			}
			if(tj==tjcount){
				Map<String, Object> tjmore = new HashMap<String, Object>();
				tjmore.put("name","更多");
				tjmore.put("img","more");
				tjgridviewrz.add(tjmore);
			}

			while (wdcursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name",wdcursor.getString(wdcursor.getColumnIndex("name")));
				map.put("img",wdcursor.getString(wdcursor.getColumnIndex("imgname")));
				map.put("url",wdcursor.getString(wdcursor.getColumnIndex("url")));
				wdgridviewrz.add(map);
				wd++;
			}
			// The wenda "more" cell uses a different image key than the other two grids.
			if(wd==wdcount){
				Map<String, Object> wdmore = new HashMap<String, Object>();
				wdmore.put("name","更多");
				wdmore.put("img","moren1");
				wdgridviewrz.add(wdmore);
			}

			// Cursors and the database are closed only when no exception occurs earlier in the try
			// block.
			hccursor.close();
			tjcursor.close();
			wdcursor.close();
			usrcursor.close();
			dbHelper.closeDatabase();


		} catch (Exception e) {
			// Any exception in querying or reading rows is only logged; the adapters below are
			// still bound to whatever the lists hold.
			e.printStackTrace();
		}

		// Only four adapters are bound, one each for the guide, tips, hecheng and tujian grids.
		xsgvadapter = new gridviewAdapter(mActivity, xsgridviewrz);
		gsgvadapter = new gridviewAdapter(mActivity, gsgridviewrz);
		hcgvpadapter = new gridviewPicAdapter(mActivity, hcgridviewrz);
		tjgvpadapter = new gridviewPicAdapter(mActivity, tjgridviewrz);
		xsgridview.setAdapter(xsgvadapter);
		gsgridview.setAdapter(gsgvadapter);
		hcgridview.setAdapter(hcgvpadapter);
		tjgridview.setAdapter(tjgvpadapter);

		// Sizing must follow setAdapter, since the height helper returns without change when a
		// grid has no adapter.
		setGridViewHeightBasedOnChildren(xsgridview);
		setGridViewHeightBasedOnChildren(gsgridview);
		setGridViewHeightBasedOnChildren(hcgridview);
		setGridViewHeightBasedOnChildren(tjgridview);

	}
	
	/**
	 * Reads versionCode for Constants.APP_PACKAGENAME rather than the context's own package,
	 * returning 0 when that package is not installed.
	 */
	public static int getVersionCode(Context context){
		int verCode = 0;
			try {
				verCode = context.getPackageManager().getPackageInfo(Constants.APP_PACKAGENAME, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	return verCode;
	}
}
