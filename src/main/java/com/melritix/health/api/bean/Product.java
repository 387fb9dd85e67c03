/*
 * Describes one catalog product: identity, name, author, price, download counts and links, preview
 * images, tags, a download status, progress and a UI selection flag. A nested enum maps category
 * constants to two-digit string codes. Only three fields carry ORMLite DatabaseField annotations;
 * the rest are plain fields. The constructor seeds is_speed with "0", and every other field starts
 * at its Java default. Recommend extends this class, so its instances share all of this state.
 */
package com.melritix.health.api.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * This suppresses unused-member warnings for the whole class, including the nested enum.
 */
@SuppressWarnings("unused")
public class Product implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cp_name;
	private long download_count;
	private List<DownloadUrl> download_url;
	private String editor_remark;
	private int episode_available;
	private int file_downloaded_count;
	/**
	 * The size is stored as a float, but getFile_totalsize returns double, so values keep float
	 * precision. For example, 1.1f reads back as about 1.100000023841858.
	 */
	private float file_totalsize;
	private int hasCollected;
	private int hasTraced;
	private List<ImagePreview> img_preview;
	/**
	 * On these plain String and int fields, the annotation marks a persisted ORMLite column. The
	 * foreign-refresh setting has nothing to refresh, because none of them is a foreign object.
	 */
	@DatabaseField(maxForeignAutoRefreshLevel = -1)
	private String img_url;
	private int is_group;
	private String is_speed;
	private double price;
	private ProductType productType;
	private String product_author;
	@DatabaseField(maxForeignAutoRefreshLevel = -1)
	private int product_id;
	@DatabaseField(maxForeignAutoRefreshLevel = -1)
	private String product_name;
	private String product_pubdate;
	private int product_status;
	private String product_type;
	private IControl.DownloadStatus status;
	private List<Tag> tag;
	private String tag_string;
	private int progress;
	private String remark;
	/**
	 * The selection flag starts false and carries no DatabaseField annotation.
	 */
	private boolean isChecked = false;

	/**
	 * Only is_speed gets a value. Recommend reaches this constructor through super(), so its
	 * instances also start with "0".
	 */
	public Product() {
		is_speed = "0";
	}

	public String getCp_name() {
		return cp_name;
	}

	public long getDownload_count() {
		return download_count;
	}

	public List<DownloadUrl> getDownload_url() {
		return download_url;
	}

	public String getEditor_remark() {
		return editor_remark;
	}

	public int getEpisode_available() {
		return episode_available;
	}

	public int getFile_downloaded_count() {
		return file_downloaded_count;
	}

	/**
	 * Widens the float field to double without any rounding.
	 */
	public double getFile_totalsize() {
		return file_totalsize;
	}
	
	/**
	 * 是否收藏
	 */
	public int getHasCollected() {
		return hasCollected;
	}

	public int getHasTraced() {
		return hasTraced;
	}

	public List<ImagePreview> getImg_preview() {
		return img_preview;
	}

	public String getImg_url() {
		return img_url;
	}

	public int getIs_group() {
		return is_group;
	}

	public String getIs_speed() {
		return is_speed;
	}

	public double getPrice() {
		return price;
	}

	public ProductType getProductType() {
		return productType;
	}

	public String getProduct_author() {
		return product_author;
	}

	public int getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_pubdate() {
		return product_pubdate;
	}

	public int getProduct_status() {
		return product_status;
	}

	public String getProduct_type() {
		return product_type;
	}

	public int getProgress() {
		return progress;
	}

	public String getRemark() {
		return remark;
	}

	public IControl.DownloadStatus getStatus() {
		return status;
	}

	public List<Tag> getTag() {
		return tag;
	}

	public String getTag_string() {
		return tag_string;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCp_name(String cp_name) {
		this.cp_name = cp_name;
	}

	public void setDownload_count(long download_count) {
		this.download_count = download_count;
	}

	public void setDownload_url(List<DownloadUrl> download_url) {
		this.download_url = download_url;
	}

	public void setEditor_remark(String editor_remark) {
		this.editor_remark = editor_remark;
	}

	public void setEpisode_available(int episode_available) {
		this.episode_available = episode_available;
	}

	public void setFile_downloaded_count(int file_downloaded_count) {
		this.file_downloaded_count = file_downloaded_count;
	}

	public void setFile_totalsize(float file_totalsize) {
		this.file_totalsize = file_totalsize;
	}

	public void setHasCollected(int hasCollected) {
		this.hasCollected = hasCollected;
	}

	public void setHasTraced(int hasTraced) {
		this.hasTraced = hasTraced;
	}

	public void setImg_preview(List<ImagePreview> img_preview) {
		this.img_preview = img_preview;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setIs_group(int is_group) {
		this.is_group = is_group;
	}

	public void setIs_speed(String is_speed) {
		this.is_speed = is_speed;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductType(ProductType productType) {
		this.productType = productType;
	}

	public void setProduct_author(String product_author) {
		this.product_author = product_author;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setProduct_pubdate(String product_pubdate) {
		this.product_pubdate = product_pubdate;
	}

	public void setProduct_status(int product_status) {
		this.product_status = product_status;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(IControl.DownloadStatus status) {
		this.status = status;
	}

	public void setTag(List<Tag> tag) {
		this.tag = tag;
	}

	public void setTag_string(String tag_string) {
		this.tag_string = tag_string;
	}

	/**
	 * 产品分类类型
	 */
	public static enum ProductType implements Serializable {
		/** 视频 */
		VIDEO("01"),
		/** 应用 */
		APPLICATION("03"),
		/** 小说 */
		NOVEL("04"),
		/** 游戏 */
		GAME("05"),
		/** 健康首页 */
		HEALTH_HOME("06"),
		/** 健康资讯 */
		HEALTH_INFORMATION("07"),
		/** 症状百科 */
		HEALTH_SYMPTOM_CYCLOPEDIA("08"),
		/** 医院列表 */
		HOSPITAL_LIST("09"),
		/** 健康医院列表 */
		HEALTH_HOSPITAL_LIST("10"),
		/** 应用首页 */
		APP_HOME("11"),
		/** 健康服务 */
		HEALTH_SERVICE("13"),
		/** 健康圈 */
		HEALTH_CIRCLE("14"),
		/** 我的健康圈 */
		MY_HEALTH_CIRCLE("17"),
		/** 健康恢复计划 */
		HEALTH_RECOVERY_PLAN("15"),
		/** 健康体检 */
		@Deprecated
		CHECK_ITEM("16"),
		/** 发现模块 */
		FIND_MODULE("18"),
		/** 就医指南 */
		MEDICAL_GUIDE("19"),
		/** 预约挂号 */
		@Deprecated
		APPOINTMENT_REGISTRATION("20"),
		/** 健康互助 */
		HEALTH_MUTUAL_HELP("21");

		/**
		 * Returns the two-digit code held by the constant.
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Writes a field of a shared enum constant. After ProductType.VIDEO.setValue(x), every
		 * holder of VIDEO in the process sees x, and toString changes with it. Enum serialization
		 * stores only the constant's name, so a changed value is not carried across serialization.
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * The codes are not in declaration order and skip 02 and 12. MY_HEALTH_CIRCLE is 17 yet is
		 * declared before 15 and 16, so ordinal() does not follow the code.
		 */
		private String value;

		/**
		 * Each constant passes its own code, and nothing checks for duplicates, so a new constant
		 * must not reuse an existing code.
		 */
		private ProductType(String value) {
			this.value = value;
		}

		/**
		 * Returns the code rather than the constant name, so string concatenation and logging emit
		 * values such as "05" instead of "GAME".
		 */
		@Override
		public String toString() {
			return getValue();
		}
	}
}
