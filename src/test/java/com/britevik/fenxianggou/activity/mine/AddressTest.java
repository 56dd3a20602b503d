/*
 * Covers address management: the list screen, the add/edit form with its area picker dialog,
 * setting a default, deleting, and choosing an address at a points checkout. The form is opened
 * from the list's own buttons using the intent they started. It is filled with fill, given an area
 * with pickArea and submitted with save. Tests then compare the list's names in row order with the
 * server's addresses list. defaults counts stored rows flagged as default, so tests can check that
 * exactly one is.
 */
package com.britevik.fenxianggou.activity.mine;

import static com.britevik.fenxianggou.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.britevik.fenxianggou.R;
import com.britevik.fenxianggou.TestBackend;
import com.britevik.fenxianggou.activity.mall.ClearActivity;
import com.britevik.fenxianggou.activity.mall.ClearActivity_;
import com.google.gson.JsonElement;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;
import standin.Store;

/** J20: the address list, the form with its area picker, editing, deleting, the default, and choosing one at checkout. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.login();
    }

    @Test
    public void addSetDefaultEditAndDelete() throws Exception {
        AddressActivity a = open(AddressActivity_.class);
        ViewGroup list = a.findViewById(R.id.rv_home);
        // The logged-in user starts with one address.
        assertEquals(Arrays.asList("张三"), texts(list, R.id.tv_name));
        a.findViewById(R.id.btn_right).performClick();
        AddAddrActivity form = open(AddAddrActivity_.class, shadowOf(a).getNextStartedActivity());
        fill(form, "李四", "13900000000", "天河路1号");
        pickArea(form);
        // Taking the picker's first shown choices gives this region text.
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.edit_province)).getText().toString());
        save(form);
        assertEquals("收货地址保存成功", ShadowToast.getTextOfLatestToast());
        // After a save, the list shows the new address after the old one.
        assertEquals(Arrays.asList("张三", "李四"), texts(list, R.id.tv_name));

        // Setting row 1 as default moves it to the top and shows the default mark only on that
        // row. It also clears the old default in the store, leaving one.
        row(list, 1).findViewById(R.id.btn_default).performClick();
        TestBackend.idle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("李四", "张三"), texts(list, R.id.tv_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_default).getVisibility());
        assertEquals(1, defaults());

        // Row 1 is now the old address, and its form opens filled in.
        row(list, 1).findViewById(R.id.btn_edit).performClick();
        form = open(AddAddrActivity_.class, shadowOf(a).getNextStartedActivity());
        assertEquals("文三路1号", ((EditText) form.findViewById(R.id.edit_addr)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_name)).setText("张三丰");
        pickArea(form);
        save(form);
        assertEquals(Arrays.asList("李四", "张三丰"), texts(list, R.id.tv_name));
        // Editing updates the row in place, so the store still holds two addresses.
        assertEquals(2, server.store.list("addresses").size());
        row(list, 1).findViewById(R.id.btn_edit).performClick();
        // This edit changes only the name, without picking an area, and still saves.
        form = open(AddAddrActivity_.class, shadowOf(a).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.edit_name)).setText("张三");
        save(form);
        assertEquals(Arrays.asList("李四", "张三"), texts(list, R.id.tv_name));

        // Deleting the non-default row leaves only the default.
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        TestBackend.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("李四"), texts(list, R.id.tv_name));
    }

    @Test
    public void theFormChecksEachFieldAndTheFirstAddressIsTheDefault() throws Exception {
        server.store.list("addresses").asList().clear();
        AddAddrActivity form = open(AddAddrActivity_.class, new Intent().putExtra("isEdit", false));
        // The checks fire in the order name, detailed address, phone, area, which differs from
        // fill's argument order (name, phone, address). Each row fills just enough to pass the
        // checks before the expected one.
        String[] toasts = {"收货人姓名不能为空", "详细地址不能为空", "联系电话不能为空", "地区不能为空"};
        String[][] fields = {{"", "", ""}, {"王五", "", ""}, {"王五", "", "人民路8号"}, {"王五", "13700000000", "人民路8号"}};
        for (int i = 0; i < 4; i++) {
            fill(form, fields[i][0], fields[i][1], fields[i][2]);
            save(form);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the four refused saves reached the store.
        assertTrue(server.store.list("addresses").isEmpty());
        pickArea(form);
        save(form);
        // With the list empty beforehand, the first saved address is the default.
        assertEquals(1, defaults());
    }

    @Test
    public void checkoutTakesTheChosenAddress() {
        // Adds a second, non-default address with its own region ids before checkout opens.
        server.store.list("addresses").add(com.google.gson.JsonParser.parseString(
                "{\"ID\": 2, \"UserID\": 1, \"FullName\": \"李四\", \"Mobile\": \"13900000000\", \"Address\": \"天河路1号\", \"PostCode\": \"\", \"IsDefault\": \"0\", \"ProvinceID\": 440000, \"CityID\": 440100, \"CountyID\": 440106}"));
        ClearActivity clear = open(ClearActivity_.class, new Intent().putExtra("mall_id", "4"));
        assertEquals("张三", ((TextView) clear.findViewById(R.id.tv_name)).getText().toString());
        clear.findViewById(R.id.rl_address).performClick();
        // Tapping the address row starts the list screen for a result; the test builds that screen
        // from the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(clear).getNextStartedActivityForResult();
        AddressActivity a = open(AddressActivity_.class, pick.intent);
        // Row 1 in this mode is the added address; tapping its body returns it and closes the
        // list.
        row(a.findViewById(R.id.rv_home), 1).findViewById(R.id.ll).performClick();
        assertTrue(a.isFinishing());
        // The list's result is handed back by hand, as the system would after it finishes.
        shadowOf(clear).receiveResult(pick.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("李四", ((TextView) clear.findViewById(R.id.tv_name)).getText().toString());
        clear.findViewById(R.id.tv_submit).performClick();
        TestBackend.idle();
        // The order's Address joins the chosen address's region text with its street.
        assertEquals("广东省广州市天河区天河路1号", Store.s(server.store.find("pointOrders", "ProID", "4"), "Address"));
    }

    private static void fill(Activity f, String name, String phone, String addr) {
        ((EditText) f.findViewById(R.id.edit_name)).setText(name);
        ((EditText) f.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) f.findViewById(R.id.edit_addr)).setText(addr);
    }

    private static void save(Activity f) {
        f.findViewById(R.id.btn_save).performClick();
        TestBackend.idle();
    }

    /** Opens the area picker and takes the province, city and county it first shows. */
    private static void pickArea(Activity f) throws InterruptedException {
        // Remembering the latest dialog lets the loop notice when the picker's new dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        f.findViewById(R.id.layout_province).performClick();
        // The picker shows only after main-looper work runs. The loop idles the looper and sleeps
        // 5 ms per round until a new dialog appears, giving up after 2000 rounds (about 10
        // seconds).
        for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The confirm button must be found and clicked, which keeps the values the picker first
        // showed.
        assertTrue(click(ShadowDialog.getLatestDialog(), "确定"));
    }

    private int defaults() {
        int n = 0;
        // Only rows whose IsDefault reads "1" are counted.
        for (JsonElement e : server.store.list("addresses")) if ("1".equals(Store.s(e.getAsJsonObject(), "IsDefault"))) n++;
        return n;
    }
}
