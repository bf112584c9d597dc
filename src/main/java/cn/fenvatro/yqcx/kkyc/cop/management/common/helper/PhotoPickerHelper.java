/*
 * Handles the photo field of the dynamic form: choosing a source, launching the camera or gallery,
 * uploading the file and adding the returned URL to the field. createPhotoListener configures the
 * shared ImagePicker and returns a listener that opens the viewer for an existing photo or, for
 * the add tile, shows the source menu. Each chosen path goes through uploadPhoto, which adds the
 * uploaded URL to the holder and closes the progress HUD. registerAdapters plugs the custom select
 * adapters into a DFormView, and readAssetText loads an asset file as one string.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.fenvatro.travel.dform.base.HPhotoHolder;
import cn.fenvatro.travel.dform.base.OnPhotoListener;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.models.SelectableItem;
import cn.fenvatro.yqcx.kkyc.copbase.net.FileUploader;
import cn.fenvatro.yqcx.kkyc.copbase.util.ActivityLauncher;
import cn.fenvatro.yqcx.kkyc.copbase.util.ProgressHudUtil;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.CameraActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.PhotoViewActivity;
import cn.fenvatro.yqcx.kkyc.copbase.views.dialog.DialogHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.http.ResponseInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 在各个页面注册选择器
 */

public class PhotoPickerHelper {

    /**
     * 注册自定义的表单适配器
     *
     * @param dformView DFormView
     */
    public static void registerAdapters(DFormView dformView) {
        // New adapter instances on every call, so each form gets its own default-selection and
        // cache state.
        dformView.addAdapter("select", new GradeSelectAdapter());
        dformView.addAdapter("vehicleNo", new ManagerSelectAdapter());
        dformView.replaceAdapter("option", new OptionsEditAdapter());
    }

    /**
     * 读取 assets 文件
     *
     * @param context  Context
     * @param fileName assets 文件名
     * @return 文件的文本内容
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));

            String line;
            // readLine drops line terminators and lines are appended with no separator, so a file
            // with lines "{" and "}" yields "{}".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // On a read failure the text read so far is returned, possibly empty, instead of an
            // exception.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * Reconfigures the process-wide ImagePicker singleton on each call: Glide loader, no camera
     * tile, no cropping and one image per pick; the settings stay on the singleton for any later
     * use.
     */
    public static OnPhotoListener createPhotoListener(final Context context) {
        // 配置图片选择器
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);

        return new OnPhotoListener() {
            @Override
            public void onImageClick(HPhotoHolder holder, int position, boolean isAddItem, View v) {
                // Tapping an existing photo opens the viewer on all of the holder's photos;
                // tapping the add tile asks for a source.
                if (!isAddItem) {
                    List<Object> paths = holder.getData();
                    ArrayList<String> uriList = new ArrayList<>();
                    // The holder's data are treated as strings, such as the URLs uploadPhoto adds;
                    // an element of any other type fails here with ClassCastException.
                    for (String s : (List<String>) (Object) paths) {
                        uriList.add(s);
                    }
                    PhotoViewActivity.start(context, uriList);
                } else {
                    showPhotoSourceDialog(context, holder);
                }
            }
        };
    }

    /**
     * 选择照片来源
     *
     * @param context 上下文，用于启动拍照或图库页面
     * @param holder  HPhotoHolder，用于添加上传后的图片
     */
    private static void showPhotoSourceDialog(final Context context, final HPhotoHolder holder) {
        List<SelectableItem> items = new ArrayList<>();
        // The third argument is read back through getId() to tell the entries apart: 1 is
        // camera, 2 is gallery.
        items.add(new SelectableItem("相机", R.mipmap.ic_base_camera, 1));
        items.add(new SelectableItem("图库", R.mipmap.ic_base_album, 2));
        DialogHelper.newInstance().showMenu(context, "请选择照片来源", items, true,
                new DialogHelper.MenuItemClickListener() {
                    @Override
                    public void onItemClick(Dialog dialog, int position, SelectableItem item) {
                        // The menu is closed before the next activity starts.
                        dialog.dismiss();
                        switch (item.getId()) {
                            case 1:
                                // 拍照
                                CameraActivity.start(context, new ActivityLauncher.ActivityResultListener() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // The path read from the "imageUrl" extra is what gets
                                        // uploaded; a result other than RESULT_OK, or no data,
                                        // leaves the field unchanged.
                                        if (resultCode == Activity.RESULT_OK && data != null) {
                                            String fileName = data.getStringExtra("imageUrl");
                                            // The HUD shown here is dismissed by uploadPhoto's
                                            // callback on success or failure.
                                            ProgressHudUtil.show(context);
                                            uploadPhoto(context, holder, fileName);
                                        }
                                    }
                                });
                                break;
                            case 2:
                                // 图库
                                ActivityLauncher.start(context, ImageGridActivity.class, new ActivityLauncher.ActivityResultListener() {
                                    @Override
                                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        // The picker signals a selection with RESULT_CODE_ITEMS;
                                        // any other result code, such as a cancel, is ignored
                                        // without a message.
                                        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                                            if (data != null && requestCode == ActivityLauncher.REQUEST_CODE) {
                                                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                                                // The HUD is shown once for the batch and each
                                                // upload's callback dismisses it; with the select
                                                // limit of 1 set above, the batch normally holds one
                                                // image.
                                                ProgressHudUtil.show(context);
                                                for (ImageItem item : images) {
                                                    uploadPhoto(context, holder, item.path);
                                                }
                                            } else {
                                                Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                break;
                            default:
                        }
                    }
                });
    }

    /**
     * Adds the URL returned by the upload, not the local path, so the holder's data become remote
     * URLs.
     */
    private static void uploadPhoto(final Context context, final HPhotoHolder holder, String filePath) {
        FileUploader.uploadFile(filePath, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(ResponseInfo info, String url) {
                holder.add(url);
                ProgressHudUtil.dismiss();
            }

            @Override
            public void onFailure(String errorMsg) {
                ProgressHudUtil.dismiss();
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both methods load the path the same way and ignore the requested width and height, leaving
     * sizing to Glide and the ImageView; a failed load shows ic_photo_error.
     */
    private static class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int w, int h) {
            RequestOptions options = new RequestOptions().error(ContextCompat.getDrawable(activity, R.drawable.ic_photo_error));
            Glide.with(activity).load(path).apply(options).into(imageView);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int w, int h) {
            RequestOptions options = new RequestOptions().error(ContextCompat.getDrawable(activity, R.drawable.ic_photo_error));
            Glide.with(activity).load(path).apply(options).into(imageView);
        }
    }
}
