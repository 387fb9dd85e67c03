/*
 * Shows a two-column province and city picker and keeps its list in step with the server. When the
 * view is set up, a background thread loads the cached JSON list from the app's files directory
 * and renders it. It then asks the server for the list, passing the locally stored version number;
 * a different version replaces the list, re-renders it and rewrites both the cache file and the
 * stored version. Tapping the left column swaps the right column to that province's cities, and
 * tapping the right column marks a city; the selection can also be set by name or by code.
 */
package com.melritix.citymodule;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.citymodule.adapter.LeftAdapter;
import com.melritix.citymodule.adapter.RightAdapter;
import com.melritix.citymodule.bean.CityVersion;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityFragment extends BaseFragment {

    /**
     * Name of the cache file holding the list as a JSON array, appended to the files directory
     * path.
     */
    private static final String CITY_FILE_NAME = "city_list";

    /**
     * Key under which the version of the cached list is kept in SPUtils storage.
     */
    private static final String CITY_VERSION = "city_version";

    @BindView(R.id.left_recycler_view)
    RecyclerView mRvLeft;

    @BindView(R.id.right_recycler_view)
    RecyclerView mRvRight;

    private LeftAdapter mLeftAdapter;

    private RightAdapter mRightAdapter;

    /**
     * Provinces in display order, each holding its cities as children; null until the cache or the
     * server supplies it.
     */
    private List<CommonCity> mCommonCityList;

    /**
     * Set false by the first refreshData; both refreshData and the network error path call
     * onFirstData only while it is true.
     */
    private boolean mIsFirstData = true;

    private WeakReference<OnItemClickListener> mOnItemClickListenerWeakReference;
    private OnItemClickListener mOnItemClickListener;

    private WeakReference<OnInitListener> mOnInitListenerWeakReference;
    private OnInitListener mOnInitListener;

    public CityFragment() {

    }

    public static CityFragment newInstance() {
        CityFragment fragment = new CityFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city;
    }

    @Override
    public void initView(View view) {
        mRvLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mRvRight.setLayoutManager(new LinearLayoutManager(mContext));
        mLeftAdapter = new LeftAdapter(R.layout.item_left);
        mRvLeft.setAdapter(mLeftAdapter);
        mRightAdapter = new RightAdapter(R.layout.item_right);
        mRvRight.setAdapter(mRightAdapter);

        mLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Left-column tap: the right column switches to this province's cities, while the
                // selected city stays as it was until a right-column tap.
                CommonCity city = (CommonCity) adapter.getItem(position);
                setSelectProvince(city);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLeftClick(city);
                }
            }
        });

        mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCity city = (CommonCity) adapter.getItem(position);
                setSelectCity(city);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onRightClick(city);
                }
            }
        });

        // Loading has only been started when onInit is sent, so onInit means the views are ready,
        // not that data has arrived.
        initData();
        if (mOnInitListener != null) {
            mOnInitListener.onInit();
        }
    }

    private void initData() {
        showLoadingDialog();
        // File content equal to this resource text counts as no cache, the same as an empty file.
        final String nullText = getString(R.string.str_null);
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = FileIOUtils.readFile2String(mContext.getFilesDir() + CITY_FILE_NAME);
                if (!TextUtils.isEmpty(data) && !data.equals(nullText)) {
                    mCommonCityList = JSONArray.parseArray(data, CommonCity.class);
                    // Parsing runs on the worker thread, but the adapters must be updated on the
                    // UI thread, so rendering is posted back to the activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    });
                }
                dismissLoadingDialog();
                // The server check runs whether or not a cache was found, so a first launch with
                // no cache still requests the list.
                checkVersion();
            }
        }).start();
    }

    /**
     * Renders the current list with the first province and its first city selected. It expects a
     * non-empty list whose first province has at least one city, since get(0) throws otherwise.
     */
    private void refreshData() {
        mLeftAdapter.setNewData(mCommonCityList);
        mLeftAdapter.setSelectLeft(mCommonCityList.get(0));
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.setNewData(mCommonCityList.get(0).getChildren());
        setSelectCity(mCommonCityList.get(0).getChildren().get(0));

        if (mIsFirstData && mOnInitListener != null) {
            mOnInitListener.onFirstData();
        }
        mIsFirstData = false;
    }

    private void checkVersion() {
        String localVersion = SPUtils.getInstance().getString(CITY_VERSION);
        if (TextUtils.isEmpty(localVersion)) {
            // With no stored version the request sends "1", so a list arrives unless the server's
            // version is also "1".
            localVersion = "1";
        }
        loadData(localVersion);
    }

    private void loadData(final String localVersion) {
        CityService cityService = Api.initService(CityService.class, 2);
        cityService.requestCityList(localVersion).compose(RxHelper.<CityVersion>handleResult()).compose(RxSchedulers.<CityVersion>io_main()).subscribe(new RxSubscriber<CityVersion>() {
            @Override
            protected void _onNext(CityVersion cityVersion) {
                if (isAdded() && cityVersion != null) {
                    // Equal versions mean the cache is current, so nothing changes; an empty area
                    // list is also ignored and the old list is kept.
                    if (!cityVersion.getVersion().equals(localVersion)) {
                        if (!ListUtils.isEmpty(cityVersion.getAreas())) {
                            mCommonCityList = cityVersion.getAreas();
                            refreshData();
                            FileIOUtils.writeFileFromString(mContext.getFilesDir() + CITY_FILE_NAME, JSONArray.toJSONString(cityVersion.getAreas()));
                            // The stored version is updated after the file is written, so the next
                            // request carries the version of the list now in the cache.
                            SPUtils.getInstance().put(CITY_VERSION, cityVersion.getVersion());
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAdded()) {
                    // The toast only appears when nothing could be shown, so a cached list hides a
                    // failed update.
                    if (ListUtils.isEmpty(mCommonCityList)) {
                        ToastUtils.showShort(R.string.net_error_real);
                    }
                    // The listener still gets onFirstData on failure so the host is not left
                    // waiting; any lookup it runs then sees only the cached list, if one exists.
                    if (mIsFirstData && mOnInitListener != null) {
                        mOnInitListener.onFirstData();
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListenerWeakReference = new WeakReference<OnItemClickListener>(onItemClickListener);
        mOnItemClickListener = mOnItemClickListenerWeakReference.get();
    }

    public void setOnInitListener(OnInitListener onInitListener) {
        mOnInitListenerWeakReference = new WeakReference<OnInitListener>(onInitListener);
        mOnInitListener = mOnInitListenerWeakReference.get();
    }

    public List<CommonCity> getCommonCityList() {
        return mCommonCityList;
    }

    /**
     * The city last marked in the right column; after a left tap this may belong to a different
     * province.
     */
    public CommonCity getSelectCity() {
        return mRightAdapter.getSelectRight();
    }

    public void setSelectCity(CommonCity commonCity) {
        mRightAdapter.setSelectRight(commonCity);
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the first city whose name contains cityName, scanning provinces and then their
     * cities in list order. A short fragment therefore picks the earliest containing name rather
     * than an exact match. Returns false when the list is empty or nothing matches, and expects
     * every province to have a child list.
     */
    public boolean setSelectCity(String cityName) {
        if (!ListUtils.isEmpty(mCommonCityList)) {
            int size = mCommonCityList.size();
            for (int j = 0; j < size; j++) {
                CommonCity province = mCommonCityList.get(j);
                List<CommonCity> citys = mCommonCityList.get(j).getChildren();
                int cityListSize = citys.size();
                for (int i = 0; i < cityListSize; i++) {
                    CommonCity city = citys.get(i);
                    if (city.getName().contains(cityName)) {
                        setSelectProvince(province);
                        setSelectCity(city);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Same scan as the name lookup, but it needs an exact code match; the first city with that
     * code wins.
     */
    public boolean setSelectCity(int code) {
        if (!ListUtils.isEmpty(mCommonCityList)) {
            int size = mCommonCityList.size();
            for (int j = 0; j < size; j++) {
                CommonCity province = mCommonCityList.get(j);
                List<CommonCity> citys = mCommonCityList.get(j).getChildren();
                int cityListSize = citys.size();
                for (int i = 0; i < cityListSize; i++) {
                    CommonCity city = citys.get(i);
                    if (city.getCode() == code) {
                        setSelectProvince(province);
                        setSelectCity(city);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Scrolls the left column to the province when the list contains it (found by equals), marks
     * it and shows its cities on the right. It leaves the selected city unchanged.
     */
    public void setSelectProvince(CommonCity commonCity) {
        int position = mCommonCityList.indexOf(commonCity);
        if (position != -1) {
            mRvLeft.scrollToPosition(position);
        }
        mLeftAdapter.setSelectLeft(commonCity);
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.setNewData(commonCity.getChildren());
        mRightAdapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onLeftClick(CommonCity commonCity);

        void onRightClick(CommonCity commonCity);
    }

    /**
     * onInit fires after the views are set up; onFirstData fires once, after the first render or
     * the first failed server request.
     */
    public interface OnInitListener {
        void onFirstData();

        void onInit();
    }
}
