/*
 * Case-insensitive regexes for engine and browser tokens in a user-agent string. A Chrome user
 * agent contains "AppleWebKit", "KHTML" and "like Gecko", so it matches the webkit, khtml, gecko
 * and chrome patterns at once; which one wins depends on the order in which a caller checks them.
 */
package com.melritix.app.statistics.useragent;

import java.util.regex.Pattern;

public class BrowserPatterns {
	public final static Pattern webkitPattern = Pattern.compile("webkit", Pattern.CASE_INSENSITIVE);
	public final static Pattern msiePattern = Pattern.compile("msie", Pattern.CASE_INSENSITIVE);
	public final static Pattern prestoPattern = Pattern.compile("presto", Pattern.CASE_INSENSITIVE);
	public final static Pattern geckoPattern = Pattern.compile("gecko", Pattern.CASE_INSENSITIVE);
	public final static Pattern khtmlPattern = Pattern.compile("khtml", Pattern.CASE_INSENSITIVE);
	public final static Pattern konquerorPattern = Pattern.compile("konqueror", Pattern.CASE_INSENSITIVE);
	public final static Pattern midpPattern = Pattern.compile("MIDP", Pattern.CASE_INSENSITIVE);
	public final static Pattern chromePattern = Pattern.compile("chrome", Pattern.CASE_INSENSITIVE);
	public final static Pattern operaPattern = Pattern.compile("opera", Pattern.CASE_INSENSITIVE);

}
