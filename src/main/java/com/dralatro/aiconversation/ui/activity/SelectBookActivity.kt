/*
 * Screen where the user picks a grade, loads the book versions for that grade and picks one.
 * onCreate restores the saved grade and version, then initView wires the views and runs the first
 * fetch through getBookByGrade. Its callbacks drop any response whose grade no longer matches
 * selectGrade. The isShowing flag is shared by three click handlers that open or close the grade
 * panel: the small-size flavor slides and fades it with animations loaded in initAnima, and other
 * flavors just toggle the list's visibility. Clicking a book saves the grade and version, then
 * replaces this screen with ConversationThemeActivity.
 */
package com.dralatro.aiconversation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.orhanobut.logger.Logger
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.eventbus.ConversationUpdateEvent
import com.dralatro.aiconversation.retrofit.HttpManager
import com.dralatro.aiconversation.ui.adapter.BookAdapter
import com.dralatro.aiconversation.ui.adapter.SelectGradeAdapter
import com.dralatro.aiconversation.utils.Constants
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.SPUtils
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.FlavorParams
import com.dralatro.general.bean.aiconversation.BookVersion
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.general.widget.GridSpaceItemDecoration

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectBookActivity : BaseActivity() {

    /**
     * Grade number counted from 1, set as list position + 1. It is the key for both the fetch and
     * the saved version.
     */
    private var selectGrade: Int = 0
    private var selectVersion: BookVersion = BookVersion()

    private lateinit var bookRecyclerView: RecyclerView
    private lateinit var gradeRecyclerView: RecyclerView

    private lateinit var bookAdapter: BookAdapter
    private lateinit var mask: View

    /**
     * True while the grade panel is open. Every toggle path flips it before showing or hiding, so
     * the button, outside-tap and grade-click handlers agree on the panel state.
     */
    private var isShowing: Boolean = false

    private lateinit var loadingView: TextView
    private lateinit var noDataText: View
    private lateinit var noNetText: View

    /**
     * These four are loaded only on the small-size flavor, so show and hide must stay behind the
     * same flavor check.
     */
    private lateinit var animIn: Animation
    private lateinit var animOut: Animation
    private lateinit var animAlphaShow: Animation
    private lateinit var animAlphaHide: Animation

    /**
     * Assigned only when FlavorParams.isSmallSize() is true. On other flavors, reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectGradeView: RelativeLayout
    private lateinit var gradeRecyclerParent: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_book)
        // The grade has to be restored before initView, because initView's first fetch sends
        // selectGrade.
        selectGrade = SPUtils.getCurrentSelectGrade(this)
        selectVersion = SPUtils.getSelectBookVersionInfo(this, selectGrade)
        initView()
    }

    private lateinit var gradeBtn: ConstraintLayout

    private fun initView() {
        if (FlavorParams.isSmallSize()) {
            selectGradeView = findViewById(R.id.select_grade_view)
            gradeRecyclerParent = findViewById(R.id.grade_recycler_parent)
        }
        mask = findViewById(R.id.mask)
        loadingView = findViewById(R.id.loading)
        noDataText = findViewById(R.id.no_data_text)
        // The retry tap hides the message and refetches only when a network is present; otherwise
        // it only shows a toast and leaves the message up.
        noDataText.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(this)) {
                it.visibility = GONE
                getBookByGrade()
            } else ToastUtil.showTip(R.string.network_down)
        }
        noNetText = findViewById(R.id.no_net_view)
        noNetText.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(this)) {
                noNetText.visibility = GONE
                getBookByGrade()
            } else ToastUtil.showTip(R.string.network_down)
        }
        gradeBtn = findViewById(R.id.switch_grade_btn)
        findViewById<TextView>(R.id.select_book_back_btn).setOnClickListener {
            onBackPressed()
        }
        gradeRecyclerView = findViewById(R.id.select_grade_recyclerview)
        gradeRecyclerView.visibility = GONE
        gradeRecyclerView.layoutManager = LinearLayoutManager(this)
        val gradeAdapter = SelectGradeAdapter(this)
        gradeAdapter.setClickGradeListener(object : SelectGradeAdapter.ClickGradeListener {
            override fun clickGrade(position: Int, grade: String) {
                if (!NetworkUtils.isNetworkConnected(this@SelectBookActivity)) {
                    ToastUtil.showTip(R.string.network_down)
                    return
                }
                // Grades are numbered from 1
                selectGrade = position + 1
                // Updates the label at once, although the choice is saved only when a book is
                // clicked.
                findViewById<TextView>(R.id.selected_grade).text = grade
                getBookByGrade()
                // A chosen grade also closes the panel, the same way the toggle button does.
                if (isShowing) {
                    isShowing = false
                    if (FlavorParams.isSmallSize()) hideRegionView()
                    else gradeRecyclerView.visibility = GONE
                }
            }
        })
        gradeRecyclerView.adapter = gradeAdapter

        bookRecyclerView = findViewById(R.id.select_book_recyclerview)
        bookAdapter = BookAdapter(this)
        bookAdapter.setClickVersionListener(object : BookAdapter.ClickVersionListener {
            override fun clickVersion(version: BookVersion) {
                selectVersion = version
                // The grade and the version for that grade are saved before leaving. finish
                // removes this screen, so Back from the next screen skips it.
                SPUtils.setCurrentSelectGrade(this@SelectBookActivity, selectGrade)
                SPUtils.setSelectBookVersionInfo(this@SelectBookActivity, version, selectGrade)
                startActivity(Intent(this@SelectBookActivity, ConversationThemeActivity::class.java))
                finish()
            }
        })
        // Three-column grid. On other flavors, 17.5 dp is turned into pixels and used for both
        // spacing values of the decoration.
        bookRecyclerView.layoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        if (!FlavorParams.isSmallSize()) {
            val space = DensityUtil.dpToPx(17.5f).toInt()
            bookRecyclerView.addItemDecoration(GridSpaceItemDecoration(3, space, space))
        }
        bookRecyclerView.adapter = bookAdapter

        // Must run after bookAdapter is assigned, since getBookByGrade reads
        // bookAdapter.itemCount.
        getBookByGrade()

        gradeBtn.setOnClickListener {
            LogUtils.i("gradeRecyclerViewIsShowing  $isShowing")
            if (isShowing) {
                isShowing = false
                if (FlavorParams.isSmallSize()) hideRegionView()
                else gradeRecyclerView.visibility = GONE
            } else {
                isShowing = true
                if (FlavorParams.isSmallSize()) showSelectRegionView()
                else gradeRecyclerView.visibility = VISIBLE
            }
        }

        // The view that counts as a tap outside the panel differs by flavor. The tap only closes
        // an open panel and never opens it.
        findViewById<View>(if (FlavorParams.isSmallSize()) R.id.space else R.id.touch_view).setOnClickListener {
            if (isShowing) {
                isShowing = false
                if (FlavorParams.isSmallSize()) hideRegionView()
                else gradeRecyclerView.visibility = GONE
            }
        }

        // Runs after the handlers are set; the animations are needed only when the panel is
        // toggled.
        initAnima()
    }

    override fun onResume() {
        super.onResume()
        // Reads the saved grade, not selectGrade, so a grade tapped without picking a book shows
        // the saved label again after the screen resumes.
        findViewById<TextView>(R.id.selected_grade).text = Constants.getGradeString(SPUtils.getCurrentSelectGrade(this))
    }

    private fun getBookByGrade() {
        // The loading text shows only while the list is empty. A refetch keeps the current books
        // on screen until the new data replaces them or a failure clears them.
        if (bookAdapter.itemCount == 0) {
            loadingView.visibility = VISIBLE
        }
        // The grade is captured per request so late replies can be recognised. Example: pick grade
        // 2 and then grade 3; if grade 2's reply arrives last, requestGrade is 2 and selectGrade
        // is 3, so the reply is dropped.
        val requestGrade = selectGrade
        HttpManager.getBookVersionByGrade(this, selectGrade, 0,
            object : HttpManager.HttpCallback<ArrayList<BookVersion>> {
                override fun onSuccess(data: ArrayList<BookVersion>?) {
                    if (requestGrade != selectGrade) return
                    loadingView.visibility = GONE
                    bookAdapter.setData(data!!)
                    noNetText.visibility = GONE
                    noDataText.visibility = GONE
                }

                override fun onFailure(reason: String?) {
                    if (requestGrade != selectGrade) return
                    loadingView.visibility = GONE
                    // Emptying the list makes the next fetch show the loading text again.
                    bookAdapter.setData(ArrayList())
                    // The network check comes first. With no connection, only the no-network view
                    // and a toast appear, whatever the reason string says.
                    if (!NetworkUtils.isNetworkConnected(this@SelectBookActivity)) {
                        noNetText.visibility = VISIBLE
                        ToastUtil.showTip(R.string.network_down)
                        return
                    }
                    // The reason "no_data" shows the tappable no-data view. Any other reason is
                    // shown as a toast, with a fixed fallback text when the reason is null.
                    if (reason == "no_data") noDataText.visibility = VISIBLE
                    else ToastUtil.showShortTip(TextUtil.replaceIfNull(reason, "请求失败"))
                }
            })
    }

    /**
     * EventBus delivers this event off the main thread (ThreadMode.BACKGROUND), so any UI work
     * added here has to be posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onConversationInfoUpdate(updateEvent: ConversationUpdateEvent) {
    }

    /**
     * Each view is cleared before a new animation is attached, so a show that interrupts a running
     * hide replaces that hide.
     */
    private fun showSelectRegionView() {
        if (!FlavorParams.isSmallSize()) return
        selectGradeView.visibility = VISIBLE

        gradeRecyclerParent.clearAnimation()
        gradeRecyclerParent.animation = animIn
        animIn.start()

        selectGradeView.clearAnimation()
        selectGradeView.animation = animAlphaShow
        animAlphaShow.start()
    }

    /**
     * The views are not hidden here; the end listeners of animOut and animAlphaHide set them
     * INVISIBLE once the motion finishes.
     */
    private fun hideRegionView() {
        if (!FlavorParams.isSmallSize()) return

        gradeRecyclerParent.clearAnimation()
        gradeRecyclerParent.animation = animOut
        animOut.start()

        selectGradeView.clearAnimation()
        selectGradeView.animation = animAlphaHide
        animAlphaHide.start()
    }

    // The grade panel animations are only used by the small-size layout
    private fun initAnima() {
        // On other flavors the animations stay uninitialized; show and hide return early on the
        // same check, so they never touch them.
        if (!FlavorParams.isSmallSize()) return
        animAlphaShow = AnimationUtils.loadAnimation(this, R.anim.anim_out_to_alpha_show)
        animAlphaShow.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                selectGradeView.visibility = VISIBLE
            }
            override fun onAnimationEnd(animation: Animation) {
                selectGradeView.clearAnimation()
            }
        })
        // The start listener makes the list visible again, because the end of animOut leaves it
        // INVISIBLE.
        animIn = AnimationUtils.loadAnimation(this, R.anim.anim_in_from_left)
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                gradeRecyclerView.visibility = VISIBLE
                selectGradeView.visibility = VISIBLE
                Logger.i("===tester===================selectGradeView===VISIBLE=1=")
            }
            override fun onAnimationEnd(animation: Animation) {
                gradeRecyclerView.clearAnimation()
            }
        })
        animAlphaHide = AnimationUtils.loadAnimation(this, R.anim.anim_out_to_alpha_hide)
        animAlphaHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                selectGradeView.visibility = VISIBLE
            }
            override fun onAnimationEnd(animation: Animation) {
                // INVISIBLE keeps the overlay's layout space, and clearing the animation stops the
                // finished fade from being reapplied.
                selectGradeView.visibility = View.INVISIBLE
                selectGradeView.clearAnimation()
            }
        })
        animOut = AnimationUtils.loadAnimation(this, R.anim.anim_out_from_left)
        animOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                gradeRecyclerView.visibility = VISIBLE
                selectGradeView.visibility = VISIBLE
            }
            override fun onAnimationEnd(animation: Animation) {
                // Both the list and the overlay end INVISIBLE, which is why animIn and
                // animAlphaShow set them VISIBLE again when they start.
                gradeRecyclerView.visibility = View.INVISIBLE
                selectGradeView.visibility = View.INVISIBLE
                gradeRecyclerView.clearAnimation()
            }
        })

    }

}
