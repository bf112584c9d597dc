/*
 * Contract for a section adapter: it supplies the row layout and its label views, and applies
 * styling, click, edit, required and mode settings to a holder of type T. Data arrives through
 * bindData and firstBindData.
 */
package cn.fenvatro.travel.dform.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvatro.travel.dform.kernel.Attr;
import cn.fenvatro.travel.dform.kernel.SectionBean;

interface ISimple<T extends HSimpleHolder> {
    int getLayoutId();
    TextView getLabel(View rootView);
    ImageView getLabelImage(View rootView);
    ImageView getRequiredImage(View rootView);
    void setObtainAttr(T holder, Attr attr);
    void setClick(T holder, boolean isClick);
    void setEdit(T holder, boolean isEdit);
    void setRequired(T holder, boolean isRequired);
    void setMode(T holder, int mode);//0 正常 1 编辑 2查看
    void bindData(T holder, int position, SectionBean bean);
    void firstBindData(T holder, int position, SectionBean bean);
}
