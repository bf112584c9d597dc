package agency.tango.android.avatarview.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Stand-in for AvatarView (not served by any registry): the user's picture, an image view that
 * Glide loads into.
 */
public class AvatarView extends AppCompatImageView {

    /**
     * Only the layout-inflation constructor is declared here, so new AvatarView(context) does not
     * compile, unlike the library view.
     */
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
