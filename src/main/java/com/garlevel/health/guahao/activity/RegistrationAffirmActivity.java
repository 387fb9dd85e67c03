/*
 * Shows a booking confirmation for one registration time slot and submits it. The slot arrives
 * serialized in the intent, and its hospital, department, doctor, time and fee fill the labels.
 * The user's patient list is then fetched and a default patient is picked. Bottom dialogs let the
 * user switch patient, add a new one, or change the visit type. The fields patients,
 * patientsLoaded, selectedPatient and visitType carry these choices to onAffirm. Creating a
 * patient opens a web page with request code 17, and its result reloads the list with the new
 * patient preselected.
 */
package com.garlevel.health.guahao.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Patient;
import com.melritix.health.api.bean.RegistrationDate;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.health.guahao.adapter.DialogArrayAdapter;
import com.garlevel.health.guahao.adapter.PatientDialogArrayAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Description : 确认挂号
 */
public class RegistrationAffirmActivity extends BaseNeedLoginActivity implements View.OnClickListener {

  /**
   * Stores the slot under "info_key", which bindRegistrationInfo reads back; the slot must carry a
   * registration date and a doctor with department info, since binding dereferences them without
   * checks.
   */
  public static void start(Context context, RegistrationDate.RegistrationTime info) {
    IntentManager.startActivity(
        context,
        new Intent(context, RegistrationAffirmActivity.class).putExtra(
            "info_key", info));
  }

  @ViewInject(R.id.title_layout)
  private CommonTitle title;

  @ViewInject(R.id.hospital_name)
  private TextView hospitalName;

  @ViewInject(R.id.departments_name)
  private TextView departmentName;

  @ViewInject(R.id.doctor_name)
  private TextView doctorName;

  @ViewInject(R.id.consulting_hours)
  private TextView consultingHours;

  @ViewInject(R.id.examining_fee)
  private TextView examiningFee;

  @ViewInject(R.id.patient_text)
  private TextView patientText;

  @ViewInject(R.id.first_return_visit)
  private TextView firstReturnVisit;

  @ViewInject(R.id.affirm_appointment)
  private Button affirmButton;

  /**
   * Slot read from the intent; its code is sent on confirm and its doctor's department station id
   * goes to the result screen.
   */
  private RegistrationDate.RegistrationTime registrationTime;

  /**
   * True only after the latest patient request succeeded; while false, tapping the patient row
   * retries the load instead of opening a dialog.
   */
  private boolean patientsLoaded;

  /**
   * List parsed from the last successful load; may be null or empty, which the patient row turns
   * into the create-patient page.
   */
  private List<Patient> patients;

  /**
   * Null until a patient is chosen; onAffirm does nothing while it is null.
   */
  private Patient selectedPatient;

  /**
   * Sent as a string in the confirm request; reset to first visit on each bind.
   */
  private int visitType;

  @Override
  public int initContentResID() {
    return R.layout.activity_registration_affirm;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Injection must run before binding, because the view fields are only set by ViewUtils.
    ViewUtils.inject(this);
    bindRegistrationInfo();
  }

  /**
   * 绑定预约信息
   */
  private void bindRegistrationInfo() {
    registrationTime =
        (RegistrationDate.RegistrationTime) getIntent().getSerializableExtra(
            "info_key");
    title.setTitleText(R.string.booking_registration);
    title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
      @Override
      public void onLeftClicked(View view, View titleView) {
        finish();
      }

      @Override
      public void onRight2Clicked(View view, View titleView) {

      }

      @Override
      public void onRightClicked(View view, View titleView) {

      }
    });
    hospitalName.setText(registrationTime.getRegistrationDate().getHos_name());
    departmentName.setText(registrationTime.getDoctor().getDepartmentInfo().getName());
    doctorName.setText(registrationTime.getDoctor().getName());

    // 显示就诊时间
    String consultingHoursText;
    // Example: number "12" and time "09:00" give "12" + the number label + "(09:00)"; an empty
    // number shows the time alone.
    if (!TextUtils.isEmpty(registrationTime.getNo())) {
      consultingHoursText = registrationTime.getNo() + getString(R.string.number);
      consultingHoursText +=
          "(" + registrationTime.getTime() + ")";
    } else {
      consultingHoursText = "" + registrationTime.getTime();
    }
    consultingHours.setText(consultingHoursText);
    examiningFee.setText(registrationTime.getRegistrationDate().getCost());
    patientsLoaded = false;

    // 默认就诊状态是初诊
    visitType = VisitType.FIRST_VISIT;
    firstReturnVisit.setText(getString(R.string.first_visit));

    // Passing 0 means no explicit patient, so the patient flagged as default is selected.
    loadPatients(0);
  }

  /**
   * 打开创建就诊人的界面
   */
  public void openCreatePatient() {
    String url =
        UrlBuilder.build(
            ServerConfig.getInstance().getBaseUrl() + "h5/user/createHealthRecord.html",
            "user_id", UserManager2.getInstance()
                .getUserId(), "token", UserManager2.getInstance().getToken(),
            "platform_os", "1", "from_native", "1");
    // The request code 17 must match the one onActivityResult checks, or a newly created patient
    // is not reloaded.
    WebBridgeActivity.showWithTitle(getContext(), url, getString(R.string.new_patient), true,
        17);
  }

  /**
   * 设置选中的就诊人信息
   */
  public void setSelectedPatient(Patient patient) {
    // This is the only place the confirm button is enabled, so a booking needs a patient set
    // through this method at least once.
    selectedPatient = patient;
    patientText.setText(selectedPatient.getName());
    patientText.setTextColor(getResources().getColor(R.color.black));
    affirmButton.setEnabled(true); // 可以开始预约了
  }

  /**
   * 加载就诊人信息
   *
   * @param defaultPatientId 默认就诊人Id
   */
  private void loadPatients(final long defaultPatientId) {
    // Each callback below hides the loading view, so it is not left on screen after a failed
    // request.
    showLoading();
    String url =
        UrlBuilder.build(ServerConfig.getInstance().getBaseUrl() + "listHealthRecords.html",
            "user_id",
            UserManager2.getInstance().getUserId(), "token", UserManager2.getInstance()
            .getToken());
    RequestManager.getInstance().request(getContext(), url, new ResponseCallback<JSONArray>() {
      @Override
      public void onFailure(String errorMessage) {
        patientsLoaded = false;
        hideLoading();
      }

      @Override
      public void onSuccess(JSONArray response) {
        patientsLoaded = true;
        patients = JsonUtil.parseList(response.toString(), Patient.class);
        if (!ListUtils.isEmpty(patients)) {
          // With defaultPatientId 0 the first patient flagged default wins; with, say, 42 the
          // patient whose id is 42 wins; the loop stops at the first match.
          for (Patient patient : patients) {
            if (defaultPatientId == 0) {
              if (patient.isDefault()) {
                setSelectedPatient(patient);
                break;
              }
            } else if (patient.getId() == defaultPatientId) {
              setSelectedPatient(patient);
              break;
            }
          }
          // Falls back to the first patient only when nothing is selected yet; on a reload where
          // the requested id is missing, the earlier selection is kept.
          if (selectedPatient == null) {
            setSelectedPatient(patients.get(0));
          }
        } else {
          // An empty list leaves no selection and shows the new-patient prompt in blue instead.
          patientText.setText(getString(R.string.new_patient));
          patientText.setTextColor(getResources().getColor(R.color.blue));
        }
        hideLoading();
      }
    });
  }

  /**
   * Bottom-anchored list dialog that closes on an outside tap; the listener receives the tapped
   * row index.
   */
  private void showStringDialog(List<String> items,
      DialogInterface.OnClickListener onClickListener) {
    DialogArrayAdapter adapter = new DialogArrayAdapter(getContext());
    adapter.setData(items);
    AlertDialog dialog =
        new AlertDialog.Builder(getContext()).setAdapter(adapter, onClickListener).create();
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(com.melritix.api.R.style.dialog_bottom_translate_anim);
    dialog.show();
  }

  /**
   * Same bottom dialog, but its adapter receives the current selection along with the rows.
   */
  private void showPatientDialog(List<Patient> patients, Patient selectedPatient,
      DialogInterface.OnClickListener onClickListener) {
    PatientDialogArrayAdapter adapter = new PatientDialogArrayAdapter(getContext());
    adapter.setPatientsAndSelected(patients, selectedPatient);
    AlertDialog dialog =
        new AlertDialog.Builder(getContext()).setAdapter(adapter, onClickListener).create();
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(com.melritix.api.R.style.dialog_bottom_translate_anim);
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result for request code 17 with data triggers a reload; a missing "id_key" gives
    // 0, which falls back to the default-patient rule.
    if (resultCode == RESULT_OK) {

      // 新建就诊人后刷新数据.
      if (requestCode == 17 && data != null) {
        long healthRecordId = data.getLongExtra("id_key", 0);
        loadPatients(healthRecordId);
      }
    }
  }

  /**
   * Without a selected patient the tap is ignored; on failure or error only the loading view is
   * hidden and the screen stays as it was.
   */
  public void onAffirm(View view) {
    if (selectedPatient != null) {
      showLoading();
      ApiManager.getInitialize().requestRegistrationAffirm(registrationTime.getCode(),
          UserManager2.getInstance().getUserId(),
          UserManager2.getInstance().getToken(),
          String.valueOf(selectedPatient.getId()),
          String.valueOf(visitType), new JsonListener<String>() {

            @Override
            public void onSuccess(Object object) {
              // The success payload becomes the registration id through String.valueOf and is
              // passed to the result screen with the station id.
              String registrationId = String.valueOf(object);
              RegistrationResultActivity.start(
                  getContext(),
                  registrationTime.getDoctor().getDepartmentInfo().getStationId(),
                  registrationId);
              hideLoading();
            }

            @Override
            public void onFail(JSONObject obj) {
              hideLoading();
            }

            @Override
            public void onError(VolleyError volleyError) {
              hideLoading();
            }
          });
    }
  }

  @Override
  @OnClick({
      R.id.patient_layout, R.id.first_return_visit_layout, R.id.affirm_appointment
  })
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.patient_layout:
        if (patientsLoaded) {
          if (ListUtils.isEmpty(patients)) {
            openCreatePatient();
          } else {
            final List<Patient> patientList = new ArrayList<>();
            patientList.addAll(patients);
            // A "new patient" row is appended only while fewer than 5 patients exist; e.g. 3
            // patients give 4 rows, and tapping index 3 opens patient creation, since the check
            // below treats id 0 as that row.
            if (patients.size() < 5) {
              Patient item = new Patient();
              item.setName(getString(R.string.new_patient));
              patientList.add(item);
            }
            showPatientDialog(patientList, selectedPatient, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                Patient select = patientList.get(which);
                if (select.getId() == 0) {
                  openCreatePatient();
                } else {
                  // Selection is set directly here; the confirm button is already enabled, because
                  // any load that returned patients went through setSelectedPatient.
                  selectedPatient = select;
                  patientText.setText(select.getName());
                  patientText.setTextColor(getResources().getColor(
                      R.color.black));
                }
              }
            });
          }
        } else {
          loadPatients(0);
        }

        break;
      case R.id.affirm_appointment:
        onAffirm(view);
        break;
      case R.id.first_return_visit_layout:
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.first_visit));
        items.add(getString(R.string.return_visit));

        showStringDialog(items, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The indexes follow the order of items above: 0 is first visit, 1 is return visit.
            switch (which) {
              case 0:
                visitType = VisitType.FIRST_VISIT;
                firstReturnVisit.setText(getString(R.string.first_visit));
                break;
              case 1:
                visitType = VisitType.RETURN_VISIT;
                firstReturnVisit.setText(getString(R.string.return_visit));
                break;
            }
          }
        });
        break;
    }
  }

  @Override
  public boolean isNeedLogin() {
    return true;
  }

  /**
   * The codes sent in the confirm request as the visit type.
   */
  public static class VisitType {
    public static int FIRST_VISIT = 1;
    public static int RETURN_VISIT = 2;
  }
}
