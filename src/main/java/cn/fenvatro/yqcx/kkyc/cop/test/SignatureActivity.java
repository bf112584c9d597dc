/*
 * Lets the user draw a signature, save it to a fixed file under external storage, and show that
 * file again. save writes the drawing through HandWriteView. fillWhiteBackgroundAndSave then reads
 * the same file back, paints it over white and writes it out as PNG to that path, so browse shows
 * this second version. The clear, save and browse buttons reach these methods through ButterKnife
 * click bindings set up in initViews.
 */
package cn.fenvatro.yqcx.kkyc.cop.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.venusic.handwrite.view.HandWriteView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignatureActivity extends BaseActivity {


    @BindView(R.id.signature_view)
    HandWriteView signature;
    @BindView(R.id.image_browse)
    ImageView imageBrowse;
    /**
     * Built once per instance from the external storage root. Save and browse both use the single
     * file name 1.jpg in this folder, so each save replaces the previous one.
     */
    private String savePath = Environment.getExternalStorageDirectory() + "/Download/";

    public static void start(Context context) {
        ActivityLauncher.start(context, SignatureActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initViews() {
        // Binding fills signature and imageBrowse and attaches the three click handlers; none of
        // them work before this runs.
        ButterKnife.bind(this);

    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.button_clear)
    void clear() {
        signature.clear();
    }

    @OnClick(R.id.button_save)
    void save() {
        // When isSign() returns false, nothing is written and a toast is shown instead.
        if (signature.isSign()) {
            try {
                // The background pass and the success toast run only when this call returns
                // normally. An IOException skips both and only prints the stack trace.
                signature.save(savePath + "1.jpg", true, 10, false);

                fillWhiteBackgroundAndSave(savePath + "1.jpg");
                Toast.makeText(getBaseContext(), "保存成功", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getBaseContext(), "您没有签名~", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.button_browse)
    void browse() {
        // Loads whatever is currently at the save path, so before any save there may be no file to
        // show.
        Glide.with(this).load(savePath + "1.jpg").into(imageBrowse);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the image at filePath, draws it over an opaque white bitmap of the same size so
     * transparent pixels become white, and writes the result back to the same path.
     */
    public void fillWhiteBackgroundAndSave(String filePath) {//保存图片时用
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap image = BitmapFactory.decodeStream(fin);
        try {
            fin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap_bg = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap_bg.eraseColor(Color.parseColor("#ffffff"));//填充颜色

        int w = bitmap_bg.getWidth(), h = bitmap_bg.getHeight();
        int iw = image.getWidth(), ih = image.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap_bg, 0, 0, null);//先画白色背景
        // Both bitmaps have the same size, so the centering offsets are zero. For example, a 600
        // by 300 signature gives w = iw = 600, and (600 - 600) / 2 = 0.
        cv.drawBitmap(image, (w - iw) / 2, (h - ih) / 2, null);//再把原来bitmap画到现在的bitmap
        cv.save();
        cv.restore();
        File file = new File(filePath);
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG is lossless, so the quality value 100 has no effect. The stream opened above
        // truncates the file, so this output replaces the earlier contents.
        newb.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
