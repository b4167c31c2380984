// Stand-in for the comment service SDK's account: who signs in, and the passport of a comment.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
	public String isv_refer_id;
	public String nickname;
	public String img_url;
}
