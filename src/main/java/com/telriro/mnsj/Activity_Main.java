/*
 * Starts the app's tabbed main screen after reading a set of remote parameters through
 * OnlineConfigAgent and copying the non-empty ones into static fields of Constants, which other
 * screens read later. onCreate may open the app-wall or update screen when a remote version number
 * is above the local one. It then picks a six-tab or four-tab layout and makes sure the login_user
 * table has a row, and initView finally builds the tabs from three parallel arrays. The back key
 * needs two presses within waitTime to exit, and resume and pause are reported to MobclickAgent.
 */
package com.telriro.mnsj;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.funtion.Funtion_Frame_Comment_list;
import com.telriro.funtion.appwall_app;
import com.telriro.funtion.update_app;
import com.telriro.mnsjhw.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Random;

public class Activity_Main extends FragmentActivity {
	
	long ctime,testtime;
	private FragmentTabHost mTabHost;
	
	/**
	 * Tab labels, tab icon selectors and fragment classes are index-aligned and of equal length;
	 * onCreate fills all three before initView reads them by the same index.
	 */
	private String [] mTextviewArray =null;
	private int[] bgImageViewArray = null;
	private Class[] fragmentArray =null;
	private LayoutInflater layoutInflater;
	public DBManager dbHelper;
	Cursor cursor;
	String key,userid,username;
	
	/**
	 * Ad ids parsed from the comma-separated remote params start empty, so an absent or short
	 * param leaves the matching Constants field untouched.
	 */
	String bannerid="",appid="",iposid="",banneridbd = "",appidbd = "",banneridop="",appidop="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
				
		//获取友盟在线参数
			OnlineConfigAgent.getInstance().updateOnlineConfig(this); 
			// Each lookup names a remote parameter; below, an empty string is treated as not set,
			// and a value reaches Constants only when it is non-empty.
			String value=OnlineConfigAgent.getInstance().getConfigParams(this, "mnsj_app_banner_id"); 
			String value2=OnlineConfigAgent.getInstance().getConfigParams(this, "mnsj_app_banner_id02");
			String value3=OnlineConfigAgent.getInstance().getConfigParams(this, "mnsj_app_banner_id03");
			String valuebd=OnlineConfigAgent.getInstance().getConfigParams(this, "mnsj_app_banner_id_bd");
			String valueop=OnlineConfigAgent.getInstance().getConfigParams(this, "mnsj_app_banner_id_oppo");
			String gamedownload=OnlineConfigAgent.getInstance().getConfigParams(this, "game_download");
			String mnsjdownload=OnlineConfigAgent.getInstance().getConfigParams(this, "mnsj_download");
			OnlineConfigAgent.getInstance().getConfigParams(this, "home_images");
			String update=OnlineConfigAgent.getInstance().getConfigParams(this, "update");
			String gamevisible=OnlineConfigAgent.getInstance().getConfigParams(this, "game_visiable");
			String oppo_inpos=OnlineConfigAgent.getInstance().getConfigParams(this, "oppo_inpos");
			String gamewallapp=OnlineConfigAgent.getInstance().getConfigParams(this, "gamewallapp");
			String gamewallapptext=OnlineConfigAgent.getInstance().getConfigParams(this, "gamewallapptext");
			String gamewallversion=OnlineConfigAgent.getInstance().getConfigParams(this, "gamewallversion");
			OnlineConfigAgent.getInstance().getConfigParams(this, "onlyforsh192");
			String onlyforjinli=OnlineConfigAgent.getInstance().getConfigParams(this, "onlyforjinli");
			OnlineConfigAgent.getInstance().getConfigParams(this, "onlyforsh193al");
			String ssnxys=OnlineConfigAgent.getInstance().getConfigParams(this, "ssnxys");
			String ssnxws=OnlineConfigAgent.getInstance().getConfigParams(this, "ssnxws");
			String xiaomi=OnlineConfigAgent.getInstance().getConfigParams(this, "xiaomi");
			
			// Installed version code of Constants.APP_PACKAGENAME, or 0 when that package is not
			// found; because the remote update value defaults to 1, a failed lookup (0 < 1) still
			// opens the update screen.
			int vercode = getVersionCode(this);
			int updatever=1;
			int gamewallversionremote=0;
			int gamewallversionlocal=Constants.gamewallversionlocal;//本地游戏墙的版本号
			//开启测试模式
			OnlineConfigAgent.getInstance().setDebugMode(true);
			
			if(!ssnxys.equals("") && !ssnxys.equals(null)){
				Constants.SSNXYS=ssnxys;
			}
			
			if(!ssnxws.equals("") && !ssnxws.equals(null)){
				Constants.SSNXWS=ssnxws;
			}
			
			if(!gamevisible.equals("") && !gamevisible.equals(null)){
				Constants.GAME_VISIBLE=gamevisible;
			}
			if(!gamedownload.equals("") && !gamedownload.equals(null)){
				Constants.GAME_DOWNLOAD=gamedownload;
			}
			if(!update.equals("") && !update.equals(null)){
				updatever=Integer.parseInt(update);
			}
			if(!gamewallversion.equals("") && !gamewallversion.equals(null)){
				gamewallversionremote=Integer.parseInt(gamewallversion);
			}
			// The app-wall screen opens only when the remote wall version is above
			// Constants.gamewallversionlocal and both the wall app and its text are set; with no
			// remote value the remote version stays 0.
			if(gamewallversionlocal<gamewallversionremote){
				if(!gamewallapp.equals("") && !gamewallapp.equals(null)){
					if(!gamewallapptext.equals("") && !gamewallapptext.equals(null)){
						Intent intent = new Intent();
						Constants.GAME_APPWALL=gamewallapp;
						Constants.GAME_APPWALLTEXT = gamewallapptext;
						intent.setClass(Activity_Main.this, appwall_app.class);
						startActivity(intent);
					}
				}
			}
			if(!mnsjdownload.equals("") && !mnsjdownload.equals(null)){
				Constants.APP_DOWNLOAD=mnsjdownload;
			}
			// Example: installed version 5 with remote update "6" opens update_app, while a remote
			// "5" does not.
			if(vercode<updatever){
				Intent intent = new Intent();
				intent.setClass(Activity_Main.this, update_app.class);
				startActivity(intent);
			}
			// The param is split as appid,bannerid[,iposid]: "a,b,c" sets appid a, bannerid b and
			// iposid c; "a,b" sets only the first two; a single part sets nothing.
			if(!value.equals("") && !value.equals(null)){
				String[] midstr = value.split(",");
				if(midstr.length>2){
					bannerid = midstr[1];
					appid= midstr[0];
					iposid=midstr[2];
				}
				if(midstr.length>1 && midstr.length<3){
					bannerid = midstr[1];
					appid= midstr[0];
				}
			}
			if(!bannerid.equals("") && !bannerid.equals(null)){
				Constants.BannerPosID = bannerid;
			}
			if(!appid.equals("") && !appid.equals(null)){
				Constants.APPID = appid;
			}
			if(!iposid.equals("") && !iposid.equals(null)){
				Constants.InterteristalPosID = iposid;
			}
			
			// Same appid,bannerid order, but any third part is ignored.
			if(!valuebd.equals("") && !valuebd.equals(null)){
				String[] midstr = valuebd.split(",");
				if(midstr.length>1){
					banneridbd = midstr[1];
					appidbd= midstr[0];
				}
			}
			if(!banneridbd.equals("") && !banneridbd.equals(null)){
				Constants.SDK_BANNER_AD_ID = banneridbd;
			}
			if(!appidbd.equals("") && !appidbd.equals(null)){
				Constants.SDK_APP_KEY = appidbd;
			}
			Log.i("banner_id in mainactivity",""+Constants.BannerPosID);
			Log.i("app_id in mainactivity",""+Constants.APPID);
			
			// Only for package com.telriro.mnsjhw, the second banner param overrides the ids set
			// above, using the same split rules.
			if(Constants.APP_PACKAGENAME.equals("com.telriro.mnsjhw") || Constants.APP_PACKAGENAME =="com.telriro.mnsjhw"){
				Log.i("iposidvalue21", ""+value2);
				if(!value2.equals("") && !value2.equals(null)){
					Log.i("iposidvalue2", ""+value2);
					String[] midstr = value2.split(",");
					if(midstr.length>2){
						bannerid = midstr[1];
						appid= midstr[0];
						iposid=midstr[2];
						Log.i("iposid", ""+iposid);
					}
					if(midstr.length>1 && midstr.length<3){
						bannerid = midstr[1];
						appid= midstr[0];
					}
				}
				// bannerid, appid and iposid still hold the values from the first banner param, so
				// when value2 is empty or has one part these lines reapply those values.
				if(!bannerid.equals("") && !bannerid.equals(null)){
					Constants.BannerPosID = bannerid;
				}
				if(!appid.equals("") && !appid.equals(null)){
					Constants.APPID = appid;
				}
				if(!iposid.equals("") && !iposid.equals(null)){
					Constants.InterteristalPosID = iposid;
				}
			}
			Log.i("iposid_id in mainactivity",""+Constants.InterteristalPosID);
			// Only for package com.telriro.hw.mnsj, the third banner param overrides them; iposid
			// is taken only when there are at least three parts, checked inside the two-part
			// branch.
			if(Constants.APP_PACKAGENAME.equals("com.telriro.hw.mnsj") || Constants.APP_PACKAGENAME =="com.telriro.hw.mnsj"){
				if(!value3.equals("") && !value3.equals(null)){
					String[] midstr = value3.split(",");
					if(midstr.length>1){
						bannerid = midstr[1];
						appid= midstr[0];
						if(midstr.length>2){
							iposid=midstr[2];
						}
					}
				}
				if(!bannerid.equals("") && !bannerid.equals(null)){
					Constants.BannerPosID = bannerid;
				}
				if(!appid.equals("") && !appid.equals(null)){
					Constants.APPID = appid;
				}
				if(!iposid.equals("") && !iposid.equals(null)){
					Constants.InterteristalPosID = iposid;
				}
			}
			// The OPPO param feeds the test and release ids with the same pair of values.
			if(!valueop.equals("") && !valueop.equals(null)){
				String[] midstr = valueop.split(",");
				if(midstr.length>1){
					banneridop = midstr[1];
					appidop= midstr[0];
				}
			}
			if(!banneridop.equals("") && !banneridop.equals(null)){
				Constants.BANNER_POS_ID_TEST = banneridop;
				Constants.BANNER_POS_ID_RELEASE = banneridop;
			}
			if(!appidop.equals("") && !appidop.equals(null)){
				Constants.APP_ID_TEST = appidop;
				Constants.APP_ID_RELEASE = appidop;
			}
			// oppo_inpos picks the interstitial id: "yes" sets a fixed literal, "gwd" keeps
			// whatever the earlier params set, and any other non-empty value sets "11111"; an
			// empty value changes nothing.
			if(!oppo_inpos.equals("") && !oppo_inpos.equals(null)){
				if(oppo_inpos.equals("yes")){
					Constants.InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";
				}else{
					if(oppo_inpos.equals("gwd")){
						//保持互为大陆的id
					}else{
						//否则不找oppo
						Constants.InterteristalPosID = "11111";
					}
				}
			}
			
			// An unset onlyforjinli counts as "no", which replaces the interstitial, banner and
			// app ids with "1" and so overrides every id chosen above; only a set value other than
			// "no" keeps them.
			if(onlyforjinli.equals("") || onlyforjinli.equals(null)){
				onlyforjinli="no";
			}
			if(onlyforjinli.equals("no")){
				Constants.InterteristalPosID = "1";
				Constants.BannerPosID = "1";
				Constants.APPID = "1";
			}
			Log.i("gwdxiaomi", ""+xiaomi);
			// An unset xiaomi counts as "no", which selects the four-tab layout that also forces
			// GAME_VISIBLE to "no".
			if(xiaomi.equals("") || xiaomi.equals(null)){
				xiaomi="no";
			}
			Log.i("gwdxiaomi", ""+xiaomi);
			// Only "yes" gives six tabs; the order of classes, selectors and labels must match in
			// both branches because initView indexes them together.
			if(xiaomi.equals("yes")){
				//初始化布局view 和 Fragment对象
				fragmentArray= new Class[]{Home_Frame.class,GL_Frame.class,WP_Frame_List.class,SP_Frame.class,Cy_Frame_CommentList.class,User_Main.class};
				bgImageViewArray=new int[]{R.drawable.selector_tab1_background,R.drawable.selector_tab2_background
					,R.drawable.selector_tab6_background,R.drawable.selector_tab5_background
					,R.drawable.selector_tab3_background,R.drawable.selector_tab7_background};
				mTextviewArray = new String[] { "主页", "攻略","问答","视库","水区","我" };
			}else{
				Constants.GAME_VISIBLE = "no";
				//初始化布局view 和 Fragment对象
				fragmentArray= new Class[]{SP_Frame.class,Funtion_Frame_Comment_list.class,Cy_Frame_CommentList.class,User_Main.class};
				bgImageViewArray=new int[]{R.drawable.selector_tab5_background
					,R.drawable.selector_tab8_background
					,R.drawable.selector_tab3_background,R.drawable.selector_tab7_background};
				mTextviewArray = new String[] { "视频","晒图","水区","我" };
			}
			
		Log.e("InterteristalPosID",""+Constants.InterteristalPosID);
		
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// key prefixes the device id with "a"; when no device id is available, userid falls back
		// to a random number in 100000..1000099999, so it always has at least six digits for the
		// substring below.
		key = "a"+TelephonyMgr.getDeviceId();
		userid = TelephonyMgr.getDeviceId();
		if(userid ==null || userid.equals("") ||userid.equals(null)){
			Random rand = new Random();
			int randNum = rand.nextInt(1000000000) + 100000;
			userid = randNum+"";
		}
		// Characters 1 to 5 of userid form the name suffix, e.g. userid "123456789" gives "23456".
		username = "迷你小朋友-"+userid.substring(1, 6);
		Log.i("key", ""+key);
		//数据库操作
		dbHelper = new DBManager(Activity_Main.this); 
		dbHelper.openDatabase();
		//查询登录用户
		String sql = "select * from login_user";
		// Only the first row of login_user decides the path: if it exists with an empty url, the
		// row whose uid matches the current userid gets the default avatar url; if the table is
		// empty, a new row is inserted with userid, username and that url.
		cursor = dbHelper.getDatabase().rawQuery(sql, null);  
	    if(cursor.moveToNext()){  
	    	String firsturl = cursor.getString(cursor.getColumnIndex("url"));
	    	if(firsturl ==null || firsturl.equals("")){
	    		String sql1 = "UPDATE login_user SET url = '"+"http://0d077ef9e74d8.cdn.sohucs.com/fac494264beff70ed91fedf32783552b_default_1449555793320_jpg"+"' where uid= ?";
				Log.i("sql1", ""+sql1);
		    	dbHelper.getDatabase().execSQL(sql1, new Object[]{userid});  
	    	}
	    }else{
	    	String sql1 = "INSERT INTO login_user(uid,name,url) VALUES (?,?,'http://0d077ef9e74d8.cdn.sohucs.com/fac494264beff70ed91fedf32783552b_default_1449555793320_jpg')";
			Log.i("sql1", ""+sql1);
	    	Log.i("sql", ""+sql);
	    	dbHelper.getDatabase().execSQL(sql1, new Object[]{userid, username});  
	    }
		cursor.close();
		dbHelper.closeDatabase();
		
		 
		Log.i("key", ""+key);
		
		//数据库操作
		dbHelper = new DBManager(Activity_Main.this); 
		dbHelper.openDatabase();

		dbHelper.closeDatabase();
		
		//初始化组件
		initView();		
		
		//友盟模块初始化
		MobclickAgent.updateOnlineConfig(this); 
	}

	//初始化控件
	private void initView() {
		//创建布局加载
		layoutInflater = LayoutInflater.from(this);
		//找到控件添加
		mTabHost =(FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup binds the host to the support fragment manager and the realtabcontent container,
		// and it must run before any addTab.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent); 
		int count=fragmentArray.length;
		Log.i("gwdcount", ""+count);
		for(int i=0;i<count;i++){
			//设置每一个FragmentTabhost的属性
			TabHost.TabSpec tabSpec =mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(mTextviewArray[i],bgImageViewArray[i]));
			//添加tab选项卡
			mTabHost.addTab(tabSpec, fragmentArray[i],null);
			// Each tab indicator is forced to 60 dp converted to pixels, e.g. 120 px at density
			// 2.0.
			final int height = dip2px(Activity_Main.this, 60);
			mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height=height;
		}
		
	}
	//返回的View,实现Tab的图文成分
	private View getTabItemView(String name,int resid) {
		// Each call inflates a fresh tab_item_view, so every tab gets its own label and icon
		// views.
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);
		//加载view设置成分
		TextView textview=(TextView)view.findViewById(R.id.textview);

		textview.setText(name);
		ImageView imageView=(ImageView)view.findViewById(R.id.imageview);
		imageView.setImageResource(resid);
		return view;
	}
	/**
	 * Double-press window in milliseconds; touchTime holds the time of the last press that showed
	 * the toast and starts at 0, so the first press always shows it.
	 */
	long waitTime = 2000;
	long touchTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回按钮的反应
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			long currentTime = System.currentTimeMillis();
			// Example: a press at t=10000 shows the toast; a second at t=11500 is 1500 ms later,
			// below 2000, so the activity finishes and the process exits; a second at t=12500
			// would show the toast again.
			if ((currentTime - touchTime) >= waitTime) {
				Toast.makeText(this, "再按一次退出",(int) waitTime).show();
				touchTime = currentTime;
			} else {
				this.finish();
				System.exit(0);
			}
			// Returning true consumes the back key, so the default finish does not run on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/*
	 * 多分辨率兼容,dp转换成px，保证尺寸大小不变
	 * @param dipValue dp值
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest, e.g. 25 dp at density
		// 1.5 is 37.5, which gives 38.
		return (int) (dipValue * scale + 0.5f); // 四舍五入
	}
	
	/*
	 * px转换dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same rounding: 100 px at density 3.0 is about 33.3, which
		// gives 33.
		return (int) (pxValue / scale + 0.5f); // 四舍五入
	}
	
	 /**
     * 获取当前客户端版本信息
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Looks up Constants.APP_PACKAGENAME rather than the context's own package, so the
            // result depends on that constant naming an installed package.
            versionCode = context.getPackageManager().getPackageInfo(Constants.APP_PACKAGENAME, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
