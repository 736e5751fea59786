/*
 * Base screen for activities that use view binding. onCreate first requests permissions on inner
 * machines, then builds the binding, sets it as content, keeps the fragment manager, registers
 * with EventBus if the subclass asks, and calls initView. The binding comes from bindingInflater
 * or, when that returns null, from reflection on the subclass's generic type. Fragment helpers
 * each run one committed transaction on the stored manager. Key-up events are debounced, and in
 * one build flavor play and record keys are posted as events.
 */
package com.dralatro.general.activity;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.orhanobut.logger.Logger;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.eventbus.KeyDownEvent;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.utils.SystemUiUtil;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * BaseActivity，其它的Activity都继承自该类
 * 使用了ViewBinding，子类需要传入对应的Binding
 * <pre>
 * 例如：
 * public class MainActivity extends BaseActivity<ActivityMainBinding> {
 *
 * }
 * </pre>
 * @param <B> ViewBinding
 */
public abstract class BaseActivity<B extends ViewBinding> extends TrueBaseActivity {

    /**
     * Taken from the runtime subclass, so log lines name the concrete screen.
     */
    public String TAG = this.getClass().getSimpleName();

    /**
     * Minimum gap in milliseconds between two key-ups that onKeyUp acts on.
     */
    private static final long KEY_DOWN_TIME_INTERVAL = 800;
    private long lastKeyDownTime = 0;

    public B binding; // ViewBinding
    protected FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the permission request is made before the activity is
        // fully created.
        if(MachineHelper.getInstance().isInnerMachine()){
            requestPermissions();
        }
        super.onCreate(savedInstanceState);
        Logger.i("onCreate: ");
        // A subclass override is tried first; only a null result falls through to reflection.
        binding = bindingInflater(getLayoutInflater());
        if (binding == null) {
            Type superClass = getClass().getGenericSuperclass();
            // Works only when the runtime class directly extends BaseActivity with a concrete
            // binding type; a subclass of such a class sees a non-parameterized superclass, so
            // binding stays null.
            if (superClass instanceof ParameterizedType) {
                Type actualType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
                if (actualType instanceof Class) {
                    Class<?> clazz = (Class<?>) actualType;
                    try {
                        Method inflateMethod = clazz.getMethod("inflate", LayoutInflater.class);
                        // The static inflate(LayoutInflater) method of the generated binding class
                        // is called with a null target, as static methods need no instance.
                        binding = (B) inflateMethod.invoke(null, getLayoutInflater());
                    } catch (Exception e) {
                        // Any reflection failure aborts creation instead of leaving an activity
                        // with no content.
                        throw new RuntimeException("Failed to inflate ViewBinding", e);
                    }
                }
            }
        }
        // With a null binding no content view is set, and the subclass must set one itself.
        if (binding != null) {
            setContentView(binding.getRoot());
        }

        // fm and registration are set before initView, so initView can use the binding, fragments
        // and event handlers.
        fm = getSupportFragmentManager();
        registerEventBus();
        initView();
    }

    @Override
    protected void onResume() {
        Logger.i(TAG + "  onResume: ");
        super.onResume();
        // The system UI style is reapplied on every resume and configuration change.
        SystemUiUtil.setDefaultSystemUiStyle(getWindow());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.i(TAG + "  onConfigurationChanged: ");
        SystemUiUtil.setDefaultSystemUiStyle(getWindow());
    }


    protected void requestPermissions(){
        Logger.i("requestPermissions: ");
        // Uses request code 0 for all six permissions in one request.
        requestPermissions(new String[]{Manifest.permission.INTERNET,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA}, 0);
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // The isRegistered check prevents a second registration from throwing when this method is
        // called again.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 是否需要EventBus，在使用到的地方添加注解 @Subscribe 即可接收来自EventBus的消息
     * @return 是否需要EventBus
     */
    protected abstract boolean needEventBus();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 手动生成ViewBinding，返回null时会通过反射生成
     * @param inflater 布局填充器
     * @return ViewBinding
     */
    @Deprecated
    protected B bindingInflater(LayoutInflater inflater) {
        // Returning null selects the reflection path in onCreate.
        return null;
    }

    @Override
    protected void onStart() {
        Logger.i(TAG + "  onStart: ");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.i(TAG + "  onStop: ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i(TAG + "  onDestroy: ");
        // Unregistering depends only on the current registration, not on needEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void removeFragment(Fragment fragment) {
        Logger.i(TAG+" removeFragment");
        // commit schedules the transaction asynchronously; like every helper below, it throws if
        // called after the state has been saved.
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    protected void addFragment(int id, Fragment fragment, Boolean addToBackStack) {
        Logger.i(TAG+" addFragment");
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(id, fragment);
        if (addToBackStack) {
            // The back-stack entry is named after the fragment's class.
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commit();
    }

    protected void replaceFragment(int id, Fragment fragment, Boolean addToBackStack) {
        Logger.i(TAG+" replaceFragment");
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(id,fragment);
        if(addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commit();
    }

    protected void hideFragment(Fragment fragment) {
        Logger.i(TAG+" hideFragment");
        FragmentTransaction ft= fm.beginTransaction();
        ft.hide(fragment);
        ft.commit();
    }

    protected void showFragment(Fragment fragment) {
        Logger.i(TAG+" showFragment");
        FragmentTransaction ft= fm.beginTransaction();
        ft.show(fragment);
        ft.commit();
    }

    public View getContentView() {
        // Returns the frame that holds the content view set in onCreate.
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        long now = System.currentTimeMillis();
        // Key-ups within 800 ms of the last accepted one go to super without posting; for example,
        // ones at 0 ms and 900 ms are accepted but one at 500 ms is not, and only accepted ones
        // move lastKeyDownTime.
        if (now - lastKeyDownTime < KEY_DOWN_TIME_INTERVAL) {
            return super.onKeyUp(keyCode, event);
        }
        lastKeyDownTime = now;
        // Only this build flavor turns play and record key-ups into KeyDownEvent posts; every
        // other key is passed on unchanged.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                EventBus.getDefault().post(new KeyDownEvent(KeyEvent.KEYCODE_MEDIA_PLAY));
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
                EventBus.getDefault().post(new KeyDownEvent(KeyEvent.KEYCODE_MEDIA_RECORD));
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
