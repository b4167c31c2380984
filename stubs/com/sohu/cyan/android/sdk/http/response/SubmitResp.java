// Stand-in for the comment service SDK's answer to a sent comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
}
