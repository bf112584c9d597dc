package cn.fenvatro.yqcx.kkyc.copbase.events;

import cn.fenvatro.yqcx.kkyc.copbase.models.INoProguard;

/**
 * Description:
 * Kick-off event class
 */

public class KickOffEvent implements INoProguard {
}
