/*
 * Delivers in-app messages by topic name through one shared instance. post copies a topic's
 * listener list under the lock. It then calls the listeners directly when already on the main
 * thread, or posts one Runnable to the main Handler otherwise.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages by topic name inside the app; listeners are called on the main thread.
 */
public class MessageBus {

    private static final MessageBus instance = new MessageBus();

    /**
     * Guarded by this; register and the copy in post both lock on it.
     */
    private final Map<String, List<MessageListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MessageBus getInstance() {
        return instance;
    }

    public synchronized void register(String topic, MessageListener<?> listener) {
        List<MessageListener> list = listeners.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(topic, list);
        }
        list.add(listener);
    }

    @SuppressWarnings("unchecked")
    public void post(String topic, final Object message) {
        final List<MessageListener> list;
        synchronized (this) {
            // The copy lets delivery run outside the lock, and listeners added during delivery
            // wait for the next post. An unknown topic gives an empty list, so no listener is
            // called.
            list = listeners.containsKey(topic) ? new ArrayList<>(listeners.get(topic)) : new ArrayList<MessageListener>();
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : list) {
                    listener.onMessage(message);
                }
            }
        };
        // On the main thread, delivery finishes before post returns. From other threads it happens
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }
}
