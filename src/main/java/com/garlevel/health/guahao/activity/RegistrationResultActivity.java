package com.garlevel.health.guahao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.BitmapUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.bean.RegistrationInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.score.activity.ScoreExchangeActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Shows the outcome and details of one registration, loaded by id, plus an optional queue-call
 * link for a station. Both values arrive as intent extras written by start().
 */
public class RegistrationResultActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private CommonTitle titleLayout;
    @ViewInject(R.id.queue_number)
    private TextView queueNumberTv;
    @ViewInject(R.id.activity_image)
    private BaseNetworkImageView activityImage;
    @ViewInject(R.id.offer_number_password)
    private TextView offerNumberPasswordTv;
    @ViewInject(R.id.seeing_a_doctor_address)
    private TextView seeingDoctorAddressTv;
    @ViewInject(R.id.hospital_name)
    private TextView hospitalNameTv;
    @ViewInject(R.id.department)
    private TextView departmentTv;
    @ViewInject(R.id.registration_fee)
    private TextView registrationFeeTv;
    @ViewInject(R.id.seeing_a_doctor_time)
    private TextView seeingDoctorTimeTv;
    @ViewInject(R.id.patient)
    private TextView patientTv;
    @ViewInject(R.id.id_card_no)
    private TextView idCardNoTv;
    @ViewInject(R.id.phone_number)
    private TextView phoneNumberTv;
    @ViewInject(R.id.seeing_a_doctor_type)
    private TextView seeingDoctorTypeTv;
    @ViewInject(R.id.information_layout)
    private LinearLayout informationLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;
    @ViewInject(R.id.yystatus_iv)
    private ImageView statusIv;
    @ViewInject(R.id.yystatus_tv)
    private TextView statusTv;
    private String registrationId;
    private String queueCallUrl;     //排队叫号的Url
    private String stationId;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_registration_result );
        ViewUtils.inject( this );
        setupViews();
    }

    private void setupViews() {
        // The keys "id_key" and "STATION_ID" must match the ones written in start().
        registrationId = getIntent().getStringExtra( "id_key" );
        stationId = getIntent().getStringExtra( "STATION_ID" );
        titleLayout.setTitleText( R.string.registration_result );
        titleLayout.setRightText( getString( R.string.return_home ) );
        titleLayout.setOnTitleClickListener( new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked( View v, View tv ) {
                finish();
            }

            @Override
            public void onRightClicked( View v, View tv ) {

            }

            @Override
            public void onRight2Clicked( View v, View tv ) {

            }
        } );
        // Only the right title text acts, returning to the main screen; the right icon callbacks
        // above do nothing.
        titleLayout.setOnRightTextClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                MainActivity.start( getContext() );
            }
        } );
        // Colors the layout's own text between U+201C and U+201D, excluding the quotes. For a“bc”d
        // the span runs from 2 to 4, covering bc. indexOf returns -1 for a missing quote, so the
        // layout string must hold both.
        String str = queueNumberTv.getText().toString();
        // 将中文引号之间的文字标为蓝色
        Spannable spannable = StringUtils.setTextColor( new SpannableString( str ), getResources().getColor( R.color.blue ),
            str.indexOf( 0x201C ) + 1, str.indexOf( 0x201D ) );
        queueNumberTv.setText( spannable );
        // queueCallUrl stays null until the queue-call request succeeds.
        queueNumberTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                WebBridgeActivity.showWithTitle( getContext(), queueCallUrl, getString( R.string.queue_call_number ) );
            }
        } );
        recyclerView.setLinearLayoutManager( 1, true, getResources().getColor( com.melritix.api.R.color.gray_line ), false );
        recyclerView.setOnItemClickListener( new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( RecyclerAdapter adapter, int position ) {
                // Items are HealthInformationInfo because the adapter is filled from
                // getInformation_list() in loadData.
                HealthInformationInfo informationInfo = ( HealthInformationInfo ) adapter.getItem( position );
                WebBridgeActivity.showWithShare( getContext(), informationInfo.getH5_url(), informationInfo.getTitle(), false, true );
            }
        } );
        loadData();
    }

    /**
     * registrationId selects the detail record and station_id the queue-call URL.
     */
    public static void start( Context ctx, String station_id, String registrationId ) {
        IntentManager.startActivity(ctx, new Intent(ctx, RegistrationResultActivity.class)
                        .putExtra("STATION_ID", station_id)
                        .putExtra("id_key", registrationId)
        );
    }

    /**
     * Issues the detail and queue-call requests back to back; neither waits on the other. The
     * loading dialog is dismissed by the detail success path and by either request's error or fail
     * path, not by the queue-call success.
     */
    private void loadData() {
        showLoadingDialog();
        ApiManager.getInitialize().requestRegistrationDetail( UserManager2.getInstance().getUserId(),
            UserManager2.getInstance().getToken(), registrationId, "0", "1", DeviceUtils.getDeviceId(),
            new JsonListener<RegistrationInfo>() {
                @Override
                public void onError( VolleyError e ) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFail( JSONObject jo ) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess( Object o ) {
                    final RegistrationInfo registrationInfo = ( RegistrationInfo ) o;
                    if ( registrationInfo != null ) {
                        if ( registrationInfo != null ) {
                            // Status arrives as a string here. Only "6", "9" and "10" change the
                            // header; any other value leaves it as laid out.
                            if ( registrationInfo.getStatus().equals( "6" ) ) {
                                statusTv.setText( getString(R.string.congratulations_registration_success) );
                                statusIv.setImageResource( R.drawable.icon_result_ok );
                            } else if ( registrationInfo.getStatus().equals( "9" ) ) {
                                statusTv.setText(  getString(R.string.congratulations_registration_ing) );
                                statusIv.setImageResource( R.drawable.icon_yydoing );

                            } else if ( registrationInfo.getStatus().equals( "10" ) ) {
                                statusTv.setText(  getString(R.string.congratulations_registration_failed) );
                                statusIv.setImageResource( R.drawable.icon_yysb );
                            }
                        }

                        // With no image URL the banner is hidden and gets no click handler.
                        if( registrationInfo != null && !TextUtils.isEmpty( registrationInfo.getActivity_img_url() ))
                        {
                            // 加载图片
                            com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(registrationInfo.getActivity_img_url(), activityImage, 0, new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse( ImageLoader.ImageContainer container, boolean isImmediate ) {
                                    activityImage.setVisibility(View.VISIBLE);
                                    Bitmap bitmap = container.getBitmap();
                                    BitmapUtils.showBitmap( activityImage.getRootView(),
                                            activityImage, bitmap );
                                }

                                @Override
                                public void onErrorResponse( VolleyError error ) {
                                }
                            } );
                            // A non-empty H5 URL wins over the URL type. Without it only type 1
                            // opens score exchange; other types do nothing.
                            activityImage.setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick( View v ) {
                                    if(!TextUtils.isEmpty( registrationInfo.getActivity_h5_url() ))
                                    {
                                        WebBridgeActivity.show(getContext(), registrationInfo.getActivity_h5_url());
                                    }else
                                    {
                                        switch ( registrationInfo.getActivity_url_type() )
                                        {
                                            case 1:
                                                ScoreExchangeActivity.start(getContext());
                                                break;
                                            default:
                                                break;
                                        }

                                    }

                                }
                            } );
                        }else
                        {
                            activityImage.setVisibility(View.GONE);
                        }
                        offerNumberPasswordTv.setText( registrationInfo.getPwd() );
                        seeingDoctorAddressTv.setText( registrationInfo.getPlace() );
                        hospitalNameTv.setText( registrationInfo.getHos_name() );
                        // Example: department "Surgery", type "Expert" and number "12" give
                        // "Surgery Expert 12" followed by the number suffix string. Without a
                        // number the text ends after the type.
                        String depName = registrationInfo.getDepartment() + " " + registrationInfo.getType();
                        if(!TextUtils.isEmpty(  registrationInfo.getNo() ))
                        {
                            depName +=" "  +registrationInfo.getNo()+   getString(R.string.number);
                        }
                        departmentTv.setText(depName);
                        // Cost is shown as returned, followed by the yuan string.
                        registrationFeeTv.setText( registrationInfo.getCost() +  getString(R.string.yuan) );
                        seeingDoctorTimeTv.setText( registrationInfo.getDate_time() );
                        patientTv.setText( registrationInfo.getPatient_name() );
                        idCardNoTv.setText( registrationInfo.getId_no() );
                        phoneNumberTv.setText( registrationInfo.getPhone() );
                        // Visit types other than first or return leave the text as laid out.
                        if ( registrationInfo.getVisit_type() == RegistrationAffirmActivity.VisitType.FIRST_VISIT ) {
                            seeingDoctorTypeTv.setText(  getString(R.string.first_visit) );
                        } else if ( registrationInfo.getVisit_type() == RegistrationAffirmActivity.VisitType.RETURN_VISIT ) {
                            seeingDoctorTypeTv.setText(  getString(R.string.return_visit) );
                        }

                        // A null or empty list hides the whole information section.
                        if ( !ListUtils.isEmpty( registrationInfo.getInformation_list() ) ) {
                            informationLayout.setVisibility( View.VISIBLE );
                            recyclerView.addData( R.layout.item_health_information_view, registrationInfo.getInformation_list() );
                            recyclerView.notifyDataChanged();
                        } else {
                            informationLayout.setVisibility( View.GONE );
                        }

                        dismissLoadingDialog();
                    }
                }
            } );

        ApiManager.getInitialize().requestGetQueueCallUrl( "1", stationId,
            new JsonListener<String>() {
                @Override
                public void onError( VolleyError e ) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFail( JSONObject jo ) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess( Object o ) {
                    // Kept for the click handler on the queue number text. An empty result leaves
                    // that text's visibility unchanged.
                    queueCallUrl = ( String ) o;
                    if(!TextUtils.isEmpty( queueCallUrl ))
                    {
                        queueNumberTv.setVisibility(View.VISIBLE);
                    }
                }
            } );
    }

}
