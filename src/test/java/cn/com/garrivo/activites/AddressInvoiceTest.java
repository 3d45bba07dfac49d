/*
 * Tests the address book and invoice titles, from the Me tab and from order confirmation, together
 * with the region picker and the forms' field checks. Screens are built from the intents the app
 * starts, through started(). List rows are bound through each screen's own adapter, and which row
 * is the default is read from the resource its icon drawable was created from. Server-side changes
 * appear only after a list screen is paused and resumed, so the tests do that before checking.
 * Taps go through pause(), which sleeps and idles the main looper. done collects the names of adds
 * made straight through CoreController, so a test can wait for all of them.
 */
package cn.com.garrivo.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.garrivo.AppTestBase;
import cn.com.garrivo.R;
import cn.com.garrivo.beans.BaseJsonBeans;
import cn.com.garrivo.beans.UpdateGeneralBeans;
import cn.com.garrivo.logic.CallBack;
import cn.com.garrivo.logic.CoreController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Addresses and invoice titles, from Me and from checkout, against the stand-in shop. */
public class AddressInvoiceTest extends AppTestBase {

    // ------------------------------------------------------------------ the jobs

    @Test
    public void addressBookFromMe() {
        // Logs in first, so the lists show the seed account's one address and one invoice title.
        ActivityController<AddressManagerActivity> manager = openFromMe(R.id.tvView_usercenter_adressmanager,
                AddressManagerActivity.class);
        ListView list = manager.get().findViewById(R.id.lvView_addressmanager_adList);
        waitFor(() -> list.getCount() == 1);
        // The name cell joins the name and the phone with two tab characters.
        assertEquals("张三\t\t13800138000", rowText(list, 0, R.id.tvView_item_adress_name));

        // 新建: name, phone, female, region 广东/深圳市/南山区, street
        click(manager.get(), R.id.tvView_newaddress_new);
        SaveAddressInfoActivity form = started(SaveAddressInfoActivity.class).get();
        type(form, R.id.etView_save_address_inputname, "李四");
        type(form, R.id.etView_save_address_inputphone, "13912345678");
        form.findViewById(R.id.btnView_save_address_sexwomen).performClick();
        // The region is picked through the real picker screen, and its result is handed back to
        // the form.
        pickRegion(form, "广东", "深圳市", "南山区");
        // The form's region label joins the three names with no separator.
        assertEquals("广东深圳市南山区", ((TextView) form.findViewById(R.id.tvView_save_address_arear)).getText().toString());
        type(form, R.id.etView_save_address_inputarea, "科技园1号");
        click(form, R.id.tvView_saveaddress_new);
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the manager makes it reload the list from the server.
        manager.pause().resume();
        waitFor(() -> list.getCount() == 2);
        assertEquals("李四\t\t13912345678", rowText(list, 1, R.id.tvView_item_adress_name));
        assertEquals("广东深圳市南山区科技园1号", rowText(list, 1, R.id.tvView_item_adress_adress));
        // The saved address became the default, so only row 1 shows the selected circle.
        assertEquals(List.of(false, true), addressDefaults(list));

        // edit the new row: the form comes filled in, including the female choice
        clickInRow(list, 1, R.id.img_item_adress_edit);
        SaveAddressInfoActivity edit = started(SaveAddressInfoActivity.class).get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.etView_save_address_inputname)).getText().toString());
        // Editing restores the female radio choice, not only the text fields.
        assertEquals(R.id.btnView_save_address_sexwomen,
                ((RadioGroup) edit.findViewById(R.id.rgView_save_address_selectedSex)).getCheckedRadioButtonId());
        type(edit, R.id.etView_save_address_inputarea, "科技园2号");
        click(edit, R.id.tvView_saveaddress_new);
        waitFor(edit::isFinishing);
        manager.pause().resume();
        // Waits for the reload to show the edited street.
        waitFor(() -> rowText(list, 1, R.id.tvView_item_adress_adress).equals("广东深圳市南山区科技园2号"));

        // set the old one default again, then delete the new one
        clickInRow(list, 0, R.id.img_item_adress_defaultsetting);
        waitFor(() -> addressDefaults(list).equals(List.of(true, false)));
        clickInRow(list, 1, R.id.img_item_adress_delete);
        // Delete asks for confirmation in its own DeleteAdSureActivity, which is built from the
        // intent the tap started.
        DeleteAdSureActivity sure = started(DeleteAdSureActivity.class).get();
        click(sure, R.id.imgView_ad_ok);
        waitFor(sure::isFinishing);
        assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
        manager.pause().resume();
        waitFor(() -> list.getCount() == 1);
        assertEquals("张三\t\t13800138000", rowText(list, 0, R.id.tvView_item_adress_name));
    }

    @Test
    public void invoicesFromMe() {
        ActivityController<InvoiceManagementActivity> manager = openFromMe(R.id.tvView_usercenter_invoice,
                InvoiceManagementActivity.class);
        ListView list = manager.get().findViewById(R.id.lvView_invoicemanager_List);
        waitFor(() -> list.getCount() == 1);
        // The seed invoice title is 个人.
        assertEquals("个人", rowText(list, 0, R.id.tvView_item_invoice_name));

        // 新建: a company title (the form's preset type)
        click(manager.get(), R.id.tvView_invoice_new);
        NewInvoiceActivity form = started(NewInvoiceActivity.class).get();
        type(form, R.id.et_input_company_name, "某某公司");
        click(form, R.id.tvView_saveInvoice_new);
        // The form's preset type is a company, so the new row reads 单位 without choosing a type.
        waitFor(form::isFinishing);
        manager.pause().resume();
        waitFor(() -> list.getCount() == 2);
        assertEquals("某某公司", rowText(list, 1, R.id.tvView_item_invoice_name));
        assertEquals("单位", rowText(list, 1, R.id.tvView_item_invoice_type));

        // edit it into a personal title
        clickInRow(list, 1, R.id.img_item_invoice_edit);
        NewInvoiceActivity edit = started(NewInvoiceActivity.class).get();
        assertEquals("某某公司", ((EditText) edit.findViewById(R.id.et_input_company_name)).getText().toString());
        edit.findViewById(R.id.btnView_save_Invoice_type_personal).performClick();
        type(edit, R.id.et_input_company_name, "王五");
        click(edit, R.id.tvView_saveInvoice_new);
        waitFor(edit::isFinishing);
        manager.pause().resume();
        waitFor(() -> rowText(list, 1, R.id.tvView_item_invoice_name).equals("王五"));
        // Switching the radio to personal changes the row's type label to 个人.
        assertEquals("个人", rowText(list, 1, R.id.tvView_item_invoice_type));

        // make it the default, then delete the old one
        clickInRow(list, 1, R.id.img_item_invoice_defaultsetting);
        // Row 1 becomes the default and row 0 loses it, so only one row is the default at a time.
        waitFor(() -> invoiceDefaults(list).equals(List.of(false, true)));
        clickInRow(list, 0, R.id.img_item_invoic_delete);
        DeleteAdSureActivity sure = started(DeleteAdSureActivity.class).get();
        click(sure, R.id.imgView_ad_ok);
        waitFor(sure::isFinishing);
        assertEquals("发票删除成功", ShadowToast.getTextOfLatestToast());
        manager.pause().resume();
        waitFor(() -> list.getCount() == 1);
        assertEquals("王五", rowText(list, 0, R.id.tvView_item_invoice_name));
        // The one title left is the one made default before the delete.
        assertEquals(List.of(true), invoiceDefaults(list));
    }

    @Test
    public void checkoutPicksTheAddressAndTheInvoice() {
        login();
        // Puts something in the cart and adds one address and one invoice straight through
        // CoreController, so the confirm screen has data to show.
        CoreController.getInstance().addShoppingCart("61", "61,56", "902", "1", expect("cart"));
        CoreController.getInstance().addAdress("科技园1号", "南山区", "3", "1", "李四", "0", "13912345678", "302",
                expect("address"));
        CoreController.getInstance().addInvoice("某某公司", 2, expect("invoice"));
        // expect() adds to done only on code 0, so three entries mean all three adds succeeded.
        waitFor(() -> done.size() == 3);
        ActivityController<OrderConfirmActivity> confirm = Robolectric.buildActivity(OrderConfirmActivity.class).setup();
        TextView name = confirm.get().findViewById(R.id.textView_address_name2tel);
        TextView invoice = confirm.get().findViewById(R.id.textView_invoice_info);
        // The confirm screen shows the newest address, because a saved address becomes the
        // default.
        waitFor(() -> name.getText().toString().equals("李四  13912345678"));
        // The invoice stays 个人, because adding a title does not move the default.
        assertEquals("个人", invoice.getText().toString());

        // a row tap picks the address and goes back to the confirm screen
        click(confirm.get(), R.id.layoutView_order_confirm_address);
        AddressManagerActivity manager = started(AddressManagerActivity.class).get();
        ListView list = manager.findViewById(R.id.lvView_addressmanager_adList);
        waitFor(() -> list.getCount() == 2);
        // A row tap picks 张三's address for the order and finishes the manager, unlike the edit and
        // delete icons.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(manager::isFinishing);
        confirm.pause().resume();
        waitFor(() -> name.getText().toString().equals("张三  13800138000"));
        // The confirm screen separates the region parts and the street with spaces, unlike the
        // form label.
        assertEquals("北京 北京市 朝阳区 建国路88号",
                ((TextView) confirm.get().findViewById(R.id.textView_address_info)).getText().toString());

        // the default invoice is the one checkout uses
        click(confirm.get(), R.id.layoutView_invoice);
        InvoiceManagementActivity invoices = started(InvoiceManagementActivity.class).get();
        ListView rows = invoices.findViewById(R.id.lvView_invoicemanager_List);
        waitFor(() -> rows.getCount() == 2);
        clickInRow(rows, 1, R.id.img_item_invoice_defaultsetting);
        waitFor(() -> invoiceDefaults(rows).equals(List.of(false, true)));
        confirm.pause().resume();
        // Changing the default title changes what checkout shows once it resumes.
        waitFor(() -> invoice.getText().toString().equals("某某公司"));
    }

    // ------------------------------------------------------------------ the rules they rest on

    @Test
    public void regionPickerCascadesProvinceCityDistrict() {
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.lvView_select_citylist);
        // The seed data has four provinces.
        waitFor(() -> list.getCount() == 4);
        tapRow(list, "浙江");
        // Each tap loads the next level, so the test waits for the city names and then the
        // district names.
        waitFor(() -> names(list).equals(List.of("杭州市", "宁波市")));
        tapRow(list, "宁波市");
        waitFor(() -> names(list).equals(List.of("海曙区")));
        tapRow(list, "海曙区");
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(SelectCityActivity.RESULT_CODE, shadowOf(picker).getResultCode());
        // The result joins the three picked ids with commas; ADRESS_CITY holds only the last
        // level, and ADRESS_TEXT joins all three names.
        assertEquals("4,402,4021", result.getStringExtra(SelectCityActivity.ADRESS_ID));
        assertEquals("海曙区", result.getStringExtra(SelectCityActivity.ADRESS_CITY));
        assertEquals("浙江宁波市海曙区", result.getStringExtra(SelectCityActivity.ADRESS_TEXT));
    }

    @Test
    public void theFormsCheckTheirFieldsBeforeSending() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAddressInfoActivity.class)
                .putExtra(SaveAddressInfoActivity.saveAdtyKey, SaveAddressInfoActivity.NEW_AD);
        SaveAddressInfoActivity form = Robolectric.buildActivity(SaveAddressInfoActivity.class, intent).setup().get();
        saveExpecting(form, R.id.tvView_saveaddress_new, "请输入收货人姓名");
        type(form, R.id.etView_save_address_inputname, "李四");
        // The form checks its fields in a fixed order: name, phone present, phone format, street,
        // then region; each step fills in one more field.
        saveExpecting(form, R.id.tvView_saveaddress_new, "请输入手机号");
        type(form, R.id.etView_save_address_inputphone, "12912345678");
        // 12912345678 has eleven digits but fails the format check, while 13912345678 passes.
        saveExpecting(form, R.id.tvView_saveaddress_new, "手机号格式不正确");
        type(form, R.id.etView_save_address_inputphone, "13912345678");
        saveExpecting(form, R.id.tvView_saveaddress_new, "请输入详细地址");
        type(form, R.id.etView_save_address_inputarea, "科技园1号");
        saveExpecting(form, R.id.tvView_saveaddress_new, "请输入详细地址"); // no region picked yet

        Intent invoice = new Intent(RuntimeEnvironment.getApplication(), NewInvoiceActivity.class)
                .putExtra(NewInvoiceActivity.SAVE_INVOICE_KEY, NewInvoiceActivity.NEW_INVOICE);
        NewInvoiceActivity title = Robolectric.buildActivity(NewInvoiceActivity.class, invoice).setup().get();
        // A new invoice title with no name is refused.
        saveExpecting(title, R.id.tvView_saveInvoice_new, "请输入发票抬头");

        // nothing reached the shop
        ListView list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get()
                .findViewById(R.id.lvView_addressmanager_adList);
        ListView invoices = Robolectric.buildActivity(InvoiceManagementActivity.class).setup().get()
                .findViewById(R.id.lvView_invoicemanager_List);
        // Each list still has its one seed row, so no refused form reached the server.
        waitFor(() -> list.getCount() == 1 && invoices.getCount() == 1);
    }

    @Test
    public void oneDefaultAtATimeAndDeletingItPromotesAnother() {
        login();
        CoreController.getInstance().addAdress("科技园1号", "南山区", "3", "1", "李四", "0", "13912345678", "302",
                expect("address"));
        CoreController.getInstance().addInvoice("某某公司", 2, expect("invoice"));
        waitFor(() -> done.size() == 2);
        ActivityController<AddressManagerActivity> addresses = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        ListView list = addresses.get().findViewById(R.id.lvView_addressmanager_adList);
        ActivityController<InvoiceManagementActivity> invoices = Robolectric.buildActivity(InvoiceManagementActivity.class).setup();
        ListView rows = invoices.get().findViewById(R.id.lvView_invoicemanager_List);
        // a new address is saved as the default; a new invoice leaves the default where it is
        waitFor(() -> list.getCount() == 2 && rows.getCount() == 2);
        // The address added through CoreController becomes the default.
        assertEquals(List.of(false, true), addressDefaults(list));
        // The added invoice title leaves the seed title as the default.
        assertEquals(List.of(true, false), invoiceDefaults(rows));

        // deleting the default makes the remaining one the default
        clickInRow(list, 1, R.id.img_item_adress_delete);
        DeleteAdSureActivity sure = started(DeleteAdSureActivity.class).get();
        click(sure, R.id.imgView_ad_ok);
        waitFor(sure::isFinishing);
        clickInRow(rows, 0, R.id.img_item_invoic_delete);
        DeleteAdSureActivity sure2 = started(DeleteAdSureActivity.class).get();
        click(sure2, R.id.imgView_ad_ok);
        waitFor(sure2::isFinishing);
        addresses.pause().resume();
        invoices.pause().resume();
        waitFor(() -> list.getCount() == 1 && rows.getCount() == 1);
        assertEquals(List.of(true), addressDefaults(list));
        // Deleting a default makes the remaining row the default, for both lists.
        assertEquals(List.of(true), invoiceDefaults(rows));

        // cancel closes the question and deletes nothing
        clickInRow(list, 0, R.id.img_item_adress_delete);
        DeleteAdSureActivity cancel = started(DeleteAdSureActivity.class).get();
        // Cancel finishes the question screen at once, so isFinishing is asserted without waiting.
        click(cancel, R.id.imgView_ad_delete_cancle);
        assertTrue(cancel.isFinishing());
        addresses.pause().resume();
        waitFor(() -> list.getCount() == 1);
    }

    // ------------------------------------------------------------------ helpers

    private final List<String> done = new ArrayList<>();


    /** A callback that records a successful add (code 0) under the given name. */
    private CallBack expect(String what) {
        // A new callback per add; record runs on each success callback of the three kinds.
        return new CallBack() {
            @Override public void addShoppingCartSuccess(UpdateGeneralBeans response) {
                record(response);
            }

            @Override public void addAdressSuccess(BaseJsonBeans response) {
                record(response);
            }

            @Override public void addInvoiceSuccess(BaseJsonBeans response) {
                record(response);
            }

            private void record(BaseJsonBeans response) {
                // The name is the assertion message, so a failure says which add was refused; done
                // is only appended after the check passes.
                assertEquals(what, 0, response.getCode());
                done.add(what);
            }
        };
    }

    /** Logs in, opens the Me tab of MainActivity, taps its row and starts the screen it opens. */
    private <T extends Activity> ActivityController<T> openFromMe(int row, Class<T> screen) {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's TabHost keeps its tabs to itself (no indicator views), so the tab is chosen by index
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // The row view only exists once the Me fragment has inflated.
        waitFor(() -> main.findViewById(row) != null);
        click(main, row);
        return started(screen);
    }

    /** Starts the activity that the app has just asked for, with the intent it used. */
    private static <T extends Activity> ActivityController<T> started(Class<T> screen) {
        // Idling runs the posted work, so the startActivity call has happened before its intent is
        // read and consumed.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Opens the region row of the address form, taps through the picker and hands its result back. */
    private static void pickRegion(SaveAddressInfoActivity form, String... names) {
        click(form, R.id.tvView_save_address_arear);
        // The request intent is read before started() builds the picker, so that receiveResult can
        // match it with the form's request.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        SelectCityActivity picker = started(SelectCityActivity.class).get();
        ListView list = picker.findViewById(R.id.lvView_select_citylist);
        for (String name : names) {
            // Each tap loads the next level, so the test waits until the wanted name is listed.
            waitFor(() -> names(list).contains(name));
            tapRow(list, name);
        }
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the form, as Android would on returning to
        // it.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void saveExpecting(Activity form, int save, String toast) {
        click(form, save);
        // Idling lets the click's toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    private static void click(Activity activity, int id) {
        pause();
        // performClick is false when no click listener is set, so a tap on an unwired view fails
        // the test.
        assertTrue(activity.findViewById(id).performClick());
    }

    /** A user's pause between taps: xUtils drops an @Event click that comes within 300 ms (wall clock) of the last. */
    private static void pause() {
        try {
            // Always sleeps 310 ms, just over the 300 ms window, rather than tracking when the
            // last tap happened.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Binds row i through the screen's own adapter. */
    private static View row(ListView list, int i) {
        // Passing no convertView makes the adapter build a new row, so reads reflect the adapter's
        // current data rather than a recycled on-screen view.
        return list.getAdapter().getView(i, null, list);
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static void clickInRow(ListView list, int i, int id) {
        pause();
        assertTrue(row(list, i).findViewById(id).performClick());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(rowText(list, i, R.id.tvView_city_name));
        }
        return names;
    }

    private static void tapRow(ListView list, String name) {
        // Uses the first row with that name, and fails naming it when there is none; the position
        // and the id are both passed as i.
        int i = names(list).indexOf(name);
        assertTrue(name, i >= 0);
        list.performItemClick(row(list, i), i, i);
    }

    private static List<Boolean> addressDefaults(ListView list) {
        return defaults(list, R.id.img_item_adress_defaultsetting);
    }

    private static List<Boolean> invoiceDefaults(ListView list) {
        return defaults(list, R.id.img_item_invoice_defaultsetting);
    }

    /** Which rows show the selected circle. */
    private static List<Boolean> defaults(ListView list, int icon) {
        List<Boolean> on = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ImageView view = row(list, i).findViewById(icon);
            // A row counts as default when its icon was created from icon_selected_circle.
            on.add(shadowOf(view.getDrawable()).getCreatedFromResId() == R.mipmap.icon_selected_circle);
        }
        return on;
    }
}
