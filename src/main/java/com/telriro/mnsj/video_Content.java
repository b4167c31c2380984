package com.telriro.mnsj;

/** A video page, shown as Web_Content shows a page. */
public class video_Content extends Web_Content {
}
