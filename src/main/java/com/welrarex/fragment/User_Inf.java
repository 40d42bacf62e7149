/*
 * A personal-info screen that reads the saved binding flags to show each account's status, opens
 * the password editor, and replaces the user's head portrait. A new portrait comes from the camera
 * or the gallery, both chained by request codes into a square crop whose bitmap is written to
 * tempFile, Base64-encoded and POSTed with the student id. tempFile is the state shared across
 * those steps: startCamera or startPick sets it before launching, and onActivityResult writes and
 * reads it on return. The URL in the upload's JSON reply is stored back into the same preferences.
 */
package com.welrarex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.activity.EditPassWordActivity;
import com.welrarex.bean.UploadImgResult;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 个人信息
 */
public class User_Inf extends BaseFragment {
    private RelativeLayout changeUserHeadPortrait, mEditPasswordRelavelayout, qqbund, wxbund,
            sinabund;
    private TextView mqqBundleText, mwxBundleText, msinaBundleText;
    /**
     * The "Login" preferences: read for the three binding flags and "Studentid", written with
     * "USER_FACE_IMG" after a successful upload.
     */
    private SharedPreferences sp;
    private final static String Tag = "User_Inf";
    // 拍照
    private int CAMERA_CODE = 1;
    // 从相册选图
    private int ALBUM_CODE = 2;

    /**
     * Request codes for startActivityForResult; the camera and pick results both lead into a crop
     * launched with PHOTO_CUT, whose result is the final bitmap.
     */
    private static final int PHOTO_CARMERA = 1;// 拍照

    private static final int PHOTO_PICK = 2;// 从相册中选择

    private static final int PHOTO_CUT = 3;// 结果

    /**
     * Set anew on every camera or gallery launch and must still hold that path when the crop
     * result arrives, because the cropped PNG overwrites it and is then read back for upload.
     */
    private File tempFile;// 拍照的文件

    @Override
    protected int setResource() {
        return R.layout.user_inf;
    }

    @Override
    protected void initView() {
        super.initView();
        // 初始化数据
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        changeUserHeadPortrait = (RelativeLayout) view
                .findViewById(R.id.user_inf_changeUserHeadPortrait_RelativeLayout);
        mEditPasswordRelavelayout = (RelativeLayout) view.findViewById(R.id.user_center_editpassword);
        qqbund = (RelativeLayout) view.findViewById(R.id.user_inf_qqbundestatue);
        wxbund = (RelativeLayout) view.findViewById(R.id.user_inf_wxbundestatue);
        sinabund = (RelativeLayout) view.findViewById(R.id.user_inf_sinabundestatue);
        mqqBundleText = (TextView) view.findViewById(R.id.user_inf_qqbundle);
        mwxBundleText = (TextView) view.findViewById(R.id.user_inf_wxbundle);
        msinaBundleText = (TextView) view.findViewById(R.id.user_inf_sinabundle);
        changeUserHeadPortrait.setOnClickListener(this);
        mEditPasswordRelavelayout.setOnClickListener(this);
        qqbund.setOnClickListener(this);
        wxbund.setOnClickListener(this);
        sinabund.setOnClickListener(this);
    }

    @Override
    protected void initOther() {
        super.initOther();
        // 判断是否绑定，根据shareed的数据
        boolean qqSta = sp.getBoolean("qqBundleStatue", false);
        boolean wxSta = sp.getBoolean("weixinBundleStatue", false);
        boolean sinaSta = sp.getBoolean("sinaBundleStatue", false);
        if (qqSta) {
            mqqBundleText.setText("已绑定");
        } else {
            mqqBundleText.setText("未绑定");
        }
        if (wxSta) {
            mwxBundleText.setText("已绑定");
        } else {
            mwxBundleText.setText("未绑定");
        }
        if (sinaSta) {
            msinaBundleText.setText("已绑定");
        } else {
            msinaBundleText.setText("未绑定");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_inf_changeUserHeadPortrait_RelativeLayout:
                // 点击 出来底部菜单 点击拍照和图片 选择
                Util.showPopupWindow(getActivity(), view, mOnClickListener,0);
                break;
            case R.id.user_center_editpassword:
                // 点击修改密码
                LogUtil.i("点击了修改密码");
                startActivity(EditPassWordActivity.class);
                break;
            default:
                break;
        }
    }
    /**
     * 底部 从相册或者拍照的监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cam:
                    startCamera();
                    Util.mPopupWindow.dismiss();
                    break;
                case R.id.btn_photo:
                    startPick();
                    Util.mPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 拍照获取照片
     */
    protected void startCamera() {
        // 用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // These extras are not part of the standard capture contract; only EXTRA_OUTPUT below is,
        // and camera apps may ignore the rest.
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false); // 不全屏
        intent.putExtra("showActionIcons", false);
        String path = Environment.getExternalStorageDirectory().getPath();
        path = path + "/zhongqing/";
        // The name comes from getPhotoFileName, giving a file of the form PNG_yyyyMMdd_HHmmss.png
        // under the "zhongqing" folder of external storage.
        tempFile = new File(path + getPhotoFileName());
        // Creates the folder so the camera app and the later crop write have a directory to write
        // into.
        tempFile.getParentFile().mkdirs(); // 目录不存在时先建好
        // With EXTRA_OUTPUT the full photo is written into tempFile, which is why the camera
        // branch of onActivityResult crops Uri.fromFile(tempFile) rather than reading the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_CARMERA);
    }

    /**
     * 从相册获取
     */
    protected void startPick() {
        String path = Environment.getExternalStorageDirectory().getPath();
        path = path + "/zhongqing/";
        // The gallery path also prepares tempFile even though the picked image is read from its
        // own URI, because the cropped bitmap is later written here.
        tempFile = new File(path + getPhotoFileName());
        tempFile.getParentFile().mkdirs(); // 目录不存在时先建好
        // 启动安卓自带的相册
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, PHOTO_PICK);

    }

    // 返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.v("onActivityResult=====");
        switch (requestCode) {
            case PHOTO_CARMERA:
                LogUtil.v("onActivityResult========PHOTO_CARMERA");
                // Only a confirmed capture goes on to cropping; a cancelled camera leaves tempFile
                // unused.
                if (resultCode == Activity.RESULT_OK)
                    startPhotoZoom(Uri.fromFile(tempFile), 300);
                break;
            case PHOTO_PICK:
                LogUtil.v("onActivityResult========PHOTO_PICK");
                if (data != null)
                    startPhotoZoom(data.getData(), 300);
                break;
            case PHOTO_CUT:
                LogUtil.v("onActivityResult========PHOTO_CUT");
                if (data != null) {
                    FileOutputStream fileOutputStream = null;
                    // Because startPhotoZoom sets "return-data", the cropped bitmap, 300x300 here,
                    // comes back inline in the "data" extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    try {
                        // Overwrites tempFile; for a camera photo this replaces the full-size
                        // picture with the cropped one.
                        fileOutputStream = new FileOutputStream(tempFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                    // 上传图片到服务器
                    encodeImg(tempFile);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the whole file into a buffer sized by available(), then Base64-encodes it; any read
     * error is printed and the method returns without uploading.
     */
    private void encodeImg(File tempFile) {
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(tempFile);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Base64.DEFAULT wraps its output with line breaks, so the string carries newlines; each 3
        // input bytes become 4 characters, e.g. 300 bytes become 400 characters before the breaks
        // are added.
        byte[] encode = Base64.encode(data, Base64.DEFAULT);
        // Base64 output is plain ASCII, so the platform charset used by this String constructor
        // does not change it.
        String inputs = new String(encode);
        uploadUserface(inputs);
    }
    private void uploadUserface(String inputs) {

        HttpUtils httpUtils = new HttpUtils();
        String url = "http://203.0.113.10:7777/tzy/api/GenerateImage.do?id="+50+"&BigImg="+inputs;
        LogUtil.i("哈哈inputs=="+"开始了"+inputs+"===这是尾部===");
        RequestParams params = new RequestParams();
        // The student id is sent as text and becomes "0" when "Studentid" was never saved.
        params.addBodyParameter("studentId",sp.getInt("Studentid",0)+"");
        params.addBodyParameter("headImg",inputs);
        // The request is asynchronous; one of the callbacks below reports the outcome after this
        // method has returned.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.20:8089/xxgz/api/user/uploadImage",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.i("userinfo  "+e.getExceptionCode()+"====="+s);
                        Toast.makeText(getActivity(), "上传失败,请重新上传",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Toast.makeText(getActivity(), "上传成功！",
                                Toast.LENGTH_SHORT).show();
                        Gson gson =new Gson();
                        // Gson returns null for an empty body, and that case skips storing the
                        // URL.
                        UploadImgResult uploadImgResult = gson.fromJson(responseInfo.result, UploadImgResult.class);
                        if(uploadImgResult!=null){
                            String headUrl = uploadImgResult.getHeadUrl();
                            // commit writes synchronously, so the new URL is on disk before the
                            // log line below runs.
                            sp.edit().putString("USER_FACE_IMG",headUrl).commit();
                        }
                        LogUtil.i("userinfo  ====upload_error=====" + responseInfo.result);
                    }
                });
    }

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }


    /**
     * 上传照片
     * @param file
     */
    protected void upload(File file) {
        HttpUtils http = new HttpUtils(2000);
        RequestParams params = new RequestParams();
        params.addBodyParameter(file.getPath().replace("/", ""), file);
        http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.20:8089/xxgz/api/user/uploadImage",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.i("userinfo  "+e.getExceptionCode()+"====="+s);
                        Toast.makeText(getActivity(), "上传失败，检查一下服务器地址是否正确",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Toast.makeText(getActivity(), "上传成功，马上去服务器看看吧！",
                                Toast.LENGTH_SHORT).show();
                        LogUtil.i("userinfo  ====upload_error=====" + responseInfo.result);

                    }
                });
    }

    /**
     * 调用图片裁剪功能
     * @param uri   对于的文件路径
     * @param size  裁剪后的大小
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT);
    }

    /**
     * 保存裁剪后的照片
     * @param intent
     */
    private void setPicToView(Intent intent) {
        Bundle bundle = intent.getExtras();
        if(null != bundle) {
            Bitmap bmp = bundle.getParcelable("data");
            // 保存在sdcard上
            saveCropPic(bmp);

            LogUtil.i("user_info"+ tempFile.getAbsolutePath());
        }
    }

    /**
     * 保存用户头像裁剪后的照片
     * @param bmp bitmap
     */
    private void saveCropPic(Bitmap bmp) {
        File protraitDir = tempFile;
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try{
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            try{
                fos = new FileOutputStream(protraitDir);
                fos.write(baos.toByteArray());
                fos.flush();
            }catch (Exception e){
                e.printStackTrace();
            }
        }finally {
            try{
                if(baos != null)
                    baos.close();
                if(fos != null)
                    fos.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
