/*
 * Binds the fragment_about_us layout, exposing its ConstraintLayout root and eleven child views as
 * non-null final fields. Instances come from inflate, which inflates the layout and then calls
 * bind, or from bind on an existing tree. bind throws on the first missing ID, so a successfully
 * built instance has no null fields and holds no other state.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersionName;

  @NonNull
  public final TextView buttonBack;

  /**
   * Seven of these entries are typed as ConstraintLayout. If the layout changes any of them to
   * another view class, bind fails with ClassCastException when it assigns the findViewById
   * result.
   */
  @NonNull
  public final ConstraintLayout childrenPrivacyTerm;

  @NonNull
  public final ConstraintLayout personalInfo;

  @NonNull
  public final ConstraintLayout privacyTerm;

  @NonNull
  public final ConstraintLayout summaryOfPrivacyAgreements;

  @NonNull
  public final ConstraintLayout thirdPartyInformation;

  @NonNull
  public final ConstraintLayout useTerm;

  @NonNull
  public final ConstraintLayout withdrawConsent;

  /**
   * The constructor is private and only stores views that bind has already checked for null.
   */
  private FragmentAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView appVersionName, @NonNull TextView buttonBack,
      @NonNull ConstraintLayout childrenPrivacyTerm, @NonNull ConstraintLayout personalInfo,
      @NonNull ConstraintLayout privacyTerm, @NonNull ConstraintLayout summaryOfPrivacyAgreements,
      @NonNull ConstraintLayout thirdPartyInformation, @NonNull ConstraintLayout useTerm,
      @NonNull ConstraintLayout withdrawConsent) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appVersionName = appVersionName;
    this.buttonBack = buttonBack;
    this.childrenPrivacyTerm = childrenPrivacyTerm;
    this.personalInfo = personalInfo;
    this.privacyTerm = privacyTerm;
    this.summaryOfPrivacyAgreements = summaryOfPrivacyAgreements;
    this.thirdPartyInformation = thirdPartyInformation;
    this.useTerm = useTerm;
    this.withdrawConsent = withdrawConsent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays detached until the caller
   * adds it.
   */
  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and calling addView separately keeps the returned view as the layout root
   * rather than the parent. When attachToParent is true, parent must be non-null or addView
   * throws.
   */
  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. For
    // example, if privacy_term is absent, id is R.id.privacy_term and none of the later IDs is
    // tried.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version_name;
      TextView appVersionName = rootView.findViewById(id);
      if (appVersionName == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.children_privacy_term;
      ConstraintLayout childrenPrivacyTerm = rootView.findViewById(id);
      if (childrenPrivacyTerm == null) {
        break missingId;
      }

      id = R.id.personal_info;
      ConstraintLayout personalInfo = rootView.findViewById(id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.privacy_term;
      ConstraintLayout privacyTerm = rootView.findViewById(id);
      if (privacyTerm == null) {
        break missingId;
      }

      id = R.id.summary_of_privacy_agreements;
      ConstraintLayout summaryOfPrivacyAgreements = rootView.findViewById(id);
      if (summaryOfPrivacyAgreements == null) {
        break missingId;
      }

      id = R.id.third_party_information;
      ConstraintLayout thirdPartyInformation = rootView.findViewById(id);
      if (thirdPartyInformation == null) {
        break missingId;
      }

      id = R.id.use_term;
      ConstraintLayout useTerm = rootView.findViewById(id);
      if (useTerm == null) {
        break missingId;
      }

      id = R.id.withdraw_consent;
      ConstraintLayout withdrawConsent = rootView.findViewById(id);
      if (withdrawConsent == null) {
        break missingId;
      }

      // The ConstraintLayout cast requires the bound root to be of that class and otherwise throws
      // ClassCastException.
      return new FragmentAboutUsBinding((ConstraintLayout) rootView, appIcon, appName,
          appVersionName, buttonBack, childrenPrivacyTerm, personalInfo, privacyTerm,
          summaryOfPrivacyAgreements, thirdPartyInformation, useTerm, withdrawConsent);
    }
    // The full resource name in the message, such as one ending in ":id/use_term", identifies
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
