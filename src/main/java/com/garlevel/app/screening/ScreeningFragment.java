/*
 * Builds a filter panel once, fills it with tag groups fetched for a product type, and passes the
 * panel's confirm and cancel clicks to a listener set by the host. The first onCreateView inflates
 * the panel, wires both callbacks to screeningListener, stores the panel as the root view and
 * starts the fetch. Later calls reuse that root. On a successful reply, a local sort group is put
 * in front of the server's groups and each group's first tag is checked before the panel draws
 * them.
 */
package com.garlevel.app.screening;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevel.app.R;
import com.garlevel.app.movies.MoviesHotClassify;
import com.garlevel.app.movies.view.MoviesSXLayout;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.health.api.bean.Group;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The filter panel over the app and game lists (RecreationActivity): the tag groups of the product
 * type under "type_key", after the sort group "0" (newest "1", hottest "2"), the first tag of each
 * group chosen. Confirming hands the chosen tags to the listener; cancelling closes the panel.
 */
public class ScreeningFragment extends BaseOldFragment {
    private MoviesSXLayout screeningLayout;
    private OnScreeningListener screeningListener;

    public void setScreeningListener(OnScreeningListener screeningListener) {
        this.screeningListener = screeningListener;
    }

    /** The panel, whose groups the host resets and redraws when it clears the chosen tags. */
    public MoviesSXLayout getScreeningAdapter() {
        return screeningLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives view recreation, so inflating, wiring and loading happen only the
        // first time. A later call detaches the kept view from its old parent so that the returned
        // view can be added again.
        if (getRootView() == null) {
            screeningLayout = (MoviesSXLayout) inflater.inflate(R.layout.movies_layout_sx, container, false);
            screeningLayout.setBackgroundColor(getResources().getColor(R.color.background_gray));
            screeningLayout.init(new MoviesSXLayout.OnClassifyListener() {
                @Override
                public void onClassify(MoviesHotClassify classify) {
                    // The listener field is read at click time, so a listener set after the view
                    // is created still gets the calls.
                    screeningListener.onScreening(classify);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screeningListener.onCancel();
                }
            });
            setRootView(screeningLayout);
            loadGroups();
        } else {
            removeFromParent(getRootView());
        }
        return getRootView();
    }

    private void loadGroups() {
        // The argument type_key must hold a Product.ProductType. Its value is sent both as upCode
        // and as product_type, along with DeviceUtils.getSn().
        Product.ProductType type = (Product.ProductType) getArguments().getSerializable("type_key");
        RequestManager.getInstance().get(getActivity(), ServerConfig.getInstance().getBaseUrl()
                + "/tag/android/getProductTag.html?sn=" + DeviceUtils.getSn() + "&upCode=" + type.getValue()
                + "&product_type=" + type.getValue(), new ResponseCallback<JSONArray>() {

            @Override
            public void onSuccess(JSONArray response) {
                List<Group> groups = JsonUtil.parseList(response.toString(), Group.class);
                Group sort = new Group();
                sort.setGroup_id("0");
                sort.setGroup_name(getString(R.string.media_sort));
                List<Tag> tags = new ArrayList<Tag>();
                tags.add(tag("1", getString(R.string.media_sort_newest)));
                tags.add(tag("2", getString(R.string.media_sort_hottest)));
                sort.setTags(tags);
                // Index 0 puts the sort group ahead of every server group, so the panel shows it
                // first, with newest checked by the loop below.
                groups.add(0, sort);
                for (Group group : groups) {
                    // Checks the first tag of each group as its default choice. Every group must
                    // therefore carry at least one tag at this point.
                    group.getTags().get(0).setChecked(true);
                }
                screeningLayout.setGroups(groups);
            }

            // On failure the panel keeps no groups.
            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Builds a tag with only an id and a name, which is all the sort group needs.
     */
    private static Tag tag(String id, String name) {
        Tag tag = new Tag();
        tag.setTag_id(id);
        tag.setTag_name(name);
        return tag;
    }
}
