/*
 * Lets the user add a new address, or edit one passed in the launch intent, then saves it through
 * the presenter and closes with RESULT_OK. The form has three text inputs and a location row,
 * which opens a three-level options picker built from the province tree the presenter loads. Each
 * pick writes the province, city and area codes into mAddress, joined by a separator from
 * resources. The save button is enabled only while all four fields are non-empty, except that in
 * edit mode it starts enabled. Injection in onCreate runs before initView, because the fragment
 * callback and the click handlers call mPresenter.
 */
package com.garlevel.app.common.address.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.R;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.city.CityFragment;
import com.garlevel.app.common.city.bean.CommonCity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddressAddActivity extends BaseActivity implements AddressAddContract.View {

  private static final String EXTRA_ADDRESS = "address";
  /**
   * Compared in onActivityResult: a result with this code and RESULT_OK carries a CommonCity under
   * the Intent.ACTION_ATTACH_DATA key.
   */
  private static final int REQ_SELECT_CITY = 2;

  private TextView mButton;
  private EditText mEtDetail;
  private ImageView mLineLocation;
  private ImageView mLinePhone;
  private ImageView mLineReceiver;
  private RelativeLayout mLayoutLocation;
  private EditText mEtReceiver;
  private TextView mTvLocation;
  private EditText mEtPhone;

  @Inject
  AddressAddPresenter mPresenter;

  private CommonCity mCity;
  /**
   * True when the intent carried no address. It picks addAddress over editAddress and decides the
   * button's starting state.
   */
  private boolean mIsAdd;
  Address mAddress;
  private CityFragment mCityFragment;

  private List<CommonCity> mProvinceList = new ArrayList<>();
  /**
   * Province, city and area codes parsed from an existing address; 0 means not known. They are
   * used to preselect the picker.
   */
  private int[] mAreaIds = new int[3];
  /**
   * Picker indices for the three levels. loadCitySuccess seeds them from mAreaIds and each pick
   * overwrites them, so the picker reopens at the last choice.
   */
  private int[] mSelectOptions = new int[3];
  /**
   * Parallel to mProvinceList: entry i holds the cities of province i, and mAreaList[i][j] holds
   * the areas of city j in province i, as setPicker needs.
   */
  private ArrayList<ArrayList<CommonCity>> mCityList = new ArrayList<>();
  private ArrayList<ArrayList<ArrayList<CommonCity>>> mAreaList = new ArrayList<>();
  /**
   * Separator string from resources, used both to split areaIds when editing and to join them
   * after a pick.
   */
  private String mIdSymbol;

  /**
   * With no address this opens add mode; a request code of -1 starts the screen without expecting
   * a result back.
   */
  public static void start(Activity activity) {
    start(activity, null, -1);
  }

  public static void start(Activity activity, int requestCode) {
    start(activity, null, requestCode);
  }

  public static void start(Activity activity, Address address) {
    start(activity, address, -1);
  }

  public static void start(Activity activity, Address address, int requestCode) {
    Intent intent = new Intent(activity, AddressAddActivity.class);
    intent.putExtra(EXTRA_ADDRESS, address);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void findViews() {
    super.findViews();
    mButton = findViewById(R.id.button);
    mEtDetail = findViewById(R.id.et_detail);
    mLineLocation = findViewById(R.id.line_location);
    mLinePhone = findViewById(R.id.line_phone);
    mLineReceiver = findViewById(R.id.line_receiver);
    mLayoutLocation = findViewById(R.id.layout_location);
    mEtReceiver = findViewById(R.id.et_receiver);
    mTvLocation = findViewById(R.id.tv_location);
    mEtPhone = findViewById(R.id.et_phone);
  }

  @Override
  public int getLayoutId() {
    return R.layout.common_activity_address_add;
  }

  private void initView() {
    // A missing extra gives null, which switches the screen to add mode with an empty Address.
    mAddress = getIntent().getParcelableExtra(EXTRA_ADDRESS);
    mIdSymbol = getString(R.string.common_city_id_symbol);
    mButton.setText(R.string.save);
    if (mAddress == null) {
      mAddress = new Address();
      mIsAdd = true;
    } else {
      mEtReceiver.setText(mAddress.getRecipient());
      mEtPhone.setText(mAddress.getMsisdn());
      mTvLocation.setText(mAddress.getAddress());
      mEtDetail.setText(mAddress.getDetailAddress());
      // Only the first three parts are parsed; for example "11", "1101" and "110105" joined by the
      // separator give mAreaIds {11, 1101, 110105}.
      if (!TextUtils.isEmpty(mAddress.getAreaIds())) {
        String[] areaIds = mAddress.getAreaIds().split(mIdSymbol);
        mAreaIds[0] = Integer.parseInt(areaIds[0]);
        mAreaIds[1] = Integer.parseInt(areaIds[1]);
        mAreaIds[2] = Integer.parseInt(areaIds[2]);
      }
    }
    // Add mode starts disabled until refreshUI sees every field filled. Edit mode starts enabled
    // because the fields are prefilled.
    mButton.setEnabled(!mIsAdd);

    mCityFragment = CityFragment.newInstance();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.layout_fragment, mCityFragment);
    transaction.commit();
    mCityFragment.setOnInitListener(new CityFragment.OnInitListener() {

      @Override
      public void onInit() {

      }

      @Override
      public void onFirstData() {
        // Loads the province tree in the background with no picker, so the lists are usually ready
        // by the time the location row is tapped.
        mPresenter.loadCity(false);
      }
    });
  }

  private void initListener() {
    mButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        checkContent();
      }
    });

    mLayoutLocation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KeyboardUtils.hideSoftInput(AddressAddActivity.this);
        // If the tree is not loaded yet, a load is requested with showPicker true and the loading
        // indicator is shown. loadCitySuccess then hides the indicator and opens the picker.
        if(ListUtils.isEmpty(mProvinceList)) {
          setLoadingIndicator(true);
          mPresenter.loadCity(true);
        } else {
          showPickerView();
        }
      }
    });

    mEtReceiver.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        mLineReceiver.setSelected(hasFocus);
      }
    });

    mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        mLinePhone.setSelected(hasFocus);
      }
    });

    mTvLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        mLineLocation.setSelected(hasFocus);
      }
    });
    
    // One watcher is shared by the three text inputs. The location text is refreshed from the
    // picker and from onActivityResult instead.
    RefreshTextWatcher watcher = new RefreshTextWatcher();
    mEtReceiver.addTextChangedListener(watcher);
    mEtPhone.addTextChangedListener(watcher);
    mEtDetail.addTextChangedListener(watcher);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets mPresenter; this must come before initView and initListener, which reach the presenter.
    DaggerAddressAddComponent.builder()
        .addressAddModule(new AddressAddModule(this))
        .build()
        .inject(this);
    initView();
    initListener();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result missing any of the three conditions is ignored.
    if (resultCode == RESULT_OK && requestCode == REQ_SELECT_CITY && data != null) {
      mCity = (CommonCity) data.getSerializableExtra(Intent.ACTION_ATTACH_DATA);
      mTvLocation.setText(mCity.getName());
      refreshUI();
    }
  }

  private void checkContent() {
    // Only the phone number is validated here. On failure a toast is shown and nothing is saved or
    // sent.
    if(!RegexUtils.isMobileSimple(mEtPhone.getText())) {
      ToastUtils.showShort(R.string.common_address_add_phone_toast);
      return;
    }

    mAddress.setRecipient(mEtReceiver.getText().toString());
    mAddress.setMsisdn(mEtPhone.getText().toString());
    mAddress.setAddress(mTvLocation.getText().toString());
    mAddress.setDetailAddress(mEtDetail.getText().toString());

    // With no known province code, the province at the current picker index is used, once
    // mProvinceList has been loaded.
    if(mAreaIds[0] == 0 && !ListUtils.isEmpty(mProvinceList)) {
      mAreaIds[0] = mProvinceList.get(mSelectOptions[0]).getCode();
    }

    // mAddress carries the areaIds set by the last pick, or those kept from the intent when
    // nothing was picked.
    if(mIsAdd) {
      mPresenter.addAddress(mAddress);
    } else {
      mPresenter.editAddress(mAddress);
    }
  }

  private void refreshUI() {
    // TextUtils.isEmpty checks length only, so text made only of spaces counts as filled.
    mButton.setEnabled(!TextUtils.isEmpty(mEtReceiver.getText()) && !TextUtils.isEmpty(mEtPhone.getText()) && !TextUtils.isEmpty(mTvLocation.getText()) && !TextUtils.isEmpty(mEtDetail.getText()));
  }

  @Override
  public void loadCitySuccess(final boolean showPicker, List<CommonCity> provinceList) {
    if(!ListUtils.isEmpty(provinceList)) {
      mProvinceList = provinceList;

      for (int i = 0; i < mProvinceList.size(); i++) {//遍历省份
        CommonCity province = mProvinceList.get(i);

        // Cities and areas are matched by code across every province, not just the selected one; a
        // later match overwrites an earlier index.
        if(province.getCode() == mAreaIds[0]) {
          mSelectOptions[0] = i;
        }

        ArrayList<CommonCity> options = new ArrayList<>();//该省的城市列表（第二级）
        ArrayList<ArrayList<CommonCity>> options2 = new ArrayList<>();

        for (int j = 0; j < province.getChildren().size(); j++) {//遍历该省份的所有城市
          CommonCity city = province.getChildren().get(j);

          if(city.getCode() == mAreaIds[1]) {
            mSelectOptions[1] = j;
          }

          options.add(city);//添加城市
          ArrayList<CommonCity> value = new ArrayList<>();

          for (int k = 0; k < city.getChildren().size(); k++) {//该城市对应地区所有数据
            CommonCity area = city.getChildren().get(k);

            if(area.getCode() == mAreaIds[2]) {
              mSelectOptions[2] = k;
            }

            value.add(area);
          }
          options2.add(value);
        }

        //添加城市数据
        mCityList.add(options);
        //添加地区数据
        mAreaList.add(options2);
      }

    }
    if(showPicker) {
      // runOnUiThread runs the block on the main thread, at once if the call is already on it, so
      // the indicator and the picker are touched only there.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          setLoadingIndicator(false);
          showPickerView();
        }
      });
    }
  }

  private void showPickerView() {// 弹出选择器
    int color = ContextCompat.getColor(this, R.color.hm_text_black);
    // picker texts use the black text colour
    OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        CommonCity province = mProvinceList.get(options1);
        CommonCity city = mCityList.get(options1).get(option2);
        CommonCity area = mAreaList.get(options1).get(option2).get(options3);
        // For example, province code 11, city code 1101 and area code 110105 are stored as 11,
        // 1101 and 110105 joined by mIdSymbol, while the label shows the three names run together.
        mAddress.setAreaIds(province.getCode() + mIdSymbol + city.getCode() + mIdSymbol + area.getCode());
        mTvLocation.setText(province.getName() + city.getName() + area.getName());
        refreshUI();
        mSelectOptions[0] = options1;
        mSelectOptions[1] = option2;
        mSelectOptions[2] = options3;
      }
    })
        .setTitleText(getString(R.string.common_select_city))
        .setTitleColor(color)
        .setSubmitColor(color)
        .setCancelColor(color)
        .setSelectOptions(mSelectOptions[0], mSelectOptions[1], mSelectOptions[2])
        .build();

    pvOptions.setPicker(mProvinceList, mCityList, mAreaList);
    pvOptions.show();
  }

  @Override
  public void showError(String msg) {
    ToastUtils.showShort(msg);
  }

  @Override
  public void showSuccess() {
    // RESULT_OK tells the starting activity that the save succeeded.
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Re-checks the button state after every edit to any watched field.
   */
  private class RefreshTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      refreshUI();
    }
  }
}
