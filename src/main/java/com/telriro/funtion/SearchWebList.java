/*
 * Reads the page title from the "searchcontent" extra instead of "title".
 */
package com.telriro.funtion;

import com.telriro.mnsj.Web_Content;

/** The search result page, titled with the query. */
public class SearchWebList extends Web_Content {

	@Override
	protected String titleExtra() {
		return "searchcontent";
	}
}
