/*
 * Shows the current user's profile: the nickname (or the phone number when there is none), the
 * avatar, and the health archive's name, sex, height, blood type and age. dismissLoadingDialog
 * fills these views from UserManager2 and the session's ArchivesInfo; it runs in onCreate and
 * again when request code 1 returns RESULT_OK. Any other activity result goes to UserManager's
 * avatar handler, whose success reloads the avatar. Tapping the avatar opens the avatar dialog,
 * tapping the name opens ChangeNicknameActivity, and onResume refreshes the name text.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ArchivesInfo;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.manager.UserManager;
import com.garlevel.app.session.UserManager2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.title_layout)
    private CommonTitle title;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyInfoActivity.class));
    }

    @ViewInject(R.id.avatar_image)
    private ImageView avatarImage;
    @ViewInject(R.id.mine_phone_no)
    private TextView phoneText;
    @ViewInject(R.id.archives_layout)
    private LinearLayout archivesLayout;
    @ViewInject(R.id.my_info_name)
    private TextView nameText;
    @ViewInject(R.id.my_info_sex)
    private TextView sexText;
    @ViewInject(R.id.my_info_height)
    private TextView heightText;
    @ViewInject(R.id.my_info_blood_type)
    private TextView bloodTypeText;
    @ViewInject(R.id.my_info_age)
    private TextView ageText;
    @ViewInject(R.id.btn_no_archives)
    private TextView noArchivesButton;
    @ViewInject(R.id.blood_type_layout)
    private FrameLayout bloodTypeLayout;

    /**
     * Needs the views injected first; when logged out it only clears the name text and shows the
     * default avatar, leaving the archive views untouched.
     */
    private void dismissLoadingDialog()
    {
        if (UserManager2.getInstance().isLogin()) {
            String nickName;
            if (TextUtils.isEmpty(UserManager2.getNickName())) {
                nickName = UserManager2.getPhoneNumber();
            } else {
                nickName = UserManager2.getNickName();
            }
            phoneText.setText(nickName);
            ImageLoader.with(this).
                    load(UserManager2.getAvatarUrl()).
                    circleCrop().placeholder(R.drawable.default_user_avatar).into(avatarImage);

            // Archive data comes from the session's user rather than from UserManager2.
            ArchivesInfo info = UserSessionHolder.getSession().getUser().getArchivesInfo();
            // With no archive or is_fillin equal to 0, both the archive block and the no-archives
            // button are hidden; the button is hidden in the other branch too.
            if (info == null || info.getIs_fillin() == 0) {
                noArchivesButton.setVisibility(View.GONE);
                archivesLayout.setVisibility(View.GONE);
            } else {
                noArchivesButton.setVisibility(View.GONE);
                archivesLayout.setVisibility(View.VISIBLE);
                nameText.setText(info.getReal_name());
                // Sex code 1 is male and 2 is female; any other code leaves the text as it was.
                if (info.getSex() == 1) {
                    sexText.setText(getString(R.string.hm_sex_male));
                } else if (info.getSex() == 2) {
                    sexText.setText(getString(R.string.hm_sex_female));
                }
                // Numbers are shown with a unit string appended, so a height of 170 becomes 170
                // followed by the height symbol.
                heightText.setText(info.getBody_height() + getString(R.string.hm_height_symbol));
                // Blood type 0 hides its whole row; any other code is turned into text by
                // ArchivesInfo.getBloodType.
                if (info.getBlood_type() == 0) {
                    bloodTypeLayout.setVisibility(View.GONE);
                } else {
                    bloodTypeLayout.setVisibility(View.VISIBLE);
                    bloodTypeText.setText(ArchivesInfo.getBloodType(info.getBlood_type()));
                }
                ageText.setText(info.getAge() + getString(R.string.hm_age_symbol));
            }
        } else {
            phoneText.setText("");
            avatarImage.setImageResource(R.drawable.default_user_avatar);
        }
    }

    private void initTitle()
    {
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener()
        {
            @Override
            public void onLeftClicked(final View view, final View image)
            {
                finish();
            }

            @Override
            public void onRightClicked(final View view, final View text)
            {
            }

            @Override
            public void onRight2Clicked(final View view, final View textRight)
            {
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK refreshes the whole page; every other request code is
        // passed on to UserManager.onAvatarActivityResult.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                dismissLoadingDialog();
            }
        } else {
            UserManager.onAvatarActivityResult(this, requestCode, resultCode, data, new JsonListener<String>()
            {
                @Override
                public void onSuccess(final Object obj)
                {
                    // Reloads the avatar from the URL now held by UserManager2, falling back to
                    // the default image on error.
                    ImageLoader.with(MyInfoActivity.this).
                            load(UserManager2.getAvatarUrl()).
                            circleCrop().error(R.drawable.default_user_avatar).placeholder(R.drawable.default_user_avatar).into(avatarImage);
                }

                @Override
                public void onFail(final JSONObject json)
                {
                }

                @Override
                public void onError(final VolleyError error)
                {
                }
            });
        }
    }

    @Override
    @OnClick({R.id.btn_no_archives, R.id.avatar_layout, R.id.mine_phone_no})
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.avatar_layout:
                UserManager.showAvatarDialog(getActivityContext());
                break;
            // Listed in the click annotation, but the click does nothing.
            case R.id.btn_no_archives:
                break;
            case R.id.mine_phone_no:
                ChangeNicknameActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info_activity);
        ViewUtils.inject(this);
        applyStatusBar();
        // Runs after applyStatusBar and before initTitle, once the views are injected.
        dismissLoadingDialog();
        initTitle();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (phoneText != null) {
            String nickName = UserManager2.getNickName();
            // An empty nickname is replaced by the phone number only when logged in; when logged
            // out the nickname is shown as it is.
            phoneText.setText(TextUtils.isEmpty(nickName) && UserManager2.getInstance().isLogin() ? UserManager2.getPhoneNumber() : nickName);
        }
    }
}
