/*
 * Robolectric tests of the custom order flow for a customer (login 1) and a karigar (login 2).
 * They cover the add and edit form with its validation, date picker and image picks, the list's
 * status labels, and the details fragment's edit, cancel and next-status buttons. Every change is
 * checked on the server through stored, which parses the customer's order list with Gson. row
 * idles the main looper and lays the list out at a fixed size before reading a child, and details
 * opens a row's fragment by tag. Image upload runs as WorkManager work, so the first test installs
 * a test WorkManager and marks its constraints met.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.Gson;
import com.jalrabex.store.models.CustomOrder;
import com.jalrabex.store.models.DataModelCustomOrders;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class CustomOrderTest extends ServerTest {

    /**
     * Reads customer 1's orders from the server and returns the one with this id, or null when
     * none matches, so a chained field read fails if the order is absent.
     */
    private static CustomOrder stored(String id) {
        for (CustomOrder o : new Gson().fromJson(TestServer.post("api/get_custom_orders", "cs_id", "1"), DataModelCustomOrders.class).data)
            if (o.id.equals(id)) return o;
        return null;
    }

    private static View row(RecyclerView rv, int i) {
        // Idling 100 ms lets posted adapter updates land, and the exact 1000 by 3000 size lays out
        // every row. Rows are read by child index, which matches the adapter position only while
        // nothing has scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CustomOrderDetailsFragment details(CustomOrderActivity a, int i) {
        // A row click shows the details fragment, and idling commits it so the tag lookup can find
        // it.
        row(a.rvCustomOrder, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CustomOrderDetailsFragment) a.getSupportFragmentManager().findFragmentByTag("custom_order_details_fragment");
    }

    private static AddCustomOrderActivity form(Intent intent) {
        return Robolectric.buildActivity(AddCustomOrderActivity.class, intent).setup().get();
    }

    @Test
    public void formRefusesEmptyNameThenCreatesOrderAndUploadsItsImage() throws Exception {
        TestServer.login("1");
        // Runnable::run makes enqueued work execute on the calling thread, so the upload completes
        // inside the test once its constraints are met.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        // The form opens with a blank CustomOrder as its data extra.
        AddCustomOrderActivity a = form(new Intent(app, AddCustomOrderActivity.class).putExtra("data", new Gson().toJson(new CustomOrder())));
        // Submitting with no name is refused with a toast.
        a.binding.mbAddCustomOrder.performClick();
        assertEquals("Product name should not be empty", ShadowToast.getTextOfLatestToast());

        a.binding.etAddCustomOrderName.setText("Bangle");
        // One tap on the count type switches it, and the saved order later reads pair.
        a.binding.tvAddCustomOrderCountType.performClick();
        a.binding.tvAddCustomOrderDueDate.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months here are zero-based, so 0 is January: the field shows 15 Jan 2030 and the server
        // later stores 2030-01-15.
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15 Jan 2030", a.binding.tvAddCustomOrderDueDate.getText().toString());

        // Two images picked and one that can't be read, which is skipped with a message; the
        // first one's delete control drops it.
        Uri[] uris = new Uri[2];
        // Each file's first byte is its index, 0 or 1, which later shows which image survived the
        // delete.
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getCacheDir(), "pick" + i + ".png");
            Files.write(f.toPath(), new byte[]{(byte) i, 1, 2});
            uris[i] = Uri.fromFile(f);
        }
        ClipData clip = ClipData.newRawUri("", uris[0]);
        clip.addItem(new ClipData.Item(uris[1]));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        a.binding.mbAddCustomOrderSelectImages.performClick();
        // receiveResult hands the clip to the activity as the result of the picker it started.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals("Could not add the picked image", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.adapter.getItemCount());
        // With no item animator, the removal detaches the row at once rather than after an
        // animation.
        a.binding.rvAddCustomOrder.setItemAnimator(null);
        row(a.binding.rvAddCustomOrder, 0).findViewById(R.id.ivCustomOrderImageDelete).performClick();
        assertEquals(1, a.model.images.size());
        // A first byte of 1 shows that the survivor is pick1, so the delete removed row 0's image.
        assertEquals(1, Files.readAllBytes(new File(a.model.images.get(0).path).toPath())[0]);
        // Laying out again leaves a single child once the removed row is gone.
        row(a.binding.rvAddCustomOrder, 0);
        assertEquals(1, a.binding.rvAddCustomOrder.getChildCount());

        a.binding.mbAddCustomOrder.performClick();
        // The form finishes once the order is saved, and the image upload follows as separate
        // work.
        TestServer.waitUntil(a::isFinishing);
        // The upload work waits on a network constraint, which the test driver declares met.
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        // Every work item still ENQUEUED is released, not only the upload.
        for (WorkInfo w : WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get())
            driver.setAllConstraintsMet(w.getId());
        // The new order is id 4 on the server; polling waits until its one image is attached.
        TestServer.waitUntil(() -> stored("4").images.size() == 1);
        CustomOrder o = stored("4");
        assertEquals("Bangle", o.pro_name);
        assertEquals("pair", o.count_type);
        assertEquals("2030-01-15", o.due_date);
        assertEquals("pending", o.status);
        // The stored image path ends with the server's upload name, upload_1 for the first upload.
        assertTrue(o.images.get(0).image.endsWith("c_order/upload_1"));
    }

    @Test
    public void customerSeesStatusesAddsEditsAndCancels() {
        TestServer.login("1");
        ActivityController<CustomOrderActivity> c = Robolectric.buildActivity(CustomOrderActivity.class).setup();
        CustomOrderActivity a = c.get();
        // Customer 1 has three seeded orders, and each stored status maps to a label such as
        // Assigned to karigar.
        TestServer.waitUntil(() -> a.adapter.getItemCount() == 3);
        assertEquals("Delivered", text(row(a.rvCustomOrder, 0), R.id.tvCustomOrderStatus));
        assertEquals("Assigned to karigar", text(row(a.rvCustomOrder, 1), R.id.tvCustomOrderStatus));
        assertEquals("Pending", text(row(a.rvCustomOrder, 2), R.id.tvCustomOrderStatus));

        a.mbCustomOrderAdd.performClick();
        // The add button starts the form with an order whose id is the empty string.
        assertEquals("", new Gson().fromJson(shadowOf(a).getNextStartedActivity().getStringExtra("data"), CustomOrder.class).id);

        // Row 2 is order 1. Its Edit button opens the form, which is titled Update Order for this
        // existing order.
        details(a, 2).mbCustomOrderDetailsEdit.performClick();
        AddCustomOrderActivity edit = form(shadowOf(a).getNextStartedActivity());
        assertEquals("Update Order", edit.binding.tvAddCustomOrderTitle.getText().toString());
        edit.binding.etAddCustomOrderName.setText("Gold Ring");
        edit.binding.mbAddCustomOrder.performClick();
        TestServer.waitUntil(edit::isFinishing);
        assertEquals("Gold Ring", stored("1").pro_name);
        // Pausing and resuming makes the list reload and pick up the renamed order from the
        // server.
        c.pause().resume();
        TestServer.waitUntil(() -> text(row(a.rvCustomOrder, 2), R.id.tvCustomOrderName).equals("Gold Ring"));

        // Cancel sets order 1 to cancelled on the server, and the customer's list labels it
        // Customer Cancelled.
        details(a, 2).mbCustomOrderDetailsCancel.performClick();
        TestServer.waitUntil(() -> stored("1").status.equals("cancelled"));
        assertEquals("Customer Cancelled", text(row(a.rvCustomOrder, 2), R.id.tvCustomOrderStatus));
    }

    @Test
    public void karigarMovesOrderOnToReady() {
        // Login 2 sees two orders, and the add button is hidden for this user.
        TestServer.login("2");
        KarigarHomeActivity a = Robolectric.buildActivity(KarigarHomeActivity.class).setup().get();
        TestServer.waitUntil(() -> a.adapter.getItemCount() == 2);
        assertEquals(View.GONE, a.mbCustomOrderAdd.getVisibility());
        assertEquals("Delivered", text(row(a.rvCustomOrder, 0), R.id.tvCustomOrderStatus));
        // New Order is the label for the stored status karigar, as getStatusText("karigar", true)
        // confirms in the last test.
        assertEquals("New Order", text(row(a.rvCustomOrder, 1), R.id.tvCustomOrderStatus));

        CustomOrderDetailsFragment d = details(a, 1);
        assertEquals(1, d.rvCustomOrderDetailsImages.getAdapter().getItemCount());
        // Next moves order 2 from its first status to inprogress, which the list shows as In
        // progress.
        d.mbCustomOrderDetailsNext.performClick();
        TestServer.waitUntil(() -> stored("2").status.equals("inprogress"));
        assertEquals("In progress", text(row(a.rvCustomOrder, 1), R.id.tvCustomOrderStatus));
        // The details are reopened so the button text reflects the new status; Mark Ready then
        // moves the order to ready.
        d = details(a, 1);
        assertEquals("Mark Ready", d.mbCustomOrderDetailsNext.getText().toString());
        d.mbCustomOrderDetailsNext.performClick();
        TestServer.waitUntil(() -> stored("2").status.equals("ready"));
    }

    @Test
    public void karigarStatusTextAndColour() {
        // With the flag true, the status karigar reads New Order with R.color.new_order, and ready
        // reads Delivered while keeping R.color.ready.
        assertEquals("New Order", CustomOrderViewHolder.getStatusText("karigar", true));
        assertEquals(R.color.new_order, CustomOrderViewHolder.getStatusColor("karigar", true));
        assertEquals("Delivered", CustomOrderViewHolder.getStatusText("ready", true));
        assertEquals(R.color.ready, CustomOrderViewHolder.getStatusColor("ready", true));
    }
}
