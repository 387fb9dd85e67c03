/*
 * Case-insensitive regexes for operating-system and device tokens in a user-agent string, plus a
 * fixed list of OS names. Several patterns overlap: an Android user agent also contains "Linux",
 * and any Windows Phone string also matches windowsPattern, so results depend on the order a
 * caller tests them.
 */
package com.melritix.app.statistics.useragent;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class OsPatterns {
	public final static Pattern windowsPattern = Pattern.compile("windows", Pattern.CASE_INSENSITIVE);
	/**
	 * Matches either "macintosh" or "darwin".
	 */
	public final static Pattern macPattern = Pattern.compile("(macintosh|darwin)", Pattern.CASE_INSENSITIVE);
	public final static Pattern ipadPattern = Pattern.compile("ipad", Pattern.CASE_INSENSITIVE);
	public final static Pattern iphonePattern = Pattern.compile("iphone", Pattern.CASE_INSENSITIVE);
	public final static Pattern androidPattern = Pattern.compile("android", Pattern.CASE_INSENSITIVE);
	public final static Pattern linuxPattern = Pattern.compile("linux", Pattern.CASE_INSENSITIVE);
	public final static Pattern wiiPattern = Pattern.compile("wii", Pattern.CASE_INSENSITIVE);
	public final static Pattern playstationPattern = Pattern.compile("playstation", Pattern.CASE_INSENSITIVE);
	/**
	 * Matches "Windows CE", "Windows Phone" or "Windows Mobile", each optionally followed by "
	 * OS".
	 */
	public final static Pattern windowsMobilePattern = Pattern.compile("windows (ce|phone|mobile)( os)?", Pattern.CASE_INSENSITIVE);
	/**
	 * The optional "os" lets both "Symbian" and "SymbianOS" match.
	 */
	public final static Pattern symbianPattern = Pattern.compile("symbian(os)?", Pattern.CASE_INSENSITIVE);
	public final static Pattern blackberryPattern = Pattern.compile("blackberry", Pattern.CASE_INSENSITIVE);
	public final static Pattern javaPattern = Pattern.compile("java", Pattern.CASE_INSENSITIVE);
	public final static Pattern ipodPattern = Pattern.compile("ipod", Pattern.CASE_INSENSITIVE);
	/**
	 * Arrays.asList gives a fixed-size list: add and remove throw UnsupportedOperationException,
	 * while set still works.
	 */
	public final static List<String> osNames = Arrays.asList("Android", "Blackberry", "iPad", "iPod", "iPhone", "Symbian", "Windows Phone");
}
