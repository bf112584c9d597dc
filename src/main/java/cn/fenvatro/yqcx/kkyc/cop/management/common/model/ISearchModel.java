package cn.fenvatro.yqcx.kkyc.cop.management.common.model;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

import java.io.Serializable;

/**
 * @desc: 搜索匹配的 Model
 */

public interface ISearchModel extends INoProguard, Serializable {

    /**
     * 可进行匹配的内容
     */
    String getText();
}
