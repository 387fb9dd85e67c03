/*
 * Plain data holder for one app listing: package, version, size, prices, images and its download
 * links, with every field public and read or written directly.
 */
package com.garlevel.app.score.bean;

import com.melritix.health.api.bean.DownloadUrl;

import java.util.List;

public class AppItem
{
	public String app_package;
	public int app_version;
	public String app_version_name;
	public int download_count;
	public List<DownloadUrl> download_url;
	public String editor_remark;
	public float file_totalsize;
	public float free_price;
	public String img_url;
	public int is_speed;
	public float price;
	public int product_id;
	public String product_name;
	public String product_type;
}
