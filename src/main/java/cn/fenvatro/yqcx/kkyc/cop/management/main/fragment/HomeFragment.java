/*
 * Drives the home workbench screen, a four-column grid built from one shared list that mixes a
 * car-totals header, menu group headers and menu entries. Setup adds an empty totals header and
 * fills the menu groups from a bundled JSON asset. Each onResume fetches vehicle counts and
 * rebuilds the list with a fresh header. It then chains a request for notice counts per business
 * type, which are written into the menu entries. Tapping an entry resolves its class name by
 * reflection and starts that activity with the entry's parameters, while the camera button opens a
 * dialog of further entries read from a second asset.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.base.BaseBindingFragment;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PhotoPickerHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.main.acitivty.MainActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.main.adapter.HomeMenuAdapter;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.HomeCarRemindBean;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.HomeMenuInfo;
import cn.fenvatro.yqcx.kkyc.cop.management.main.model.HomeNoticeBean;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页/工作台
 */

public class HomeFragment extends BaseBindingFragment {

    @BindView(R.id.scrollView_menu)
    RecyclerView mRecyclerView;

    @BindView(R.id.image_button_my)
    ImageButton buttonMine;

    @BindView(R.id.image_button_camera)
    ImageButton buttonCamera;

    @BindView(R.id.text_bar_title)
    TextView textBarTitle;

    private HomeMenuAdapter menuAdapter;
    /**
     * Menu groups parsed from the asset by bindMenu(null); bindMenu with counts reuses these
     * objects, so it depends on that earlier call.
     */
    List<HomeMenuInfo> menuInfos;
    HomeMenuInfo.CarTotalInfo carTotalInfo;
    /**
     * Maps business type code to total; it is replaced on each successful notice response.
     */
    Map<Integer, Integer> noticeCounts;

    /**
     * The adapter and the span lookup both read this list directly, so every change here must be
     * followed by notifyDataSetChanged.
     */
    List<Object> items = new ArrayList<>();

    @OnClick(R.id.image_button_my)
    void onClickMyButton() {
        // getActivity returns null once the fragment is detached; the cast assumes the host is
        // MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.openDrawer();
        }
    }

    @OnClick(R.id.image_button_camera)
    void onClickCameraButton() {
        showCameraMenu();
    }

    @Override
    protected void initViews(View view) {
        initMenu();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the counts after the user returns from a screen
        // launched here.
        loadCarTotals();
    }

    private void initMenu() {
        menuAdapter = new HomeMenuAdapter(items, getActivity());
        menuAdapter.setItemClickListener(new HomeMenuAdapter.OnHomeItemClickListener() {
            @Override
            public void onItemClick(HomeMenuInfo.HomeItemInfo item) {
                Class activityClazz = null;
                try {
                    // The asset supplies a fully qualified class name; a name that does not
                    // resolve is only logged, and the tap does nothing.
                    activityClazz = Class.forName(item.getClassName());
                    ActivityLauncher.RouteParams params = ActivityLauncher.params();
                    // Each string pair from the entry is forwarded unchanged as a route parameter.
                    for (Map.Entry<String, String> entry : item.getParameters().entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                    ActivityLauncher.start(getActivity(), activityClazz, params);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Four spans per row: headers take the full width and entries one cell each, so a group of
        // six entries fills one row of four and a second row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(menuAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads items at the adapter's position, which assumes items and the adapter's
                // data stay in step.
                if (items != null && items.size() > 0) {
                    Object o = items.get(position);
                    if (o instanceof HomeMenuInfo || o instanceof HomeMenuInfo.CarTotalInfo) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        buttonCamera.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.ic_camera));
        buttonMine.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.ic_mine));

        initHeader();
    }

    private void initHeader() {
        textBarTitle.setText(ManagerSession.getInfo().getUserInfo().getCompanyName());

        // CarTotalInfo is an inner class, so an enclosing HomeMenuInfo instance is needed to
        // construct it.
        carTotalInfo = new HomeMenuInfo().new CarTotalInfo();
        // The empty header goes first so the totals row sits above the menu before any response
        // arrives.
        items.add(carTotalInfo);

        // Passing null forces the asset load that fills menuInfos.
        bindMenu(null);
    }

    public Dialog showCameraMenu() {
        final Dialog dialog = new Dialog(getActivity(), R.style.CommonDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_camera_menu, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycle_view);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        List<Object> data = new ArrayList<>();
        HomeMenuAdapter adapter = new HomeMenuAdapter(data, getActivity());
        adapter.setItemClickListener(new HomeMenuAdapter.OnHomeItemClickListener() {
            @Override
            public void onItemClick(HomeMenuInfo.HomeItemInfo item) {
                dialog.dismiss();
                try {
                    Class activityClazz = Class.forName(item.getClassName());
                    ActivityLauncher.start(getActivity(), activityClazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        Gson gson = new Gson();
        // Camera entries come from their own asset and, unlike the main grid, are launched without
        // parameters.
        String content = PhotoPickerHelper.readAssetText(getActivity(), "menu_main_home_camera.json");
        Type type = new TypeToken<List<HomeMenuInfo.HomeItemInfo>>() {
        }.getType();
        // This local list shadows the items field; only the dialog's own data list is filled.
        List<HomeMenuInfo.HomeItemInfo> items = gson.fromJson(content, type);
        for (HomeMenuInfo.HomeItemInfo item : items) {
            data.add(item);
        }
        adapter.notifyDataSetChanged();

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the screen width less 20dp, roughly 10dp of margin on each side.
        lp.width = width - DimenUtils.dpToPx(getActivity(), 20.0F);
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    private void loadCarTotals() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().get("cm/qs/holdings/vehicleType", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String errorMessage, JSONObject json) {
                if (success) {
                    JSONArray dataArr = json.optJSONArray("data");
                    if (dataArr != null) {
                        Type type = new TypeToken<List<HomeCarRemindBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<HomeCarRemindBean> vehicleCounts = gson.fromJson(dataArr.toString(), type);

                        // A fresh header object replaces the old one instead of mutating it.
                        carTotalInfo = new HomeMenuInfo().new CarTotalInfo();
                        // Clearing drops the old header and every menu row; loadNoticeCounts adds
                        // the menu rows back afterwards through bindMenu.
                        items.clear();

                        // Counts are read by position in the response: first the total, second
                        // small cars, third off-road. Further elements are ignored, and missing
                        // ones leave their field unset; a two-element response sets only the total
                        // and small-car counts.
                        for (int i = 0; i < vehicleCounts.size(); i++) {
                            switch (i) {
                                case 0://totalCar
                                    carTotalInfo.setTotalCarCount(String.valueOf(vehicleCounts.get(i).getNum()));
                                    break;
                                case 1://smallCar
                                    carTotalInfo.setSmallCarCount(String.valueOf(vehicleCounts.get(i).getNum()));
                                    break;
                                case 2:
                                    carTotalInfo.setOffRoadVehicle(String.valueOf(vehicleCounts.get(i).getNum()));
                                    break;
                            }
                        }
                        items.add(carTotalInfo);
                        menuAdapter.notifyDataSetChanged();
                        // Notice counts are requested only after the header is back in the list,
                        // so the menu rows are appended after it.
                        loadNoticeCounts();
                    } else {
                        // In this branch the list keeps its previous contents and no notice counts
                        // are requested.
                        Toast.makeText(getActivity(), R.string.msg_data_wrong, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On failure the header is reset to an empty one, and the menu is still
                    // reloaded without counts.
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    items.clear();
                    carTotalInfo = new HomeMenuInfo().new CarTotalInfo();
                    items.add(carTotalInfo);
                    menuAdapter.notifyDataSetChanged();
                    loadNoticeCounts();
                }
            }
        });
    }

    private void loadNoticeCounts() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().get("cm/homePage/remind/statistics", params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(boolean success, String errorMessage, JSONObject json) {
                if (success) {
                    JSONArray dataArr = json.optJSONArray("data");
                    if (dataArr != null) {
                        Type type = new TypeToken<List<HomeNoticeBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<HomeNoticeBean> notices = gson.fromJson(dataArr.toString(), type);
                        noticeCounts = new HashMap<>();
                        for (HomeNoticeBean notice : notices) {
                            // If two notices share a bizType, the later total overwrites the
                            // earlier one.
                            noticeCounts.put(notice.getBizType(), notice.getTotal());
                        }
                        bindMenu(noticeCounts);
                    } else {
                        // Falls back to reloading the menu from the asset, without counts.
                        bindMenu(null);
                        Toast.makeText(getActivity(), R.string.msg_data_wrong, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    bindMenu(null);
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Without counts the menu definition is (re)loaded from assets
    private void bindMenu(Map<Integer, Integer> counts) {
        // With counts, the cached groups in menuInfos are appended again, and each entry gets its
        // count.
        if (counts != null) {
            for (HomeMenuInfo menuInfo : menuInfos) {
                items.add(menuInfo);
                for (int i = 0; i < menuInfo.getItems().size(); i++) {
                    HomeMenuInfo.HomeItemInfo itemInfo = menuInfo.getItems().get(i);
                    // The count is looked up by the entry's code and stored as text, so a total of
                    // 3 becomes "3".
                    itemInfo.setCount(String.valueOf(counts.get(itemInfo.getCode())));
                    // Both branches append rather than replace, so a caller wanting a fresh list
                    // must clear items first, as the load callbacks do.
                    items.add(itemInfo);
                }
            }
            menuAdapter.notifyDataSetChanged();
        } else {
            Gson gson = new Gson();
            String content = PhotoPickerHelper.readAssetText(getActivity(), "menu_main_home_menu.json");
            Type type = new TypeToken<List<HomeMenuInfo>>() {
            }.getType();
            // Parsing again replaces menuInfos with new objects, so counts set on earlier entries
            // are not carried over.
            menuInfos = gson.fromJson(content, type);
            for (HomeMenuInfo menuInfo : menuInfos) {
                items.add(menuInfo);
                for (HomeMenuInfo.HomeItemInfo item : menuInfo.getItems()) {
                    items.add(item);
                }
            }
            menuAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
