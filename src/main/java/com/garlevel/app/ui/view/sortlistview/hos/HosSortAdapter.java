/*
 * Feeds a ListView with hospital rows built from HosSortModel entries and supports jumping by
 * letter through SectionIndexer. The list given at construction or through updateListView backs
 * the count, item and row lookups, so swapping lists must go through updateListView to trigger a
 * redraw. getView fills each recycled row from the model's HospitalInfo. The section methods map
 * positions to and from the first character of each model's sort letters.
 */
package com.garlevel.app.ui.view.sortlistview.hos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garlevel.app.R;
import com.melritix.health.api.bean.HospitalInfo;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.utils.ViewHolderUtil;

import java.util.List;

public class HosSortAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Shared by every lookup and never null-checked, so a null list makes getCount throw; the list
	 * is held by reference, so edits made elsewhere show only after notifyDataSetChanged.
	 */
	private List<HosSortModel> mList = null;
	private Context mContext;
	
	private LayoutInflater mInflater;

	public HosSortAdapter(Context mContext, List<HosSortModel> list) {
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
		this.mContext = mContext;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<HosSortModel> list) {
		this.mList = list;
		// The backing list is replaced first so that the redraw which follows reads the new rows.
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.mList.size();
	}

	public HosSortModel getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever rows move.
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
        // A new row is inflated only when no recycled view is offered; a reused view keeps the
        // images and visibility left by the previous row, which is why every branch below sets all
        // four service icons.
        if (view == null) {
            view = mInflater.inflate(R.layout.item, arg2, false);
        }
        
        NetworkImageView logoImg = ViewHolderUtil.get(view, R.id.hos_logo);
        TextView title = ViewHolderUtil.get(view, R.id.title);
        TextView titleSub = ViewHolderUtil.get(view, R.id.sub_title);
        TextView catalog = ViewHolderUtil.get(view, R.id.catalog);
        
        NetworkImageView service_img0 = ViewHolderUtil.get(view, R.id.item_icon0);
        NetworkImageView service_img1 = ViewHolderUtil.get(view, R.id.item_icon1);
        NetworkImageView service_img2 = ViewHolderUtil.get(view, R.id.item_icon2);
        NetworkImageView service_img3 = ViewHolderUtil.get(view, R.id.item_icon3);

        HosSortModel item = getItem(position);
        
        HospitalInfo mContent = item.getHosInfo();
        ImageLoader.getInstance().displayImage(mContent.getLogo(), logoImg, R.drawable.moren);
        title.setText(mContent.getName());
        titleSub.setText(mContent.getSub());
        List<String> arrImagUrl = mContent.getService_img_list();
        // Shows one icon per service image URL, up to four. For example, 2 URLs fill slots 0 and 1
        // and hide slots 2 and 3; 6 URLs fall to default, fill all four slots and ignore the last
        // two. A null list throws here.
        switch(arrImagUrl.size()) {
        	case 0:
                service_img0.setVisibility(View.GONE);
                service_img1.setVisibility(View.GONE);
                service_img2.setVisibility(View.GONE);
                service_img3.setVisibility(View.GONE);
        		break;
        	case 1:
        		ImageLoader.getInstance().displayImage(arrImagUrl.get(0), service_img0, 0);
                service_img0.setVisibility(View.VISIBLE);
                service_img1.setVisibility(View.GONE);
                service_img2.setVisibility(View.GONE);
                service_img3.setVisibility(View.GONE);
        		break;
        	case 2:
        		ImageLoader.getInstance().displayImage(arrImagUrl.get(0), service_img0, 0);
                service_img0.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(arrImagUrl.get(1), service_img1, 0);
                service_img1.setVisibility(View.VISIBLE);
                service_img2.setVisibility(View.GONE);
                service_img3.setVisibility(View.GONE);
        		break;
        	case 3:
        		ImageLoader.getInstance().displayImage(arrImagUrl.get(0), service_img0, 0);
                service_img0.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(arrImagUrl.get(1), service_img1, 0);
                service_img1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(arrImagUrl.get(2), service_img2, 0);
                service_img2.setVisibility(View.VISIBLE);
                service_img3.setVisibility(View.GONE);
        		break;
        	default:
        		ImageLoader.getInstance().displayImage(arrImagUrl.get(0), service_img0, 0);
                service_img0.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(arrImagUrl.get(1), service_img1, 0);
                service_img1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(arrImagUrl.get(2), service_img2, 0);
                service_img2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(arrImagUrl.get(3), service_img3, 0);
                service_img3.setVisibility(View.VISIBLE);
        		break;
        }
        
		// The catalog header is hidden on every row, whatever the position.
		catalog.setVisibility(View.GONE);
		return view;

	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {		
		// Returns the raw char code of the first sort letter, e.g. "B" gives 66; no case change is
		// applied here, and an empty sort string throws.
		return mList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose upper-cased first sort letter equals section, so
		// section 66 matches the first row starting with b or B; returns -1 when no row matches.
		for (int i = 0; i < this.getCount(); i++) {
			String sortStr = mList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
