/*
 * Asks the system for permissions while showing a card that says what each one is for. with() must
 * be called before request(), which reads the activity; granted() and denied() are optional.
 * request() drops the permissions already granted and puts the card on the decor view. It then
 * adds a viewless PermissionFragment that asks the system in its onCreate. The system's answer
 * comes back through the fragment's callback, which removes the card, sorts out the refused
 * permissions and calls the listeners. The fragment then removes itself.
 */
package com.dralatro.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralatro.general.databinding.RequestPermissionRationaleBinding;
import com.dralatro.general.databinding.RequestPermissionRationaleItemBinding;
import com.dralatro.general.helper.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 权限申请: asks for the permissions not yet granted and, while the system asks, shows a card at
 * the top of the screen that says what each permission is for. All granted calls granted;
 * otherwise denied gets the refused ones, and with jumpPermissionSettings a permission refused for
 * good ("don't ask again") leads to the app's settings page.
 * Usage: new PermissionLauncher().with(activity).granted(...).denied(...).request(...)
 */
public class PermissionLauncher {
    private static final String TAG = "PermissionLauncher";

    public interface OnGrantedListener {
        void onGranted();
    }

    public interface OnDeniedListener {
        /**
         * Receives the refused permissions in the order they were passed to request.
         */
        void onDenied(List<String> deniedList);
    }

    private FragmentActivity activity;
    private OnGrantedListener grantedListener;
    private OnDeniedListener deniedListener;

    public PermissionLauncher with(FragmentActivity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionLauncher granted(OnGrantedListener listener) {
        this.grantedListener = listener;
        return this;
    }

    public PermissionLauncher denied(OnDeniedListener listener) {
        this.deniedListener = listener;
        return this;
    }

    /**
     * @param permissions            要申请的权限
     * @param permissionTips         说明卡片上的权限名称
     * @param permissionDescribes    说明卡片上的用途说明
     * @param jumpPermissionSettings 永久拒绝后是否引导到设置页
     */
    public void request(String[] permissions, String[] permissionTips, String[] permissionDescribes,
                        boolean jumpPermissionSettings) {
        // Only missing permissions are asked for. For example, with camera granted and storage
        // not, only storage goes to the system and only storage can be reported as denied.
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                toRequest.add(permission);
            }
        }
        // When everything is already granted, no card or fragment is made, and granted runs before
        // request returns.
        if (toRequest.isEmpty()) {
            if (grantedListener != null) {
                grantedListener.onGranted();
            }
            return;
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        RequestPermissionRationaleBinding rationale = showRationale(decorView, permissionTips, permissionDescribes);

        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = toRequest.toArray(new String[0]);
        fragment.callback = result -> {
            // The card is removed first, so it never outlives the system dialog, whatever the
            // outcome.
            decorView.removeView(rationale.getRoot());
            List<String> deniedList = new ArrayList<>();
            boolean deniedForever = false;
            for (String permission : toRequest) {
                Boolean granted = result.get(permission);
                // A permission missing from the result map counts as refused.
                if (granted == null || !granted) {
                    deniedList.add(permission);
                    // A refused permission for which no rationale should be shown will not be
                    // asked for again by the system. One such permission is enough to offer the
                    // settings page.
                    if (!activity.shouldShowRequestPermissionRationale(permission)) {
                        deniedForever = true;
                    }
                }
            }
            if (deniedList.isEmpty()) {
                if (grantedListener != null) {
                    grantedListener.onGranted();
                }
                return;
            }
            if (jumpPermissionSettings && deniedForever && !activity.isFinishing()) {
                // The tips dialog always uses the first tip and description, whichever permission
                // was refused.
                PermissionUtils.createTipsDialog(activity, text(permissionTips, 0), text(permissionDescribes, 0));
            }
            // Denied is called even when the settings dialog was shown.
            if (deniedListener != null) {
                deniedListener.onDenied(deniedList);
            }
        };
        // commitNow adds the fragment at once, not on a later frame. The AllowingStateLoss form
        // also works after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    private RequestPermissionRationaleBinding showRationale(ViewGroup decorView, String[] tips, String[] describes) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RequestPermissionRationaleBinding binding = RequestPermissionRationaleBinding.inflate(inflater, decorView, false);
        // One row per entry of the longer array; a missing entry shows empty text. For example,
        // two tips and one description give two rows, and the second row has an empty description.
        int count = Math.max(tips == null ? 0 : tips.length, describes == null ? 0 : describes.length);
        for (int i = 0; i < count; i++) {
            RequestPermissionRationaleItemBinding item =
                    RequestPermissionRationaleItemBinding.inflate(inflater, binding.rationalRoot, true);
            item.permissionName.setText(text(tips, i));
            item.permissionRational.setText(text(describes, i));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decorView.addView(binding.getRoot(), params);
        return binding;
    }

    private static String text(String[] texts, int index) {
        // A null array or an index past its end gives "".
        return texts != null && index < texts.length ? texts[index] : "";
    }

    /**
     * Asks the system for the permissions once and hands the answer on; removes itself afterwards.
     */
    public static class PermissionFragment extends Fragment {
        interface Callback {
            void onResult(Map<String, Boolean> result);
        }

        String[] permissions;
        Callback callback;

        /**
         * registerForActivityResult is called in a field initializer so that the launcher is
         * registered before the fragment is created, as the Activity Result API requires.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    // The fragment removes itself once it has answered; a fragment that is no
                    // longer added is left alone.
                    if (isAdded()) {
                        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                    }
                });

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Launched once; a fragment restored by the system only waits for the answer.
            if (permissions != null) {
                String[] request = permissions;
                // The field is cleared before launching, so a second onCreate of the same instance
                // does not ask again.
                permissions = null;
                launcher.launch(request);
            }
        }
    }
}
