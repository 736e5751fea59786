/*
 * Shows reading topics as a vertical RecyclerView with a gap under each row, and sends a back
 * request to the expansion activity. The topic list comes in through the constructor, is held only
 * in a field and is handed to the adapter in init. The back label posts code -1 to
 * ReadExpansionActivity rather than popping the fragment itself.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment;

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
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentReadTypeListBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.ReadExpansionActivity;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter.ReadTypeListAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadTypeListFragment extends BaseFragment<FragmentReadTypeListBinding> {
    /**
     * Class name, used as the fast-click key for the back label.
     */
    public static final String TAG = ReadTypeListFragment.class.getName();

    public static ReadTypeListFragment getInstance() {
        return new ReadTypeListFragment();
    }

    public static ReadTypeListFragment getInstance(List<ReadTopic> data) {
        return new ReadTypeListFragment(data);
    }

    /**
     * Null after the no-arg constructor or getInstance(), and passed to the adapter as it is.
     */
    private List<ReadTopic> mData;
    public ReadTypeListFragment() {

    }
    public ReadTypeListFragment(List<ReadTopic> data) {
        mData = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        binding.rvList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.rvList.setAdapter(new ReadTypeListAdapter(requireContext(), mData));
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 7dp below every item, the last one included, as the space between rows.
                outRect.bottom = DensityUtil.dpToPx(7.0F);
            }
        });
        binding.tvBack.setOnClickListener(v -> {
            // A tap that isFastClick flags under this key is dropped, so quick repeated taps do
            // not post several back events.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            EventMessage message = new EventMessage(ReadExpansionActivity.TAG);
            // Code -1 is the back request to ReadExpansionActivity; the themes fragment sends the
            // same code.
            message.code = -1;
            EventBus.getDefault().post(message);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public FragmentReadTypeListBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentReadTypeListBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        // The fragment only posts events and handles none, so it reports no need for the bus.
        return false;
    }
}
