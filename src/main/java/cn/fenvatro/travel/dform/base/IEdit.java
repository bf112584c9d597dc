/*
 * Lookups an adapter provides for an editable row's icon, text input and unit label.
 */
package cn.fenvatro.travel.dform.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

interface IEdit {
    ImageView getEditImage(View rootView);
    EditText getEditText(View rootView);
    TextView getUnitText(View rootView);
}
