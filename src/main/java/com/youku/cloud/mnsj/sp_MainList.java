/*
 * Same grid as SearchList, but each row opens video_Content with its url and name.
 */
package com.youku.cloud.mnsj;

import com.telriro.mnsj.SearchList;
import com.telriro.mnsj.video_Content;

/** A SearchList whose rows open as videos. */
public class sp_MainList extends SearchList {

	@Override
	protected Class<?> pageClass() {
		return video_Content.class;
	}
}
