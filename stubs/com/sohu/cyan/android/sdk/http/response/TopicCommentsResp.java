// Stand-in for the comment service SDK's answer to a page of comments.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicCommentsResp {
	public List<Comment> comments;
}
