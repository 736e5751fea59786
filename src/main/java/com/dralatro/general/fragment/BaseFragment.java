/*
 * Base fragment that gets its view binding either from a subclass override of bindingInflater or,
 * by reflection, from the static inflate(LayoutInflater) of the first type argument of its generic
 * superclass. onCreateView then registers with the default EventBus if the subclass asks, makes
 * the root consume clicks, and hands off to init. The binding is dropped in onDestroyView while
 * the bus registration lasts until onDestroy, so a fragment whose view is gone stays subscribed.
 * The remaining helpers commit add, replace, hide, show and remove transactions on the child,
 * parent or activity fragment manager.
 */
package com.dralatro.general.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<B extends ViewBinding> extends RxFragment {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than
     * BaseFragment.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Non-null only from onCreateView until onDestroyView; subclass code running outside that
     * window sees null.
     */
    public B binding;

    /**
     * Returning null, as this default does, sends onCreateView down the reflection path; an
     * override returning a binding skips reflection entirely.
     */
    @Deprecated
    public B bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = bindingInflater(inflater, container);
        if (binding == null) {
            // 使用反射处理
            Type superClass = getClass().getGenericSuperclass();
            // Reflection needs the concrete class to extend BaseFragment directly with a concrete
            // binding class; an intermediate non-generic subclass or a type variable argument
            // leaves binding null, and the getRoot call below then needs it non-null.
            if (superClass instanceof ParameterizedType) {// 如果是泛型参数的类型
                Type[] typeArgs = ((ParameterizedType) superClass).getActualTypeArguments(); //拿到泛型所有的参数
                Type typeArgument = typeArgs[0];//拿到第一个参数
                if (typeArgument instanceof Class) {
                    Class typeClassName = (Class) typeArgument;
                    try {
                        // inflate is static, so the receiver is null; the one-argument form is
                        // used, so the container is not involved here, and any reflection failure
                        // is rethrown unchecked so view creation fails at once.
                        binding = (B) typeClassName.getMethod("inflate", LayoutInflater.class)
                                .invoke(null, inflater);
                    } catch (Exception e) {
                        throw new RuntimeException("Failed to inflate ViewBinding", e);
                    }
                }
            }
        }
        // 注册event bus
        registerEventBus();
        // 获取根布局
        View rootView = binding.getRoot();
        // 拦截根布局的点击事件
        rootView.setOnClickListener(v -> {
        });
        // init runs after registration and after the root gets an empty click listener, which
        // makes it clickable so taps on empty areas do not fall through to views beneath;
        // subclasses can use binding and receive bus events from init onward.
        init(inflater, rootView, savedInstanceState);
        return rootView;
    }

    protected void registerEventBus() {
        // onCreateView can run again when the view is recreated, and EventBus throws on a second
        // registration, hence the isRegistered check; register also throws if the subclass
        // declares no @Subscribe methods.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 是否需要EventBus
     *
     * @return true-需要EventBus事件总线，false-不需要
     */
    public abstract boolean needEventBus();

    /**
     * 初始化必要的数据
     */
    public abstract void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState);

    /**
     * These lifecycle overrides only log with TAG and delegate to the superclass.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        Logger.i(TAG + "  onAttach: ");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.i(TAG + "  onCreate: ");
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        Logger.i(TAG + "  onStart: ");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.i(TAG + "  onResume: ");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.i(TAG + "  onPause: ");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.i(TAG + "  onStop: ");
        super.onStop();
    }


    @Override
    public void onDetach() {
        Logger.i(TAG + "  onDetach: ");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        Logger.i(TAG + "  onDestroyView: ");
        super.onDestroyView();
        // Cleared after super so views are not held past view destruction; registration is left
        // for onDestroy.
        binding = null;
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG + "  onDestroy: ");
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 返回按下处理事件
     *
     * @return true-该页面拦截了返回事件，false-该页面未处理返回事件
     */
    public boolean onBackPressedEvent() {
        // Default false tells the caller this page did not consume back; subclasses return true to
        // intercept.
        return false;
    }

    /**
     * 移除页面
     *
     * @param fragment 需要移除的Fragment
     */
    protected void removeFragment(Fragment fragment) {
        Logger.i(TAG + "  removeFragment");
        // The child manager places fragments in containers inside this fragment's own view.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.remove(fragment);
        // commit is asynchronous and throws IllegalStateException once the host has saved its
        // state; switchFragment uses commitAllowingStateLoss instead.
        fragmentTransaction.commit();
    }

    /**
     * 添加页面
     *
     * @param containerViewId 容器view
     * @param fragment        需要添加的Fragment
     * @param isAddToBackStack true 加入回退栈 false 不加入回退栈
     */
    protected void addFragment(int containerViewId, Fragment fragment, Boolean isAddToBackStack) {
        Logger.i(TAG + "  addFragment");
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment);

        // The Boolean is unboxed, so a null argument throws NullPointerException; the back stack
        // entry is named after the fragment class, allowing a pop by that name.
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commit();
    }

    /**
     * 替换页面
     *
     * @param containerViewId 容器view
     * @param fragment        添加的fragment对象
     * @param isAddToBackStack true 加入回退栈 false 不加入回退栈
     */
    protected void replaceFragment(int containerViewId, Fragment fragment, Boolean isAddToBackStack) {
        Logger.i(TAG + "  replaceFragment");
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // replace removes every fragment currently in the container before adding the new one.
        fragmentTransaction.replace(containerViewId, fragment);

        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }

        fragmentTransaction.commit();
    }

    /**
     * 在父级FragmentManager中替换页面
     *
     * @param containerViewId 容器view
     * @param fragment        添加的fragment对象
     * @param isAddToBackStack true 加入回退栈 false 不加入回退栈
     */
    protected void replaceParentFragment(int containerViewId, Fragment fragment, Boolean isAddToBackStack) {
        Logger.i(TAG + "  replaceFragment");
        // The parent manager owns the container holding this fragment, so this replace can remove
        // this fragment itself.
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);

        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }

        fragmentTransaction.commit();
    }

    /**
     * 切换fragment
     *
     * @param containerViewId 容器view
     * @param fragment        添加的fragment对象
     * @param isAddToBackStack true 加入回退栈 false 不加入回退栈
     * @param visible        true 使用replace添加目标fragment false 使用add添加
     */
    public void switchFragment(int containerViewId, Fragment fragment, boolean isAddToBackStack, boolean visible) {
        // requireActivity throws when detached, so the null check must come first; a finishing
        // activity also skips the switch.
        if (getActivity() == null || requireActivity().isFinishing()) {
            return;
        }
        // Uses the activity's manager, not the child or parent one, so containerViewId must belong
        // to a container that manager controls.
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Fragment foregroundFragment = requireActivity().getSupportFragmentManager().findFragmentById(containerViewId);

        // The current occupant is hidden; without back stack it is also removed, while with back
        // stack it stays hidden and reappears when the entry is popped.
        if (foregroundFragment != null && foregroundFragment != fragment) {
            fragmentTransaction.hide(foregroundFragment);
            if (!isAddToBackStack) {
                fragmentTransaction.remove(foregroundFragment);
            }
        }

        // Example: switching A to an unadded B with isAddToBackStack false and visible false hides
        // and removes A, then adds B tagged with its class name; visible true uses replace, which
        // clears the whole container, including a hidden A. An already-added fragment is only
        // shown and gets no back stack entry.
        if (!fragment.isAdded()) {
            if (visible) {
                fragmentTransaction.replace(containerViewId, fragment, fragment.getClass().getName());
            } else {
                fragmentTransaction.add(containerViewId, fragment, fragment.getClass().getName());
            }
            if (isAddToBackStack) {
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
            }
        } else {
            fragmentTransaction.show(fragment);
        }

        // Allows committing after state is saved, at the cost that this transaction may be lost if
        // the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

    }


    /**
     * 隐藏fragment
     *
     * @param fragment fragment对象
     */
    protected void hideFragment(Fragment fragment) {
        Logger.i(TAG + "  hideFragment");
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Hide and show only toggle visibility; the fragment stays added and keeps its state.
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 显示fragment
     *
     * @param fragment fragment对象
     */
    protected void showFragment(Fragment fragment) {
        Logger.i(TAG + "  showFragment");
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 移除指定id的fragment
     *
     * @param fragmentViewId fragment的viewId
     */
    protected void removeFragment(int fragmentViewId) {
        Logger.i(TAG + "  removeFragment");
        // Finds the fragment in that container, or with that id; when none is found nothing
        // happens.
        Fragment fragment = getChildFragmentManager().findFragmentById(fragmentViewId);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
}
