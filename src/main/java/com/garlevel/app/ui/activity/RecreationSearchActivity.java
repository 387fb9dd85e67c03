/*
 * Search screen with a keyword field, one button and a history list. The history is stored in the
 * "search_history" preferences under "history" as one comma-joined string. A Timer shows the
 * keyboard after 500 ms and posts message 0 to reveal the history list. A text watcher posts 1 or
 * 2 so that the button label follows whether the field is empty, and onClick decides between
 * finishing and searching by that label. search() saves a new keyword and, like a history tap,
 * opens SearchResultActivity with the product type from the intent.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.EditTextWithDel;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.session.LogUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class RecreationSearchActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.auto)
    private EditTextWithDel keywordInput;
    @ViewInject(R.id.search)
    private Button searchButton;
    @ViewInject(R.id.search_list)
    private ListView historyList;
    /**
     * Stays null when no history is stored, which leaves the list empty. search() replaces it
     * after saving a keyword.
     */
    private ArrayAdapter historyAdapter;
    private Product.ProductType productType;

    public static void start(Context mContext, Product.ProductType productType) {
        IntentManager.startActivity(mContext,new Intent(mContext,RecreationSearchActivity.class).putExtra("productType", productType));
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread. The Timer thread
     * and the text watcher change views only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 (field not empty) sets the label that onClick treats as search. Message 2
            // (field empty) sets the label onClick treats as finish.
            switch (msg.what) {
                case 0:
                    historyList.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    searchButton.setText("搜索");
                    break;
                case 2:
                    searchButton.setText("取消");
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        productType = (Product.ProductType) getIntent().getSerializableExtra("productType");
        // Starts with the same label as message 2, which matches the empty field.
        searchButton.setText("取消");
        SharedPreferences sharedPreferences = getSharedPreferences("search_history", MODE_PRIVATE);
        if (sharedPreferences.contains("history")) {
            String strHistory = sharedPreferences.getString("history", null);
            // Splits the stored string back into rows, newest first. A keyword that contains a
            // comma becomes several rows.
            String[] arrHistory = strHistory.split(",");
            historyAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, R.id.searchText, arrHistory);
        }
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyText = (String) historyAdapter.getItem(position);
                // The last row is always the default string that search() seeds as the first old
                // value, so tapping it hides the list and clears the history instead of searching.
                // For example, searching "cat" and then "dog" stores "dog,cat,<default>".
                if (position == historyAdapter.getCount() - 1) {
                    historyList.setVisibility(View.GONE);
                    clearHistory();
                    return;
                }
                // A history tap fills the field and opens the results directly, without writing
                // the history again.
                keywordInput.setText(keyText);
                openResults();
            }
        });
        // run() executes on the Timer's background thread. The keyboard call is made there, and
        // the list visibility change goes through the handler.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) keywordInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(keywordInput, 0);
                handler.sendEmptyMessage(0);
            }

        }, 500);

        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });

        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent e) {
                LogUtil.logDebug("onEditorAction", actionId + "," + e);
                // IME actions can arrive with a null KeyEvent, so the Enter check tests e first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (e != null && e.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void openResults() {
        SearchResultActivity.start(getContext(), productType, keywordInput.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        initView();
    }

    public void search() {
        // An empty field only shows a toast; nothing is saved or opened.
        if (TextUtils.isEmpty(keywordInput.getText())) {
            ToastUtil.show(getContext(), "请输入关键词");
            return;
        }
        String newStr = keywordInput.getText().toString();
        SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
        // With no stored history, the default string becomes the tail entry that the item-click
        // listener treats as clear.
        String oldStr = sp.getString("history", "清除历史记录");
        StringBuilder sb = new StringBuilder();
        sb.append(newStr + "," + oldStr);
        // The keyword is skipped as a duplicate when it, followed by a comma, appears anywhere in
        // the old string. For example, "at" after "cat,<default>" matches inside "cat," and is not
        // saved. Results open either way.
        if (!oldStr.contains(newStr + ",")) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("history", sb.toString());
            // commit writes synchronously before the list is rebuilt from the same string.
            editor.commit();
            String[] arrHistory = sb.toString().split(",");
            historyAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, R.id.searchText, arrHistory);
            historyList.setAdapter(historyAdapter);
        }
        openResults();
    }

    /**
     * Removes every key in "search_history". The adapter is not rebuilt, and the caller hides the
     * list instead.
     */
    public void clearHistory() {
        SharedPreferences settings = getSharedPreferences("search_history", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
        ToastUtil.show(getContext(), "清除成功");
    }

    /**
     * Both ids are bound through the xUtils annotation. For R.id.search, the action depends on the
     * label the handler last set.
     */
    @Override
    @OnClick({ R.id.search, R.id.search_left_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_left_iv:
                finish();
                break;
            case R.id.search:
                if(((Button)v).getText().equals("取消")){
                    finish();
                }else {
                    search();
                }
                break;
            default:
                break;
        }
    }

}
