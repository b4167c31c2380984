/*
 * Swaps WD_Frame's table for shipin and its page for video_Content, reusing its grid.
 */
package com.telriro.mnsj;

/** The videos (视频/视库): the shipin rows; a row opens its video. */
public class SP_Frame extends WD_Frame {

	@Override
	protected String table() {
		return "shipin";
	}

	@Override
	protected Class<?> pageClass() {
		return video_Content.class;
	}
}
