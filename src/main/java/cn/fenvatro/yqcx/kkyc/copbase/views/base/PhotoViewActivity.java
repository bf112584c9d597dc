/*
 * Full-screen image viewer that pages through the strings passed in the "uriList" extra, using a
 * ViewPager with one zoomable view per page. The "pathType" extra chooses how Glide loads each
 * string: parsed as a Uri, or passed on as a plain path. start opens at the first image with the
 * file type; startAtPosition adds "showPhotoPosition" and uses the Uri type. Tapping any image
 * closes the viewer.
 */
package cn.fenvatro.yqcx.kkyc.copbase.views.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvatro.yqcx.kkyc.copbase.AppResources;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.KeyboardUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.widget.ZoomImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoViewActivity extends FragmentActivity {
    private ArrayList<String> uriList;
    private int pathType;
    /**
     * Used as the default pathType when the extra is absent.
     */
    public static int PATH_TYPE_URI = 0;
    public static int PATH_TYPE_FILE = 1;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private ArrayList<ImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardUtil.setStatusBarColor(this, getResources().getColor(android.R.color.black));
        setContentView(AppResources.LayoutRes.activity_photoview);
        uriList = getIntent().getStringArrayListExtra("uriList");
        pathType = getIntent().getIntExtra("pathType", PATH_TYPE_URI);
        initViewPager();
        // initPosition runs after the adapter is set, so setCurrentItem can reach the requested
        // page.
        initPosition();
    }

    /**
     * 打开大图浏览
     *
     * @param uriList 大图路径数组
     */
    public static void start(Context context, ArrayList<String> uriList) {
        ActivityLauncher.start(context, PhotoViewActivity.class,
                ActivityLauncher.params().put("uriList", uriList).put("pathType", PATH_TYPE_FILE));
    }

    /**
     * 打开大图浏览并定位到指定图片
     *
     * @param uriList      大图路径数组
     * @param currentIndex 当前显示图片的位置
     */
    public static void startAtPosition(Context context, ArrayList<String> uriList, int currentIndex) {
        ActivityLauncher.start(context, PhotoViewActivity.class,
                ActivityLauncher.params().put("uriList", uriList).put("pathType", PATH_TYPE_URI).put("showPhotoPosition", currentIndex));
    }

    private void initPosition() {
        // Defaults to page 0 when the extra is absent, as with start.
        setCurrentItem(getIntent().getIntExtra("showPhotoPosition", 0));
    }

    private void initViewPager() {
        viewPager = findViewById(AppResources.IdRes.view_pager);
        imageViews = new ArrayList<>();
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return uriList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ZoomImageView is built for each page the pager creates. The pager destroys
                // off-screen pages, so views are recreated as the user swipes.
                ZoomImageView imageView = new ZoomImageView(PhotoViewActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Only when position is inside the list is the view added to the container and
                // tracked in imageViews; otherwise it is returned without being added.
                if (uriList.size() > position) {
                    try {
                        // The Uri type parses the string first, and the file type hands the raw
                        // string to Glide. Any other pathType value leaves the view blank.
                        if (pathType == PATH_TYPE_URI) {
                            Uri uri = Uri.parse(uriList.get(position));
                            Glide.with(PhotoViewActivity.this).load(uri).into(imageView);
                        } else if (pathType == PATH_TYPE_FILE) {
                            try {
                                Glide.with(PhotoViewActivity.this).load(uriList.get(position)).into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    container.addView(imageView);
                    imageViews.add(imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view and drops it from imageViews, the reverse of
                // instantiateItem.
                container.removeView((View) object);
                if (object instanceof ZoomImageView)
                    imageViews.remove(object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison matches it.
                return view == object;
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });


    }

    /**
     * 设置当前的图片
     *
     * @param item 图片的位置
     */
    private void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }
}
