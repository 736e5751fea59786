/*
 * A popup for picking a province and a city from a district list. It is built on
 * SchoolSelectWindow, with the country and school buttons hidden, a close button shown and its own
 * list loading turned off. The caller passes the flat list to updateDistrictList, which links
 * entries into a province, city and level-3 tree by level and pid, then fills the province list on
 * the main thread. Clicks arrive as EventBus messages tagged with TAG: code 1 picks a province and
 * code 2 a city, each clearing the selection IDs below it. animateShowWindow registers for events,
 * shows the popup under the anchor and dims the activity until dismissal; setSelectedDistrict
 * restores an earlier choice without events.
 */
package com.dralatro.general.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.R;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.backdata.District;
import com.dralatro.general.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DistrictSelectWindow extends SchoolSelectWindow {

    private PopupWindow.OnDismissListener onDismissListener;
    private boolean penBottomMarginApplied;

    public DistrictSelectWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        binding.tips.setVisibility(View.VISIBLE);
        binding.tips.setText("请选择所在地区");
        binding.btnClose.setVisibility(View.VISIBLE);
        binding.btnSelectCountry.setVisibility(View.GONE);
        binding.btnSelectSchool.setVisibility(View.GONE);
        binding.btnClose.setBackground(context.getResources().getDrawable(R.mipmap.icon_close_grade));
        //marginRight 20  margintop 17
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.btnClose.getLayoutParams();
        // Wrap-content sizing lets the close button take the size of its drawable.
        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        lp.topMargin = DensityUtil.dpToPx(17);
        lp.rightMargin = DensityUtil.dpToPx(20);
        binding.btnClose.setLayoutParams(lp);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage em){
        // Only messages tagged with this window's TAG are handled, and only while the binding
        // exists.
        if (TAG.equals(em.tag) && binding != null){
            switch (em.code){
                case 1:
                    // Province chosen: the listener is told first, then the city, country and
                    // school IDs are cleared, the city tab becomes the highlighted prompt and the
                    // list switches to the province's cities.
                    District data = (District) em.data;
                    if (provinceSelectListener != null) {
                        provinceSelectListener.accept(data);
                    }
                    //点击省级窗口 应当重置学校选择状态
                    selectProvinceId = data.getId();
                    selectCityId = 0L;
                    selectCountryId = 0L;
                    selectSchoolId = 0L;
                    binding.flSearchArea.setVisibility(View.GONE);
                    binding.btnSelectSchool.setText("");
                    binding.btnSelectCountry.setText("");
                    binding.btnSelectCity.setText("请选择");
                    binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
                    updateSelect(binding.btnSelectCity);
                    binding.btnSelectProvince.setText(data.name);
                    binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                    cityAdapter.setData(data.name,data.children);
                    binding.rvSelectList.setAdapter(cityAdapter);
                    break;
                case 2:
                    // City chosen: country and school IDs are cleared. If the city has children,
                    // the list switches to them. If not, the list stays on the cities and the next
                    // tab is left blank.
                    data = (District) em.data;
                    if (citySelectListener != null) {
                        citySelectListener.accept(data);
                    }
                    //点击市级窗口 应当重置学校选择状态
                    selectCityId = data.getId();
                    selectCountryId = 0L;
                    selectSchoolId = 0L;
                    binding.flSearchArea.setVisibility(View.GONE);
                    binding.btnSelectSchool.setText("");
                    binding.btnSelectCity.setText(data.name);
                    binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
                    updateSelect(binding.btnSelectCity);
                    //判断是否有下级
                    if (data.children != null && !data.children.isEmpty()){
                        binding.btnSelectCountry.setText("请选择");
                        binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
                        countryAdapter.setData(data.name,data.children);
                        binding.rvSelectList.setAdapter(countryAdapter);
                    }else {
                        binding.btnSelectCountry.setText("");
                    }

                    break;
                // Other codes are ignored.
                default:
            }
        }
    }

    /**
     * 弹出界面，透明度渐变的背景
     *
     * @param anchor 弹出位置的锚点
     */
    public void animateShowWindow(Activity activity ,View anchor) {
        // Checked first because EventBus throws when the same subscriber is registered twice, and
        // this method can run on every show.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The popup takes the anchor's width and is 500 dp tall.
        setWidth(anchor.getWidth());
        setHeight(DensityUtil.dpToPx(500));
        //界面消失给个回调
        super.setOnDismissListener(()->{
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
            //popupWindow 消失后销毁背景的黑色透明效果
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });
        showAsDropDown(anchor,0,0,Gravity.BOTTOM);
        //popupWindow 出现后带来背景的黑色透明效果,0.0-1.0越深

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dimming the whole activity window to 0.6 alpha gives the dark backdrop behind the popup.
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
        // The flag adds the 20 dp list margin only on the first show; without it each show would
        // add another 20 dp to the same layout params.
        if (MachineHelper.getInstance().isDictionaryPen() && !penBottomMarginApplied) {
            penBottomMarginApplied = true;
            //底部弹窗适配词典笔
            ConstraintLayout.LayoutParams rlp = (ConstraintLayout.LayoutParams) binding.rvSelectList.getLayoutParams();
            rlp.bottomMargin += DensityUtil.dpToPx(20);
            binding.rvSelectList.setLayoutParams(rlp);
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // Stores the listener instead of handing it to PopupWindow, so the listener that restores
        // the dimming, set in animateShowWindow, is not replaced.
        this.onDismissListener = onDismissListener;
    }

    public Map<Long, District> getDistricts() {
        return districts;
    }

    /**
     * Left empty; this window gets its districts only through updateDistrictList.
     */
    @Override
    protected void getDistrictList() {
        //本类用不到也不需要
    }

    @Override
    public void getSchoolList() {
        //本类用不到也不需要
    }

    public void updateDistrictList(List<District> data){
        // Null or empty input is logged and ignored, so the current tree stays.
        if (data == null || data.isEmpty()) {
            Logger.i("data is null");
            return;
        }
        Map<Long, District> provinces = new HashMap<>();
        Map<Long, District> cities = new HashMap<>();
        Map<Long, District> countries = new HashMap<>();

        // Entries are bucketed by level 1, 2 or 3 and keyed by ID; entries of any other level are
        // dropped.
        for (District district : data) {
            if (district.level == 1){
                provinces.put(district.getId(),district);
            }else if (district.level == 2){
                cities.put(district.getId(),district);
            }else if (district.level == 3){
                countries.put(district.getId(),district);
            }
        }
        if (!provinces.isEmpty()) {
            //填充二级（市区）
            for (District city : cities.values()) {
                District province = provinces.get(city.pid);
                if (province != null) {
                    if (province.children == null) {
                        province.children = new ArrayList<>();
                    }
                    province.children.add(city);
                }
            }
        }
        if (!cities.isEmpty()) {
            //填充区县
            for (District country : countries.values()) {
                District city = cities.get(country.pid);
                if (city != null) {
                    if (city.children == null) {
                        city.children = new ArrayList<>();
                    }
                    city.children.add(country);
                }
            }
        }
        // Only provinces are kept as the root map; cities and lower levels are reached through
        // children.
        this.districts = provinces;
        // The UI update is posted to the main handler so this method can be called off the main
        // thread.
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (binding != null){
                binding.btnSelectProvince.setEnabled(true);
                binding.btnSelectProvince.setText("请选择");
                //显示省级列表
                provinceAdapter.setData("", new ArrayList<>(districts.values()));
                binding.rvSelectList.setAdapter(provinceAdapter);
            }
        });
    }

    /**
     * 设置选择完成选择
     * 根据传进来的省级和市级 选中所属顶部按钮，使底部列表选中指定位置
     * @param selectedProvince
     * @param selectedCity
     */
    @Override
    public void setSelectedDistrict(District selectedProvince, District selectedCity) {
        // Replays a province choice and then a city choice without calling the selection
        // listeners. The province block leaves the city list showing with the province tab
        // highlighted. The city block then moves on to that city's children if it has any.
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (binding != null){
                if (selectedProvince != null){
                    //点击省级窗口 应当重置学校选择状态
                    selectProvinceId = selectedProvince.getId();
                    selectCityId = 0L;
                    selectCountryId = 0L;
                    selectSchoolId = 0L;
                    binding.flSearchArea.setVisibility(View.GONE);
                    binding.btnSelectSchool.setText("");
                    binding.btnSelectCountry.setText("");
                    binding.btnSelectCity.setText("请选择");
                    binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
                    binding.btnSelectProvince.setText(selectedProvince.name);
                    binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                    cityAdapter.setData(selectedProvince.name,selectedProvince.children);
                    binding.rvSelectList.setAdapter(cityAdapter);

                    // The chosen province row is marked, and the tab colours are swapped so the
                    // province tab, not the city prompt, is highlighted.
                    provinceAdapter.select(selectedProvince.getId());
                    binding.btnSelectProvince.setTextColor(Color.parseColor("#5192FF"));
                    binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                    updateSelect(binding.btnSelectProvince);
                }
                if (selectedCity != null){
                    //点击市级窗口 应当重置学校选择状态
                    selectCityId = selectedCity.getId();
                    selectCountryId = 0L;
                    selectSchoolId = 0L;
                    binding.flSearchArea.setVisibility(View.GONE);
                    binding.btnSelectSchool.setText("");
                    binding.btnSelectCity.setText(selectedCity.name);
                    binding.btnSelectCity.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                    //判断是否有下级
                    if (selectedCity.children != null && !selectedCity.children.isEmpty()){
                        binding.btnSelectCountry.setText("请选择");
                        binding.btnSelectCountry.setTextColor(Color.parseColor("#5192FF"));
                        countryAdapter.setData(selectedCity.name,selectedCity.children);
                        binding.rvSelectList.setAdapter(countryAdapter);
                    }else {
                        binding.btnSelectCountry.setText("");
                    }
                    //根据传入参数 打开指定界面和选中目标位置
                    cityAdapter.select(selectedCity.getId());
                    binding.btnSelectCity.setTextColor(Color.parseColor("#5192FF"));
                    binding.btnSelectProvince.setTextColor(context.getColor(R.color.primaryTextColorBlack));
                    updateSelect(binding.btnSelectCity);
                }
            }
        });
    }
}
