/*
 * Runs the setup screen after a first login: the user sees their avatar, edits or regenerates a
 * nickname, picks a sex and marks up to ten interest tags fetched from the server. Nothing is sent
 * while the user edits. The into_app button requires a sex, then fires the sex update, a nickname
 * change if the text differs from the name shown at start, and the joined tag ids, and finishes
 * without waiting for any reply. Success callbacks write into the cached User from UserManager2,
 * and onDestroy posts a UserStatusChangeEvent so other listeners can refresh.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.UserStatusChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.health.api.modules.user.bean.UserGuideTagInfo;
import com.melritix.health.api.modules.user.bean.UserNameInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.manager.UserManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class FirstLoginSuccessActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.image_view)
    private BaseNetworkImageView avatarView;

    @ViewInject(R.id.name_edit)
    private EditText nameEdit;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView tagRecycler;

    @ViewInject(R.id.user_sex)
    RadioGroup sexGroup;

    /**
     * Holds the tag objects currently marked selected, in tap order. The item click handler keeps
     * it in step with each tag's selected flag and caps it at ten.
     */
    private List<UserGuideTagInfo> selectedTags = new ArrayList<>();

    /**
     * Nickname shown when the screen opened; saveChanges sends a rename only when the edited text
     * differs from it.
     */
    private String originalName;

    /**
     * Fills the three-column grid on success. An empty or missing list leaves the grid untouched,
     * and errors only close the loading dialog.
     */
    private void loadGuideTags() {
        showLoadingDialog();
        ApiManager.getInitialize().requestNewUserGuide(new JsonListener<UserGuideTagInfo>() {
            @Override
            public void onSuccess(Object jsonObject) {
                dismissLoadingDialog();
                List<UserGuideTagInfo> model = (List<UserGuideTagInfo>) jsonObject;
                if (!ListUtils.isEmpty(model)) {
                    tagRecycler.clear();
                    tagRecycler.addData(R.layout.item_user_guide_tag_view, model);
                    tagRecycler.refresh();
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject failObj) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends sex as 1 or 2. Only on success is the cached user updated and saved, with the number
     * stored as a string; failures are dropped without notice.
     */
    private void updateSex(final int sex) {
        ApiManager.getInitialize().requestUpdateSex(sex, new JsonListener<String>() {
            @Override
            public void onSuccess(Object jsonObject) {
                User user = UserManager2.getInstance().getUser();
                user.setSex(sex + "");
                UserManager2.saveUser(user);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject failObj) {

            }
        });
    }

    public static void start(Context context) {
        IntentManager.startActivity(context, FirstLoginSuccessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login_success);
        ViewUtils.inject(this);

        // Logged-in users get their stored image url, with the default avatar as placeholder;
        // otherwise only the default is shown.
        if (UserInfoManager.getInstance().isLogin()) {
            User user = UserManager2.getInstance().getUser();
            ImageLoader.getInstance().displayImage(user.getImg_url(), avatarView, R.drawable.default_user_avatar);
        } else {
            ImageLoader.getInstance().displayImage(avatarView, R.drawable.default_user_avatar);
        }

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.showAvatarDialog(getContext());
            }
        });

        originalName = UserManager2.getNickName();
        setNickNameText(originalName);

        tagRecycler.setGridLayout(3, false, true);
        tagRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                UserGuideTagInfo model = (UserGuideTagInfo) adapter.getItem(position);
                // Below ten selections a tap toggles freely. At ten, a tap can only deselect:
                // tapping one of the ten removes it and leaves nine, while tapping an unselected
                // tag shows a toast and changes nothing.
                if (selectedTags.size() < 10) {
                    model.setSelected(!model.isSelected());
                    if (model.isSelected()) {
                        selectedTags.add(model);
                    } else {
                        selectedTags.remove(model);
                    }
                } else {
                    if (selectedTags.contains(model)) {
                        model.setSelected(!model.isSelected());
                        selectedTags.remove(model);
                    } else {
                        ToastUtils2.show(getContext(), R.string.most_select_ten_count);
                    }
                }
                // Redraws the tapped cell in every case so its look matches its selected flag.
                adapter.notifyItemChanged(position);
            }
        });
        loadGuideTags();
    }

    private void setNickNameText(String text) {
        nameEdit.setText(text);
        // Moves the cursor to the end of the new text; text must not be null here.
        nameEdit.setSelection(text.length());
    }

    /**
     * The annotation binds both view ids to this method when ViewUtils.inject runs in onCreate.
     */
    @Override
    @OnClick(value = {R.id.refresh_name_view, R.id.into_app})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_name_view:
                // A fetched random name only replaces the edit text. It reaches the server later
                // through saveChanges, because it then differs from originalName.
                ApiManager.getInitialize().requestRandomNickName(new JsonListener<UserNameInfo>() {
                    @Override
                    public void onSuccess(Object jsonObject) {
                        UserNameInfo model = (UserNameInfo) jsonObject;
                        setNickNameText(model.getNick_name());
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onFail(JSONObject failObj) {

                    }
                });
                break;
            case R.id.into_app:
                int sexId = sexGroup.getCheckedRadioButtonId();
                // RadioGroup returns -1 when nothing is checked, so the user stays on this screen
                // until a sex is chosen.
                if (sexId == -1) {
                    ToastUtils2.show(this, R.string.first_login_sex_toast);
                    return;
                }

                // The male button maps to 1 and any other checked button to 2. The requests start
                // before finish, so their callbacks may run after this screen is gone.
                updateSex(sexId == R.id.user_sex_m ? 1 : 2);
                saveChanges();
                finish();
                break;
        }
    }

    private void saveChanges() {
        final String nickName = nameEdit.getText().toString();

        // An unchanged name sends nothing. On success the new name is also written into the cached
        // user and saved.
        if (!nickName.equals(originalName)) {
            UserManager.changeNickname(getContext(), nickName, new JsonListener<String>() {
                @Override
                public void onSuccess(Object jsonObject) {
                    User user = UserManager2.getInstance().getUser();
                    user.setNick_name(nickName);
                    UserManager2.saveUser(user);
                }

                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFail(JSONObject failObj) {

                }
            });
        }

        final StringBuffer tagIds = new StringBuffer();

        // Joins ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9". indexOf finds
        // each element's position, which works because a tag is never added to the list twice.
        for (UserGuideTagInfo model : selectedTags) {
            tagIds.append(model.getId());
            if (selectedTags.indexOf(model) != selectedTags.size() - 1) {
                tagIds.append(",");
            }
        }

        // With no tags selected, no request is made.
        if (tagIds.length() > 0) {
            ApiManager.getInitialize().requestSaveUserGuideTag(tagIds.toString(), new JsonListener() {
                @Override
                public void onSuccess(Object jsonObject) {

                }

                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFail(JSONObject failObj) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the picker result to UserManager, which reports the new image url. On success the
        // url is set on the current user object and shown at once.
        UserManager.onAvatarActivityResult(getContext(), requestCode, resultCode, data, new JsonListener<String>() {
            @Override
            public void onSuccess(Object jsonObject) {
                String url = (String) jsonObject;
                UserManager2.getInstance().getUser().setImg_url(url);
                ImageLoader.getInstance().displayImage(url, avatarView, R.drawable.default_user_avatar);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject failObj) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not the user pressed into_app, so listeners re-read
        // user status.
        EventBusManager.post(new UserStatusChangeEvent());
    }
}
