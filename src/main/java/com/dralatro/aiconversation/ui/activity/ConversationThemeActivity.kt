/*
 * Shows the conversation themes for the grade and textbook stored by SPUtils, and opens
 * SelectBookActivity instead when no book is stored. getGradeThemeData checks that the activity is
 * not finishing and that the device is online, then getGradeThemeDataFromNetwork uses rows from
 * the local database and asks HttpManager only when there are none. Either path refills
 * allConversationInfoData, hands it to the adapter and calls updateRecordResult. That method
 * merges local and then server progress records into the row objects on an IO coroutine, notifying
 * the adapter one row at a time on the UI thread. EventBus handlers and onResume redraw or reload
 * the list when the network, VIP state, a finished conversation or the stored book changes.
 */
package com.dralatro.aiconversation.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.bean.RecordBean
import com.dralatro.aiconversation.eventbus.ConversationUpdateEvent
import com.dralatro.aiconversation.eventbus.NetworkStateChangeEvent
import com.dralatro.aiconversation.retrofit.HttpManager
import com.dralatro.aiconversation.retrofit.RenewApi
import com.dralatro.aiconversation.room.AiConversationDBHelper
import com.dralatro.aiconversation.ui.adapter.BookContextAdapter
import com.dralatro.aiconversation.utils.Constants
import com.dralatro.aiconversation.utils.NetWorkStateReceiver
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.SPUtils
import com.dralatro.aiconversation.utils.ScoreCalculateUtils
import com.dralatro.dialog.TipsDialog
import com.dralatro.general.FlavorParams
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.general.bean.aiconversation.BookVersion
import com.dralatro.general.eventbus.VipUpdateEvent
import com.dralatro.general.retrofit.BaseRb
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit
import com.dralatro.general.utils.ToastUtil
import com.dralatro.user.UserInfoHelper
import com.dralatro.user.modulestatus.ModuleStatusHelper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * Also serves as the adapter's click listener; onGradeClick receives the index of the tapped row
 * in allConversationInfoData.
 */
class ConversationThemeActivity : BaseActivity(), BookContextAdapter.ItemClickListener {

    private lateinit var loadingView: TextView
    /**
     * These views are assigned in onCreate only after the book check passes, and the later code
     * uses them with !!, so it relies on that setup having run.
     */
    private var dataList: RecyclerView? = null
    private var noNetView: View? = null

    private var noDataText: View? = null

    /**
     * Created and registered before the book check, so it is registered even when onCreate
     * finishes the activity early; onDestroy unregisters it.
     */
    private var netWorkStateReceiver: NetWorkStateReceiver? = null

    var adapter: BookContextAdapter? = null
    /**
     * Rows shown by the adapter. Each load clears and refills this same instance, and setData
     * always receives this same list object.
     */
    var allConversationInfoData: ArrayList<AiConversationInfoData> = ArrayList()

    private var executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val PER_PAGE_COUNT = 120

    /**
     * Grade and book are read again from SPUtils in onCreate, getGradeThemeData and onResume, so
     * these fields follow the stored choice rather than being the source of it.
     */
    var selectGrade = 1
    var selectBook: BookVersion = BookVersion()
    var isClick = false

    companion object {
        val TAG = ConversationThemeActivity::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        netWorkStateReceiver = NetWorkStateReceiver()
        setContentView(R.layout.activity_conversation_theme)
        registerReceiver(netWorkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        selectGrade = SPUtils.getCurrentSelectGrade(this)
        selectBook = SPUtils.getSelectBookVersionInfo(this, selectGrade)

        //判断是否选书
        if(selectBook.bookId <= 0){
            // A bookId of zero or below is treated as no book chosen. The early return skips all
            // view setup, so nothing else in this instance may touch the views.
            startActivity(Intent(this, SelectBookActivity::class.java))
            finish()
            return
        }

        var selectBookBtn = findViewById<TextView>(R.id.select_book_btn)
        // The label has two lines: the short name, then the grade text and volume text joined with
        // nothing between them.
        selectBookBtn?.setText(selectBook.shortName + "\n"
                + Constants.getGradeString(selectBook.grade)
                + Constants.getVolumeString(selectBook.volume))

        dataList = findViewById(R.id.ai_recyclerview)
        noDataText = findViewById(R.id.no_data_text)
        noNetView = findViewById(R.id.no_net_view)
        loadingView = findViewById(R.id.loading)
        // The empty-state view retries only when online, hiding itself before the reload; when
        // offline it shows a toast instead.
        noDataText!!.setOnClickListener { view->
            if (NetworkUtils.isNetworkConnected(this@ConversationThemeActivity)) {
                view.visibility = View.GONE
                getGradeThemeData()
            } else {
                ToastUtil.showTip(R.string.network_down)
            }
        }
        // Unlike the empty-state view, this one does nothing at all when tapped while still
        // offline.
        noNetView!!.setOnClickListener { view->
            if (NetworkUtils.isNetworkConnected(this@ConversationThemeActivity)){
                view.visibility = View.GONE
                getGradeThemeData()
            }
        }
        findViewById<TextView>(R.id.no_net_btn).setOnClickListener {
            this.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
        }
        // Choosing a book requires the network. The activity finishes so that a later launch reads
        // the new choice in onCreate.
        findViewById<TextView>(R.id.select_book_btn).setOnClickListener {//选书
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtil.showTip(R.string.network_down)
                return@setOnClickListener
            }
            startActivity(Intent(this, SelectBookActivity::class.java))
            finish()
        }
        dataList!!.layoutManager = LinearLayoutManager(this)
        adapter = BookContextAdapter(this)
        dataList!!.adapter = adapter
        dataList!!.addItemDecoration(OnCreateItemDecoration())
        adapter!!.setOnItemClickListener(this)
        findViewById<TextView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }

        // The ban check applies only to the "dralatro" flavor. The callback is not assumed to run
        // on the main thread, so the dialog is built through runOnUiThread.
        if ("dralatro" == FlavorParams.KFlavor.NAME) {
            ModuleStatusHelper.getInstance().updateBlackList(true, object : ModuleStatusHelper.OnModuleStatusUpdateListener{
                override fun onSuccess() {
                    // The dialog is built only when this ban check reports true; onFailure and
                    // onPass leave the screen usable.
                    if (ModuleStatusHelper.getInstance().isBan(15, false)) {
                        this@ConversationThemeActivity.runOnUiThread {
                            val dialog = TipsDialog(this@ConversationThemeActivity)
                            dialog.setListener(TipsButtonClickListener(dialog, this@ConversationThemeActivity))
                            // Not shown if the activity is already finishing, so no dialog is
                            // attached to a closing window.
                            if (!this@ConversationThemeActivity.isFinishing && !dialog.isShowing) {
                                dialog.show()
                            }
                            dialog.setCancelable(false)
                            dialog.setTips("该功能已被老师管控。")
                            dialog.setPositive("退出")
                            dialog.setNegativeVisibility(View.GONE)
                        }
                    }
                }
                override fun onFailure() {}
                override fun onPass() {}
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVipUpdate(event: VipUpdateEvent?) {
        // Rebinds every visible row from the current data without reloading anything.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkStateChangeEvent(event: NetworkStateChangeEvent) {
        LogUtils.d(TAG, "----------- onNetworkStateChangeEvent --- ${event.isConnect}")
        // Events can arrive while the activity is closing; reloading then would touch views that
        // are going away.
        if (isFinishing) {
            return
        }
        if (!event.isConnect) {
            noNet()
        } else {
            // Reconnecting triggers a full reload, which also rereads the stored grade and book.
            getGradeThemeData()
        }
    }

    private fun noLogin() {
        Logger.i("noLogin: ")
        // Hides all three content views and leaves loadingView untouched.
        noDataText!!.visibility = View.GONE
        dataList!!.visibility = View.GONE
        noNetView!!.visibility = View.GONE
    }

    /**
     * Each of the three state methods makes exactly one of list, no-network view and no-data view
     * visible. None of them hides loadingView, so callers do that themselves.
     */
    private fun noNet() {
        Logger.i("noNet: ")
        noNetView!!.visibility = View.VISIBLE
        noDataText!!.visibility = View.GONE
        dataList!!.visibility = View.GONE
    }

    private fun noData() {
        noNetView!!.visibility = View.GONE
        noDataText!!.visibility = View.VISIBLE
        dataList!!.visibility = View.GONE
    }

    private fun haveData() {
        dataList!!.visibility = View.VISIBLE
        noNetView!!.visibility = View.GONE
        noDataText!!.visibility = View.GONE
    }

    /***
     * 获取该年级的数据并显示
     */
    private fun getGradeThemeData() {
        if (isFinishing) {
            return
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            noNet()
        } else {
            // The list is hidden and the loading text shown before the fetch. Both success and
            // failure callbacks hide the loading text again.
            dataList!!.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
            // The grade is read first because the stored book is keyed by grade.
            selectGrade = SPUtils.getCurrentSelectGrade(this)
            selectBook = SPUtils.getSelectBookVersionInfo(this, selectGrade)
            getGradeThemeDataFromNetwork()
        }
    }

    /**
     * 获取所选课本的会话数据
     */
    private fun getGradeThemeDataFromNetwork() {
        //先从数据库中获取
        var conversationInfoData = AiConversationDBHelper.getInfoDataByBook(selectGrade, selectBook.volume, selectBook.shortName)
        // With cached rows no theme request is made, but updateRecordResult still asks the server
        // for progress records.
        if (!conversationInfoData.isEmpty()){
            loadingView.visibility = View.GONE
            dataList!!.visibility = View.VISIBLE
            haveData()

            // Cleared and refilled in place rather than replaced, so the adapter keeps the same
            // list reference.
            allConversationInfoData.clear()
            allConversationInfoData.addAll(conversationInfoData)
            adapter!!.setData(allConversationInfoData)
            updateRecordResult()
        } else {
            HttpManager.getThemeData(selectBook.bookId, selectGrade, object : HttpManager.HttpCallback<ArrayList<AiConversationInfoData>> {
                override fun onSuccess(data: ArrayList<AiConversationInfoData>) {
                    loadingView.visibility = View.GONE
                    // The list is made visible before the empty check, and noData or noNet then
                    // hides it again when the response is empty.
                    dataList!!.visibility = View.VISIBLE
                    if (data.isEmpty()) {
                        // An empty response is reported as no data when still online, and as no
                        // network when the connection dropped meanwhile.
                        if (NetworkUtils.isNetworkConnected(this@ConversationThemeActivity)) {
                            noData()
                        } else {
                            noNet()
                        }
                    } else {
                        LogUtils.i("conversationInfoData-------网络数据------")
                        haveData()

                        allConversationInfoData.clear()
                        allConversationInfoData.addAll(data)

                        adapter!!.setData(allConversationInfoData)
                        updateRecordResult()
                    }
                }

                override fun onFailure(reason: String?) {
                    LogUtils.e("GradeFragment ------getGradeDataFromServer  onFailure " + reason)
                    loadingView.visibility = View.GONE
                    // Clearing here keeps rows from a previously shown book from staying on screen
                    // after a failed load.
                    allConversationInfoData.clear()
                    adapter!!.notifyDataSetChanged()
                    if (NetworkUtils.isNetworkConnected(this@ConversationThemeActivity)) {
                        noData()
                    } else {
                        noNet()
                    }
                }
            })
        }

    }

    fun updateRecordResult() {
        // Does nothing when there are no rows or no user is logged in, because records are looked
        // up by user id.
        if (allConversationInfoData.isEmpty() || !UserInfoHelper.getInstance().isUserLogin) {
            return
        }
        // A shallow copy. The loops below iterate a list the main thread will not clear, while
        // writes to the row objects still reach the rows the adapter shows.
        val infoDataSnapshot = ArrayList(allConversationInfoData)
        GlobalScope.launch(Dispatchers.IO) {
            // Ids are collected in list order, so contentIds[i] matches infoDataSnapshot[i].
            val contentIds = ArrayList<Int>()
            for (infoData in infoDataSnapshot) {
                contentIds.add(infoData.id)
            }

            //查询本地
            val recordList = AiConversationDBHelper.getRecordByInfoIdsAndUid(contentIds, UserInfoHelper.getInstance().userId)
            // A null or empty result skips only the local merge; the server query below still
            // runs.
            if (recordList != null && !recordList.isEmpty()) {
                // Every record is compared with every row, with no break, so all rows sharing an
                // id are updated. For example, 3 records and 40 rows give 120 comparisons.
                for (record in recordList) {
                    for (i in 0 until infoDataSnapshot.size) {
                        val contentInfoData = infoDataSnapshot[i]
                        if (record.infoId == contentInfoData.id) {
                            contentInfoData.test_progress = record.progress
                            contentInfoData.test_result_all_over = record.avgOverAll
                            // Each match posts its own notifyItemChanged to the UI thread, using
                            // the row's index in the snapshot.
                            runOnUiThread { adapter!!.notifyItemChanged(i) }
                        }
                    }
                }
            }

            //查询服务器
            MyRetrofit.getInstance().createRequest(RenewApi::class.java)
                    .getLastFinishRecordList(contentIds.joinToString(","))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Subscriber<BaseRb>() {
                        // Completion and errors are ignored, so a failed request leaves the values
                        // from the local merge in place.
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                        }

                        override fun onNext(response: BaseRb?) {
                            // A null or unsuccessful response is dropped without touching any row.
                            if (response == null || !response.isSuccess()) {
                                return
                            }

                            // Each element of the "records" array is turned back into JSON text
                            // and parsed by Gson into a RecordBean.
                            val jsonElements = response.getInfoArray("records")
                            if (jsonElements != null) {
                                for (element in jsonElements) {
                                    val recordBean = Gson().fromJson(element.toString(), RecordBean::class.java)
                                    for (i in 0 until infoDataSnapshot.size) {
                                        val contentInfoData = infoDataSnapshot[i]
                                        // This runs after the local merge, so server values
                                        // overwrite local ones. Only this path also sets recordId.
                                        if (recordBean.info_id == contentInfoData.id) {
                                            //更新progress，all_over_result
                                            contentInfoData.test_progress = recordBean.progress
                                            contentInfoData.test_result_all_over = recordBean.avg_all_over
                                            contentInfoData.recordId = recordBean.record_id
                                            runOnUiThread { adapter!!.notifyItemChanged(i) }
                                            // Called once for each matching row, so a record whose
                                            // id appears in two rows is passed twice.
                                            ScoreCalculateUtils.updateThemeRecord(recordBean)
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    override fun onGradeClick(pos: Int) {
        // Rows are ignored while the activity is finishing or offline. pos must be a valid index
        // into allConversationInfoData at the time of the click.
        if (isClick) {
            return
        }
        if (isFinishing) {
            return
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showTip(R.string.network_down)
            return
        }
        isClick = true
        val intent = Intent(this@ConversationThemeActivity, ConversationInfoActivity::class.java)
        // The whole row object is passed under the key "info_data".
        intent.putExtra("info_data", allConversationInfoData[pos])
        startActivity(intent)
        isClick = false
    }

    override fun onResume() {
        super.onResume()
        // When offline, the no-network view is shown and the stored book is not compared.
        if (!NetworkUtils.isNetworkConnected(this)) {
            noNet()
        } else {
            haveData()
            val l_selectGrade = SPUtils.getCurrentSelectGrade(this)
            var l_selectBook = SPUtils.getSelectBookVersionInfo(this, l_selectGrade)
            // The stored book is compared with the shown one using !=, which for Kotlin objects
            // calls BookVersion's equals.
            if (selectBook != l_selectBook) {//更换了课本
                selectGrade = l_selectGrade
                selectBook = l_selectBook

                var selectBookBtn = findViewById<TextView>(R.id.select_book_btn)
                selectBookBtn?.setText(selectBook.shortName + "\n"
                        + Constants.getGradeString(selectBook.grade)
                        + Constants.getVolumeString(selectBook.volume))

                getGradeThemeData()
                // Scrolls back to the top after starting the reload, so the new book's list opens
                // at its first theme.
                dataList!!.scrollToPosition(0)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is created before the early return in onCreate, so it is non-null whenever
        // onCreate has run.
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver)
        }
    }

    /**
     * Delivered on the main thread. Only the first row with a matching id is updated, and then
     * the loop stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationInfoUpdate(updateEvent: ConversationUpdateEvent) {
        Logger.i(" -------------------onConversationInfoUpdate " + updateEvent.conversation_info_id)

        for (i in 0 until allConversationInfoData.size) {
            if (updateEvent.conversation_info_id == allConversationInfoData[i].id) {
                allConversationInfoData[i].test_progress = updateEvent.test_progress
                allConversationInfoData[i].test_result_all_over = updateEvent.test_all_over_result
                // recordId is replaced only when progress reaches 100; otherwise the earlier
                // recordId is kept.
                if (updateEvent.test_progress == 100) allConversationInfoData[i].recordId = updateEvent.recordId
                // Only this row is rebound, and the list contents are not reloaded.
                adapter!!.notifyItemChanged(i)
                return
            }
        }
    }
}
