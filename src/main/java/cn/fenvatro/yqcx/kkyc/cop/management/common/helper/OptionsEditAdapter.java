/*
 * Form adapter for single-choice fields picked from a bottom dialog with a snapping vertical list.
 * bindData shows an element's default option until the element holds a chosen OptionsBean. A click
 * fills the shared options list and selectedIndex from that row, builds a fresh dialog and list,
 * and scrolls to the current option; a scroll listener moves selectedIndex to whichever row comes
 * to rest at the indicator line. 确定 stores options[selectedIndex] as the row's text and value and
 * then notifies the optional listener. The dialog views, the index and the list are all
 * adapter-wide fields overwritten on each open, so they describe only the dialog opened most
 * recently.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.common.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import cn.fenvatro.travel.dform.base.AEditAdapter;
import cn.fenvatro.travel.dform.base.HEditHolder;
import cn.fenvatro.travel.dform.kernel.SectionBean;
import cn.fenvatro.travel.dform.util.DialogUtil;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.copbase.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionsEditAdapter extends AEditAdapter
{

    private RelativeLayout parentLayout;
    private RecyclerView recyclerView;
    private GradeSelectAdapter.GradeOptionAdapter adapter;
    private OnOptionSelectedListener listener;
    /**
     * Index in options of the row 确定 will take; reset on each open and moved by the scroll
     * listener.
     */
    private int selectedIndex = 0;

    @Override
    public void bindData(HEditHolder holder, int position, SectionBean element)
    {
        super.bindData(holder, position, element);
        holder.setOnClickListener(new OptionClickListener(holder, element));
        holder.setMore(true);
        // Each element takes its default until it holds an option, so a picked option is kept.
        if (!(element.getValue() instanceof SectionBean.OptionsBean) && !TextUtils.isEmpty(element.getDefaultValue()))
        {
            SectionBean.OptionsBean currentValue = null;
            // A default value that matches none of the options' values sets nothing.
            for (SectionBean.OptionsBean child : element.getOptions())
            {
                // Compares each option's value to the default, so option values must be non-null;
                // e.g. options with values "1","2" and default "2" select the second.
                if (child.getValue().equals(element.getDefaultValue()))
                {
                    currentValue = child;
                    element.setValue(child);
                    break;
                }
            }
            if (currentValue != null)
            {
                // When nothing matches, the text is left to the base adapter.
                holder.setEditText(currentValue.getText());
            }
        }
    }

    @Override
    public boolean clickRequestFocus()
    {
        return false;
    }

    @Override
    protected String getDefault(SectionBean element)
    {
        String defaultStr = "";
        // Returns "" when there are no options or no option's value equals the default; null
        // entries are skipped.
        if (element.getOptions() != null && element.getOptions().size() > 0)
        {
            for (SectionBean.OptionsBean child : element.getOptions())
            {
                if (child != null && child.getValue().equals(element.getDefaultValue()))
                {
                    defaultStr = child.getText();
                    break;
                }
            }
        }
        return defaultStr;
    }

    /**
     * 点击弹出选项选择框
     */
    class OptionClickListener implements View.OnClickListener
    {

        /**
         * Bound to one row, so the dialog's buttons update that row's text and section.
         */
        private HEditHolder holder;
        private SectionBean section;

        protected OptionClickListener(HEditHolder holder, SectionBean section)
        {
            this.holder = holder;
            this.section = section;
        }

        @Override
        public void onClick(View v)
        {

            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before the dialog covers the screen.
            if (imm.isActive())
            {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }

            // Falls back to the first option when the section's value is not an OptionsBean or
            // matches no option's value; with options A, B, C and value B the index becomes 1.
            selectedIndex = 0;
            for (int i = 0; i < section.getOptions().size(); i++)
            {
                SectionBean.OptionsBean option = section.getOptions().get(i);
                if (section.getValue() instanceof SectionBean.OptionsBean &&
                        option.getValue().equals(((SectionBean.OptionsBean) section.getValue()).getValue()))
                {
                    selectedIndex = i;
                    break;
                }
            }
            // The shared list is refilled from this section, so it holds only the options of the
            // row clicked last.
            options.clear();
            options.addAll(section.getOptions());
            final DialogUtil.Params params = new DialogUtil.Params.Builder()
                    .gravity(Gravity.BOTTOM)
                    .matchWidth(true)
                    .height(DimenUtils.dpToPx(getContext(), 300))
                    .windowBackground(ContextCompat.getColor(getContext(), R.color.white))
                    .build();
            View alertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_grade, null);
            DialogUtil.create(getContext(), params).alertView(alertView);
            parentLayout = alertView.findViewById(R.id.line_parent);
            recyclerView = alertView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new GradeSelectAdapter.GradeOptionAdapter(options);
            recyclerView.setAdapter(adapter);
            // The wheel opens on the row that 确定 takes, the field's current option.
            recyclerView.scrollToPosition(selectedIndex);
            // Snapping makes the list settle with one row at rest, which the scroll listener then
            // reads as the selection.
            new LinearSnapHelper()
                    .attachToRecyclerView(recyclerView);
            // Each open builds a new RecyclerView, so each one gets exactly one listener.
            initScrollListener();

            alertView.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DialogUtil.dismiss();
                }
            });
            alertView.findViewById(R.id.text_sure).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // With no options there is nothing to store, and get(selectedIndex) would
                    // fail.
                    if (options.size() <= 0)
                    {
                        DialogUtil.dismiss();
                        return;
                    }
                    holder.setEditText(options.get(selectedIndex).getText());
                    section.setValue(options.get(selectedIndex));
                    if (listener != null)
                    {
                        // Called after the section's value is set, so the listener sees the new
                        // option.
                        listener.onOptionSelected(section, holder);
                    }
                    DialogUtil.dismiss();
                }
            });
        }
    }

    /**
     * 监听滚动
     */
    private void initScrollListener()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState)
                {
                    case RecyclerView.SCROLL_STATE_IDLE: // 停止滚动
                    {
                        // Only attached children are checked; the last one within 10 px of the
                        // line's Y wins, and if none is that close selectedIndex keeps its value.
                        for (int i = 0; i < recyclerView.getChildCount(); i++)
                        {
                            View childView = recyclerView.getChildAt(i);
                            // 与指示线对齐的条目即为选中项
                            float v = Math.abs(childView.getY() - parentLayout.getY());
                            if (v < 10)
                            {
                                selectedIndex = recyclerView.getChildAdapterPosition(childView);
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    public interface OnOptionSelectedListener
    {
        void onOptionSelected(SectionBean section, HEditHolder holder);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Cleared and refilled on each click; it is the list handed to the dialog's
     * GradeOptionAdapter.
     */
    private List<SectionBean.OptionsBean> options = new ArrayList<>();

}
