/*
 * Formats and parses dates for display: it holds pattern constants, weekday names, text-to-Date
 * conversions that return null on bad input, a relative "time ago" label and a pregnancy-week or
 * baby-age label. getRoleTime relies on the private isToday, isYear and timeDistance checks of the
 * raw text. getRolePerinatalTime parses both of its dates through getDateByPattern and uses
 * getMaxDayByMonth to borrow days from the previous month. Each formatter is created per call, so
 * no formatting state is shared between calls.
 */
package com.garlevel.app.utils;

import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

	public static final String DD = "dd";
	public static final String MM_DD = "MM月dd日";
	public static final String HH_MM = "HH:mm";
	public static final String MAINREFRESH_MM_DD = "dd/MM";
	public static final String  MM_DD_HH_MM= " MM月dd日, HH:mm";
	public static final String YYYY_MM = "yyyy-MM";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	public static final String YYYY_MM_DD_HH = "yyyy-MM-dd HH";
	public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 设置日期控件显示
	 * 
	 * @param mDayTv
	 * @param mWeekTv
	 */
	public static void setDateTv(Date lDate, TextView mMonthTv, TextView mDayTv, TextView mWeekTv) {

		// lDate must not be null, because getTextByDate would return null and the split would
		// fail. After splitting on '-', index 1 is the zero-padded month and index 2 is the day.
		String[] date = getTextByDate(lDate, YYYY_MM_DD).split("-");
		Calendar lCompCal = Calendar.getInstance();
		lCompCal.setTime(lDate);

		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the number is compared as
		// text to pick a short weekday name.
		String mWay = String.valueOf(lCompCal.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "周日";
		} else if ("2".equals(mWay)) {
			mWay = "周一";
		} else if ("3".equals(mWay)) {
			mWay = "周二";
		} else if ("4".equals(mWay)) {
			mWay = "周三";
		} else if ("5".equals(mWay)) {
			mWay = "周四";
		} else if ("6".equals(mWay)) {
			mWay = "周五";
		} else if ("7".equals(mWay)) {
			mWay = "周六";
		}
		mDayTv.setText(date[2]);
		mMonthTv.setText("/"+date[1]+"月");
		mWeekTv.setText(mWay);
	}

	public static String getWeek(Date date) {
		Calendar lCompCal = Calendar.getInstance();
		lCompCal.setTime(date);

		String mWay = String.valueOf(lCompCal.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "星期日";
		} else if ("2".equals(mWay)) {
			mWay = "星期一";
		} else if ("3".equals(mWay)) {
			mWay = "星期二";
		} else if ("4".equals(mWay)) {
			mWay = "星期三";
		} else if ("5".equals(mWay)) {
			mWay = "星期四";
		} else if ("6".equals(mWay)) {
			mWay = "星期五";
		} else if ("7".equals(mWay)) {
			mWay = "星期六";
		}

		return mWay;

	}
	
	/**
	 * Returns the raw Calendar value, from 1 for Sunday through 7 for Saturday.
	 */
	public static int getWeekInt(Date date) {
		Calendar lCompCal = Calendar.getInstance();
		lCompCal.setTime(date);
		return lCompCal.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 按指定格式转换日期文本
	 * 
	 * @param oldpattern
	 *            旧格式
	 * @param newpattern
	 *            新格式
	 */
	public static String getDateText(String dateText, String oldpattern, String newpattern) {
		// Stays null when the input is null or does not parse with oldpattern, so callers must
		// handle a null result.
		String lNewDateText = null;
		if (dateText != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(oldpattern);
			try {
				java.util.Date lOldDate = sdf.parse(dateText);

				SimpleDateFormat sdf1 = new SimpleDateFormat(newpattern);
				lNewDateText = sdf1.format(lOldDate);

			} catch (Exception e) {
				return lNewDateText;
			}
		}
		return lNewDateText;
	}

	/**
	 * 按指定格式获取日期
	 * 
	 * @param dateText
	 * @param pattern
	 * @return
	 */
	public static Date getDateByPattern(String dateText, String pattern) {
		// Null input and a parse failure both yield null.
		Date lDate = null;
		if (dateText != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			try {
				lDate = sdf.parse(dateText);
			} catch (Exception e) {
				return lDate;
			}
		}
		return lDate;
	}

	/**
	 * 将日期转换为指定格式的文本
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String getTextByDate(Date date, String pattern) {
		String lDateText = null;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			try {
				lDateText = sdf.format(date);
			} catch (Exception e) {
				return lDateText;
			}
		}
		return lDateText;
	}

	/**
	 * 格式化上次刷新时间
	 * 
	 * @param date
	 * @return
	 */
	public static String getRefreshTime(Date date) {
		// The date must not be null.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy  HH:mm:ss");
		return sdf.format(date);
	}
	
	

	private static boolean isToday(String datetime){ 
		 Calendar c = Calendar.getInstance(); 
		 Date today=c.getTime(); 
		 SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
		 datetime=datetime.trim(); 
		 // The date part is everything before the first space, so the text must contain one; it is
		 // then compared with today's yyyy-MM-dd string.
		 String ymd=datetime.substring(0,datetime.indexOf(" ")); 

		 if(format.format(today).equals(ymd)){ 
		  return true; 
		 } 
		 return false; 
	} 

	private static boolean isYear(String datetime){ 
		 //判断日期是否在当年 
		 Calendar c = Calendar.getInstance(); 
		 String nowyear=String.valueOf(c.get(Calendar.YEAR)); 
		 datetime=datetime.trim(); 
		 // Takes the text before the first '-' as the year and compares it with the current
		 // calendar year.
		 String year=datetime.substring(0,datetime.indexOf("-")); 

		 if(nowyear.equals(year)){ 
		  return true; 
		 } 
		 return false; 
	} 

	private static long timeDistance(Date datetime){ 
		 //计算日期与当前时间相差的毫秒数，不小于0 
		 Calendar c = Calendar.getInstance(); 
		 int day=c.get(Calendar.DATE); 
		 c.set(Calendar.DATE, day); 
		 Date today=c.getTime(); 

		 // Milliseconds from the given time to now, clamped at zero so that a future time reads as
		 // 0 seconds ago.
		 long dis=today.getTime()-datetime.getTime(); 
		 if(dis<0){dis=0;} 
		 return dis; 
	}
	
	public static String getRoleTime(String datetime){
		try {
			// datetime must match yyyy-MM-dd HH:mm:ss. If parsing or either check throws, the
			// empty catch lets the input text be returned unchanged.
			SimpleDateFormat lSdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
			Calendar lCompCal = Calendar.getInstance();
			lCompCal.setTime(lSdf.parse(datetime));
			String str="00";
			DecimalFormat df = new DecimalFormat(str);     
			if(isToday(datetime)){ 
				// Times from today become relative: 45 s gives "45秒前" and 125 s gives "2分钟前". An
				// hour or more shows the clock time with the minutes padded by "00", such as 9:05.
				long time= timeDistance(lSdf.parse(datetime))/1000; 
				if(time<60){ 
					datetime=time+"秒前"; 
				}else if(time<3600){ 
					datetime=(time/60)+"分钟前"; 
				}else{ 
					datetime=lCompCal.get(Calendar.HOUR_OF_DAY) + ":" + df.format(lCompCal.get(Calendar.MINUTE)); 
				} 
			}else if(isYear(datetime)){ 
				// Earlier dates in the current year omit the year. Calendar.MONTH is zero-based,
				// hence the +1, and month and day are not padded.
				datetime=(lCompCal.get(Calendar.MONTH)+1) + "-" + lCompCal.get(Calendar.DAY_OF_MONTH) 
                        +" " + lCompCal.get(Calendar.HOUR_OF_DAY) + ":" + df.format(lCompCal.get(Calendar.MINUTE)); 
			}else{ 
				datetime=lCompCal.get(Calendar.YEAR) + "-" + (lCompCal.get(Calendar.MONTH)+1)+ "-" + lCompCal.get(Calendar.DAY_OF_MONTH) 
                        +" " + lCompCal.get(Calendar.HOUR_OF_DAY) + ":" + df.format(lCompCal.get(Calendar.MINUTE)); 
			} 
		} catch (Exception e) {
		}
		return datetime; 
	}

	/**  
     * 根据预产期或生日计算孕期或宝宝年龄的文本
     */  
    public static String getRolePerinatalTime(String perinatal,String currentTime) {
    	String role = null;
    	try {
    		// Both arguments are expected as yyyy-MM-dd. A null or malformed value throws inside
    		// the try, and the method then returns null.
    		Date perinatalDate = getDateByPattern(perinatal, YYYY_MM_DD);
    		String[] perinatalTime = perinatal.split("-");
    		int perinatal_year = Integer.parseInt(perinatalTime[0]);
    		int perinatal_month = Integer.parseInt(perinatalTime[1]);
    		int perinatal_day = Integer.parseInt(perinatalTime[2]);
    		
    		String[] nowTime = currentTime.split("-");
    		int now_year = Integer.parseInt(nowTime[0]);
    		int now_month = Integer.parseInt(nowTime[1]);
    		int now_day = Integer.parseInt(nowTime[2]);
    		Date currentDate = getDateByPattern(currentTime, YYYY_MM_DD);
    		
    		// Plain string comparison orders the dates correctly only because both are zero-padded
    		// yyyy-MM-dd strings of equal length.
    		if(perinatal.compareTo(currentTime) > 0){
    			// Counts from 279 days before the due date up to the end of the current day; 279L
    			// keeps the product in long, because that many days of milliseconds exceeds the
    			// int range. A due date 100 days ahead gives 1 + 279 - 100 = 180 days, which is 25
    			// weeks 5 days, so "孕25周5天".
    			long dValue = currentDate.getTime() + 24*60*60*1000 - (perinatalDate.getTime() - 279L*24*60*60*1000);
    			if(dValue > (7*24*60*60*1000)){
    				long week = dValue / (7*24*60*60*1000);
    				long day = (dValue % (7*24*60*60*1000)) / (24*60*60*1000);
    				if(day != 0){
    					role = "孕" + week + "周" + day + "天";
    				}else{
    					role = "孕" + week + "周";
    				}
    			}else if(dValue > (24*60*60*1000)){
    				// Up to one week the label shows days only, and anything not over one day
    				// falls back to "孕1天".
    				long day = (int)(dValue / (24*60*60*1000));
    				role = "孕" + day + "天";
    			}else{
    				role = "孕1天";
    			}
    			
    		}else if(perinatal.compareTo(currentTime) < 0){
    			int day;
    			int month;
    			int year;
    			// Age is found by calendar subtraction; when the current day is before the birth
    			// day, a month is borrowed in the else branch.
    			if(now_day >= perinatal_day){
    				day = now_day  - perinatal_day;
    				if(now_month >= perinatal_month){
    					month = now_month - perinatal_month;
    					year = now_year - perinatal_year;
					}else{
						year = now_year - perinatal_year - 1;
						month = now_month + 12 - perinatal_month;
					}
    			}else{
    				// Borrowed days are what remains of the previous month after the birth day,
    				// clamped at zero when that month is shorter, plus the current day. For
    				// example, birth day 20, a 30-day previous month and current day 5 give 10 + 5
    				// = 15 days.
    				int value;
    				if(now_month == 1){
    					// January borrows from December of the previous year.
    					value = getMaxDayByMonth((now_year-1)+"-12") - perinatal_day;
    				}else{
    					value = getMaxDayByMonth(now_year+"-"+(now_month-1)) - perinatal_day;
    				}
    				if(value < 0){
    					value = 0;
    				}
    				day = value + now_day;
    				if((now_month-1) >= perinatal_month){
    					month = (now_month-1) - perinatal_month;
    					year = now_year - perinatal_year;
					}else{
						year = now_year - perinatal_year - 1;
						month = (now_month-1) + 12 - perinatal_month;
					}
    			}
    			// Within the first month the count starts at 1 on the birth day and is capped at
    			// 31. Zero month or day parts are dropped from the text, and 岁零 joins years to
    			// days when the month part is zero.
    			if(year == 0){
    				if(month == 0){
    					if(day <= 30){
    						role = "宝宝"+ (day + 1) +"天";
    					}else{
							role = "宝宝31天";
						}
    				}else{
    					if(day != 0){
    						role = "宝宝" + month +"个月" + day + "天";
    					}else{
        					role = "宝宝" + month + "个月";
        				}
    				}
    			}else{
    				if(month == 0){
    					if(day == 0){
    						role = "宝宝" + year + "岁";
    					}else{
    						role = "宝宝" + year + "岁零" + day +"天";
    					}
    				}else{
    					if(day != 0){
    						role = "宝宝" + year + "岁" + month + "个月" + day + "天";
    					}else{
    						role = "宝宝" + year + "岁" + month + "个月";
					}
    				}
    			}
    		}else{
    			role = "宝宝出生";
    		}
		} catch (Exception e) {
		}
    	return role;
    }

    /**
     * Gives the number of days in the given month. The "yyyy-MM" pattern also accepts the unpadded
     * month built above, and on a parse failure the length of the current month is used.
     */
    private static int getMaxDayByMonth(String time){
		Calendar rightNow = Calendar.getInstance();
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM");
		try {
			rightNow.setTime(simpleDate.parse(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rightNow.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
    
}
