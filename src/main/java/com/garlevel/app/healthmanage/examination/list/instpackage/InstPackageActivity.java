/*
 * Shows one examination institution's name and address above a list of its packages. Callers open
 * it through start() with an institution id, and onCreate reads that id and passes it, along with
 * this view, to an injection component that supplies the presenter. The presenter drives the
 * screen through the view callbacks: showLoading, showOrganization or showEmptyInfo, showPackages
 * and showError. Tapping a package opens its URL in WebBridgeActivity, and the copy button puts
 * the shown address on the clipboard. Pause and resume are forwarded to the presenter.
 */
package com.garlevel.app.healthmanage.examination.list.instpackage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.TextMeasure;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationOrganization;
import com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail;
import com.garlevel.app.healthmanage.examination.list.examinationpackage.ExaminationPackageListAdapter;
import com.garlevel.app.statuslayoutmanager.StatusLayoutListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class InstPackageActivity extends BaseActivity implements InstPackageContract.InstPackageView{

	@BindView(R.id.recycler_view) RecyclerView mRecyclerView;
	@BindView(R.id.tv_title) TextView mTvTitle;
	@BindView(R.id.name) TextView mTvName;
	@BindView(R.id.address) TextView mTvAddress;
	@BindView(R.id.btn_copy) TextView mBtnCopy;
	@BindView(R.id.iv_back) ImageView mIvBack;

	@Inject InstPackagePresenter presenter;

	private ExaminationPackageListAdapter adapter;
	private StatusLayoutManager statusLayoutManager;

	/**
	 * The id goes under the "inst_id" key, which onCreate reads back, so the two keys must stay
	 * identical.
	 */
	public static void start(Context context, int instId) {
		Intent intent = new Intent(context, InstPackageActivity.class);
		intent.putExtra("inst_id", instId);
		context.startActivity(intent);
	}

	/**
	 * The status layout wraps the RecyclerView and switches that area between loading, empty,
	 * error and content. Its retry listener reloads packages through the presenter.
	 */
	private void initRecyclerView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ExaminationPackageListAdapter(R.layout.hm_item_examination_package_list);
		adapter.bindToRecyclerView(mRecyclerView);

		statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(mRecyclerView)
				.setEmptyText(R.string.hm_error_examination_package_list_empty)
				.setEmptyImage(R.drawable.hm_empty_examination_package)
				.setRetryListener(new StatusLayoutListener() {
					@Override public void onRetry(View v) {
						super.onRetry(v);
						presenter.loadPackages();
					}
				})
				.build();
	}

	/**
	 * This must run after initRecyclerView, because the item listener is set on the adapter
	 * created there.
	 */
	private void bindListeners() {
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The cast relies on the adapter holding only the ExaminationPackageListDetail
				// items passed in by showPackages.
				ExaminationPackageListDetail pkg = (ExaminationPackageListDetail) adapter.getItem(position);
				WebBridgeActivity.show(InstPackageActivity.this, pkg.getPkgUrl());
			}
		});
		mBtnCopy.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				copyAddress();
			}
		});
	}

	/**
	 * This copies whatever text the address view holds at the time. showOrganization only replaces
	 * that text when the area detail is non-empty.
	 */
	private void copyAddress() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText("Label", mTvAddress.getText());
		cm.setPrimaryClip(mClipData);
		ToastUtils.showShort(R.string.hm_inst_package_copy_success);
	}

	/**
	 * Uses GONE, so the name, address and copy views give up their space, and the title falls back
	 * to the default string.
	 */
	@Override
	public void showEmptyInfo() {
		mTvName.setVisibility(View.GONE);
		mTvAddress.setVisibility(View.GONE);
		mBtnCopy.setVisibility(View.GONE);
		mTvTitle.setText(R.string.hm_title);
	}

	@Override
	public void showOrganization(ExaminationOrganization organization) {
		mBtnCopy.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(organization.getInstName())) {
			mTvName.setVisibility(View.INVISIBLE);
			mTvTitle.setText(R.string.hm_title);
		} else {
			mTvName.setVisibility(View.VISIBLE);
			mTvTitle.setText(TextMeasure.limitLength(organization.getInstName(), 14));
			mTvName.setText(organization.getInstName());
		}
		if (TextUtils.isEmpty(organization.getAreaDetail())) {
			mTvAddress.setVisibility(View.INVISIBLE);
		} else {
			mTvAddress.setVisibility(View.VISIBLE);
			mTvAddress.setText(organization.getAreaDetail());
		}
	}

	/**
	 * Besides the toast, the list area switches to the error state, whose retry listener calls
	 * loadPackages again.
	 */
	@Override
	public void showError(String errorMsg) {
		mTvTitle.setText(R.string.hm_title);
		ToastUtils.showShort(errorMsg);
		statusLayoutManager.showError();
	}

	@Override
	public void showPackages(List<ExaminationPackageListDetail> packages) {
		// The content state is restored before the data is set, so a list shown after an earlier
		// error or loading state becomes visible.
		statusLayoutManager.showContent();
		adapter.setNewData(packages);
	}

	@Override
	public void showLoading() {
		statusLayoutManager.showLoading();
	}

	@Override
	protected void doBeforeSetContentView() {
		super.doBeforeSetContentView();
		// The base action bar is hidden, since this layout carries its own title and back views
		// (mTvTitle, mIvBack).
		mActionBar.setVisibility(View.GONE);
		setStatusBarColor();
	}

	@Override
	public int getLayoutId() {
		return R.layout.hm_activity_inst_package;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra yields 0, which is passed on to the module unchanged.
		int instId = getIntent().getIntExtra("inst_id", 0);
		// Injection has to come first, because the retry listener and the loadPackages call below
		// both use presenter.
		InstPackageComponent.builder()
				.instPackageModule(new InstPackageModule(this, instId))
				.build()
				.inject(this);
		initRecyclerView();
		bindListeners();
		// Loading starts only after the adapter and status layout exist, since the presenter's
		// callbacks use both.
		presenter.loadPackages();
	}
	@Override
	protected void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}
}
