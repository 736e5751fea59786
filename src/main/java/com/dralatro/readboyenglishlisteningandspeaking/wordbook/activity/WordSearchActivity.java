/*
 * Lets the user type an English word to look up and shows the history of looked-up words below the
 * input. initView loads every stored history entry from EnglishWordHistoryHelper in reverse order
 * into a list that the adapter shares. Search, from the button or the keyboard's search action,
 * and taps on history items both open WordDetailInfoActivity with a single-item list, asking it to
 * record the word in history. When an EnglishWordEvent reports an addition, the history is
 * reloaded on a background thread and swapped into the shared list on the UI thread. The activity
 * registers on EventBus in initView and unregisters in finish, and one timestamp debounces both
 * clicks and keyboard searches.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.adapter.WordHistoryAdapter;
import com.dralatro.data.EnglishWordHistory;
import com.dralatro.dialog.DeleteHistoryWordsDialog;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.room.wordbook.EnglishWordEvent;
import com.dralatro.general.room.wordbook.EnglishWordHistoryHelper;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityWordSearchBinding;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.utils.ToastUtil;
import com.dralatro.utils.Utils;
import com.dralatro.view.ScaleOnTouchListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the back, search, clear-input and clear-history controls, and
 * as the history adapter's item listener.
 */
public class WordSearchActivity extends BaseActivity<ActivityWordSearchBinding> implements View.OnClickListener, WordHistoryAdapter.OnItemClickListener {

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected ActivityWordSearchBinding bindingInflater(LayoutInflater inflater) {
        return ActivityWordSearchBinding.inflate(inflater);
    }

    TextView mBtnSearch;
    ImageView mBtnClean;
    EditText mWordInput;
    ImageView mBtnCleanHistory;

    RecyclerView mHistoryList;

    /**
     * The adapter holds this same list instance. It is only changed in place (clear, addAll)
     * followed by notifyDataSetChanged, so the adapter keeps seeing its contents.
     */
    ArrayList<EnglishWordHistory> mEnglishWordHistories = new ArrayList<>();
    WordHistoryAdapter mWordHistoryAdapter;

    /**
     * Read from the intent in initView. When true, leaving this screen opens WordBookActivity
     * instead of returning to the previous screen, unless isBan(8) reports true.
     */
    private boolean backToWordBookActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        backToWordBookActivity = getIntent().getBooleanExtra("backToWordBookActivity", false);

        mBtnSearch = findViewById(R.id.btn_search);
        mBtnSearch.setOnTouchListener(new ScaleOnTouchListener());
        mBtnClean = findViewById(R.id.btn_clean);
        mBtnClean.setOnTouchListener(new ScaleOnTouchListener());

        mWordInput = findViewById(R.id.word_input);
        // Only the IME search action is consumed, even when it is ignored by the debounce. Any
        // other action returns false so the default handling still runs.
        mWordInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 防止快速点击,执行响应事件。
                if(Math.abs(System.currentTimeMillis() - mLastClickTime) <= 500) {
                    return true;
                }
                mLastClickTime = System.currentTimeMillis();


                search();
                return true;
            }
            return false;
        });

        mBtnCleanHistory = findViewById(R.id.btn_clean_history);
        mBtnCleanHistory.setOnTouchListener(new ScaleOnTouchListener());


        //查询本地单词，并要显示在列表上面
        List<EnglishWordHistory> list = EnglishWordHistoryHelper.getInstance()
                .getAllWordHistories();

        Logger.v("hqb__WordSearchActivity__onCreate__list = " + list);
        if(list != null && !list.isEmpty()){
            // Copies the helper's list in reverse, so the entry it returns last is shown first.
            // For example, [a, b, c] is shown as c, b, a.
            for (int wordHistoryIndex = list.size() - 1; wordHistoryIndex >= 0; wordHistoryIndex--) {
                mEnglishWordHistories.add(list.get(wordHistoryIndex));
            }
        }

        // 列表
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.history_list_srl);
        Utils.setSmartRefreshLayoutStyle(smartRefreshLayout);
        mHistoryList = findViewById(R.id.history_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mHistoryList.setLayoutManager(linearLayoutManager);

        mWordHistoryAdapter = new WordHistoryAdapter(this, mEnglishWordHistories);
        mWordHistoryAdapter.setOnItemClickListener(this);

        mHistoryList.setAdapter(mWordHistoryAdapter);

        // The clear-history button is visible only when there is at least one entry.
        if(mEnglishWordHistories != null && !mEnglishWordHistories.isEmpty() ){
            mBtnCleanHistory.setVisibility(View.VISIBLE);
        } else {
            mBtnCleanHistory.setVisibility(View.GONE);
        }

        // Guarded because EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            Logger.v("hqb__WordSearchActivity__EventBus__register");
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the top back button. Going to WordBookActivity also removes this task, so
        // back does not return here.
        if(backToWordBookActivity && !ModuleStatusHelper.getInstance().isBan(8)){
            Intent intent = new Intent(this, WordBookActivity.class);
            startActivity(intent);
            finishAndRemoveTask();
        }else{
            super.onBackPressed();
        }
    }

    public void cleanInput() {
        if(mWordInput != null){
            mWordInput.setText("");
        }
    }

    /**
     * Rejects empty or whitespace-only input with a toast. Otherwise it looks up the trimmed text,
     * so "  apple " searches "apple".
     */
    public void search() {
        if(mWordInput != null){
            String originWordStr = mWordInput.getText().toString();
            if(!TextUtils.isEmpty(originWordStr) && !TextUtils.isEmpty(originWordStr.trim())){
                String word = originWordStr.trim();

                // 将单词显示在详情页面。
                EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                englishWordInfo.setWord(word);

                // 点击后跳转到，单词详情界面。
                ArrayList<EnglishWordInfo> data = new ArrayList<>();
                data.add(englishWordInfo);

                Intent intent = new Intent(WordSearchActivity.this, WordDetailInfoActivity.class);
                // Position 0 points at the only element of the list.
                intent.putParcelableArrayListExtra("data", data);
                intent.putExtra("position", 0);
                // 此时需要加入WordDetailInfoActivity的参数。
                intent.putExtra("isaddtohistory", true); // 是否加入历史记录
                intent.putExtra("from", "from_word_book");
                startActivity(intent);

                // Hides the keyboard after the detail screen is launched, so it is not still
                // showing on return.
                Utils.hideSoftInput(this);
            } else {
                ToastUtil.showToast(this, "请先输入你要查询的单词");
            }
        }
    }

    /**
     * ASYNC mode runs this handler off the main thread, so the database read happens there. The
     * result is built in a local list, and the shared adapter list is only changed inside
     * runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onWordAddToHistory(EnglishWordEvent englishWordEvent){
        if(englishWordEvent != null && englishWordEvent.isAddToHistory){
            Logger.v("hqb__WordSearchActivity__EventBus__onWordAddToHistory");

            //历史列表更新
            // 查询所有历史记录。
            // 查询本地单词，并要显示在列表上面
            ArrayList<EnglishWordHistory> englishWordHistoryArrayList = new ArrayList<>();
            List<EnglishWordHistory> list = EnglishWordHistoryHelper.getInstance()
                    .getAllWordHistories();
            if(list != null && !list.isEmpty()){
                for (int wordHistoryIndex = list.size() - 1; wordHistoryIndex >= 0; wordHistoryIndex--) {
                    englishWordHistoryArrayList.add(list.get(wordHistoryIndex));
                }
            }

            runOnUiThread(() -> {
                // An empty reload leaves the current list and button state untouched.
                if(englishWordHistoryArrayList != null && !englishWordHistoryArrayList.isEmpty()){
                    if(mWordHistoryAdapter != null){
                        mEnglishWordHistories.clear();
                        mEnglishWordHistories.addAll(englishWordHistoryArrayList);
                        mWordHistoryAdapter.notifyDataSetChanged();

                        if(mBtnClean != null){
                            mBtnCleanHistory.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Timestamp in milliseconds of the last accepted click or keyboard search. It starts at 0, so
     * the first action always passes the check.
     */
    long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        // 防止快速点击,执行响应事件。
        if(Math.abs(System.currentTimeMillis() - mLastClickTime) <= 500) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();

        int id = v.getId();
        // Mirrors onBackPressed, but calls finish() directly instead of the default back handling.
        if(id == R.id.top_back){
            if(backToWordBookActivity && !ModuleStatusHelper.getInstance().isBan(8)){
                Intent intent = new Intent(this, WordBookActivity.class);
                startActivity(intent);
                finishAndRemoveTask();
            }else{
                finish();
            }
        } else if(id == R.id.btn_search){
            search();
        } else if(id == R.id.btn_clean){
            cleanInput();
        } else if(id == R.id.btn_clean_history){
            // Nothing is deleted until the dialog's delete callback runs. Cancel does nothing.
            DeleteHistoryWordsDialog deleteHistoryWordsDialog = new DeleteHistoryWordsDialog(this);
            deleteHistoryWordsDialog.setOnBtnClick(new DeleteHistoryWordsDialog.OnBtnClick() {
                @Override
                public void onDelete() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 删除列表和所有的数据记录。
                            EnglishWordHistoryHelper.getInstance().deleteAll();
                            mEnglishWordHistories.clear();
                            mWordHistoryAdapter.notifyDataSetChanged();
                            if(mBtnClean != null){
                                mBtnCleanHistory.setVisibility(View.GONE);
                            }
                        }
                    });

                }

                @Override
                public void onCancel() {

                }
            });
            deleteHistoryWordsDialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Unregistering in finish rather than onPause keeps the subscription alive while
        // WordDetailInfoActivity is on top, so words added there still refresh this list.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
            Logger.v("hqb__WordSearchActivity__EventBus__unregister");
        }
    }


    @Override
    public void onItemClick(EnglishWordInfo englishWordInfo) {
        // 点击后跳转到，单词详情界面。
        ArrayList<EnglishWordInfo> data = new ArrayList<>();
        data.add(englishWordInfo);

        Intent intent = new Intent(WordSearchActivity.this, WordDetailInfoActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", 0);
        // 此时需要加入WordDetailInfoActivity的参数。
        intent.putExtra("isaddtohistory", true); // 是否加入历史记录
        intent.putExtra("from", "from_word_book");
        startActivity(intent);

        Utils.hideSoftInput(this);
    }
}
