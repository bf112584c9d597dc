/*
 * Plain model of one form row that holds both its parsed layout settings and the state the form
 * engine keeps while the form runs. The fields before value come from the JSON and mostly have
 * getters only. The fields from value on are written through setters at run time. The nested
 * OptionsBean and ValidatorsBean objects are parsed the same way as the row itself.
 */
package cn.fenvatro.travel.dform.kernel;

import java.util.List;

/**
 * 表单的一项，由布局json（{@link DFormBean}的fields）经Gson解析得到，同时保存该项当前的值。
 * <p>
 * Gson uses the no-argument constructor, so the field defaults below hold for every key the
 * JSON leaves out: rows are enabled and visible, and length limits are -1 (none).
 */
public class SectionBean {
    private String name;
    private String type;
    private String label;
    private String defaultValue;
    private String hint;
    private String unit;
    private boolean enable = true;
    /**
     * Unlike enable, visibility has a setter, so a row can be shown or hidden after parsing while
     * enable stays as parsed.
     */
    private boolean visible = true;
    private boolean upper;
    private String charset;
    /**
     * 0 when the JSON omits it.
     */
    private int precision;
    private String formatter;
    /**
     * Null, not an empty list, when the JSON has no options.
     */
    private List<OptionsBean> options;
    private String textName;
    private String valueName;
    /**
     * Null when the JSON has no validators object. The -1 length defaults in ValidatorsBean apply
     * only once that object exists, so a null check must come before reading them.
     */
    private ValidatorsBean validators;
    //以下由表单引擎维护
    private Object value;
    private String valueText;
    private int mode;
    /**
     * Set by the engine; 0 until then.
     */
    private int position;
    /**
     * False for parsed rows unless setTitle changes it.
     */
    private boolean title;
    private String labelImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getHint() {
        return hint;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isUpper() {
        return upper;
    }

    public String getCharset() {
        return charset;
    }

    public int getPrecision() {
        return precision;
    }

    public String getFormatter() {
        return formatter;
    }

    public void setFormatter(String formatter) {
        this.formatter = formatter;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public String getTextName() {
        return textName;
    }

    public String getValueName() {
        return valueName;
    }

    public ValidatorsBean getValidators() {
        return validators;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    /**
     * 选项：text为显示的文字，value为对应的值
     */
    public static class OptionsBean {
        /**
         * Both fields are strings, so a chosen option's value is a String even though the row's
         * value field is an Object.
         */
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 校验规则：lessThan/moreThan为另一日期项的name；长度为-1时不限制
     */
    public static class ValidatorsBean {
        /**
         * False unless the JSON sets it, so rows are not required by default.
         */
        private boolean required;
        private int minLength = -1;
        private int maxLength = -1;
        private String lessThan;
        private String moreThan;

        public boolean isRequired() {
            return required;
        }

        public int getMinLength() {
            return minLength;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public String getLessThan() {
            return lessThan;
        }

        public String getMoreThan() {
            return moreThan;
        }
    }
}
