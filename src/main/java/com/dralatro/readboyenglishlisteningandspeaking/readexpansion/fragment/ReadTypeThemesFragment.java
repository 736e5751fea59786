/*
 * Shows the themes of one reading topic as a vertical list with divider lines, titled by the topic
 * name. The topic comes from the constructor and is also stored in the arguments under "topic", so
 * onCreate can restore it when the field is empty; init then builds the adapter from it. The back
 * label posts code -1 to ReadExpansionActivity, the same way as the topic list fragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentReadTypeThemesBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ReadExpansionActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.ReadTypeThemesAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;

import org.greenrobot.eventbus.EventBus;

public class ReadTypeThemesFragment extends BaseFragment<FragmentReadTypeThemesBinding> {
    public static final String TAG = ReadTypeThemesFragment.class.getName();

    public static ReadTypeThemesFragment getInstance() {
        return new ReadTypeThemesFragment();
    }

    public static ReadTypeThemesFragment getInstance(ReadTopic data) {
        return new ReadTypeThemesFragment(data);
    }

    /**
     * Empty after the no-arg constructor until onCreate reads it from the arguments; if it is
     * still null, init sets neither the title nor the adapter.
     */
    private ReadTopic mData;
    public ReadTypeThemesFragment() {

    }
    public ReadTypeThemesFragment(ReadTopic data) {
        mData = data;
        // Kept in the arguments too, so a fragment the system rebuilds gets the topic back.
        Bundle args = new Bundle();
        args.putParcelable("topic", data);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills an empty field, so a topic given to the constructor takes priority over the
        // arguments.
        if (mData == null && getArguments() != null) {
            mData = getArguments().getParcelable("topic");
        }
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        Paint p = new Paint();
        p.setColor(Color.parseColor("#FFF3F3F3"));
        // Computed once: a 17dp gap above and below each item, also used to place each divider.
        int space = DensityUtil.dpToPx(17.0F);
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item gets the gap on both sides, so two rows are 2 × 17 = 34dp apart, and
                // the divider is drawn 17dp below the upper row.
                outRect.top = space;
                outRect.bottom = space;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //把线画到item的下面，最后一个节点不需要画线
                super.onDraw(c, parent, state);
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Counts only the children attached right now, so the row left out is the last
                // visible one. With 5 rows on screen, 4 dividers are drawn, each 1dp tall and
                // starting one gap below its child's bottom.
                for (int i = 0; i < childCount-1; i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom() + space, right, child.getBottom() + space + DensityUtil.dpToPx(requireContext(), 1.0F), p);
                }
            }
        });
        // With no topic, the list has no adapter and the title text is left unchanged.
        if (mData != null) {
            binding.tvBack.setText(mData.name);
            binding.rvList.setAdapter(new ReadTypeThemesAdapter(requireContext(), mData));
        }
        binding.tvBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            EventMessage message = new EventMessage(ReadExpansionActivity.TAG);
            // Same back code as the list fragment; ReadExpansionActivity handles both.
            message.code = -1;
            EventBus.getDefault().post(message);
        });
    }

    @Override
    public FragmentReadTypeThemesBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentReadTypeThemesBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
