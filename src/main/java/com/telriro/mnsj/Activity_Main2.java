/*
 * Builds a fixed seven-tab main screen from three index-aligned arrays, after making sure the
 * login_user table holds a row for this device. onCreate derives key, userid and username from the
 * device id, writes the database row and then calls initView; no remote parameters are read, and
 * each tab is 50 dp tall. The back key needs two presses within waitTime to exit, and resume and
 * pause are reported to MobclickAgent.
 */
package com.telriro.mnsj;

import android.content.Context;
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

import com.telriro.adapter.DBManager;
import com.telriro.funtion.Funtion_Frame_Comment_list;
import com.telriro.mnsjhw.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class Activity_Main2 extends FragmentActivity {
	
	long ctime,testtime;
	private FragmentTabHost mTabHost;
	
	/**
	 * initView reads fragment classes, icon selectors and labels by the same index, so an entry
	 * added to one array must go into the other two at the same position.
	 */
	private Class[] fragmentArray ={Home_Frame.class,GL_Frame.class,WD_Frame.class,Funtion_Frame_Comment_list.class,SP_Frame.class,Cy_Frame_CommentList.class,User_Main.class};
	private int[] bgImageViewArray = { R.drawable.selector_tab1_background
			, R.drawable.selector_tab2_background
			, R.drawable.selector_tab6_background
			, R.drawable.selector_tab9_background
			, R.drawable.selector_tab5_background
			, R.drawable.selector_tab3_background
			, R.drawable.selector_tab7_background
			};
	private String [] mTextviewArray = { "主页", "发现","问答","晒图","视库","水区","我" };
	private LayoutInflater layoutInflater;
	public DBManager dbHelper;
	Cursor cursor;
	String key,userid,username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		key = "a"+TelephonyMgr.getDeviceId();
		userid = TelephonyMgr.getDeviceId();
		// A missing device id is replaced by a random number from 100000 to 1000099999, which
		// always has enough digits for substring(1, 6) below, e.g. "4827391" gives the name suffix
		// "82739".
		if(userid ==null || userid.equals("") ||userid.equals(null)){
			Random rand = new Random();
			int randNum = rand.nextInt(1000000000) + 100000;
			userid = randNum+"";
		}
		username = "迷你小朋友-"+userid.substring(1, 6);
		Log.i("key", ""+key);
		//数据库操作
		dbHelper = new DBManager(Activity_Main2.this); 
		dbHelper.openDatabase();
		//查询登录用户
		String sql = "select * from login_user";
		// Only the first row decides: an existing row with an empty url gets the default avatar
		// url on the row whose uid matches this userid, and an empty table gets a new row with
		// userid, username and that url.
		cursor = dbHelper.getDatabase().rawQuery(sql, null);  
	    if(cursor.moveToNext()){  
	    	String firsturl = cursor.getString(cursor.getColumnIndex("url"));
	    	if(firsturl ==null || firsturl.equals("")){
	    		String sql1 = "UPDATE login_user SET url = '"+"http://img.itc.cn/comment/fac494264beff70ed91fedf32783552b_default_1449555793320_jpg"+"' where uid= ?";
				Log.i("sql1", ""+sql1);
		    	dbHelper.getDatabase().execSQL(sql1, new Object[]{userid});  
	    	}
	    }else{
	    	String sql1 = "INSERT INTO login_user(uid,name,url) VALUES (?,?,'http://img.itc.cn/comment/fac494264beff70ed91fedf32783552b_default_1449555793320_jpg')";
			Log.i("sql1", ""+sql1);
	    	Log.i("sql", ""+sql);
	    	dbHelper.getDatabase().execSQL(sql1, new Object[]{userid, username});  
	    }
		cursor.close();
		dbHelper.closeDatabase();
		
		 
		Log.i("key", ""+key);
		
		//数据库操作
		dbHelper = new DBManager(Activity_Main2.this); 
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
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent); 
		int count=fragmentArray.length;
		for(int i=0;i<count;i++){
			//设置每一个FragmentTabhost的属性
			TabHost.TabSpec tabSpec =mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(mTextviewArray[i],bgImageViewArray[i]));
			//添加tab选项卡
			mTabHost.addTab(tabSpec, fragmentArray[i],null);
			// Tabs are 50 dp tall here, e.g. 150 px at density 3.0.
			final int height = dip2px(Activity_Main2.this, 50);
			mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height=height;
		}
		
	}
	//返回的View,实现Tab的图文成分
	private View getTabItemView(String name,int resid) {
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);
		//加载view设置成分
		TextView textview=(TextView)view.findViewById(R.id.textview);

		textview.setText(name);
		ImageView imageView=(ImageView)view.findViewById(R.id.imageview);
		imageView.setImageResource(resid);
		return view;
	}
	long waitTime = 2000;
	long touchTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回按钮的反应
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			long currentTime = System.currentTimeMillis();
			// touchTime starts at 0, so the first press always shows the toast; a second press
			// less than 2000 ms later finishes the activity and exits the process.
			if ((currentTime - touchTime) >= waitTime) {
				Toast.makeText(this, "再按一次退出",(int) waitTime).show();
				touchTime = currentTime;
			} else {
				this.finish();
				System.exit(0);
			}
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
		// Adding 0.5 before the cast rounds to nearest, e.g. 25 dp at density 1.5 is 37.5, which
		// gives 38.
		return (int) (dipValue * scale + 0.5f); // 四舍五入
	}
	
	/*
	 * px转换dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 100 px at density 3.0 is about 33.3, which gives 33.
		return (int) (pxValue / scale + 0.5f); // 四舍五入
	}
}
