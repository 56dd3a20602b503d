/*
 * Shows the signed-in member's profile and lets the user edit the user name, nickname, real name,
 * gender, birth date and avatar, then posts the edited model back to the server. When the views
 * are ready, getPersonalData fetches the member info into the shared userModel field and copies it
 * into the text views. Each edit handler then writes both userModel and the matching view, so the
 * two stay in step. The avatar flow runs from a popup through a permission check, the camera or
 * gallery, a 640x640 crop and compression, then a background upload whose returned path is stored
 * in userModel.
 */
package com.britevik.fenxianggou.activity.mine;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevik.common.util.FileUtil;
import com.britevik.common.widget.CircleImageView;
import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.api.APIManager;
import com.britevik.fenxianggou.base.activity.BaseActivity;
import com.britevik.fenxianggou.event.GoBack;
import com.britevik.fenxianggou.model.UserModel;
import com.britevik.fenxianggou.utils.BitmapHelper;
import com.britevik.fenxianggou.utils.CameraPhotoUtil;
import com.britevik.fenxianggou.utils.GlideRoundTransform;
import com.britevik.fenxianggou.utils.Global;
import com.britevik.fenxianggou.utils.ImageUtils;
import com.britevik.fenxianggou.utils.MatchUtil;
import com.britevik.fenxianggou.utils.MyToast;
import com.britevik.fenxianggou.utils.PrefsUtil;
import com.britevik.fenxianggou.utils.UploadUtil;
import com.britevik.fenxianggou.utils.VersionUtils;
import com.bigkoo.alertview.AlertView;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_essential_information)
public class EssentialInformationActivity extends BaseActivity {

    @ViewById
    RelativeLayout rl_nick, rl_user_name, rl_sex, rl_birthday, rl_real_name, rl_photo;
    @ViewById
    Button btn_save;


    @ViewById
    CircleImageView iv_touxiang;

    @ViewById
    TextView tv_nick, tv_phone, tv_sex, tv_time, tv_name, tv_title, tv_real_name, tv_code;
    @ViewById
    ImageButton btn_left;

    /**
     * Camera and gallery both use RESULT_REQUEST_PHOTO, so onActivityResult handles their results
     * in one branch; the crop result comes back under RESULT_REQUEST_PHOTO_CROP.
     */
    int RESULT_REQUEST_PHOTO_CROP = 2; // 裁剪
    int RESULT_REQUEST_PHOTO = 1; // 拍照或图库
    /**
     * camera() sets this before launching the camera, and a gallery result replaces it with the
     * returned Uri; it is the source image for the crop.
     */
    Uri fileUri;  // 图片路径
    Uri fileCropUri;  // 裁剪图片路径
    int sex;
    int type_id;
    private final int SUCCESS = 0;
    int progress = 0;

    @AfterViews
    void init() {
        tv_title.setText("基本信息");
        getPersonalData();
    }

    /**
     * getPersonalData's Success replaces this object with the fetched model, so edits made before
     * that callback are lost when it runs; savePersonalData posts whatever object is here at the
     * time.
     */
    UserModel userModel = new UserModel();


    /**
     * Shows a loading dialog that both callbacks hide; on failure the views keep their layout
     * defaults.
     */
    void getPersonalData() {
        showDialogLoading();
        APIManager.getInstance().member_MemberInfo(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                userModel = (UserModel) model;

                // The three name views show 未设置 when the server value is empty, while gender,
                // phone and code are copied as they are.
                if (TextUtils.isEmpty(userModel.getUserName())) {
                    tv_name.setText("未设置");
                } else {
                    tv_name.setText(userModel.getUserName());
                }
                if (TextUtils.isEmpty(userModel.getNickName())) {
                    tv_nick.setText("未设置");
                } else {
                    tv_nick.setText(userModel.getNickName());
                }
                if (TextUtils.isEmpty(userModel.getTrueName())) {
                    tv_real_name.setText("未设置");
                } else {
                    tv_real_name.setText(userModel.getTrueName());
                }
                if (TextUtils.isEmpty(userModel.getBorthDate())) {
                    // An empty birth date only sets the hint, which leaves the view's text empty
                    // rather than "未设置"; btn_save asks for a date while it is empty.
                    tv_time.setHint("未设置");
                } else {
                    tv_time.setText(userModel.getBorthDate());
                }
                ImageUtils.setImageUrlDefaultPlaceholder(EssentialInformationActivity.this, iv_touxiang, userModel.getHeadImg());
                // btn_save rejects only the literal text 未设置 here, so a gender that the server
                // sends as 未设置 must be picked again before saving.
                tv_sex.setText(userModel.getGender());
                tv_phone.setText(userModel.getMobile());
                tv_code.setText(userModel.getCode());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    public void btn_save() {
        // The checks run in order (user name, birth date, gender) and only the first failure is
        // reported; they read the views, not userModel.
        if (TextUtils.isEmpty(tv_name.getText().toString())) {
            MyToast.showToast(this, "请输入用户名");
        } else if (TextUtils.isEmpty(tv_time.getText().toString())) {
            MyToast.showToast(this, "请选择出生日期");
        } else if (tv_sex.getText().toString().equals("未设置")) {
            MyToast.showToast(this, "请选择性别");
        } else {
            // The button is disabled to stop a second submit while the request runs; both
            // callbacks enable it again.
            btn_save.setEnabled(false);
            savePersonalData();
        }


    }

    void savePersonalData() {
        showDialogLoading();
        // The whole userModel is sent, including any avatar path the upload thread has already
        // stored in it.
        APIManager.getInstance().member_UpdateMember(this, userModel, new APIManager.APIManagerInterface.baseBlock() {
            @Override
            public void Success(Context context, JSONObject response, int result) {
                btn_save.setEnabled(true);
                hideProgressDialog();
                // Only result 1 counts as saved: it notifies subscribers with a GoBack event and
                // closes the screen. Any other result in Success just re-enables the button, with
                // no message.
                if (result == 1) {
                    EventBus.getDefault().post(new GoBack(60));
                    MyToast.showToast(EssentialInformationActivity.this, "个人信息保存成功");
                    finish();
                }
            }

            @Override
            public void Failure(Context context, JSONObject response, int result) {
                btn_save.setEnabled(true);
                hideProgressDialog();
                MyToast.showToast(context, "操作失败");
            }
        });

    }

    public void loadView() {

    }

    @Click
    public void btn_left() {
        finish();
    }

    @Click
    public void rl_photo() {
        if (MatchUtil.isInputMethodOpened(this)) {
            MatchUtil.hidenInputMethod(rl_photo, this);
        }
        showPhotoPopupWindow();
    }

    @Click
    public void rl_nick() {
        showAlertview(2);
    }

    @Click
    public void rl_real_name() {
        showAlertview(1);
    }

    @Click
    void rl_user_name() {
        showAlertview(3);
    }

    /**
     * id 1 edits the real name and id 2 the nickname; any other id, such as the 3 sent by
     * rl_user_name, edits the user name. The dialog is prefilled with the current model value.
     */
    public void showAlertview(final int id) {
        String title;
        final String hint;
        String text;
        if (id == 1) {
            title = "修改真实姓名";
            hint = "请输入真实姓名";
            text = userModel.getTrueName();
        } else if (id == 2) {
            title = "修改昵称";
            hint = "请输入昵称";
            text = userModel.getNickName();
        } else {
            title = "修改用户名";
            hint = "请输入用户名";
            text = userModel.getUserName();
        }
        alertviewExt(title, null, hint, text, new BaseActivity.AlertViewInterface.AlertViewInterface_Ext() {
            @Override
            public void click(Object o, EditText et, int position) {
                AlertView alertView = (AlertView) o;
                // Position 0 is the confirm button. Input that is empty after trimming shows the
                // hint as a toast and keeps the dialog open; otherwise the trimmed text goes to
                // both the model and the view.
                if (position == 0) {
                    if (et.getText().toString().trim().length() == 0) {
                        MyToast.showToast(EssentialInformationActivity.this, hint);
                    } else {
                        alertView.dismiss();
                        if (id == 1) {
                            userModel.setTrueName(et.getText().toString().trim());
                            tv_real_name.setText(et.getText().toString().trim());
                        } else if (id == 2) {
                            userModel.setNickName(et.getText().toString().trim());
                            tv_nick.setText(et.getText().toString().trim());
                        } else {
                            Log.e("userModel", String.valueOf(userModel.getUserName()));
                            userModel.setUserName(et.getText().toString().trim());
                            tv_name.setText(et.getText().toString().trim());
                        }

                    }
                } else {
                    alertView.dismiss();
                }
            }
        });
    }

    private void closeKeyboard() {//隐藏键盘

        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(EditText editText) {//显示键盘

        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanger.showSoftInput(editText, 0);
    }

    @Click
    public void rl_sex() {
        // rl_photo serves only as the view that gives the window for hiding the keyboard; any view
        // in this window would do.
        if (MatchUtil.isInputMethodOpened(this)) {
            MatchUtil.hidenInputMethod(rl_photo, this);
        }
        List<String> strings = new ArrayList<>();
        // The chosen label is stored in the model as the gender string, so the server receives one
        // of these three texts.
        strings.add("保密");
        strings.add("男");
        strings.add("女");

        DialogUIUtils.showBottomSheetAndCancel(this, strings, "取消", new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                userModel.setGender((String) text);
                tv_sex.setText(userModel.getGender());
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    /**
     * The picker opens on today's date, not on the stored birth date.
     */
    @Click
    public void rl_birthday() {
        if (MatchUtil.isInputMethodOpened(this)) {
            MatchUtil.hidenInputMethod(rl_photo, this);
        }
        //显示日期对话框
        Calendar objTime = Calendar.getInstance();
        int iYear = objTime.get(Calendar.YEAR);
        int iMonth = objTime.get(Calendar.MONTH);
        int iDay = objTime.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dateDlg = new DatePickerDialog(this, DateSet, iYear, iMonth, iDay);
        DatePicker datePicker = dateDlg.getDatePicker();
        // The maximum is one second before now, so dates in the future cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis() - 1000);
        dateDlg.show();
    }

    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months start at zero, hence the +1. There is no zero padding, so year
            // 1990, monthOfYear 2 and day 5 give "1990-3-5".
            String s = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            tv_time.setText(s);
            userModel.setBorthDate(s);
        }
    };

    private PopupWindow popupWindow;

    /**
     * The window is dimmed to 0.5 while the popup shows at the bottom. The camera and album
     * options and the cancel touch each restore full alpha and dismiss it. The dismiss listener
     * restores alpha when the popup closes by an outside touch or the back key.
     */
    private void showPhotoPopupWindow() {
        backgroundAlpha(0.5f);
        // 一个自定义的布局，作为显示的内容
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimationNormal);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        TextView tv_quxiao = popupWindow_view.findViewById(R.id.tv_quxiao);
        TextView tv_paizhao = popupWindow_view.findViewById(R.id.tv_paizhao);
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                // The field is cleared after dismissing, which is why the cancel handler checks
                // for null before dismissing again.
                popupWindow = null;
            }
        });
        TextView tv_xiangce = popupWindow_view.findViewById(R.id.tv_xiangce);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        // Cancel reacts on touch rather than click. Returning false lets the touch event carry on
        // to the view.
        tv_quxiao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


    }

    /**
     * Changes the alpha of this activity's whole window: 0.5 dims the screen behind the popup and
     * 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 1拍照 2 从相册取选中的照片
    void takePhoto(int source) {
        // Both camera and gallery need the camera and storage permissions, so picking from the
        // album is also refused without camera permission. source 1 opens the camera and any other
        // value opens the gallery.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {  //有访问相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {  //有存储权限
                if (source == 1) {
                    camera();
                } else
                    photo();
            } else {  //无权限，申请权限

                // With the camera granted but storage missing, only storage is requested, under
                // request code 7.
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                int MY_PERMISSIONS_REQUEST_CALL_WRITE = 7;
                ActivityCompat.requestPermissions(this, new String[]{permission}, MY_PERMISSIONS_REQUEST_CALL_WRITE);

            }
        } else {  //没有权限
            // With the camera missing, camera and storage are requested together under request
            // code 1.
            MyToast.showToast(this, "请到权限管理里打开拍照权限");
            int MY_PERMISSIONS_REQUEST_CALL_WRITE = 1;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CALL_WRITE);
        }


    }

    void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this Uri, and the crop step later
        // reads that file.
        fileUri = CameraPhotoUtil.getOutputMediaFileUri();
        //指定照片保存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, RESULT_REQUEST_PHOTO);
    }

    void photo() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The picked image's Uri comes back in the result intent's data, which onActivityResult
        // uses in place of fileUri.
        startActivityForResult(i, RESULT_REQUEST_PHOTO);
    }

    String head;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_REQUEST_PHOTO) {//拍照或从相册选取
            //获取图片路径
            if (resultCode == RESULT_OK) {
                // The camera may answer with an intent that carries no Uri; the capture is then at
                // the fileUri it was given.
                if (data != null && data.getData() != null) {
                    fileUri = data.getData();
                }
                // Each crop gets a new output Uri, and the crop result comes back under
                // RESULT_REQUEST_PHOTO_CROP, so the next call takes the other branch.
                fileCropUri = CameraPhotoUtil.getOutputMediaFileUri();
                Global.cropImageUri(this, fileUri, fileCropUri, 640, 640, RESULT_REQUEST_PHOTO_CROP);
            }
        } else if (requestCode == RESULT_REQUEST_PHOTO_CROP) {//返回裁剪图片
            if (resultCode == RESULT_OK) {
                try {
                    // The crop Uri is turned into a file path and compressed. The upload then
                    // starts on its own thread, and the avatar is shown at once from the local
                    // compressed file, before the upload finishes. Any exception here only shows
                    // 操作失败.
                    String compressImage = BitmapHelper.compressImage(FileUtil.getPath(this, fileCropUri));
                    File file = new File(compressImage);
                    upLoadImage(file.getPath());
                    Glide.with(this).load(file)
                            .transform(new GlideRoundTransform(EssentialInformationActivity.this, 60)).into(iv_touxiang);
                } catch (Exception e) {
                    Global.errorLog(e);
                    MyToast.showToast(this, "操作失败");
                }

            }
        }
    }

    String headStr;

    /**
     * The token is read on the calling thread before the worker starts. The upload and response
     * parsing run on a new thread, so headStr and userModel are written off the main thread and no
     * view is updated.
     */
    public void upLoadImage(final String filesrc) {
        final String token = PrefsUtil.getString(this, "token");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // The request sends the stored token, the client tag "an" and the app version
                    // name. If reading the version throws, the map keeps whatever was put before
                    // the failure.
                    params.put("token", token);
                    params.put("client", "an");
                    params.put("ver", VersionUtils.getVersionName(EssentialInformationActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File file = new File(filesrc);

                String result = UploadUtil.uploadFile(file, "https://www.shop.example/api.php/Upload/Upload/index", params);
                Log.e("result", result);
                try {
                    // Anything before the first "{" in the response is dropped, so only the JSON
                    // object part is parsed. A reply with none leaves the avatar as it was.
                    JSONObject json = new JSONObject(result.substring(result.indexOf("{"), result.length()));
                    // The returned path becomes the avatar that the next savePersonalData sends;
                    // if parsing fails, the error is only printed.
                    headStr = json.getString("path");
                    userModel.setHeadImgs(headStr);
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }


}
