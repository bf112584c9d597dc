/*
 * Exercises the card recognition flow against the mock web server from BackendTest. A transit
 * screen starts the card camera for each side in turn. shoot drives that camera through photo
 * upload, signature fetch and recognition, then hands its result back. After the last side the
 * transit opens a result screen with the merged card and finishes. backend must run first;
 * cardItems is registered again before each shot so each side gets its own items. The ID and
 * driver card tests inject camera results directly and need no server.
 */
package cn.fenvatro.yqcx.kkyc.cop.management.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.fenvatro.certcamera.CropActivity;
import cn.fenvatro.travel.dform.kernel.DFormView;
import cn.fenvatro.yqcx.kkyc.cop.management.R;
import cn.fenvatro.yqcx.kkyc.cop.management.common.BackendTest;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRCarCardResultActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRCarCardTransitActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRCardActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRCardTransitActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRDriverCardResultActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.certmgr.OCRIDCardResultActivity;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXCarCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXDriverCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.model.TXIDCardDataBean;
import cn.fenvatro.yqcx.kkyc.cop.management.ocr.recognition.OcrRecognizer;
import cn.fenvatro.yqcx.kkyc.copbase.net.FileUploader;
import cn.fenvatro.yqcx.kkyc.copbase.views.base.CameraActivity;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OcrFlowTest extends BackendTest {

    /**
     * Signs in first, since the token request is later expected to carry the bearer header from
     * that session. The recognizer gets a full URL; the uploader gets only host and port.
     */
    private void backend() {
        login();
        OcrRecognizer.host = server.url("/").toString();
        FileUploader.setUploadHost(server.getHostName() + ":" + server.getPort());
        // Encoded URL-safe and without line breaks so the policy fits as the third colon-separated
        // field of the upload token.
        String policy = android.util.Base64.encodeToString("{\"scope\":\"fleet\",\"deadline\":4102444800}".getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
        serve("ftp/file/getUploadToken", "{\"token\":\"ak:sig:" + policy + "\",\"domain\":\"http://files/\"}");
        answer("", "{\"hash\":\"h\",\"key\":\"card.jpg\"}");
        serve("ocr/sign/getSignStr", "\"sign1\"");
    }

    private void cardItems(String items) {
        // Wraps the items as a successful recognition reply, code 0 with data.items; an empty
        // string gives an empty item list.
        answer("ocr/drivinglicence", "{\"code\":0,\"data\":{\"items\":[" + items + "]}}");
    }

    /**
     * Shoots one side in the card camera the transit screen started and hands its result back.
     */
    private void shoot(Activity transit, CropActivity.OcrCardType side) throws Exception {
        // The side to shoot travels in the capture intent under the empty-string extra key, so the
        // assert checks that the transit asked for the expected side.
        Intent capture = shadowOf(transit).getNextStartedActivityForResult().intent;
        assertEquals(side, capture.getSerializableExtra(""));
        OCRCardActivity camera = Robolectric.buildActivity(OCRCardActivity.class, capture).setup().get();
        // One click on the capture button runs the whole chain, which the awaits check in order.
        // The upload token request carries the session's bearer header, then come the upload and
        // the signature. Last is recognition, sent with the signature as its Authorization header.
        click(find(camera.getWindow().getDecorView(), "拍照"));
        assertEquals("Bearer t1", await("ftp/file/getUploadToken").getHeader("Authorization"));
        await("");
        await("ocr/sign/getSignStr");
        assertEquals("sign1", await("ocr/drivinglicence").getHeader("Authorization"));
        // The camera finishes only after recognition succeeds, so its result intent is ready to
        // pass back as the transit's activity result.
        assertTrue(camera.isFinishing());
        shadowOf(transit).receiveResult(capture, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
    }

    @Test
    public void carCardIsShotRecognisedMergedAndSubmitted() throws Exception {
        backend();
        // Front side items: plate number, registration date and vehicle identification code.
        cardItems("{\"key\":\"车牌号码\",\"value\":\"京A12345\"},{\"key\":\"注册日期\",\"value\":\"2020-01-02\"},"
                + "{\"key\":\"识别代码\",\"value\":\"LSVAU2180N2183294\"}");
        OCRCarCardTransitActivity transit = Robolectric.buildActivity(OCRCarCardTransitActivity.class).setup().get();
        shoot(transit, CropActivity.OcrCardType.OCR_CARD_TYPE_CAR_CARD_FRONT);
        // The back side carries only the inspection record. The end date is built from its year
        // and month with day 1, so "2026年05月" becomes 2026-05-01 and the trailing text is ignored.
        cardItems("{\"key\":\"检验记录\",\"value\":\"检验有效期至2026年05月京A\"}");
        shoot(transit, CropActivity.OcrCardType.OCR_CARD_TYPE_CAR_CARD_BACK);

        // After the back side, the transit starts the result screen with the merged card under
        // "RESULT" and finishes itself.
        Intent result = shadowOf(transit).getNextStartedActivity();
        TXCarCardDataBean card = (TXCarCardDataBean) result.getSerializableExtra("RESULT");
        assertEquals("京A12345", card.getVehicleNo());
        assertEquals("2026-05-01", new SimpleDateFormat("yyyy-MM-dd").format(card.getLicenseEndDate()));
        assertEquals("http://files/card.jpg", card.getLicensePhotoBack());
        assertTrue(transit.isFinishing());

        OCRCarCardResultActivity screen = Robolectric.buildActivity(OCRCarCardResultActivity.class, result).setup().get();
        DFormView form = screen.findViewById(R.id.dformView);
        // Row 8 of the form's list is the photo grid; its second cell opens the photo source
        // dialog, where the camera option is chosen.
        RecyclerView photos = row((RecyclerView) form.getChildAt(0), 8).findViewById(R.id.form_rlv_photo);
        click(row(photos, 1).findViewById(R.id.form_image_photo));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相机"));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Any bytes will do, since the upload reply is fixed; the file's path goes back under
        // "imageUrl" as the camera's result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imageUrl", photo.getPath()));
        await("ftp/file/getUploadToken");
        await("");
        // The new photo joins the one stored from recognition, giving two entries.
        assertEquals(2, ((List<?>) form.getValue("licensePhotoFront")).size());

        // Submission is answered with a null body. The request must carry the recognised fields,
        // registerDate as yyyy-MM-dd, and source "2"; the screen finishes after the reply.
        serve("cm/licenseManage/add", "null");
        click(screen.findViewById(R.id.btn_submit));
        JSONObject body = new JSONObject(await("cm/licenseManage/add").getBody().readUtf8());
        assertEquals("京A12345", body.getString("vehicleNo"));
        assertEquals("2020-01-02", body.getString("registerDate"));
        assertEquals("2", body.getString("source"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recognitionFailureRetakesTheSamePhoto() throws Exception {
        backend();
        // The signature request fails with a message. The message reaches the user as a toast, and
        // the camera stays open so the same shot can be taken again.
        serveFailure("ocr/sign/getSignStr", "签名失败");
        OCRCarCardTransitActivity transit = Robolectric.buildActivity(OCRCarCardTransitActivity.class).setup().get();
        Intent capture = shadowOf(transit).getNextStartedActivityForResult().intent;
        OCRCardActivity camera = Robolectric.buildActivity(OCRCardActivity.class, capture).setup().get();
        click(find(camera.getWindow().getDecorView(), "拍照"));
        await("ocr/sign/getSignStr");
        assertEquals("签名失败", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());

        // Retrying once the signature works reaches recognition, yet an empty item list still
        // leaves the camera open instead of returning a result.
        serve("ocr/sign/getSignStr", "\"sign1\"");
        cardItems("");
        click(find(camera.getWindow().getDecorView(), "拍照"));
        await("ocr/drivinglicence");
        assertFalse(camera.isFinishing());
    }

    @Test
    public void idCardBackAddsValidityAuthorityAndPhotoToTheFront() throws Exception {
        // TYPE selects the card kind; no server traffic happens because each side's result is
        // handed to the transit directly.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OCRCardTransitActivity.class).putExtra("TYPE", "TYPE_ID_CARD");
        OCRCardTransitActivity transit = Robolectric.buildActivity(OCRCardTransitActivity.class, start).setup().get();
        Intent front = shadowOf(transit).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.OcrCardType.OCR_CARD_TYPE_ID_CARD_FRONT, front.getSerializableExtra(""));
        // The front result supplies the name, number and front photo.
        shadowOf(transit).receiveResult(front, Activity.RESULT_OK, new Intent().putExtra("RESULT", new Gson().fromJson(
                "{\"name\":\"李娜\",\"id\":\"110101199001010022\",\"licensePhotoFront\":\"f.jpg\"}", TXIDCardDataBean.class)));
        Intent back = shadowOf(transit).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.OcrCardType.OCR_CARD_TYPE_ID_CARD_BACK, back.getSerializableExtra(""));
        // The back reply has an empty name, yet the front's name survives: only the authority,
        // validity and back photo are taken from the back.
        shadowOf(transit).receiveResult(back, Activity.RESULT_OK, new Intent().putExtra("RESULT", new Gson().fromJson(
                "{\"name\":\"\",\"authority\":\"北京市公安局\",\"valid_date\":\"2015.01.01-2035.01.01\",\"licensePhotoBack\":\"b.jpg\"}",
                TXIDCardDataBean.class)));

        Intent result = shadowOf(transit).getNextStartedActivity();
        assertEquals(OCRIDCardResultActivity.class.getName(), result.getComponent().getClassName());
        OCRIDCardResultActivity screen = Robolectric.buildActivity(OCRIDCardResultActivity.class, result).setup().get();
        DFormView form = screen.findViewById(R.id.dformView);
        assertEquals("李娜", form.getValue("name"));
        assertEquals("北京市公安局", form.getValue("authority"));
        assertEquals("2015.01.01-2035.01.01", form.getValue("valid_date"));
        assertEquals("b.jpg", form.getValue("licensePhotoBack"));

        // Copies the start intent with TYPE replaced, so the driver card flow starts with its
        // front side.
        Intent driver = new Intent(start).putExtra("TYPE", "TYPE_DRIVER_CARD");
        OCRCardTransitActivity driverTransit = Robolectric.buildActivity(OCRCardTransitActivity.class, driver).setup().get();
        Intent capture = shadowOf(driverTransit).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.OcrCardType.OCR_CARD_TYPE_DRIVER_CARD_FRONT, capture.getSerializableExtra(""));
        // Cancelling the first capture finishes the transit without a result screen.
        shadowOf(driverTransit).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(driverTransit.isFinishing());
    }

    @Test
    public void driverCardOfPermanentValidityOpensItsResult() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OCRCardTransitActivity.class).putExtra("TYPE", "TYPE_DRIVER_CARD");
        OCRCardTransitActivity transit = Robolectric.buildActivity(OCRCardTransitActivity.class, start).setup().get();
        Intent front = shadowOf(transit).getNextStartedActivityForResult().intent;
        // The validity item is "长期" rather than a date, so the merged card's end date stays null.
        shadowOf(transit).receiveResult(front, Activity.RESULT_OK, new Intent().putExtra("RESULT", new Gson().fromJson(
                "{\"items\":[{\"key\":\"姓名\",\"value\":\"刘洋\"},{\"key\":\"起始日期\",\"value\":\"2016-05-20\"},"
                        + "{\"key\":\"有效日期\",\"value\":\"长期\"}]}", TXDriverCardDataBean.class)));
        Intent back = shadowOf(transit).getNextStartedActivityForResult().intent;
        // The back side brings only its photo; the name from the front is kept.
        shadowOf(transit).receiveResult(back, Activity.RESULT_OK, new Intent().putExtra("RESULT",
                new Gson().fromJson("{\"licensePhotoBack\":\"b.jpg\"}", TXDriverCardDataBean.class)));

        Intent result = shadowOf(transit).getNextStartedActivity();
        assertEquals(OCRDriverCardResultActivity.class.getName(), result.getComponent().getClassName());
        TXDriverCardDataBean card = (TXDriverCardDataBean) result.getSerializableExtra("RESULT");
        assertEquals("刘洋", card.getName());
        assertEquals("b.jpg", card.getLicensePhotoBack());
        assertNull(card.getEnd());
    }
}
