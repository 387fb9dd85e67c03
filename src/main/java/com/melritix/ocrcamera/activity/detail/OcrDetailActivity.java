/*
 * Shows the captured photos in a horizontal strip that ends with an add tile. For the selected
 * photo, it shows either a status panel or its recognized data rows. Camera results, edits and
 * deletes go to DetailPresenterImpl, which answers through the DetailView methods. The image
 * adapter is built on the presenter's list, and its selected position is used as the current image
 * index throughout. Edits come back as EditChangeEvent over the event bus, and the camera returns
 * through onActivityResult with request code 1. Every way of leaving, whether back on an empty
 * list, the exit confirm or a finished save, calls releaseAll.
 */
package com.melritix.ocrcamera.activity.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.dialog.ConfirmDialog;
import com.melritix.app.health.base.fragments.ImageDeleteFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.ocrcamera.R;
import com.melritix.ocrcamera.activity.edit.OcrEditActivity;
import com.melritix.ocrcamera.activity.edit.range.OcrRangeEditActivity;
import com.melritix.ocrcamera.bean.OcrDataItem;
import com.melritix.ocrcamera.bean.OcrDataValue;
import com.melritix.ocrcamera.bean.OcrImage;
import com.melritix.ocrcamera.event.EditChangeEvent;
import com.melritix.ocrcamera.view.DetailStatusView;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.common.widget.CommonLoadingFragment;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

public class OcrDetailActivity extends BaseActivity implements DetailContract.DetailView {

    private TextView         titleText;
    private RecyclerView     imageRecycler;
    private RecyclerView     dataRecycler;
    private ShadowLayout     bottomLayout;
    private TextView         saveButton;
    private TextView         errorText;
    private RelativeLayout   headerLayout;
    private NestedScrollView scrollView;
    private DetailStatusView statusView;

    private ImageView                backgroundImage;
    private View                     footerView;
    private DetailContract.Presenter presenter;
    private DetailDataAdapter        dataAdapter;
    private DetailImageAdapter       imageAdapter;

    private CommonLoadingFragment    loadingFragment;

    /**
     * initComponents reads the first photo back under the same IMG_PATH key and adds it as the
     * first image.
     */
    public static void start(Context context, Uri path){
        Intent intent = new Intent(context, OcrDetailActivity.class);
        intent.putExtra("IMG_PATH", path);
        context.startActivity(intent);
    }

    /**
     * Event bus callback on the main thread for edits made in the edit screens. synchronized keeps
     * two events from being applied at the same time.
     */
    public synchronized void onEventMainThread(EditChangeEvent event) {
        applyEditEvent(event);
    }

    @Override
    public void showLoadingDialog() {
        // A new fragment is created on each call. dismissLoadingDialog drops the reference once
        // the fragment is dismissed.
        loadingFragment = new CommonLoadingFragment();
        loadingFragment.setCancelable(false);
        if (!loadingFragment.isAdded()) {
            loadingFragment.show(getSupportFragmentManager(), "CommonLoadingFragment");
        }
    }

    @Override
    public void save(){
        // This dialog only informs: cancel is hidden and no click listener is set, so confirming
        // just closes it.
        ConfirmDialog dialog = new ConfirmDialog(this, R.string.ocr_detail_save_title,
                R.string.ocr_detail_save_message);
        dialog.setConfirmText(R.string.affirm);
        dialog.setCancelVisible(false);
        dialog.show();
    }

    @Override
    public void updateItem(OcrDataItem item, int position) {
        UmengHelper.reportEventByKey(this, "photoDiscern_alter");
        // The row is replaced in place by removing it and adding the new item at the same
        // position.
        dataAdapter.remove(position);
        dataAdapter.addData(position, item);
        // The selected image's status is recomputed because an edit can add or clear row errors,
        // for example moving it between 2 and 4. The detail and the strip are then redrawn to
        // match.
        presenter.refreshStatus(imageAdapter.getItem(imageAdapter.getSelectedPosition()));
        updateImageDetail(imageAdapter.getItem(imageAdapter.getSelectedPosition()));
        imageAdapter.notifyDataSetChanged();
        // Closes the activity at the top of the stack. When an edit screen is still showing, this
        // dismisses it once its change has been applied.
        ActivityUtils.getTopActivity().finish();
    }

    @Override
    public void refreshStatus(OcrImage ocrImage){
        List<OcrImage> ocrImages = presenter.getImages();
        // Images no longer in the presenter's list are ignored. The detail area is redrawn only
        // when the image is the selected one, but the strip is refreshed for any tracked image.
        if(ocrImages.contains(ocrImage)){
            OcrImage currentOcrImage = presenter.getImage(imageAdapter.getSelectedPosition());
            if(currentOcrImage == ocrImage){
                updateImageDetail(ocrImage);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String message){
        ToastUtils.showShort(message);
    }

    @Override
    public void openResult(String resultUrl){
        WebBridgeActivity.startWithUrl(this, resultUrl);
        // finish comes before releaseAll, and releaseAll then deletes any remaining local files
        // and stops each image.
        finish();
        presenter.releaseAll();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
            loadingFragment = null;
        }
    }

    @Override
    protected void findViews() {
        super.findViews();

        titleText = (TextView) findViewById(R.id.tv_title);
        imageRecycler = (RecyclerView) findViewById(R.id.recycler_image);
        dataRecycler = (RecyclerView) findViewById(R.id.recycler_data);
        bottomLayout = (ShadowLayout) findViewById(R.id.shadow_bottom);
        saveButton = (TextView) findViewById(R.id.button);
        errorText = (TextView) findViewById(R.id.tv_error);
        headerLayout = (RelativeLayout) findViewById(R.id.layout_header);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        statusView = (DetailStatusView) findViewById(R.id.status_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ocr_activity_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the camera request started in startCamera with request code 1
        // are handled.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (1 != requestCode) {
            return;
        }
        Uri imagePath = data.getParcelableExtra("IMG_PATH");
        // -1 means a new photo; any other value is the index being retaken. The old image is
        // removed and the new one is inserted at the same index, which keeps the strip order. The
        // selection is set there because addImage selects only on appends.
        int retakePosition = data.getIntExtra("retake_position", -1);
        if (-1 != retakePosition) {
            deleteImageAt(retakePosition);
            imageAdapter.setSelectedPosition(retakePosition);
        }
        addImage(retakePosition, imagePath);
        imageAdapter.notifyDataSetChanged();
        // The footer is checked again because the image count may now have reached the limit.
        updateFooter();
    }

    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initComponents creates the presenter and adapters and adds the first
        // image. setupViews then binds those adapters to the recyclers and inflates the footer.
        // bindListeners needs the footer's background image that setupViews creates.
        initComponents();
        setupViews();
        bindListeners();
        EventBusManager.register(this);
        UmengHelper.reportEventByKey(this, "photoDiscern_enter");
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                onBackRequested();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending recognition, edit and save requests so their callbacks no longer reach
        // this destroyed view.
        presenter.unsubscribe();
        EventBusManager.unregister(this);
    }

    private void applyEditEvent(EditChangeEvent event){
        // Value position 4 carries a whole replacement item. Positions 2, 3 and 5 replace the
        // name, value or unit of the row at itemPosition, matching the type codes onDataChildClick
        // passes to OcrEditActivity. Any other value sends the row unchanged. The presenter posts
        // the row and calls updateItem back with the server's version.
        int itemPosition = event.getItemPosition();
        OcrDataItem dataItem;
        if(4 == event.getValuePosition()){
            dataItem = event.getOcrDataItem();
        }else{
            dataItem = dataAdapter.getItem(itemPosition);
            OcrDataValue value = event.getOcrDataValue();
            if(2 == event.getValuePosition()){
                dataItem.setIndexName(value);
            }else if(3 == event.getValuePosition()){
                dataItem.setIndexValue(value);
            }else if(5 == event.getValuePosition()) {
                dataItem.setUnit(value);
            }
        }
        presenter.updateItem(dataItem, itemPosition);
    }

    private void startCamera(boolean retake) {
        // -1 marks the photo as an addition. A retake passes the selected index instead, and
        // onActivityResult reads retake_position back from the result.
        int retakePosition = -1;
        if(retake){
            retakePosition = imageAdapter.getSelectedPosition();
        }
        ARouter.getInstance()
                .build("/ocr/camera")
                .withBoolean("from", true)
                .withInt("retake_position", retakePosition)
                .navigation(this, 1);
    }

    private void setupViews() {
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter.bindToRecyclerView(imageRecycler);
        dataRecycler.setLayoutManager(new LinearLayoutManager(this));
        dataAdapter.bindToRecyclerView(dataRecycler);
        // The footer is the add tile at the end of the strip. Its background image gets the add
        // click in bindListeners, and updateFooter hides it once ten images are present.
        footerView = getLayoutInflater().inflate(R.layout.ocr_image_footer, null);
        backgroundImage = (ImageView) footerView.findViewById(R.id.iv_bg);
        imageAdapter.addFooterView(footerView, -1, LinearLayout.HORIZONTAL);
        // 为错误提示TextView设置文本
        String errorNormalText = getString(R.string.ocr_detail_error_tips);
        String errorRedText = getString(R.string.ocr_detail_error_tips_red);
        SpanUtils.with(errorText).append(errorNormalText).append(errorRedText)
                .setForegroundColor(ContextCompat.getColor(this, R.color.hm_red)).create();
    }

    private void deleteImageAt(int position){
        presenter.deleteImageAt(position);
        imageAdapter.remove(position);
        // The selection is cleared after removal. Callers choose the next selection themselves, as
        // adjustSelection and onActivityResult do.
        imageAdapter.setSelectedPosition(-1);
        updateTitle();
    }

    private void onRetakeConfirm(DialogInterface dialog, int type) {
        // Type 1 is handled as the confirm button, as in the other dialog handlers here.
        if (1 != type) {
            return;
        }
        startCamera(true);
    }

    private void onImageChildClick(BaseQuickAdapter adapter, View view, int position) {
        OcrImage ocrImage = (OcrImage) adapter.getItem(position);
        if (R.id.iv_delete == view.getId()) {
            confirmDelete(ocrImage);
            UmengHelper.reportEventByKey(this, "photoDiscern_delete");
        } else if (R.id.tv_retake == view.getId()) {
            confirmRetake(ocrImage);
            UmengHelper.reportEventByKey(this, "photoDiscern_re");
        }
    }

    private void confirmDelete(OcrImage ocrImage) {
        // Images with status 3 or 1 are removed without a dialog. Any other status asks for
        // confirmation first.
        if (3 == ocrImage.getStatus()
                || 1 == ocrImage.getStatus()) {
            deleteCurrentImage();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.ocr_detail_delete_title,
                    R.string.ocr_detail_delete_message);
            dialog.setConfirmText(R.string.delete);
            dialog.setClickListener(this::onDeleteConfirm);
            dialog.show();
        }
    }

    private void initComponents() {
        presenter = new DetailPresenterImpl(this);
        // The image adapter is given the presenter's own list, so the strip shows the presenter's
        // images in the same order.
        imageAdapter = new DetailImageAdapter(presenter.getImages());
        dataAdapter = new DetailDataAdapter();
        saveButton.setText(R.string.ocr_detail_save_interpretation);
        Uri takePath = getIntent().getParcelableExtra("IMG_PATH");
        addImage(-1, takePath);
        updateTitle();
    }

    private void adjustSelection(int currentPosition){
        // Keeps the selection inside the list. With two images left after deleting index 2, 2 > 1,
        // so index 1 is selected. With none left, the selection becomes -1.
        if (currentPosition > presenter.getImages().size() - 1) {
            imageAdapter.setSelectedPosition(presenter.getImages().size() - 1);
        } else {
            imageAdapter.setSelectedPosition(currentPosition);
        }
    }

    private void onDeleteConfirm(DialogInterface dialog, int type) {
        if (1 != type) {
            return;
        }
        deleteCurrentImage();
    }

    private void onTakeAgainClick(View view) {
        startCamera(false);
        UmengHelper.reportEventByKey(this, "photoDiscern_add");
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the image that is already selected opens the full-screen viewer at that index.
        // A tap on another image only moves the selection and shows that image.
        if(imageAdapter.getSelectedPosition() == position){
            showFullScreen(position);
        }else{
            imageAdapter.setSelectedPosition(position);
            imageAdapter.notifyDataSetChanged();
            OcrImage ocrImage = presenter.getImage(position);
            showImage(ocrImage);
        }
    }

    private void confirmRetake(OcrImage ocrImage) {
        // Status 3 and 1 images go straight to the camera; others confirm the retake first.
        if (3 == ocrImage.getStatus()
                || 1 == ocrImage.getStatus()) {
            startCamera(true);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.ocr_detail_retake_title,
                    R.string.ocr_detail_retake_message);
            dialog.setConfirmText(R.string.ocr_retake);
            dialog.setClickListener(this::onRetakeConfirm);
            dialog.show();
        }
    }

    private void bindListeners() {
        backgroundImage.setOnClickListener(this::onAddClick);
        statusView.setTakeAgainLister(this::onTakeAgainClick);
        statusView.setRetakeLister(this::onRetakeClick);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        imageAdapter.setOnItemChildClickListener(this::onImageChildClick);
        dataAdapter.setOnItemChildClickListener(this::onDataChildClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onAddClick(View view) {
        startCamera(false);
        UmengHelper.reportEventByKey(this, "photoDiscern_add");
    }

    private void updateImageDetail(OcrImage ocrImage){
        // null, which deleteCurrentImage passes once no image is selected, hides the whole detail
        // area.
        if(ocrImage == null){
            scrollView.setVisibility(View.GONE);
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        // Status 1 or 3 shows the status panel and empties the data list. Any other status waits
        // for statusView to call its completion listener, and only then does showOcrResult show
        // the rows.
        if(1 == ocrImage.getStatus()
                || 3 == ocrImage.getStatus()){
            dataAdapter.setNewData(null);
            statusView.updateStatus(ocrImage.getStatus(), presenter.getImages().size());
            dataRecycler.setBackgroundResource(0);
            headerLayout.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            dataRecycler.setVisibility(View.GONE);
        }else{
            statusView.setOnCompleteLister(()->{
                showOcrResult(ocrImage);
            });
        }
    }

    private void onDataChildClick(BaseQuickAdapter adapter, View view, int position) {
        OcrDataItem dataItem = (OcrDataItem) adapter.getItem(position);
        // The range field opens its own editor with the whole item. Name, value and unit open
        // OcrEditActivity with a type code that applyEditEvent later maps back to the field. A
        // click on any other child sends type 0 and a null value.
        if (R.id.tv_range == view.getId()) {
            OcrRangeEditActivity.start(this, dataItem, position);
        } else {
            int type = 0;
            OcrDataValue value = null;
            if (R.id.tv_name == view.getId()) {
                type = 2;
                value = dataItem.getIndexName();
            } else if (R.id.tv_value == view.getId()) {
                type = 3;
                value = dataItem.getIndexValue();
            } else if (R.id.tv_unit == view.getId()) {
                type = 5;
                value = dataItem.getUnit();
            }
            OcrEditActivity.start(this, value, position, type);
        }
    }

    private void onSaveClick(View view){
        presenter.save();
        UmengHelper.reportEventByKey(this, "photoDiscern_read");
    }

    private void onRetakeClick(View p) {
        startCamera(true);
        UmengHelper.reportEventByKey(this, "photoDiscern_re");
    }

    private void onExitConfirm(DialogInterface d, int t) {
        if (1 != t) {
            return;
        }
        finishActivity();
    }

    private void updateSaveButton() {
        // The save bar appears once any image has status 4 or 2, the statuses buildSaveRequest
        // includes.
        if (presenter.hasStatus(4)
                || presenter.hasStatus(2)) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        // The title shows the current number of images.
        titleText.setText(getString(R.string.ocr_detail_image_title, presenter.getImages().size()));
    }

    private void addImage(int position, Uri path){
        OcrImage ocrImage = presenter.addImage(position, path);
        // Appended images become the selected one. Inserts at a given index rely on the caller to
        // set the selection.
        if(-1 == position){
            imageAdapter.setSelectedPosition(presenter.getImages().size() - 1);
        }
        imageAdapter.notifyDataSetChanged();
        showImage(ocrImage);
        updateTitle();
    }

    private void onBackRequested() {
        // With no images there is nothing to lose, so the screen closes without asking.
        if (ListUtils.isEmpty(presenter.getImages())) {
            finishActivity();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.ocr_detail_exit_title,
                    R.string.ocr_detail_exit_message);
            dialog.setConfirmText(R.string.exit);
            dialog.setClickListener(this::onExitConfirm);
            dialog.show();
        }
    }

    private void showOcrResult(OcrImage ocrImage){
        statusView.setVisibility(View.GONE);
        dataRecycler.setVisibility(View.VISIBLE);
        // The red error hint is shown only for status 2, which refreshStatus sets when any row has
        // an error.
        errorText.setVisibility(2 == ocrImage.getStatus() ? View.VISIBLE : View.GONE);
        dataAdapter.setNewData(ocrImage.getOcrData().getList());
        dataRecycler.setBackgroundResource(R.drawable.ocr_bg_data_layout);
        headerLayout.setVisibility(View.VISIBLE);
        updateSaveButton();
    }

    private void showImage(OcrImage ocrImage){
        statusView.setOcrImage(ocrImage);
        updateImageDetail(ocrImage);
    }

    private void deleteCurrentImage(){
        int currentPosition = imageAdapter.getSelectedPosition();
        deleteImageAt(currentPosition);
        // The list has already shrunk, so adjustSelection clamps the old index to the new size.
        adjustSelection(currentPosition);
        imageAdapter.notifyDataSetChanged();
        updateFooter();
        updateSaveButton();
        OcrImage ocrImage = null;
        // When the last image is gone the selection is -1, and updateImageDetail receives null and
        // hides the detail area.
        if(imageAdapter.getSelectedPosition() != -1){
            ocrImage = presenter.getImage(imageAdapter.getSelectedPosition());
        }
        updateImageDetail(ocrImage);
    }

    private void updateFooter(){
        // Ten images hides the add tile. Any other count shows it again, including after a delete.
        if(10 == presenter.getImages().size()){
            footerView.setVisibility(View.GONE);
        }else{
            footerView.setVisibility(View.VISIBLE);
        }
    }

    private void finishActivity(){
        // Local files are deleted before the screen closes, both when backing out of an empty list
        // and after the exit confirm.
        presenter.releaseAll();
        finish();
    }

    private void showFullScreen(int position) {
        // getImagePaths returns either local files or server URLs, depending on each image's
        // status. The viewer opens at the tapped index.
        if (ListUtils.isEmpty(presenter.getImagePaths())) {
            return;
        }
        ImageDeleteFragment fragment = ImageDeleteFragment.newInstance(presenter.getImagePaths());
        fragment.setCurrentIndex(position);
        fragment.show(getSupportFragmentManager(), "ImageFullScreenFragment");
    }

}
