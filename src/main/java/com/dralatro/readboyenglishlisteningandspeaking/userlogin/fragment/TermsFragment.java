/*
 * Shows a web page, such as the user agreement, whose URL and title newInstance stores as fragment
 * arguments and init reads back. The page loads in an embedded WebView that opens clicked links in
 * itself, and the back button returns to the previous screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentTermsBinding;

/**
 * @Description 用户协议
 */
public class TermsFragment extends BaseFragment<FragmentTermsBinding> {
    /**
     * Set from the "url" argument in init.
     */
    String url;

    public static TermsFragment newInstance(String url, String name) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", name);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        url = getArguments().getString("url");
        String name = getArguments().getString("name");

        binding.web1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets this WebView load the clicked link itself instead of
                // passing it to another app.
                return false;
            }
        });
        binding.web1.loadUrl(url);
        binding.name.setText(name);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });

    }


    @Override
    public FragmentTermsBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container without attaching it; the fragment framework adds the
        // view.
        return FragmentTermsBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
