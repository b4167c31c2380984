/*
 * Binds a list of comment records to list rows showing nickname, relative time, HTML content, up
 * to three attached images, an avatar and a reply count. The constructor reads the signed-in
 * user's name, id and avatar URL once from a local database, and getView compares each row's
 * "nameid" with that id to choose the avatar source. Attachment strings are split into up to three
 * URLs, each rewritten into a thumbnail URL by two regexes, then loaded through Volley image
 * loaders that share one request queue. The reply count arrives asynchronously from the Cyan SDK,
 * and image taps reach MyClickListener, which reads the row position from the tapped view's tag.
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

public class funtion_comment_adapter extends BaseAdapter {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private Context context;
    /**
     * Each map is one comment; getView reads the keys topicid (must be a Long), time (epoch
     * milliseconds as text), content, nickname, nameurl, attachurl and nameid.
     */
    List<Map<String, Object>> data;
    private CyanSdk sdk;
    private String[] list;
    private long cytopicid;
    private String topicId;
    /**
     * Shared by all rows and overwritten by whichever topic-load callback finishes last, so it
     * only holds a count briefly before that callback writes it to its own row.
     */
    int commentcount;
    /**
     * These fields keep the split parts from the most recent getView call only; no per-row state
     * lives here.
     */
    String imgurl0;
    String imgurl1;
    String imgurl2;
    private MyClickListener mListener;
    private RequestQueue queue;
    private ImageLoader imageLoader;
    private ImageLoader imageLoader1;
    private ImageLoader imageLoader2;
    private ImageLoader imageLoader3;
    /**
     * pattern1 matches URLs on one fixed image host; pattern2 is a general URL shape used before
     * checking for the resizing host's domain.
     */
    Pattern pattern1 ;
    Pattern pattern2 ;
    /**
     * Filled once in the constructor from the first login_user row and compared with each
     * comment's nameid.
     */
    String userid;
    String  userurl;
    String  username;
    String id;
    public DBManager dbHelper;
    Cursor cursor;
    /**
     * Precondition: table login_user must hold at least one row with name, uid and url columns.
     * The database is opened and closed inside the constructor, so no connection stays open.
     */
    public funtion_comment_adapter(Context context, List<Map<String,Object>> data, MyClickListener listener){
        this.context=context;
        this.data=data;
        mListener = listener;
        id="";
        // Compiled once here so every getView call reuses them instead of recompiling per row.
        pattern1 = Pattern.compile("http://img\\.itc\\.cn/.*");
        pattern2 = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
        // One request queue serves all four loaders, and each loader has its own BitmapCache
        // instance.
        queue=Volley.newRequestQueue(context);
        imageLoader=new ImageLoader(queue, new BitmapCache());
        imageLoader1=new ImageLoader(queue, new BitmapCache());
        imageLoader2=new ImageLoader(queue, new BitmapCache());
        imageLoader3=new ImageLoader(queue, new BitmapCache());

        dbHelper = new DBManager(this.context);
        dbHelper.openDatabase();
        String sql = "select * from login_user";
        cursor = dbHelper.getDatabase().rawQuery(sql, null);
        // Only the first row is used; on an empty table the cursor stays before the first row and
        // the getString calls below throw.
        cursor.moveToNext();
        username = cursor.getString(cursor
                .getColumnIndex("name"));
        userid = cursor.getString(cursor.getColumnIndex("uid"));
        userurl = cursor.getString(cursor
                .getColumnIndex("url"));
        cursor.close();
        dbHelper.closeDatabase();

    }
    public List<Map<String,Object>> getComments(){
        return data;
    }
    /**
     * Replaces the whole list rather than appending; the adapter does not notify itself, so the
     * caller must refresh the list view.
     */
    public void addComments(List<Map<String,Object>> data){
        this.data =data;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // The SDK instance is fetched and registered on every row bind; a CyanException from
        // register is only printed and binding continues.
        sdk = CyanSdk.getInstance(context);
        Config config = new Config();

        try {
            CyanSdk.register(context, "YOUR_CYAN_APP_ID",
                    "YOUR_CYAN_APP_KEY",
                    "http://www.baidu.com", config);
        } catch (CyanException e1) {
            e1.printStackTrace();
        }
        final ViewHolder holder;
        final Map<String, Object> itemData=data.get(position);


        // New rows inflate the layout and cache view lookups in a ViewHolder; recycled rows reuse
        // the holder stored in the tag.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.funtion_comment_item, null);
            holder.imagecontent=(NetworkImageView) convertView.findViewById(R.id.image);
            holder.imagecontent1=(NetworkImageView)convertView.findViewById(R.id.imagecontent1);
            holder.imagecontent2=(NetworkImageView)convertView.findViewById(R.id.imagecontent2);
            holder.image1=(CircleNetworkImage) convertView.findViewById(R.id.image1);
            holder.nickname=(TextView) convertView.findViewById(R.id.name);
            holder.time=(TextView) convertView.findViewById(R.id.time);
            holder.content=(TextView) convertView.findViewById(R.id.content);
            holder.reply=(TextView) convertView.findViewById(R.id.reply);

            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder) convertView.getTag();
        }
        cytopicid=(Long)itemData.get("topicid");
        // The Cyan topic key is time followed by content, e.g. time "123" and content "hi" give
        // "123hi", so two comments with identical time and content share one reply count.
        topicId=itemData.get("time").toString()+itemData.get("content").toString();
        // The reply view's tag records which topic this row shows, so the async callback can tell
        // whether a recycled row has moved on to another comment.
        holder.reply.setTag(topicId);
        holder.imagecontent.setTag(topicId);
        // Captured in a final local because the topicId field is overwritten by the next getView
        // call before the callback runs.
        final String rowTopicId=topicId;
        try {
            // The request is asynchronous; the reply label is only set inside the callbacks, never
            // on this path.
            sdk.loadTopic(topicId, " ", "title", null, 30, 1,
                    null, 0, 0,
                    new CyanRequestListener<TopicLoadResp>() {
                        @Override
                        public void onRequestSucceeded(TopicLoadResp data) {
                            // 在这里可以获取到评论的数量
                            commentcount = data.cmt_sum;
                            // 只在该行仍显示同一话题时写入评论数
                            if (holder.reply.getTag().toString().equals(rowTopicId)) {

                                holder.reply.setText("吐槽("
                                        + commentcount +")");
                            } else {

                                // The row was rebound to another comment while the request was
                                // pending, so a placeholder is shown instead of this topic's
                                // count.
                                holder.reply.setText("吐槽(...)");
                            }
                        }
                        @Override
                        public void onRequestFailed(CyanException e) {
                            // On failure the shared field is reset and the label shows the
                            // unknown-count placeholder.
                            cytopicid = 0;
                            holder.reply.setText("吐槽(...)");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.nickname.setText(itemData.get("nickname").toString());

        // The content is parsed as HTML, so markup in the stored text is rendered rather than
        // shown literally.
        holder.content.setText(Html.fromHtml(itemData.get("content").toString()));
        holder.time.setText(getStandardDate(itemData.get("time").toString()));


        String backUrl1=null;
        String backUrl2=null;
        String imgurl = null;
        String nameimageurl = null;
        String backUrl = null;
        // nameurl is read outside the try block, so a missing key throws from getView.
        nameimageurl = itemData.get("nameurl").toString();

        try{
            imgurl = itemData.get("attachurl").toString();
            Log.i("imgurlinadapter", "" + imgurl);
            // "a@gwd@b" splits into two parts: a becomes the main image and b the first extra
            // image; three parts also fill the second extra image.
            final String[] strs = imgurl.split("@gwd@");

            if (strs.length == 2) {
                holder.imagecontent1.setVisibility(View.VISIBLE);
                imgurl = strs[0];
                imgurl1 = strs[1];

                Matcher matcher3 = pattern1.matcher(imgurl1);
                Matcher matcher4 = pattern2.matcher(imgurl1);

                // Thumbnail rule: a pattern1 URL gets "_c120" appended; a pattern2 URL containing
                // the resizing domain keeps the text after that domain and prefixes it with a
                // fixed resizing path; any other URL is used as is.
                if (matcher3.matches()) {
                    backUrl1 = imgurl1 + "_c120";
                } else if (matcher4.matches() && imgurl1.contains("sohucs.com")) {
                    final String[] strarray = imgurl1.split("sohucs\\.com");
                    backUrl1 = "http://comment.bjcnc.img.sohucs.com/c_fill,w_90,h_75,a_auto" + strarray[1];
                } else {
                    backUrl1 = imgurl1;
                }
                holder.imagecontent1.setOnClickListener(mListener);
                // The Integer position tag is what MyClickListener casts back in onClick.
                holder.imagecontent1.setTag(Integer.valueOf(position));
            } else if (strs.length == 3) {
                holder.imagecontent1.setVisibility(View.VISIBLE);
                holder.imagecontent2.setVisibility(View.VISIBLE);
                imgurl = strs[0];
                imgurl0 = imgurl;
                imgurl1 = strs[1];
                imgurl2 = strs[2];
                Matcher matcher3 = pattern1.matcher(imgurl1);
                Matcher matcher4 = pattern2.matcher(imgurl1);
                Matcher matcher5 = pattern1.matcher(imgurl2);
                Matcher matcher6 = pattern2.matcher(imgurl2);

                if (matcher3.matches()) {
                    backUrl1 = imgurl1 + "_c120";
                } else if (matcher4.matches() && imgurl1.contains("sohucs.com")) {
                    final String[] strarray = imgurl1.split("sohucs\\.com");
                    backUrl1 = "http://comment.bjcnc.img.sohucs.com/c_fill,w_90,h_75,a_auto" + strarray[1];
                } else {
                    backUrl1 = imgurl1;
                }
                if (matcher5.matches()) {
                    backUrl2 = imgurl2 + "_c120";
                } else if (matcher6.matches() && imgurl2.contains("sohucs.com")) {
                    final String[] strarray = imgurl2.split("sohucs\\.com");
                    backUrl2 = "http://comment.bjcnc.img.sohucs.com/c_fill,w_90,h_75,a_auto" + strarray[1];
                } else {
                    backUrl2 = imgurl2;
                }
                holder.imagecontent1.setOnClickListener(mListener);
                holder.imagecontent1.setTag(Integer.valueOf(position));
                holder.imagecontent2.setOnClickListener(mListener);
                holder.imagecontent2.setTag(Integer.valueOf(position));

            } else {
                holder.imagecontent1.setVisibility(View.GONE);
                holder.imagecontent2.setVisibility(View.GONE);
            }
            // The main image uses the same thumbnail rule, and all three branches on the part
            // count build the same prefixed URL.
            Matcher matcher1 = pattern1.matcher(imgurl);
            Matcher matcher2 = pattern2.matcher(imgurl);
            if (matcher1.matches()) {
                backUrl = imgurl + "_c120";
            } else if (matcher2.matches() && imgurl.contains("sohucs.com")) {
                final String[] strarray = imgurl.split("sohucs\\.com");
                if (strs.length == 3) {
                    backUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_90,h_75,a_auto" + strarray[1];
                } else if (strs.length == 2) {
                    backUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_90,h_75,a_auto" + strarray[1];
                } else {
                    backUrl = "http://comment.bjcnc.img.sohucs.com/c_fill,w_90,h_75,a_auto" + strarray[1];
                }
            } else {
                backUrl = imgurl;
            }
            holder.imagecontent.setOnClickListener(mListener);
            // This replaces the topicId tag set earlier, because the click listener needs an
            // Integer tag.
            holder.imagecontent.setTag(Integer.valueOf(position));
        }catch (Exception e){
            e.printStackTrace();
        }

        // One animation, scaling from nothing to full size about the view's centre over 500 ms, is
        // shared by all three image views.
        final ScaleAnimation animation = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);

        // Visibility depends only on whether a thumbnail URL was built; the placeholder drawable
        // shows until the network image loads.
        if (backUrl!=null) {
            Log.i("imgurl-2", "" + imgurl);
            holder.imagecontent.setVisibility(View.VISIBLE);
            holder.imagecontent.setDefaultImageResId(R.drawable.picwait);
            holder.imagecontent.setImageUrl(backUrl, imageLoader1);
            holder.imagecontent.setAnimation(animation);
        }else {
            holder.imagecontent.setVisibility(View.GONE);
        }
        if (backUrl1!=null) {
            Log.i("imgurl-2", "" + imgurl);
            holder.imagecontent1.setVisibility(View.VISIBLE);
            holder.imagecontent1.setDefaultImageResId(R.drawable.picwait);
            holder.imagecontent1.setImageUrl(backUrl1, imageLoader2);
            holder.imagecontent1.setAnimation(animation);
        }else{
            holder.imagecontent1.setVisibility(View.GONE);
        }
        if (backUrl2!=null) {
            holder.imagecontent2.setVisibility(View.VISIBLE);
            holder.imagecontent2.setDefaultImageResId(R.drawable.picwait);
            holder.imagecontent2.setImageUrl(backUrl2, imageLoader3);
            holder.imagecontent2.setAnimation(animation);
        }else {
            holder.imagecontent2.setVisibility(View.GONE);
        }

        // userurl is a field, so the host rewrite persists across rows; repeating it finds nothing
        // left to replace.
        if(userurl!=null) userurl=userurl.replace("0d077ef9e74d8.cdn.sohucs.com","img.itc.cn/comment");
        nameimageurl=nameimageurl.replace("0d077ef9e74d8.cdn.sohucs.com","img.itc.cn/comment");

        try {
            id = itemData.get("nameid").toString();
        }catch(Exception e){
            // A missing nameid leaves the id empty, so the comment gets the nameurl avatar.
            id = "";
            e.printStackTrace();
        }
        // Comments whose nameid equals the signed-in user's uid use the locally stored avatar URL;
        // all others use the comment's nameurl.
        if(userurl!=null&&id.equals(userid)){

            holder.image1.setVisibility(View.VISIBLE);
            holder.image1.setDefaultImageResId(R.drawable.userimg);//数据库里有user url
            holder.image1.setImageUrl(userurl,imageLoader);
        }else{
            holder.image1.setVisibility(View.VISIBLE);
            holder.image1.setDefaultImageResId(R.drawable.userimg);
            holder.image1.setImageUrl(nameimageurl,imageLoader);
        }

        return convertView;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default locale.
     */
    private String transferLongToDate(String dateFormat,Long millSec){
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }

    /*
     * 相对时间：x秒前, x分钟前, x小时前, x天前, 不足1秒为"刚刚"
     */
    public static String getStandardDate(String timeStr) {

        StringBuffer sb = new StringBuffer();

        // timeStr must be decimal epoch milliseconds; anything else throws NumberFormatException
        // out of getView.
        long t = Long.parseLong(timeStr);
        long time = System.currentTimeMillis() - (t);
        // mill uses integer division, so it is whole seconds truncated; the other three divide by
        // a float and round up. At 90,000 ms elapsed: mill 90, minute 2, hour 1, day 1.
        long mill = (long) Math.ceil(time/1000);//秒前
        long minute = (long) Math.ceil(time/60/1000.0f);// 分钟前
        long hour = (long) Math.ceil(time/60/60/1000.0f);// 小时
        long day = (long) Math.ceil(time/24/60/60/1000.0f);// 天前

        // Each unit is chosen once its rounded-up value exceeds 1. Tracing 90,000 ms: day and hour
        // are 1, minute is 2, so the result is "2分钟" plus the suffix.
        if(day -1 > 0){

            sb.append(day+"天");
        }else if(hour -1 >0){
            // hour reaches 24 when the elapsed time is over 23 hours but at most 24, and it is
            // shown as one day.
            if(hour>=24){

                sb.append("1天");
            }else{

                sb.append(hour+"小时");
            }
        }else if(minute -1 > 0){
            // minute is exactly 60 for elapsed times just under one hour, and it is shown as one
            // hour.
            if(minute==60){
                sb.append("1小时");
            }else{
                sb.append(minute+"分钟");
            }
        }else if( mill-1 >0){
            if(mill==60){
                sb.append("1分钟");
            }else{
                sb.append(mill+"秒");
            }
        }else{
            // Reached when mill is at most 1, which covers elapsed times under two seconds and
            // timestamps in the future.
            sb.append("刚刚");
        }
        // Every result except "刚刚" gets the "ago" suffix, e.g. "30秒" becomes "30秒前".
        if(!sb.toString().equals("刚刚")){
            sb.append("前");
        }
        return sb.toString();
    }
    /**
     * Subclasses receive the row position taken from the tapped view's tag, so every view given
     * this listener must carry an Integer tag.
     */
    public static abstract class MyClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);
        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }
    /**
     * Holds the row's view references, found once per inflated row, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView nickname;
        TextView time;
        TextView content;
        TextView reply;
        TextView ding;
        TextView cai;
        NetworkImageView imagecontent ;
        NetworkImageView imagecontent1;
        NetworkImageView imagecontent2;
        CircleNetworkImage image1;
    }
}
