package cn.fenvatro.yqcx.kkyc.cop.management.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.PhotoViewActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.activity.SearchActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;
import cn.fenvatro.yqcx.kkyc.cop.management.common.model.UserInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.MainActivity;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;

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
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> keys = new ArrayList<>();
        final ISearchModel[] picked = new ISearchModel[1];
        SearchActivity.start(host, (key, firstPage, results, adapter, editText) -> {
            keys.add(key);
            UserInfo user = new UserInfo();
            user.setUserName(key + "结果");
            results.clear();
            results.add(user);
            adapter.notifyDataSetChanged();
        }, result -> picked[0] = result);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ((EditText) search.findViewById(R.id.edit_gas_num)).setText("李 ");
        assertEquals(Arrays.asList("", "李"), keys);
        assertEquals(View.VISIBLE, search.findViewById(R.id.image_gas_delete).getVisibility());

        click(row((RecyclerView) search.findViewById(R.id.rlv_list), "李结果"));
        assertTrue(search.isFinishing());
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("李结果", picked[0].getText());
    }

    @Test
    public void photoViewPagesThroughThePhotosAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putStringArrayListExtra("uriList", new ArrayList<>(Arrays.asList("http://h/a.jpg", "http://h/b.jpg")))
                .putExtra("pathType", PhotoViewActivity.PATH_TYPE_URL).putExtra("showPhotoPosition", 1);
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        click((View) pager.getAdapter().instantiateItem(pager, 1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pushedMessageOpensTheHomeScreen() {
        MobPush.deliverCustomMessage(RuntimeEnvironment.getApplication(), new MobPushCustomMessage("新的提醒"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("新的提醒", ShadowToast.getTextOfLatestToast());
    }
}
