package com.telriro.mnsj;

/** The questions tab of Activity_Main's six tabs. */
public class WP_Frame_List extends WD_Frame {
}
