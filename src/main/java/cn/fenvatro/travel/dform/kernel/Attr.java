/*
 * Plain holder of form styling values: the form and section background, section spacing, header,
 * cell, label, value, disabled-text colours and sizes, and corner rounding. Every field is read
 * and written through a matching getter and setter, and all start at zero. Only
 * setFormSectionStyle does more than store a value, because it also resets the corner fields from
 * the chosen style. A caller that wants its own radius must therefore call setCornerRadius after
 * setFormSectionStyle, or the style will overwrite it.
 */
package cn.fenvatro.travel.dform.kernel;

public class Attr {
    private int formBackgroundColor;
    private int formSectionStyle;//分段样式 0 不分段样式 1 圆角样式
    private int sectionTopSpace;
    private int sectionBottomSpace;
    private int headerBackgroundColor;
    private int headerTitleColor;
    private int headerHeight;
    //item
    private int cellHeight;
    private int cellBackgroundColor;
    private int cellLeftMargin;
    private int cellRightMargin;
    //label
    private int labelTextFont;
    private int labelTextColor;
    //value
    private int valueTextFont;
    private int valueTextColor;

    private int disableTextColor;

    /**
     * Set directly or derived by setFormSectionStyle; the radius is 0 unless a style or caller
     * changes it.
     */
    private float cornerRadius;
    /**
     * Only set by setCornerRadiusStyle or by choosing section style 1, which sets it to 2.
     */
    private int cornerRadiusStyle;


    public int getCellLeftMargin() {
        return cellLeftMargin;
    }

    public void setCellLeftMargin(int cellLeftMargin) {
        this.cellLeftMargin = cellLeftMargin;
    }

    public int getCellRightMargin() {
        return cellRightMargin;
    }

    public void setCellRightMargin(int cellRightMargin) {
        this.cellRightMargin = cellRightMargin;
    }

    public int getLabelTextFont() {
        return labelTextFont;
    }

    public void setLabelTextFont(int labelTextFont) {
        this.labelTextFont = labelTextFont;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public int getValueTextFont() {
        return valueTextFont;
    }

    public void setValueTextFont(int valueTextFont) {
        this.valueTextFont = valueTextFont;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getDisableTextColor() {
        return disableTextColor;
    }

    public void setDisableTextColor(int disableTextColor) {
        this.disableTextColor = disableTextColor;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public int getCellBackgroundColor() {
        return cellBackgroundColor;
    }

    public void setCellBackgroundColor(int cellBackgroundColor) {
        this.cellBackgroundColor = cellBackgroundColor;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public int getHeaderTitleColor() {
        return headerTitleColor;
    }

    public void setHeaderTitleColor(int headerTitleColor) {
        this.headerTitleColor = headerTitleColor;
    }

    public int getSectionTopSpace() {
        return sectionTopSpace;
    }

    public void setSectionTopSpace(int sectionTopSpace) {
        this.sectionTopSpace = sectionTopSpace;
    }

    public int getSectionBottomSpace() {
        return sectionBottomSpace;
    }

    public void setSectionBottomSpace(int sectionBottomSpace) {
        this.sectionBottomSpace = sectionBottomSpace;
    }

    public int getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public void setHeaderBackgroundColor(int headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    public int getFormBackgroundColor() {
        return formBackgroundColor;
    }

    public void setFormBackgroundColor(int formBackgroundColor) {
        this.formBackgroundColor = formBackgroundColor;
    }


    public int getFormSectionStyle() {
        return formSectionStyle;
    }

    /**
     * Style 0 sets the radius to 0 but leaves cornerRadiusStyle as it was. Style 1 sets the radius
     * to 4 and the radius style to 2. Any other value is only stored and changes neither corner
     * field, so calling with 5 after 1 keeps the radius 4.
     */
    public void setFormSectionStyle(int formSectionStyle) {
        this.formSectionStyle = formSectionStyle;
        if (formSectionStyle == 0) {
            cornerRadius = 0;
        } else if (formSectionStyle == 1) {
            cornerRadius = 4;
            cornerRadiusStyle = 2;
        }
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getCornerRadiusStyle() {
        return cornerRadiusStyle;
    }

    public void setCornerRadiusStyle(int cornerRadiusStyle) {
        this.cornerRadiusStyle = cornerRadiusStyle;
    }
}
