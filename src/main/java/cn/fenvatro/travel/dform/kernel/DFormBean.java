/*
 * Read-only model of one group from the layout JSON. It has no setters, so its fields are filled
 * only by reflection, and any key the JSON omits stays null.
 */
package cn.fenvatro.travel.dform.kernel;

import java.util.List;

/**
 * 布局json中的一个分组：有title时生成一个标题行，其后是fields中的各项
 */
class DFormBean {
    private String title;
    private String type;
    private String name;
    private String icon;
    private List<SectionBean> fields;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<SectionBean> getFields() {
        return fields;
    }
}
