/*
 * Builds a health-information tab. It has a search bar and a list. The list holds a header banner
 * and information rows, with up to two banner rows mixed in among them. Loading runs as a chain.
 * loadData sets the search hint and requests the banner info, and only the banner success callback
 * calls loadInformationData, so the items are merged after mHealthBannerInfo is set. Event-bus
 * handlers are registered in initView and removed in onDestroy. On a refresh notice they clear and
 * reload the list; on a network change they reload only if the list is still empty.
 */
package com.garlevel.health.fragment;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.event.NetworkStatusChangeEvent;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.ui.activity.SearchActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.garlevel.app.ui.fragment.BaseFragment;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.UmengHelper;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.bean.HealthBannerInfo;
import com.garlevel.health.bean.HealthInformationInfo;
import com.garlevel.health.view.HealthInformationHeadView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabHealthFragment extends BaseFragment {

    @ViewInject(R.id.search_layout)
    private LinearLayout mSearchLayout;

    @ViewInject(R.id.search_text)
    private TextView mSearchText;

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView mRecyclerView;

    /**
     * Banner data from the last successful banner request. It is null until then, and while null
     * loadInformationData adds no banner rows.
     */
    private HealthBannerInfo mHealthBannerInfo;

    @Override
    public int onCreateView() {
        return R.layout.fragment_tab_health;
    }

    @Override
    public void initView() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getActivity(), Product.ProductType.HEALTH_HOME, "health");
                UmengHelper.onEvent(getActivity(), "zxssrk");
            }
        });


        mRecyclerView.setLayoutType(1, false);
        mRecyclerView.setItemLayout(R.layout.item_health_information_view);

        mRecyclerView.setHeadLayout(R.layout.health_information_head_view, null);
        mRecyclerView.addFootView(R.layout.health_information_foot_view, null);


        // Only HealthInformationInfo rows open a web page. Banner rows are held as List<Cat>
        // entries, match no branch and do nothing on click.
        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                Object object = adapter.getItem(position);
                if (object instanceof HealthInformationInfo) {
                    HealthInformationInfo info = (HealthInformationInfo) object;
                    WebBridgeActivity.showWithShare(getActivity(), info.getH5_url(), info.getTitle(), false,true);
                    UmengHelper.onEvent(getActivity(), "zxsybtdj");
                }
            }
        });

        // The first load starts before registration on the event bus, so the handlers below act
        // only on events that come after that.
        loadData();

        EventBusManager.register(this);
    }

    private void loadData() {
        // The hint cached from a previous reply is shown at once, or the built-in prompt string
        // when nothing is stored, so the bar has a hint before the request returns.
        String healthHint = SPManager.getInitialize().getSharedPreferences().getString(SPManager.HEALTH_SEARCH_HINT, getString(R.string.health_hint_prompt_main_search));
        mSearchText.setHint(healthHint);
        ApiManager.getInitialize().requestHealthSearchPromptWords(APUtils.getApSn(), DeviceUtils.getMac(), new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {
                String str = (String) object;
                // commit writes synchronously, so the next launch can show this hint from the
                // preference before any reply arrives.
                SharedPreferences.Editor editor = SPManager.getInitialize().getSharedPreferences().edit();
                editor.putString(SPManager.HEALTH_SEARCH_HINT, str);
                editor.commit();

                mSearchText.setHint(str);
            }

            @Override
            public void onFail(JSONObject resultJSON) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });

        // Banner info is fetched first because the item list needs it to place the middle and
        // bottom banners. The failure callbacks do nothing, so the list stays empty and a later
        // network-change event can retry.
        ApiManager.getInitialize(0, true).requestHealthInfoBanner(APUtils.getApSn(), DeviceUtils.versionName(getActivity()), "1", DeviceUtils.getMac(), AppUtil.getMetaData(getActivity(), "UMENG_CHANNEL"), new JsonListener<HealthBannerInfo>() {
            @Override
            public void onSuccess(Object object) {
                mHealthBannerInfo = (HealthBannerInfo) object;

                HealthInformationHeadView headView = (HealthInformationHeadView) mRecyclerView.getHeadLayout();
                if(headView !=null){
                    headView.onBindViewHolder(mHealthBannerInfo.getTop_banner());
                }

                loadInformationData();
            }

            @Override
            public void onFail(JSONObject resultJSON) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });


    }


    private void loadInformationData() {
        ApiManager.getInitialize(0, true).requestHomeHealthInformationList(HealthInformationInfo.NONE, APUtils.getApSn(), "1", DeviceUtils.getMac(), new JsonListener<HealthInformationInfo>() {
            @Override
            public void onSuccess(Object object) {
                List list = new ArrayList();

                List<HealthInformationInfo> informationList = (List<HealthInformationInfo>) object;

                // An empty or null reply leaves the adapter untouched. After a refresh event has
                // cleared the list, it therefore stays empty.
                if (!ListUtils.isEmpty(informationList)) {
                    for (int i = 0; i < informationList.size(); i++) {
                        list.add(informationList.get(i));

                        // After every fifth item, insert the middle and then the bottom banner
                        if ((i + 1) % 5 == 0 && mHealthBannerInfo != null) {

                            // (i + 1) / 5 counts finished groups of five. With 12 items, the
                            // middle banner follows item 5 and the bottom banner follows item 10,
                            // giving 14 rows. Groups 3 and above match no case, so at most two
                            // banner rows are added.
                            switch ((i + 1) / 5) {
                                case 1:
                                    if (!ListUtils.isEmpty(mHealthBannerInfo.getMiddle_banner())) {

                                        // Only the first banner of each kind is used. It is
                                        // wrapped in a one-element list so the adapter gets it as
                                        // a separate entry type from an information row.
                                        List<Cat> catList = new ArrayList<>();
                                        catList.add(mHealthBannerInfo.getMiddle_banner().get(0));

                                        list.add(catList);
                                    }

                                    break;
                                case 2:
                                    if (!ListUtils.isEmpty(mHealthBannerInfo.getBottom_banner())) {

                                        List<Cat> catList = new ArrayList<>();
                                        catList.add(mHealthBannerInfo.getBottom_banner().get(0));

                                        list.add(catList);
                                    }
                                    break;
                            }
                        }
                    }

                    mRecyclerView.setAdapterList(list);
                }
            }

            @Override
            public void onFail(JSONObject resultJSON) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Clears the list, then reloads only the items, using the banner info already held. The hint
     * and banners are not requested again.
     */
    public void onEventMainThread(NotifyRefreshEvent event) {
        mRecyclerView.setAdapterList(null);
        loadInformationData();
    }

    /**
     * Reloads everything, hint and banners included, but only while the list is empty, for example
     * after an earlier failure. A filled list is left as it is.
     */
    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        if (ListUtils.isEmpty(mRecyclerView.getAdapterList())) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment after it
        // is destroyed.
        EventBusManager.unregister(this);
    }
}
