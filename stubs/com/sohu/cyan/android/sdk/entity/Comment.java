// Stand-in for the comment service SDK's comment.
package com.sohu.cyan.android.sdk.entity;

public class Comment {
	public String content;
	/** Epoch milliseconds. */
	public long create_time;
	/** The attachment URL given when the comment was sent, or null. */
	public String attachment;
	public AccountInfo passport;
}
