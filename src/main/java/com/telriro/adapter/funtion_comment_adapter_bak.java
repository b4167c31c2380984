/*
 * Binds a list of comment maps to rows of an Android list: each row shows a nickname, HTML
 * content, a relative time, an avatar, up to three attached images and a reply count fetched
 * through the Cyan SDK. The constructor reads the logged-in user's name, id and avatar URL from a
 * local database once, and getView uses them to pick the avatar for that user's own comments.
 * Attached image URLs come as one string joined by "@gwd@". Each part is matched against two
 * patterns, may be rewritten and resized, and is then loaded by Volley. Image clicks reach
 * MyClickListener with the row position stored in the view's tag.
 */
package com.telriro.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.telriro.funtion.CircleNetworkImage;
import com.telriro.mnsjhw.R;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class funtion_comment_adapter_bak extends BaseAdapter {
	private Context context;
	/**
	 * Backing rows, each a map read by key ("time", "content", "nickname", "nameurl", "attachurl",
	 * "nameid", "topicid"); getComments hands out this same list.
	 */
	List<Map<String, Object>> data;

	private RequestQueue queue;
	private ImageLoader imageLoader;
	private ImageLoader imageLoader1;
	private ImageLoader imageLoader2;
	/**
	 * One loader per image slot (avatar, main image, second, third), each with its own cache, all
	 * sharing the one request queue built in the constructor.
	 */
	private ImageLoader imageLoader3;
	
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.getDefault());

	
	boolean urlboolean = true;
	private String topicId;
	private CyanSdk sdk;
	int commentcount;
	private long cytopicid;
	private String[] list;
	private MyClickListener mListener;
	/**
	 * pattern1 picks URLs that get the "_c120" suffix; pattern2 is a general URL shape that,
	 * together with a host check, selects URLs rebuilt with explicit fill sizes.
	 */
	Pattern pattern1,pattern2;
	
	String imgurl0,imgurl1,imgurl2;
	Cursor cursor;
	public DBManager dbHelper;
	/**
	 * Logged-in user's data from the constructor; id is overwritten per row in getView with that
	 * row's "nameid".
	 */
	String username,userid,userurl,id = "";
	
	
	public funtion_comment_adapter_bak(Context mcontext,List<Map<String, Object>> mdata,MyClickListener listener) {
		super();
		context = mcontext;
		data = mdata;
		mListener = listener;
		
		pattern1 = Pattern.compile("http://img\\.itc\\.cn/.*");
		pattern2 = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
		
		queue = Volley.newRequestQueue(mcontext);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		imageLoader1 = new ImageLoader(queue, new BitmapCache());
		imageLoader2 = new ImageLoader(queue, new BitmapCache());
		imageLoader3 = new ImageLoader(queue, new BitmapCache());
		
		//获取登陆用户名，uid，userurl
		dbHelper = new DBManager(context);
		// The database is opened, queried and closed here, so the user data is read once per
		// adapter instance and never refreshed.
		dbHelper.openDatabase();
		String sql = "select * from login_user";
		cursor = dbHelper.getDatabase().rawQuery(sql, null);
		// Only the first row of login_user is used; the table must hold at least one row, or
		// reading the columns from the cursor fails.
		cursor.moveToNext();
		username = cursor.getString(cursor.getColumnIndex("name"));
		userid = cursor.getString(cursor.getColumnIndex("uid"));
		userurl = cursor.getString(cursor.getColumnIndex("url"));
		cursor.close();
		dbHelper.closeDatabase();
	}

	public List<Map<String, Object>> getComments(){
		return this.data;
	}
	/**
	 * Replaces the list rather than appending to it; the list view shows the new rows only after
	 * notifyDataSetChanged is called.
	 */
	public void addComments(List<Map<String, Object>> data1){
		data= data1;
	}
	
	@Override
	public int getCount() {
		
		return data.size();
	}

	
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The SDK instance and its registration are set up again on every getView call, before the
		// topic load below uses them.
		sdk = CyanSdk.getInstance(context);
		
		Config config = new Config();
        try {
			CyanSdk.register(context, "YOUR_CYAN_APP_ID", "YOUR_CYAN_APP_KEY", "http://www.baidu.com", config);
		} catch (CyanException e1) {
			e1.printStackTrace();
		}
		
		
		// This local map shadows the field, so every data.get below reads the current row.
		Map<String, Object>data = this.data.get(position);
		final ViewHolder holder;
		
		// A recycled row view already carries its ViewHolder as its tag, so the views are looked
		// up only when a new row is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.funtion_comment_item, null);
			
			holder.imagecontent = (NetworkImageView) convertView
					.findViewById(R.id.image);
			holder.imagecontent1 = (NetworkImageView) convertView
					.findViewById(R.id.imagecontent1);
			holder.imagecontent2 = (NetworkImageView) convertView
					.findViewById(R.id.imagecontent2);
			holder.image1 = (CircleNetworkImage) convertView
					.findViewById(R.id.image1);
			
			holder.nickname = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			
			holder.reply = (TextView) convertView.findViewById(R.id.reply);
			
			convertView.setTag(holder);

		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		cytopicid = (Long)data.get("topicid");
		// The topic key is the row's time string joined with its content, for example
		// "1700000000000" + "hi" gives "1700000000000hi"; two rows with equal time and content
		// share one topic.
		topicId = data.get("time").toString() + data.get("content").toString();
		// The reply view's tag marks which row it currently shows, so the async callback below can
		// tell when the view has been recycled for another row.
		holder.reply.setTag(topicId);
		holder.imagecontent.setTag(topicId);

		// A final copy, because the callback must compare against this row's key and not against
		// the field, which later rows overwrite.
		final String rowTopicId = topicId;
		
		try {
			// Asynchronous; the reply label is set only when the callback runs, so until then a
			// recycled view may still show the previous row's count.
			sdk.loadTopic(topicId, " ", "title", null,30, 1, null,0,0,new CyanRequestListener<TopicLoadResp>() {

			@Override
			public void onRequestSucceeded(TopicLoadResp data) {
				
					commentcount = data.cmt_sum;
					// If the view was rebound to another row before the response arrived, tags
					// differ and a placeholder is shown instead of a wrong count.
					if (holder.reply.getTag().toString().equals(rowTopicId)) {
						holder.reply.setText("吐槽(" + commentcount + ")");
					}else{
						holder.reply.setText("吐槽(...)");
					}		
				
			}

			@Override
			public void onRequestFailed(CyanException exceptin) {
				cytopicid = 0;
				holder.reply.setText("吐槽(...)");
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		holder.nickname.setText(data.get("nickname").toString());
		holder.content.setText(Html.fromHtml(data.get("content").toString()));
		holder.time.setText(getStandardDate(data.get("time").toString()));		
		
		String imgurl = null;
		String nameimageurl = null,backUrl = null,backUrl1 = null,backUrl2 = null;
		// Read outside the try below, so a row without "nameurl" throws here and is not caught.
		nameimageurl = data.get("nameurl").toString();
		
		try {			
			imgurl = data.get("attachurl").toString();
			Log.i("imgurlinadapter", ""+imgurl);
			// Splitting gives the image count: one part means only the main image, two parts add
			// the second slot, three add both. With four or more parts the else branch hides the
			// extra slots and imgurl stays the whole unsplit string.
			String [] strs = imgurl.split("@gwd@");			
			
			
			if (strs.length == 2) {
				holder.imagecontent1.setVisibility(View.VISIBLE);
				imgurl = strs[0];
				imgurl1 = strs[1];
				Matcher matcher3 = pattern1.matcher(imgurl1);
				Matcher matcher4 = pattern2.matcher(imgurl1);
				if (matcher3.matches()) {
					backUrl1 = imgurl1+"_c120";
				}else if(matcher4.matches() && imgurl1.contains("sohucs.com")){
					// Keeps the path after the host; a URL on another host is shown as it is.
					String[] strarray = imgurl1.split("sohucs\\.com");
					backUrl1 = "http://comment.bjcnc.img.sohucs.com/c_fill,w_400,h_250,a_auto"+strarray[1];					
					android.view.ViewGroup.LayoutParams params = holder.imagecontent1.getLayoutParams();
					params.height = 400;
					holder.imagecontent1.setLayoutParams(params);
				}else{
					backUrl1 = imgurl1;
				}	
				
				holder.imagecontent1.setOnClickListener(mListener);
				holder.imagecontent1.setTag(position);
			}
			else if (strs.length == 3) {
				
				// With three images every URL on the rewritten host asks for a 150x120 fill, and
				// each view's height is set to 350.
				holder.imagecontent1.setVisibility(View.VISIBLE);
				holder.imagecontent2.setVisibility(View.VISIBLE);
				imgurl = strs[0];
				imgurl0= imgurl;
				imgurl1 = strs[1];
				imgurl2 = strs[2];
				Matcher matcher3 = pattern1.matcher(imgurl1);
				Matcher matcher4 = pattern2.matcher(imgurl1);
				Matcher matcher5 = pattern1.matcher(imgurl2);
				Matcher matcher6 = pattern2.matcher(imgurl2);
				if (matcher3.matches()) {
					backUrl1 = imgurl1+"_c120";
				}
				else if(matcher4.matches() && imgurl1.contains("sohucs.com")){
					String[] strarray = imgurl1.split("sohucs\\.com");
					backUrl1 = "http://comment.bjcnc.img.sohucs.com/c_fill,w_150,h_120,a_auto"+strarray[1];
					android.view.ViewGroup.LayoutParams params = holder.imagecontent1.getLayoutParams();
					params.height = 350;
					holder.imagecontent1.setLayoutParams(params);
				}else{
					backUrl1 = imgurl1;
				}
				if (matcher5.matches()) {
					backUrl2 = imgurl2+"_c120";
				}
				else if(matcher6.matches() && imgurl2.contains("sohucs.com")){
					String[] strarray = imgurl2.split("sohucs\\.com");
					backUrl2 = "http://comment.bjcnc.img.sohucs.com/c_fill,w_150,h_120,a_auto"+strarray[1];
					android.view.ViewGroup.LayoutParams params = holder.imagecontent2.getLayoutParams();
					params.height = 350;
					holder.imagecontent2.setLayoutParams(params);
				}else{
					backUrl2 = imgurl2;
				}	
				
				holder.imagecontent1.setOnClickListener(mListener);
				holder.imagecontent1.setTag(position);
				holder.imagecontent2.setOnClickListener(mListener);
				holder.imagecontent2.setTag(position);
			}else {
				// No extra images: hide both slots so a recycled row does not keep another row's
				// pictures.
				holder.imagecontent1.setVisibility(View.GONE);
				holder.imagecontent2.setVisibility(View.GONE);
			}
			// The main image is sized by how many images the row has: 3 gives 150x120 at height
			// 350, 2 gives 400x250 at height 400, 1 gives 800x600 at height 800.
			Matcher matcher1 = pattern1.matcher(imgurl);
			Matcher matcher2 = pattern2.matcher(imgurl);
			if (matcher1.matches()) {
				backUrl = imgurl+"_c120";
			}else if(matcher2.matches() && imgurl.contains("sohucs.com")){
				String[] strarray = imgurl.split("sohucs\\.com");
				if (strs.length == 3) {
					backUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_150,h_120,a_auto"+strarray[1];
					android.view.ViewGroup.LayoutParams params = holder.imagecontent.getLayoutParams();
					params.height = 350;
					holder.imagecontent.setLayoutParams(params);
				}else if (strs.length == 2) {
					backUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_400,h_250,a_auto"+strarray[1];
					android.view.ViewGroup.LayoutParams params = holder.imagecontent.getLayoutParams();
					params.height = 400;
					holder.imagecontent.setLayoutParams(params);
				}else {
					backUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_800,h_600,a_auto"+strarray[1];
					android.view.ViewGroup.LayoutParams params = holder.imagecontent.getLayoutParams();
					params.height = 800;
					holder.imagecontent.setLayoutParams(params);
				}	
				
			}else{
				backUrl = imgurl;
			}
			holder.imagecontent.setOnClickListener(mListener);
			holder.imagecontent.setTag(position);
			
		} catch (Exception e2) {
			// Any failure here, such as a missing "attachurl", leaves the later back URLs null, so
			// the matching views are hidden below.
			e2.printStackTrace();
		}
		
		// Grows each shown image from zero to full size around its centre over 500 ms; the one
		// animation object is shared by all three slots.
		ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		
		// A null URL means the slot had nothing to show; hiding it keeps a recycled view from
		// showing an older image.
		if(backUrl != null) {//如果有图片才显示ImageView
			Log.i("imgurl-2", ""+imgurl);
			holder.imagecontent.setVisibility(View.VISIBLE);
			holder.imagecontent.setDefaultImageResId(R.drawable.picwait);
			holder.imagecontent.setImageUrl(backUrl, imageLoader1);
			
			holder.imagecontent.setAnimation(animation);		
						
		}else{
			holder.imagecontent.setVisibility(View.GONE);
		}
		if(backUrl1 != null) {//如果有图片才显示ImageView
			Log.i("imgurl-2", ""+imgurl);
			holder.imagecontent1.setVisibility(View.VISIBLE);
			holder.imagecontent1.setDefaultImageResId(R.drawable.picwait);
			holder.imagecontent1.setImageUrl(backUrl1, imageLoader2);
			holder.imagecontent1.setAnimation(animation);
		
		}else{
			holder.imagecontent1.setVisibility(View.GONE);
		}
		if(backUrl2 != null) {//如果有图片才显示ImageView
			holder.imagecontent2.setVisibility(View.VISIBLE);
			holder.imagecontent2.setDefaultImageResId(R.drawable.picwait);
			holder.imagecontent2.setImageUrl(backUrl2, imageLoader3);
			holder.imagecontent2.setAnimation(animation);
		
		}else{
			holder.imagecontent2.setVisibility(View.GONE);
		}
		// Both avatar URLs get the same host replaced with another host and path before loading.
		if (userurl != null) userurl = userurl.replace("0d077ef9e74d8.cdn.sohucs.com", "img.itc.cn/comment");
		nameimageurl = nameimageurl.replace("0d077ef9e74d8.cdn.sohucs.com", "img.itc.cn/comment");
		// A row without "nameid" gets an empty id, which then matches no user id.
		try {
			id = data.get("nameid").toString();
		} catch (Exception e) {
			id = "";
			e.printStackTrace();
		}
		// For the logged-in user's own comments the avatar comes from the stored login record; all
		// other rows use the row's "nameurl".
		if (userurl != null&&id.equals(userid)) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image1.setDefaultImageResId(R.drawable.userimg);
			holder.image1.setImageUrl(userurl, imageLoader);
			
		}else{
			holder.image1.setVisibility(View.VISIBLE);
			holder.image1.setDefaultImageResId(R.drawable.userimg);
			holder.image1.setImageUrl(nameimageurl, imageLoader);
		}

		return convertView;
	}

	/**
	 * Each image view gets its row position as its tag in getView; onClick unboxes that tag and
	 * passes it with the view to myOnClick.
	 */
	public static abstract class MyClickListener implements View.OnClickListener {
		public abstract void myOnClick(int position, View v);

		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}
		}
	/**
	 * Holds a row's looked-up views and is stored as the row view's tag for reuse.
	 */
	class ViewHolder {
		NetworkImageView imagecontent1;
		NetworkImageView imagecontent2;
		NetworkImageView imagecontent;
		
		CircleNetworkImage image1;
		
		TextView nickname;
		TextView time;
		TextView content;
		TextView reply;
		TextView ding;
		TextView cai;

	}
	/**
	 * Formats a millisecond timestamp with the given pattern in the default locale.
	 */
	private String transferLongToDate(String dateFormat, Long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}
	/**
	 * Turns a millisecond timestamp string into elapsed text such as "30秒前" or "2天前". A string
	 * that is not a number throws NumberFormatException.
	 */
	public static String getStandardDate(String timeStr){

        StringBuffer sb = new StringBuffer();
         
        long t = Long.parseLong(timeStr);
        long time = System.currentTimeMillis() - (t);
        // Seconds use integer division; minutes, hours and days are rounded up. For 90 000 ms:
        // mill 90, minute ceil(1.5)=2, hour 1, day 1, which gives "2分钟前". For 30 000 ms the minute
        // rounds up to 1, so the seconds branch gives "30秒前".
        long mill = (long) Math.ceil(time/1000);//秒前
        long minute = (long) Math.ceil(time/60/1000.0f);// 分钟前
        long hour = (long) Math.ceil(time/60/60/1000.0f);// 小时
        long day = (long) Math.ceil(time/24/60/60/1000.0f);// 天前
 
        // Checked from the largest unit down; each unit must exceed 1 after rounding up. For 25
        // hours, day is ceil(1.04)=2, which gives "2天前".
        if(day - 1 > 0){
            sb.append(day+"天");
        }else if(hour - 1 > 0){
            // Just under a day rounds up to 24 hours; for 23.5 hours hour is 24 and day is 1, so
            // "1天前" is shown.
            if(hour>=24){
                sb.append("1天");
            }else{
                sb.append(hour+"小时");
            }
        }else if(minute - 1 > 0){
            // Exactly one hour gives minute 60 and hour 1, which falls through to here and prints
            // "1小时前".
            if(minute == 60){
                sb.append("1小时");
            }else{
                sb.append(minute+"分钟");
            }
        }else if(mill - 1 > 0){
            if(mill == 60){               
                sb.append("1分钟");
            }else{
                sb.append(mill+"秒");
            }
        }else{
            sb.append("刚刚");
        }
        // Under about a second, including future timestamps whose elapsed time is negative, every
        // unit fails its check and "刚刚" is shown with no "前" suffix.
        if(!sb.toString().equals("刚刚")){
            sb.append("前");
        }
        return sb.toString();
    }	
}
