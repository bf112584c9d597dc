/*
 * Runs once per process before any screen. It prepares the network client and copies server
 * addresses from string resources into the shared config, the uploader and the recognizer. It then
 * starts push and listens for kick-off events.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.main;

import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.ManagerSession;
import cn.fenvatro.yqcx.kkyc.cop.management.common.helper.PushHelper;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.recognition.OcrRecognizer;
import cn.fenvatro.yqcx.kkyc.copbase.AppConfig;
import cn.fenvatro.yqcx.kkyc.copbase.BaseApplication;
import cn.fenvatro.yqcx.kkyc.copbase.events.KickOffEvent;
import cn.fenvatro.yqcx.kkyc.copbase.net.ApiClient;
import cn.fenvatro.yqcx.kkyc.copbase.net.FileUploader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets up the network, the servers (from the settings in values/core.xml) and push before the
 * first screen, and ends the session when the server kicks the user off.
 */
public class ManagerApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The client is initialised before the base URL and hosts are set, and all of it happens
        // before any screen can send a request.
        ApiClient.getInstance().init(this);
        AppConfig.getInstance().setBaseUrl(getString(R.string.api_base_url));
        FileUploader.setUploadHost(getString(R.string.upload_host));
        OcrRecognizer.host = getString(R.string.recognition_url);
        PushHelper.init(this);
        // Registered last and never unregistered; the Application lives as long as the process, so
        // every KickOffEvent reaches it.
        EventBus.getDefault().register(this);
    }

    /**
     * The session was ended elsewhere: log out, which returns to the login page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickOff(KickOffEvent event) {
        // MAIN thread mode makes logout run on the UI thread, whatever thread posted the event.
        ManagerSession.logout(this);
    }
}
