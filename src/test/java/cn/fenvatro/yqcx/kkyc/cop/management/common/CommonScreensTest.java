/*
 * Exercises shared screens without any network answers. The search screen runs a caller-supplied
 * filter and hands back the picked item, and it closes when restored without that filter.
 * DFormView option fields each start from their own default. The photo viewer pages through photos
 * and closes on a tap, and a pushed message opens the home screen. Each test builds its host or
 * screen with Robolectric and checks the resulting views, started intents or toasts.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.PhotoViewActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.MainActivity;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommonScreensTest extends BackendTest {

    @Test
    public void searchRunsTheCallersFilterAndReturnsThePick() {
        // A bare AppCompatActivity hosts start(), and the search screen is started for a result
        // from it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> keys = new ArrayList<>();
        final ISearchModel[] picked = new ISearchModel[1];
        // The filter records every key it is given. Each call replaces the results with one user
        // named key plus "结果", then notifies the adapter so the list redraws.
        SearchActivity.start(host, (key, firstPage, results, adapter, editText) -> {
            keys.add(key);
            UserInfo user = new UserInfo();
            user.setUserName(key + "结果");
            results.clear();
            results.add(user);
            adapter.notifyDataSetChanged();
        }, result -> picked[0] = result);
        // start() only queues the intent; the search activity has to be built from that intent for
        // the filter to run.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.edit_gas_num)).setText("李 ");
        // The filter is called twice: with "" when the screen opens, then with "李" after "李 " is
        // typed, which shows the key is trimmed.
        assertEquals(Arrays.asList("", "李"), keys);
        assertEquals(View.VISIBLE, search.findViewById(R.id.image_gas_delete).getVisibility());

        // The row is found by the name the filter produced, and clicking it is expected to finish
        // the search screen with the pick.
        click(row((RecyclerView) search.findViewById(R.id.rlv_list), "李结果"));
        assertTrue(search.isFinishing());
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // getText() of the returned model gives the user name set inside the filter.
        assertEquals("李结果", picked[0].getText());
    }

    @Test
    public void searchRestoredInANewProcessCloses() throws Exception {
        // A new process has no filter: start() set it in the one the system killed.
        Field filter = SearchActivity.class.getDeclaredField("searchFilter");
        filter.setAccessible(true);
        // For a static field the first argument of set is ignored, so this clears the filter for
        // every instance.
        filter.set(null, null);
        // Passing a non-null Bundle makes onCreate see saved state, the way it does when the
        // activity is restored.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup(new Bundle()).get();
        assertTrue(search.isFinishing());
    }

    @Test
    public void optionFieldsEachTakeTheirOwnDefault() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(R.layout.activity_dform);
        DFormView form = host.findViewById(R.id.dFormView);
        // The adapters are registered before setUiData so that the option fields have view types
        // to render with.
        PhotoPickerHelper.registerAdapters(form);
        // The three fields share these options, where value "1" shows 白色 and value "2" shows 黑色.
        String options = "\"type\":\"option\",\"options\":[{\"text\":\"白色\",\"value\":\"1\"},{\"text\":\"黑色\",\"value\":\"2\"}]";
        // stripeColor's default matches none of its options.
        form.setUiData("[{\"title\":\"车辆\",\"fields\":[{\"name\":\"bodyColor\",\"label\":\"车身颜色\",\"defaultValue\":\"2\"," + options
                + "},{\"name\":\"roofColor\",\"label\":\"车顶颜色\",\"defaultValue\":\"1\"," + options
                + "},{\"name\":\"stripeColor\",\"label\":\"彩条颜色\",\"defaultValue\":\"3\"," + options + "}]}]");
        RecyclerView rows = (RecyclerView) form.getChildAt(0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // bodyColor's default "2" must show 黑色 and roofColor's default "1" must show 白色. Each
        // field's own position locates its row, so neither one picks up another field's default.
        assertNotNull(find(row(rows, form.getData().get("bodyColor").getPosition()), "黑色"));
        assertNotNull(find(row(rows, form.getData().get("roofColor").getPosition()), "白色"));
    }

    @Test
    public void photoViewPagesThroughThePhotosAndClosesOnTap() {
        // Opens four URL photos starting at index 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putStringArrayListExtra("uriList", new ArrayList<>(Arrays.asList("http://h/a.jpg", "http://h/b.jpg",
                        "http://h/c.jpg", "http://h/d.jpg")))
                .putExtra("pathType", PhotoViewActivity.PATH_TYPE_URL).putExtra("showPhotoPosition", 1);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Paging keeps only the shown photo and its neighbour.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(3, false);
        assertEquals(2, pager.getChildCount());
        // The page view for index 1 is created again and clicked, and that click is expected to
        // finish the viewer.
        click((View) pager.getAdapter().instantiateItem(pager, 1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pushedMessageOpensTheHomeScreen() {
        MobPush.deliverCustomMessage(RuntimeEnvironment.getApplication(), new MobPushCustomMessage("新的提醒"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The home screen is started from the application context, outside any activity, so the
        // NEW_TASK flag is required on its intent.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("新的提醒", ShadowToast.getTextOfLatestToast());
    }
}
