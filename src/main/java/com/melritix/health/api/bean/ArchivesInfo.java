/*
 * Holds a user's profile record: names, photo url, sex, birthday and age, blood type, body
 * measures, company, fill-in, membership and payment codes, and a group id. Fields are set and
 * read one by one with no checks, so codes such as sex or blood_type may hold any int. The two
 * static getBloodType overloads convert between int blood-type codes and their display strings. A
 * value picked from text can therefore be stored in blood_type and shown again.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class ArchivesInfo implements Serializable {
	/**
	 * The serialization id is fixed. Changing it stops copies serialized earlier from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1650226896151453413L;
    /**
     * Codes named for fill-in state. is_fillin is a plain int, and setIs_fillin does not check it
     * against these.
     */
    public static final int FILL_IN_ERROR = -1;
    public static final int FILL_IN_NO = 0;
    public static final int FILL_IN_YES = 1;
	private String real_name;
    private String nick_name;
    private String img_url;
    private int sex;
    /**
     * Codes for sex. The default of 0, held before setSex is called, matches neither.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;
    private String birthday;
    private int age;
    private int blood_type;
    public static final String BLOOD_TYPE_O_STRING = "O型";
    public static final String BLOOD_TYPE_AB_STRING = "AB型";
    public static final String BLOOD_TYPE_B_STRING = "B型";
    public static final String BLOOD_TYPE_A_STRING = "A型";
    /**
     * BLOOD_TYPE_NONE, 0, is also what blood_type holds before setBlood_type is called.
     */
    public static final int BLOOD_TYPE_NONE = 0;
    public static final int BLOOD_TYPE_A = 1;
    public static final int BLOOD_TYPE_B = 2;
    public static final int BLOOD_TYPE_AB = 3;
    public static final int BLOOD_TYPE_O = 4;
    /**
     * weight and body_height are strings while waistline and hipline are ints, so only the ints
     * default to 0 rather than null.
     */
    private String weight;
    private int waistline;
    private int hipline;
    private String body_height;
    private String reg_company;
    private int is_fillin;
    private long user_id;
	/**
	 * 会员类型分为0为 不是企业会员，1为新增企业会员，2为历史企业会员
	 */
    private int reg_from;
    /**会员是否有效*/
    private int is_pay;
	/**群组ID*/
	private String groupId;
	public int getAge() {
		return age;
	}
	public String getBirthday() {
		return birthday;
	}
	public int getBlood_type() {
		return blood_type;
	}
	/**
	 * Compares with exact equals against the four display strings, so other case or extra spaces
	 * fall through to BLOOD_TYPE_NONE. For example, "AB型" gives 3 and "AB" gives 0. The argument
	 * must be non-null, since equals is called on it.
	 */
	public static int getBloodType(String string){
    	if (string.equals(BLOOD_TYPE_A_STRING)) {
			return BLOOD_TYPE_A;
		}else if (string.equals(BLOOD_TYPE_B_STRING)) {
			return BLOOD_TYPE_B;
		}else if (string.equals(BLOOD_TYPE_AB_STRING)) {
			return BLOOD_TYPE_AB;
		}else if (string.equals(BLOOD_TYPE_O_STRING)) {
			return BLOOD_TYPE_O;
		}
    	return BLOOD_TYPE_NONE;
    }
	/**
	 * Inverse of getBloodType(String): 3 gives "AB型". BLOOD_TYPE_NONE or any unknown code gives
	 * null, so callers must handle null before showing the result.
	 */
	public static String getBloodType(int type) {
        if (type == BLOOD_TYPE_A) {
            return BLOOD_TYPE_A_STRING;
        } else if (type == BLOOD_TYPE_B) {
            return BLOOD_TYPE_B_STRING;
        } else if (type == BLOOD_TYPE_AB) {
            return BLOOD_TYPE_AB_STRING;
        } else if (type == BLOOD_TYPE_O) {
            return BLOOD_TYPE_O_STRING;
        }
        return null;
    }
	public String getBody_height() {
		return body_height;
	}
	/**
	 * @return 群组ID
	 */
	public String getGroupId() {
		return groupId;
	}
	public int getHipline() {
		return hipline;
	}
	public String getImg_url() {
		return img_url;
	}
	public int getIs_fillin() {
		return is_fillin;
	}
	
    public int getIs_pay() {
		return is_pay;
	}
	public String getNick_name() {
		return nick_name;
	}
	public String getReal_name() {
		return real_name;
	}
	public String getReg_company() {
		return reg_company;
	}
	public int getReg_from() {
		return reg_from;
	}
	public int getSex() {
		return sex;
	}
	public long getUser_id() {
		return user_id;
	}
	public int getWaistline() {
		return waistline;
	}
	public String getWeight() {
		return weight;
	}
	public void setAge(int age) {
		this.age = age;
	}
	
	
    public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setBlood_type(int blood_type) {
		this.blood_type = blood_type;
	}
	public void setBody_height(String body_height) {
		this.body_height = body_height;
	}
	/**
	 * @param groupId 群组ID
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setHipline(int hipline) {
		this.hipline = hipline;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setIs_fillin(int is_fillin) {
		this.is_fillin = is_fillin;
	}
    public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setReg_company(String reg_company) {
		this.reg_company = reg_company;
	}
	public void setReg_from(int reg_from) {
		this.reg_from = reg_from;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
	public void setWaistline(int waistline) {
		this.waistline = waistline;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
