/*
 * Checks the test screens through BackendTest's serve, await, click, row and find helpers:
 * TableActivity's tabs and form pickers, TestActivity's loaded form, and SignatureActivity's save,
 * browse and clear. Each picker is opened by clicking its form row and confirmed through the
 * latest dialog.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.BackendTest;

import com.flyco.tablayout.SlidingTabLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TestScreensTest extends BackendTest {

    /**
     * Values of option fields are SectionBean.OptionsBean, and this reads the label they show.
     */
    private static String text(Object option) {
        return ((SectionBean.OptionsBean) option).getText();
    }

    @Test
    public void tableShowsTabsAndTheTestFormWithItsPickers() throws Exception {
        TableActivity table = Robolectric.buildActivity(TableActivity.class).setup().get();
        assertEquals(4, ((SlidingTabLayout) table.findViewById(R.id.slidingTabLayout)).getTabCount());
        assertEquals(4, ((ViewPager) table.findViewById(R.id.viewPager)).getAdapter().getCount());
        DFormView form = table.findViewById(R.id.dFormView);
        // The form's first child is the RecyclerView of rows that row searches by label.
        RecyclerView rows = (RecyclerView) form.getChildAt(0);

        // The dictionary reply fills the 入库类型 picker, and confirming at once keeps its first
        // option.
        serve("sys/base/dict/valueByCode/INSTOCKTYPE", "[{\"id\":\"1\",\"name\":\"新车入库\"},{\"id\":\"2\",\"name\":\"调拨入库\"}]");
        click(row(rows, "入库类型"));
        await("sys/base/dict/valueByCode/INSTOCKTYPE");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure));
        // The picker writes to the cardNo key, even though its row shows 入库类型.
        assertEquals("新车入库", text(form.getValue("cardNo")));

        // the picker opens on the current option (黑色, the default), so confirming keeps it
        assertEquals("黑色", text(form.getValue("color")));
        click(row(rows, "颜色"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure));
        assertEquals("黑色", text(form.getValue("color")));

        click(row(rows, "车牌号"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_view)).setText("京a12345");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // The input 京a12345 is stored upper-cased as 京A12345.
        assertEquals("京A12345", form.getValue("vehicleNo"));

        click(table.findViewById(R.id.button_operat));
        // Picking 测试1 from the operation dialog shows that same text as a toast.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "测试1"));
        assertEquals("测试1", ShadowToast.getTextOfLatestToast());
        click(table.findViewById(R.id.button_signature));
        // The signature button starts SignatureActivity.
        assertEquals(SignatureActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void testActivityLoadsTheTestForm() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The oil field starts as the string 0.5.
        assertEquals("0.5", ((DFormView) test.findViewById(R.id.dFormView)).getValue("oil"));
    }

    @Test
    public void signatureIsDrawnSavedClearedAndBrowsed() {
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        View pad = screen.findViewById(R.id.signature_view);
        // Saving before any stroke is refused with a toast.
        click(screen.findViewById(R.id.button_save));
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());

        // Lays the pad out at 300 by 150 so the stroke from (10,10) to (120,80) falls inside it.
        pad.layout(0, 0, 300, 150);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 80, 0));
        click(screen.findViewById(R.id.button_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved image goes to Download/1.jpg under external storage and must not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/1.jpg").length() > 0);
        click(screen.findViewById(R.id.button_browse));

        // After clear, save sees an empty pad again.
        click(screen.findViewById(R.id.button_clear));
        click(screen.findViewById(R.id.button_save));
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
    }
}
