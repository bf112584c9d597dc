/*
 * Re-exports the app's R resource ids in nested classes grouped by kind. The copbase classes refer
 * to these fields instead of to each resource directly. Each field copies one R id under the same
 * name.
 */
package cn.fenvatro.yqcx.kkyc.copbase;

import cn.fenvatro.yqcx.kkyc.cop.management.R;

/**
 * The resources the base classes use, by kind, from the app's R.
 */
public final class AppResources {

    /**
     * Layouts used by the base camera, photo-viewer, list-state and dialog classes. Each layout
     * keeps its R name, so renaming a layout means renaming it here too.
     */
    public static final class LayoutRes {
        public static final int activity_camera_view = R.layout.activity_camera_view;
        public static final int activity_photoview = R.layout.activity_photoview;
        public static final int adapter_emtpy_view = R.layout.adapter_emtpy_view;
        public static final int adapter_error_view = R.layout.adapter_error_view;
        public static final int adapter_loading_view = R.layout.adapter_loading_view;
        public static final int dialog_common_layout = R.layout.dialog_common_layout;
        public static final int dialog_pop_layout = R.layout.dialog_pop_layout;
        public static final int dialog_update_prompt = R.layout.dialog_update_prompt;
    }

    /**
     * View ids inside those layouts; removing one from R makes this class fail to build first.
     */
    public static final class IdRes {
        public static final int camera = R.id.camera;
        public static final int top_layout = R.id.top_layout;
        public static final int switch_layout = R.id.switch_layout;
        public static final int image_take_camera = R.id.image_take_camera;
        public static final int image_switch_camera = R.id.image_switch_camera;
        public static final int image_preview = R.id.image_preview;
        public static final int image_flash = R.id.image_flash;
        public static final int image_cancel = R.id.image_cancel;
        public static final int image_sure = R.id.image_sure;
        public static final int success_layout = R.id.success_layout;
        public static final int take_photo_layout = R.id.take_photo_layout;
        public static final int view_pager = R.id.view_pager;
        public static final int image_error_net = R.id.image_error_net;
        public static final int image_empty_data = R.id.image_empty_data;
        public static final int ll_menu = R.id.ll_menu;
        public static final int text_title = R.id.text_title;
        public static final int text_content = R.id.text_content;
        public static final int ll_layout = R.id.ll_layout;
        public static final int tv_update_memo = R.id.tv_update_memo;
        public static final int tv_update = R.id.tv_update;
        public static final int iv_close_update = R.id.iv_close_update;
    }

    /**
     * Colour ids only; the colour values themselves stay in the app's resources.
     */
    public static final class ColorRes {
        public static final int line_gray = R.color.line_gray;
        public static final int text_black = R.color.text_black;
        public static final int text_blue = R.color.text_blue;
        public static final int text_gray = R.color.text_gray;
        public static final int transparent = R.color.transparent;
        public static final int vfafafa = R.color.vfafafa;
        public static final int white = R.color.white;
    }

    /**
     * Backgrounds for rounded dialog corners and list items, plus the flash open and close icons.
     */
    public static final class DrawableRes {
        public static final int bg_select_item_gray = R.drawable.bg_select_item_gray;
        public static final int bg_circular_corner_bottom = R.drawable.bg_circular_corner_bottom;
        public static final int bg_circular_corner_bottom_left = R.drawable.bg_circular_corner_bottom_left;
        public static final int bg_circular_corner_bottom_right = R.drawable.bg_circular_corner_bottom_right;
        public static final int bg_white_circular_corner = R.drawable.bg_white_circular_corner;
        public static final int ic_flash_open = R.drawable.ic_flash_open;
        public static final int ic_flash_close = R.drawable.ic_flash_close;
    }

    /**
     * Messages for a missing SD card and a failed update.
     */
    public static final class StringRes {
        public static final int msg_no_sd_card = R.string.msg_no_sd_card;
        public static final int msg_update_fail = R.string.msg_update_fail;
    }

    /**
     * Dialog styles, referenced by id.
     */
    public static final class StyleRes {
        public static final int PushAnimationDialogStyle = R.style.PushAnimationDialogStyle;
        public static final int CommonDialogStyle = R.style.CommonDialogStyle;
    }

    /**
     * The only entry whose name differs from its resource: arrow maps to the mipmap
     * ic_arrow_right.
     */
    public static final class ImageRes {
        public static final int arrow = R.mipmap.ic_arrow_right;
    }
}
