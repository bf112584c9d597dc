/*
 * Shows a full-screen, swipeable gallery of images whose paths arrive in the launching intent.
 * onCreate reads the path list and a path type, then builds a ViewPager whose adapter creates one
 * PhotoView per page and loads it with Glide. It then jumps to the page index given by the intent.
 * The path type decides whether each string is parsed as an Android Uri or as a java.net.URL, and
 * tapping any image closes the activity.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvatro.yqcx.kkyc.copbase.util.KeyboardUtil;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.widget.PhotoView;

import com.bumptech.glide.Glide;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PhotoViewActivity extends FragmentActivity{

    /**
     * Values for the "pathType" extra; a caller that omits the extra gets Uri parsing.
     */
    public static int PATH_TYPE_URI = 0;

    public static int PATH_TYPE_URL = 1;

    private ViewPager viewPager;

    private PagerAdapter pagerAdapter;

    /**
     * Image path strings from the "uriList" extra; the pager has exactly one page per entry.
     */
    private ArrayList<String> uriList;
    private ArrayList<ImageView> photoViews;

    private int pathType = PATH_TYPE_URI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_photoview);

        // Must come before initViewPager, because the adapter's getCount reads this list as soon
        // as the adapter is set on the pager.
        uriList = getIntent().getStringArrayListExtra("uriList");
        pathType = getIntent().getIntExtra("pathType", PATH_TYPE_URI);

        initViewPager();

        // Runs after the adapter is attached so setCurrentItem has pages to choose from.
        applyInitialPosition();
    }

    private void applyInitialPosition(){
        // Defaults to the first image; ViewPager clamps an index outside 0..count-1 to the nearest
        // valid page, so 7 with 3 images opens the third.
        int position = getIntent().getIntExtra("showPhotoPosition", 0);
        setCurrentPosition(position);
    }

    private void initViewPager(){
        viewPager = findViewById(R.id.view_pager);
        photoViews = new ArrayList<>();
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return uriList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for each page the pager asks for, and the pager calls
                // destroyItem for pages it drops.
                PhotoView photoView = new PhotoView(PhotoViewActivity.this);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoViewActivity.this.finish();
                    }
                });
                // Content is loaded and the view is attached only for positions inside the list.
                if(uriList.size() > position) {
                    // The outer catch keeps a bad path from stopping page creation; the page is
                    // simply left blank.
                    try {
                        if(pathType == PATH_TYPE_URI) {
                            Uri myUri = Uri.parse(uriList.get(position));
                            Glide.with(PhotoViewActivity.this).load(myUri).into(photoView);
                        }else if(pathType == PATH_TYPE_URL){
                            // new URL throws MalformedURLException for a string with no scheme,
                            // such as a bare file path; the error is printed and the page stays
                            // empty.
                            try {
                                Glide.with(PhotoViewActivity.this).load(new URL(uriList.get(position))).into(photoView);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    container.addView(photoView);
                    // Entries are appended here and removed when the pager destroys their page.
                    photoViews.add(photoView);
                }
                // The returned view is the page key that isViewFromObject and destroyItem later
                // receive.
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                photoViews.remove(object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Because the page key is the view itself, an identity comparison is enough.
                return view == o;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // All three callbacks are empty, so page changes cause no extra work.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    private void setCurrentPosition(int position) {
        viewPager.setCurrentItem(position);
    }
}
