/*
 * Lets the user pick a city and returns it to the caller with result code 1001 and the extra
 * "selectedCity". onCreate injects views and starts a server request, and setupViews runs only
 * when that request succeeds with a non-null array. setupViews builds the pinyin-sorted list, the
 * header showing the located city, the letter side bar and the search filter. Typing in the filter
 * rebuilds the adapter's list from cityItems. A LocationEvent on the main thread refreshes the
 * header from the stored current city name.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.LocationEvent;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.CityInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.view.SideBar;
import com.garlevel.app.R;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.ui.view.sortlistview.CityItem;
import com.garlevel.app.ui.view.sortlistview.CityListAdapter;
import com.garlevel.app.ui.view.sortlistview.ClearEditText;
import com.garlevel.app.ui.view.sortlistview.PinyinComparator;
import com.garlevel.app.ui.view.sortlistview.PinyinHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * @desc 城市列表
 */
public class CityListActivity extends BaseActivity {

    @ViewInject(R.id.city_list_activity_titlebar)
    private CommonTitle titleBar;
    @ViewInject(R.id.city_list_filter_edit)
    private ClearEditText filterEdit;
    @ViewInject(R.id.city_list_country_lvcountry)
    private ListView countryListView;
    @ViewInject(R.id.city_list_sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.city_list_dialog)
    private TextView dialogText;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentContainer;

    /**
     * Created in setupViews; the side bar listener and filterCities both use it, so they rely on
     * setupViews having run.
     */
    private CityListAdapter adapter;
    /**
     * 总汇列表
     */
    private List<CityItem> cityItems;
    /**
     * Holds every name from all CityInfo entries in server order; loadCities builds it and
     * createCityItems reads it.
     */
    private String[] cityNames;
    /**
     * Not cleared between responses, so each successful response appends its names to those
     * already collected.
     */
    private ArrayList<String> cityNameList = new ArrayList<String>();
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator comparator;
    /**
     * 汉字转换成拼音的类
     */
    private PinyinHelper pinyinHelper;
    /**
     * <b>当前城市</b>
     */
    private TextView currentCityView;

    /**
     * Must run only after cityNames is filled, because createCityItems reads it. It also registers
     * with EventBus, so onEventMainThread receives LocationEvents only from this point on.
     */
    private void setupViews() {
        EventBusManager.register(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and added above the list, which shifts list
        // positions by the header count in the side bar handler.
        View header = inflater.inflate(R.layout.list_header, null);
        currentCityView = (TextView) header.findViewById(R.id.city_list_current_tv);
        currentCityView.setText("正在定位...");
        currentCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = ((TextView) v).getText().toString();
                // Taps are ignored while the header still shows the placeholder or the failure
                // text, so only a located city name is returned.
                if (city.equals("正在定位...") || city.equals("定位失败")) return;

                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedCity", city.trim());
                setResult(1001, resultIntent);
                finish();
            }
        });
        countryListView.addHeaderView(header);

        pinyinHelper = PinyinHelper.getInstance();

        comparator = new PinyinComparator();

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() is the header-wrapping adapter, so position already counts
                // the header. Tapping the header yields a null item and is dropped.
                Object item = parent.getAdapter().getItem(position);
                if (item == null) return;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedCity", ((CityItem) item).getName().trim());
                setResult(1001, resultIntent);
                finish();
            }
        });

        cityItems = createCityItems();
        // 根据a-z进行排序源数据
        Collections.sort(cityItems, comparator);

        sideBar.setTextView(dialogText);
        sideBar.invalidate();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds the header count to turn an adapter index into a list row; for example,
                    // with one header, index 3 becomes row 4. -1 means no city has that letter.
                    countryListView.setSelection(position + countryListView.getHeaderViewsCount());
                }
            }
        });

        // The adapter is given cityItems itself, already sorted, as its first list.
        adapter = new CityListAdapter(this, cityItems);
        countryListView.setAdapter(adapter);
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterCities(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 编辑框变更时的空提示图
        contentContainer.setEmptyInfo(R.drawable.empty_order, "您当前所在城市暂无铺设示例平台的医院哦~", "请换个地区试试！");
    }

    /**
     * Requests the city list from the configured server URL. Only the success path builds the
     * views, and the failure callback does nothing, so the list stays unbuilt.
     */
    private void loadCities(final Context context) {
        RequestManager.getInstance().request(context, UrlBuilder.build(ServerConfig.getInstance().getServerUrl()), new ResponseCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                if (result != null) {
                    String data = result.toString();
                    // Each CityInfo carries its own city_list; the nested loop flattens them all
                    // into cityNameList.
                    List<CityInfo> list = JsonUtil.parseList(data, CityInfo.class);
                    for (CityInfo c : list) {
                        for (String n : c.getCity_list()) {
                            System.out.println(n);
                            cityNameList.add(n);
                        }
                    }
                    cityNames = new String[cityNameList.size()];
                    // toArray fills the presized array, so cityNames holds exactly the collected
                    // names.
                    cityNames = cityNameList.toArray(cityNames);
                    setupViews();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 筛选城市
     *
     * @param filterPattern
     */
    private void filterCities(String filterPattern) {
        List<CityItem> filterList = new ArrayList<CityItem>();
        // An empty pattern reuses cityItems itself, so the sort below reorders the master list in
        // place.
        if (TextUtils.isEmpty(filterPattern)) {
            filterList = cityItems;
        } else {
            filterList.clear();
            for (CityItem cityItem : cityItems) {
                String name = cityItem.getName();
                // Keeps a city when its name contains the pattern anywhere or its pinyin starts
                // with it; both checks are case-sensitive.
                if (name.indexOf(filterPattern.toString()) != -1 || pinyinHelper.getPinyin(name).startsWith(filterPattern.toString())) {
                    filterList.add(cityItem);
                }
            }
        }
        // With no match, the list and side bar are hidden and the container shows the empty info
        // set in setupViews.
        if (!ListUtils.isEmpty(filterList)) {
            // 根据a-z进行排序
            Collections.sort(filterList, comparator);
            adapter.updateList(filterList);
            countryListView.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.VISIBLE);
            contentContainer.showContent();
        } else {
            countryListView.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            contentContainer.showEmpty();
        }
    }

    /**
     * Builds one CityItem per name. Each item's letter is the uppercased first pinyin character,
     * or "#" when the pinyin is empty or starts outside A-Z. For example, pinyin beginning "shang"
     * gives "S", and a digit gives "#".
     */
    private List<CityItem> createCityItems() {
        List<CityItem> result = new ArrayList<CityItem>();
        for (int i = 0; i < cityNames.length; i++) {
            CityItem item = new CityItem();
            item.setName(cityNames[i]);
            // 汉字转换成拼音
            String pinyin = pinyinHelper.getPinyin(cityNames[i]);
            String sortString = StringUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                item.setLetter(sortString.toUpperCase());
            } else {
                item.setLetter("#");
            }
            result.add(item);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // Fills the @ViewInject fields; titleBar and the other injected views are null before this
        // line.
        ViewUtils.inject(this);
        titleBar.setTitleText("城市");
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View btn, View titleView) {
            }

            @Override
            public void onLeftClicked(View btn, View titleView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View btn, View titleView) {
            }
        });
        // The city list appears only after the request's success callback runs setupViews.
        loadCities(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setupViews.
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LocationEvent event) {
        // Shows the city name saved in SPManager, with the failure text as the default. Once a
        // real name replaces the placeholder, header taps are accepted.
        currentCityView.setText((String) SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_NAME, "定位失败"));
    }
}
