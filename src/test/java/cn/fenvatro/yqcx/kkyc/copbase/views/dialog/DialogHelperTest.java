/*
 * Checks the two dialogs DialogHelper builds. showMenu lays items out inside ll_menu with dividers
 * and reports a tap as dialog, item index and item; showCommonDialog adds one Button per
 * ButtonSpec, colours it by the spec's first argument and reports the tapped button's index. Both
 * listeners write into the shared clicked list, which lets each test compare the whole callback in
 * one assertion.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Collects callback arguments in order; a new test instance, and so a new list, is made for
     * each test.
     */
    private final List<Object> clicked = new ArrayList<>();

    @Test
    public void menuListsItemsBetweenDividersAndReportsTheTappedOne() {
        // The first item has 0 for its icon and the second a real drawable.
        final List<SelectableItem> items = Arrays.asList(
                new SelectableItem("编辑", 0, 0), new SelectableItem("删除", R.drawable.ic_flash_open, 0));

        Dialog dialog = DialogHelper.newInstance().showMenu(activity, "操作", items, true,
                new DialogHelper.MenuItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int position, SelectableItem item) {
                        clicked.addAll(Arrays.asList(dialog, position, item));
                    }
                });

        assertTrue(dialog.isShowing());
        assertEquals("操作", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        LinearLayout menu = dialog.findViewById(R.id.ll_menu);
        // Two items between dividers make five children, divider, item, divider, item, divider, so
        // item i sits at child 2i + 1 and the second item at 3.
        assertEquals(5, menu.getChildCount());
        TextView second = (TextView) menu.getChildAt(3);
        assertEquals("删除", second.getText().toString());
        // The item with an icon carries both a left and a right compound drawable.
        assertTrue(second.getCompoundDrawables()[0] != null && second.getCompoundDrawables()[2] != null);
        second.performClick();
        // The reported position is 1, the item's index in the list, not its child index 3.
        assertEquals(Arrays.<Object>asList(dialog, 1, items.get(1)), clicked);
    }

    @Test
    public void commonDialogColoursButtonsByTypeAndReportsTheTappedIndex() {
        // ButtonSpec type 0 renders gray and type 1 blue, as the colour assertions below expect.
        Dialog dialog = DialogHelper.newInstance().showCommonDialog(activity, "提示", "确定删除吗",
                Arrays.asList(new ButtonSpec(0, "取消"), new ButtonSpec(1, "确定")),
                new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, int position) {
                        clicked.addAll(Arrays.asList(dialog, position));
                    }
                });

        assertEquals("确定删除吗", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        LinearLayout buttons = dialog.findViewById(R.id.ll_layout);
        assertEquals(2, buttons.getChildCount());
        Button cancel = (Button) buttons.getChildAt(0);
        Button ok = (Button) buttons.getChildAt(1);
        assertEquals(ContextCompat.getColor(activity, R.color.text_gray), cancel.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.text_blue), ok.getCurrentTextColor());
        ok.performClick();
        // The dialog handed to the listener is the very one showCommonDialog returned.
        assertSame(dialog, clicked.get(0));
        assertEquals(1, clicked.get(1));

        // With a single button its text is blue even though its type is 0, and a null title falls
        // back to the msg_warning string; content and listener are null too.
        Dialog single = DialogHelper.newInstance().showCommonDialog(activity, null, null,
                Arrays.asList(new ButtonSpec(0, "知道了")), null);
        Button only = (Button) ((LinearLayout) single.findViewById(R.id.ll_layout)).getChildAt(0);
        assertEquals(ContextCompat.getColor(activity, R.color.text_blue), only.getCurrentTextColor());
        assertEquals(activity.getString(R.string.msg_warning),
                ((TextView) single.findViewById(R.id.text_title)).getText().toString());
    }
}
