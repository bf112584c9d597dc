/*
 * Callback that receives one message of type T through onMessage.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util.bus;

public interface MessageListener<T> {
    void onMessage(T message);
}
