package com.britevik.fenxianggou.activity.mine;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** The profile (J29) and its checks, and the avatar (J30) from camera or gallery, cropped and uploaded over https. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ShopServer server;
    private JsonObject user;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.login();
        user = server.store.find("users", "ID", "1");
    }

    @Test
    public void editTheProfileAndSaveIt() {
        EssentialInformationActivity a = open(EssentialInformationActivity_.class);
        assertEquals("演示用户", text(a, R.id.tv_nick));
        // The birthday is shown as year-month-day without zero padding.
        assertEquals("1990-1-1", text(a, R.id.tv_time));
        type(a, R.id.rl_nick, "小明");
        type(a, R.id.rl_real_name, "李四");
        type(a, R.id.rl_user_name, "xiaoming");
        a.findViewById(R.id.rl_sex).performClick();
        click(ShadowDialog.getLatestDialog(), "女");
        a.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2000, 4, 6) is shown and saved as 2000-5-6.
        date.updateDate(2000, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idle();
        assertEquals("2000-5-6", text(a, R.id.tv_time));
        a.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // saved and keys are parallel. Choosing the second gender option stores its label in
        // Gender and "2" in Sex.
        String[] saved = {"小明", "李四", "xiaoming", "女", "2", "2000-5-6"};
        String[] keys = {"NickName", "TrueName", "UserName", "Gender", "Sex", "BorthDate"};
        for (int i = 0; i < keys.length; i++) assertEquals(saved[i], user.get(keys[i]).getAsString());
    }

    @Test
    public void aProfileWithoutABirthDateAsksForOne() {
        // An empty BorthDate must block the save with a toast before anything is sent.
        user.addProperty("BorthDate", "");
        EssentialInformationActivity a = open(EssentialInformationActivity_.class);
        a.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aBlankEntryKeepsTheDialogAndATakenUserNameIsRefused() {
        // A second user whose UserName is "taken" makes that name a duplicate for the server's
        // check.
        JsonObject other = new JsonObject();
        other.addProperty("UserName", "taken");
        server.store.add("users", other);
        EssentialInformationActivity a = open(EssentialInformationActivity_.class);
        a.findViewById(R.id.rl_user_name).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etName)).setText("  ");
        click(d, "完成");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.etName)).setText("taken");
        // The dialog accepts "taken". Only the server catches the duplicate on save, and the
        // stored UserName keeps its old value.
        click(d, "完成");
        a.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        assertEquals("该用户名已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("demo", user.get("UserName").getAsString());
    }

    /** The device's media scanner, which Android asks for a file:// camera output (target SDK below 30). */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return b;
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }

        @Override
        public String getType(Uri u) { return null; }

        @Override
        public Uri insert(Uri u, ContentValues v) { return null; }

        @Override
        public int delete(Uri u, String s, String[] a) { return 0; }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedUploadedOverHttpsAndSaved() throws Exception {
        // Registered before the activity opens, so it is in place when the camera result arrives.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        EssentialInformationActivity a = open(EssentialInformationActivity_.class);
        a.findViewById(R.id.rl_photo).performClick();
        // Without the CAMERA permission the camera option only shows a toast and starts nothing.
        popupClick(R.id.tv_paizhao);
        assertEquals("请到权限管理里打开拍照权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.rl_photo).performClick();
        popupClick(R.id.tv_paizhao);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is expected to write to the EXTRA_OUTPUT Uri, so the test draws a red image
        // there before returning RESULT_OK.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(shot.getPath()), Color.RED);
        // The result is delivered twice, first with null data and then with an empty Intent. Both
        // must start the crop on the same shot Uri, so the app must not rely on the result's data.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(a).getNextStartedActivity().getData());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(shot, shadowOf(a).getNextStartedActivity().getData());

        a.findViewById(R.id.rl_photo).performClick();
        popupClick(R.id.tv_xiangce);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery image is placed in the same directory as the camera shot.
        File picked = new File(new File(shot.getPath()).getParentFile(), "picked.png");
        picture(picked, Color.BLUE);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        assertEquals(640, crop.getIntExtra("outputX", 0));
        // The crop's EXTRA_OUTPUT file is written before the result is returned, since the app
        // reads that file.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload finishes off the main thread, so this polls for the head-image URL up to 500
        // times at 20 ms, about 10 seconds.
        for (int i = 0; i < 500 && a.userModel.getHeadImgs() == null; i++) Thread.sleep(20);
        String path = a.userModel.getHeadImgs();
        assertNotNull(path);

        a.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
        // Saving copies the uploaded URL into the record's HeadImg.
        assertEquals(path, user.get("HeadImg").getAsString());
        File sent = null;
        // The app's compressed copy is the file named with the compress_ prefix in the shot's
        // directory. If several match, the last one listed is used.
        for (File f : new File(shot.getPath()).getParentFile().listFiles()) if (f.getName().startsWith("compress_")) sent = f;
        // Fetches the uploaded image from its URL; its bytes must equal the compressed file's.
        try (InputStream in = new URL(path).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
    }

    /** Opens one of the profile's input dialogs, types and confirms. */
    private static void type(Activity a, int row, String value) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etName)).setText(value);
        click(d, "完成");
    }

    private static void popupClick(int id) {
        // The latest popup window is the avatar menu that the click on rl_photo just opened.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.getContentView().findViewById(id).performClick();
    }

    private static void picture(File f, int color) throws Exception {
        // The parent directory is created first, since the output path's directory may not exist
        // yet.
        f.getParentFile().mkdirs();
        // An 800 x 800 bitmap filled with one colour, written as PNG; the quality argument has no
        // effect on PNG's lossless output.
        Bitmap b = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
