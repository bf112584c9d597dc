/*
 * A driver search hit: getText offers the driver's name as its ISearchModel text, and getId keeps
 * the id of the chosen hit.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.assetManager.model;

import cn.fenvatro.yqcx.kkyc.cop.management.common.model.ISearchModel;

/**
 *  司机搜索结果
 */
public class PersonSearchModel implements ISearchModel {

    /**
     * 司机id
     */
    private String id;

    /**
     * 司机姓名
     */
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return name;
    }
}
