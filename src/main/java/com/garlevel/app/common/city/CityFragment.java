/*
 * Two-column province and city picker that shows a cached list at once, then refreshes it from the
 * server when the server's version differs. initView builds both columns and starts initData,
 * which reads the cache file on a worker thread. checkVersion then sends the stored version
 * through CityService. A newer, non-empty answer replaces the list, the cache file and the stored
 * version. refreshData fills the columns and raises onFirstData, which is when hosts may preselect
 * a city by code or name.
 */
package com.garlevel.app.common.city;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.R;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.city.adapter.CityAdapter;
import com.garlevel.app.common.city.adapter.ProvinceAdapter;
import com.garlevel.app.common.city.bean.CityVersion;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.common.http.Api;

import java.lang.ref.WeakReference;
import java.util.List;

public class CityFragment extends BaseFragment {
    /**
     * Appended straight to getFilesDir() in both the read and the write, so the two paths always
     * match.
     */
    public static final String CITY_FILE_NAME = "city_list";
    private static final String TAG = "CityFragment";

    RecyclerView mRvLeft;
    RecyclerView mRvRight;

    private ProvinceAdapter mProvinceAdapter;

    private CityAdapter mCityAdapter;

    private List<CommonCity> mCommonCityList;

    private OnInitListener mOnInitListener;

    /**
     * 城市数据版本
     */
    private static final String CITY_VERSION = "city_version";

    /**
     * 首次进来
     */
    private boolean mIsFirstData = true;

    public static CityFragment newInstance() {
        CityFragment fragment = new CityFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_fragment_city;
    }

    @Override
    public void initView(View view) {
        mRvLeft = (RecyclerView) view.findViewById(R.id.left_recycler_view);
        mRvRight = (RecyclerView) view.findViewById(R.id.right_recycler_view);
        mRvLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mRvRight.setLayoutManager(new LinearLayoutManager(mContext));
        mProvinceAdapter = new ProvinceAdapter(R.layout.common_item_province);
        mRvLeft.setAdapter(mProvinceAdapter);
        mCityAdapter = new CityAdapter(R.layout.common_item_city);
        mRvRight.setAdapter(mCityAdapter);
        mProvinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCity commonCity = (CommonCity) adapter.getItem(position);
                mProvinceAdapter.setSelectIndex(position);
                setSelectProvince(commonCity);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLeftClick(commonCity);
                }
            }
        });

        mCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCity commonCity = (CommonCity) adapter.getItem(position);
                setSelectCity(commonCity);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onRightClick(commonCity);
                }
            }
        });


        Log.d(TAG, "initView: ");
        initData();
        if (mOnInitListener != null) {
            mOnInitListener.onInit();
        }
    }

    /**
     * Reading and parsing the file happen off the main thread. Only refreshData, which touches the
     * adapters, is posted back to the UI thread. The version check starts afterwards whether or
     * not a cache existed.
     */
    private void initData() {
        showLoadingDialog();
        final String nullText = getString(R.string.common_str_null);
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cityList = FileIOUtils.readFile2String(mContext.getFilesDir() + CITY_FILE_NAME);
                // An empty file, or one holding exactly the common_str_null text, counts as no
                // cache, and the list stays null until the network answers.
                if (!TextUtils.isEmpty(cityList) && !cityList.equals(nullText)) {
                    mCommonCityList = JSONArray.parseArray(cityList, CommonCity.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    });
                }
                dismissLoadingDialog();
                checkVersion();
            }
        }).start();
    }

    private void checkVersion() {
        String cityVersion = SPUtils.getInstance().getString(CITY_VERSION);
        // With nothing stored the request sends "1", so a first launch gets the full list unless
        // the server also reports "1".
        loadData(TextUtils.isEmpty(cityVersion) ? "1" : cityVersion);
    }

    private void loadData(final String version) {
        com.garlevel.app.common.http.Api.initService(CityService.class, 2).requestCityList(version)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<CityVersion>() {
                    @Override
                    protected void _onNext(CityVersion cityBean) {
                        // Drops the result once the fragment is detached, since refreshing and
                        // writing the cache use its views and context.
                        if (!isAdded()) {
                            return;
                        }
                        // Updates only when the returned version differs from the one sent and
                        // areas is non-empty. Sending "3" and receiving "3" changes nothing, while
                        // receiving "4" with areas replaces the list.
                        if (cityBean != null && !cityBean.getVersion().equals(version) && !ListUtils.isEmpty(cityBean.getAreas())) {
                            mCommonCityList = cityBean.getAreas();
                            refreshData();
                            FileIOUtils.writeFileFromString(mContext.getFilesDir() + CITY_FILE_NAME, JSONArray.toJSONString(cityBean.getAreas()));
                            // Stored last, so the next start sends "4" and finds the matching list
                            // already in the cache file.
                            SPUtils.getInstance().put(CITY_VERSION, cityBean.getVersion());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Also reached on failure, because RxSubscriber.onError calls onCompleted,
                        // so the loading dialog closes either way.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isAdded()) {
                            return;
                        }
                        if (ListUtils.isEmpty(mCommonCityList)) {//没有本地数据，并且网络请求失败
                            ToastUtils.showShort(R.string.net_error_real);
                        }
                        // When the request fails before any list was shown, the host still gets
                        // its first-data callback.
                        if (mIsFirstData && mOnInitListener != null) {
                            mOnInitListener.onFirstData();
                        }
                    }
                });
    }

    /**
     * Always marks the first province and selects its first city, replacing any earlier selection.
     * With provinces [A, B], A is marked and A's first child becomes selected. The list and that
     * province's children must be non-empty.
     */
    private void refreshData() {
        mProvinceAdapter.setNewData(mCommonCityList);
        mProvinceAdapter.setSelectLeft(mCommonCityList.get(0));
        mProvinceAdapter.notifyDataSetChanged();
        mCityAdapter.setNewData(mCommonCityList.get(0).getChildren());
        setSelectCity(mCommonCityList.get(0).getChildren().get(0));
        // mIsFirstData is cleared here, so this fires at most once. A later server refresh resets
        // the selection to the first city without calling the host again.
        if (mIsFirstData && mOnInitListener != null) {
            mOnInitListener.onFirstData();
        }
        mIsFirstData = false;
    }

    public List<CommonCity> getCommonCityList() {
        return mCommonCityList;
    }

    /**
     * onInit fires at the end of initView, before any data. onFirstData fires when the first list
     * is shown, or when the request fails while nothing is shown.
     */
    public interface OnInitListener {
        void onInit();

        void onFirstData();
    }

    /**
     * The weak reference is read back at once into mOnInitListener, which holds the listener
     * strongly for as long as the fragment lives.
     */
    public void setOnInitListener(OnInitListener onInitListener) {
        mOnInitListenerWeakReference = new WeakReference<OnInitListener>(onInitListener);
        mOnInitListener = mOnInitListenerWeakReference.get();
    }

    private CityFragment.OnItemClickListener mOnItemClickListener;
    private WeakReference<CityFragment.OnItemClickListener> mOnItemClickListenerWeakReference;

    private WeakReference<OnInitListener> mOnInitListenerWeakReference;


    public interface OnItemClickListener {

        void onLeftClick(CommonCity commonCity);

        void onRightClick(CommonCity commonCity);

    }

    /**
     * Same pattern as setOnInitListener: mOnItemClickListener keeps a strong reference, and
     * passing null clears it.
     */
    public void setOnItemClickListener(CityFragment.OnItemClickListener onItemClickListener) {
        mOnItemClickListenerWeakReference = new WeakReference(onItemClickListener);
        this.mOnItemClickListener = mOnItemClickListenerWeakReference.get();
    }

    /**
     * Walks provinces in order, and each one's cities in order, to the first city with this code.
     * It selects that province, then the city, and returns true. An empty or unloaded list gives
     * false.
     */
    public boolean setSelectCity(int cityCode) {
        if (!ListUtils.isEmpty(mCommonCityList)) {
            for (int i = 0, length = mCommonCityList.size(); i < length; i++) {
                CommonCity commonCity = mCommonCityList.get(i);
                List<CommonCity> children = commonCity.getChildren();
                for (int j = 0, length2 = children.size(); j < length2; j++) {
                    CommonCity temp = children.get(j);
                    if (temp.getCode() == cityCode) {
                        setSelectProvince(commonCity);
                        setSelectCity(temp);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean setSelectCity(String cityName) {
        if (!ListUtils.isEmpty(mCommonCityList)) {
            for (int i = 0, length = mCommonCityList.size(); i < length; i++) {
                CommonCity commonCity = mCommonCityList.get(i);
                List<CommonCity> children = commonCity.getChildren();
                for (int j = 0, length2 = children.size(); j < length2; j++) {
                    CommonCity temp = children.get(j);
                    // Matches by substring, so the first city whose name contains the text wins;
                    // "ab" matches a city named "xaby".
                    if (temp.getName().contains(cityName)) {
                        setSelectProvince(commonCity);
                        setSelectCity(temp);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setSelectProvince(CommonCity commonCity) {
        // indexOf relies on CommonCity equality. A province not in the list causes no scroll, but
        // the marking and the city column are still updated.
        int index = mCommonCityList.indexOf(commonCity);
        if (index != -1) {
            mRvLeft.scrollToPosition(index);
        }
        mProvinceAdapter.setSelectLeft(commonCity);
        mProvinceAdapter.notifyDataSetChanged();
        mCityAdapter.setNewData(commonCity.getChildren());
        mCityAdapter.notifyDataSetChanged();
    }

    public void setSelectCity(CommonCity commonCity) {
        mCityAdapter.setSelectedCity(commonCity);
        mCityAdapter.notifyDataSetChanged();
    }

    public CommonCity getSelectCity() {
        return mCityAdapter.getSelectedCity();
    }
}
