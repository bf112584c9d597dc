package cn.fenvatro.yqcx.kkyc.copbase.models;

/**
 * Proguard 忽略方式的集中管理，可通过在类上添加{@link INoProguard}来忽略混淆
 * Proguard规则为：-keep interface cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard { *; }
 *
 *  -keep interface cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard {
 *      *;
 *   }
 *
 */

public interface INoProguard {
}
