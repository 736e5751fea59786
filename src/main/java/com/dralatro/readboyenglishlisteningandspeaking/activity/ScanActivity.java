/*
 * Shows a camera scanner that reads a QR code, checks that it points at the expected domain with a
 * code query parameter, asks the server for the matching paper and opens ExamActivity with it.
 * onCreate builds an HMS Scan Kit RemoteView bounded to a centered square, and routes both live
 * camera results and decodes of a gallery picture (from onActivityResult) into handleResult.
 * handleResult passes the first result's text to parsedUrl. parsedUrl pauses continuous scanning
 * while it checks the value, and resumes it on every path that keeps the screen open. The
 * lifecycle overrides forward each event to remoteView, so remoteView must already exist when they
 * run.
 */
package com.dralatro.readboyenglishlisteningandspeaking.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UrlUtils;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityScanBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.scan.ScanPaperRes;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http.ScanApi;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

import java.io.IOException;

import rx.Subscriber;

/**
 * @description: 扫描界面
 */
public class ScanActivity extends BaseActivity<ActivityScanBinding> {

    /**
     * Side of the square scan frame in dp; onCreate multiplies it by the screen density to get
     * pixels.
     */
    final int SCAN_FRAME_SIZE = 219;

    //请求Code
    public static final int REQUEST_CODE_PHOTO = 4371;
    //页面跳转界面传递的参数
    public static final String SCAN_RESULT = "scanResult";

    /**
     * Camera scanning view, created in onCreate and used by the lifecycle overrides and the button
     * handlers below.
     */
    private RemoteView remoteView;
    /**
     * Screen size in pixels, read once in onCreate to center the scan box.
     */
    int mScreenWidth;
    int mScreenHeight;

    /**
     * Flash button icons: index 0 is shown after the light is turned on, and index 1 after it is
     * turned off.
     */
    private final int[] img = {R.mipmap.flashlight_on, R.mipmap.flashlight_off};
    /**
     * Returns without launching anything when ModuleStatusHelper.isBan(30) is true.
     */
    public static void start(Activity activity){
        if(ModuleStatusHelper.getInstance().isBan(30)){
            return;
        }
        Intent intent = new Intent(activity, ScanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Truncates to whole pixels; for example, density 2.75 gives 602.25, which becomes 602.
        int scanFrameSize = (int) (SCAN_FRAME_SIZE * density);

        Rect rect = new Rect();
        // Centers the box using integer halves. For example, a 1080x2340 screen at density 2.0
        // gives a size of 438, so left 321, right 759, top 951 and bottom 1389. With an odd size
        // each half rounds down, so the box is one pixel smaller than scanFrameSize.
        rect.left = mScreenWidth / 2 - scanFrameSize / 2;
        rect.right = mScreenWidth / 2 + scanFrameSize / 2;
        rect.top = mScreenHeight / 2 - scanFrameSize / 2;
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2;

        // Gives scanArea the same pixel size, so the drawn frame matches the bounding box handed
        // to RemoteView; the cast requires scanArea's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams_containter
                = (RelativeLayout.LayoutParams) binding.scanArea.getLayoutParams();
        layoutParams_containter.height = scanFrameSize;
        layoutParams_containter.width = scanFrameSize;
        binding.scanArea.setLayoutParams(layoutParams_containter);

        // 1.Obtain a RemoteView instance.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect)
                .setFormat(8191).build();
        // The flash button is shown only when Scan Kit reports the light as usable and the device
        // has a flashlight.
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                if(visible && MachineHelper.hasFlashlight(ScanActivity.this)){
                    binding.flushBtn.setVisibility(View.VISIBLE);
                }else{
                    binding.flushBtn.setVisibility(View.GONE);
                }
            }
        });
        // 2.add callback.
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                handleResult(result);
            }
        });
        // 3.Load lifecycle to activity.
        remoteView.onCreate(savedInstanceState);
        // 4.Add remoteView to your activity layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // RemoteView fills the whole rim container.
        binding.rim.addView(remoteView, params);

        // 扫描统计测试开关，默认隐藏
        binding.countTestBtn.setVisibility(View.GONE);
        binding.countTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the stored flag and colors the button according to the value
                // before the flip.
                boolean open = AppSharedPreferencesHelper.getBoolean("scan_count_test_open",false);
                if(open){
                    binding.countTestBtn.setBackgroundColor(getColor(R.color.base_red));
                }else{
                    binding.countTestBtn.setBackgroundColor(getColor(R.color.base_blue));
                }
                AppSharedPreferencesHelper.saveBoolean("scan_count_test_open",!open);
            }
        });
        binding.countTestBtn.setVisibility(View.GONE);

    }

    @Override
    protected void initView() {
        setBackOperation();
        setPictureScanOperation();
        setFlashOperation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Input the ActivityResult callback function.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO){
            Bitmap bitmap = null;
            try {
                // obtain bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                // obtain detection result .
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                // The decoded codes go through the same handleResult path as live camera scans.
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this ,bitmap ,options);
                // Input the detection result into processing logic.
                handleResult(hmsScans);
            } catch (IOException e) {
                // A failed bitmap load is only printed, and no tip is shown to the user.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected ActivityScanBinding bindingInflater(LayoutInflater inflater) {
        return ActivityScanBinding.inflate(inflater);
    }


    /**
     * 对扫描分析结果进行处理.
     *
     * @param result 分析结果
     */
    private void handleResult(HmsScan[] result) {
        // Only the first code is used. If it exists but its original value is empty, neither
        // branch runs and nothing is shown.
        if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            String scanValue = result[0].getOriginalValue();
            if(!TextUtil.isEmpty(scanValue)){
                parsedUrl(scanValue);
            }else {
                ToastUtil.showShortTip("数据错误，空数据");
            }
        }
        else if(result == null || result.length == 0 || result[0] == null){
            // A null result, an empty array or a null first element all mean that no code was
            // found.
            Logger.i("未找到对应的二维码");
            ToastUtil.showLongTip("未找到对应的二维码");
        }
    }


    /**
     * 设置从相册选取图片扫描
     */
    private void setPictureScanOperation() {
        // For this student card flavor the gallery button is hidden, although its click listener
        // is still attached below.
        if("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)){
            binding.imgBtn.setVisibility(View.GONE);
        }
        binding.imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permissionType;
                String tip;
                // API 33 and later need the media images permission, while older versions need
                // external storage read access; the tip title changes to match.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissionType = Manifest.permission.READ_MEDIA_IMAGES;
                    tip = "多媒体文件访问授权告知";
                } else {
                    permissionType = Manifest.permission.READ_EXTERNAL_STORAGE;
                    tip = "存储文件访问授权告知";
                }
                PermissionUtils.requestPermission(ScanActivity.this, permissionType, tip, "小郎英语听说需要访问图片识别", (granted, grantedList, deniedList) -> {
                    // The picker opens only when permission is granted; a denial does nothing
                    // further here.
                    if(granted){
                        remoteView.selectPictureFromLocalFile();
                    }
                });
            }
        });
    }

    private void setFlashOperation() {
        // Devices without a flashlight never show the button; the visibility callback in onCreate
        // applies the same check.
        if(!MachineHelper.hasFlashlight(this)){
            binding.flushBtn.setVisibility(View.GONE);
        }
        binding.flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLightStatus is read before switching, so true means the light is on, this tap
                // turns it off, and img[1] is shown.
                if(remoteView.getLightStatus()){
                    remoteView.switchLight();
                    binding.flushBtn.setImageResource(img[1]);
                }else {
                    remoteView.switchLight();
                    binding.flushBtn.setImageResource(img[0]);
                }
            }
        });
    }

    private void setBackOperation() {
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void parsedUrl(String urlString) {
        // Pausing stops new scan results from arriving while this value is checked and requested.
        // Every path that keeps the screen open resumes scanning.
        remoteView.pauseContinuouslyScan();
        Logger.i("urlString: "+ urlString);
        // Only values on the expected domain that carry a non-empty code query parameter reach the
        // server; any other value resumes scanning and shows a tip.
        if(UrlUtils.matchesDomain(urlString,"https://listen-speak.example")){
            String code = UrlUtils.getQueryParam(urlString,"code");
            if(TextUtil.isEmpty(code)){
                remoteView.resumeContinuouslyScan();
                Logger.i("code is empty");
                ToastUtil.showShortTip("请正确扫描报纸/练习上的二维码");
                return;
            }
            // The request is bound to the activity lifecycle and reports back through this
            // subscriber.
            ScanApi.getScanPaperInfo(code, bindToLifecycle(), new Subscriber<BackData<ScanPaperRes>>() {
                @Override
                public void onCompleted() {
                    // Resumes scanning once the stream finishes, which also covers onNext cases
                    // that keep the screen open.
                    remoteView.resumeContinuouslyScan();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    Logger.e(e,"getScanPaperInfo onError: "+e.getMessage());
                    ToastUtil.showShortTip("获取试卷资源错误");
                    remoteView.resumeContinuouslyScan();
                }

                @Override
                public void onNext(BackData<ScanPaperRes> backData) {
                    // A non-zero errno or missing data shows an error tip, and scanning resumes in
                    // onCompleted.
                    if(backData.getErrno()!=0||backData.getData()==null){
                        ToastUtil.showShortTip("内部错误，请重试");
                        Logger.i("getScanPaperInfo "+backData.getErrno());
                    }else {
                        if(backData.getData().getPaper_info()!=null){
                            Logger.i("get paper src success");

                            // start_mode 4 and type 1 are passed unchanged to ExamActivity,
                            // together with the scanned code and the paper info.
                            Intent intent = new Intent(ScanActivity.this, ExamActivity.class);
                            intent.putExtra("start_mode", 4);
                            intent.putExtra("type", 1);
                            intent.putExtra("code", code);
                            intent.putExtra("testPaperByCity",backData.getData().getPaper_info());
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            ScanActivity.this.startActivity(intent);
                            // Closes the scanner after launching the exam, so the back key does
                            // not return to it.
                            ScanActivity.this.finish();
                        }else if(backData.getData().getPaper_info()==null){
                            // A response without paper info shows a tip and logs the whole
                            // response, and the scanner stays open.
                            ToastUtil.showShortTip("获取试卷资源失败，无试卷资源");
                            Logger.d(backData);
                        }
                    }
                }
            });

        }else {
            remoteView.resumeContinuouslyScan();
            ToastUtil.showLongTip("请正确扫描报纸/练习上的二维码");
        }
    }



    // Manage remoteView upon lifecycle changes.
    @Override
    protected void onStart() {
        // Each lifecycle override calls super first and then forwards the same event to
        // remoteView.
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RemoteView along with the activity.
        remoteView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }
}
