// Stand-in for the comment service SDK's settings; the app sets none.
package com.sohu.cyan.android.sdk.api;

public class Config {
}
