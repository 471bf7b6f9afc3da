/*
 * Robolectric tests for remote product search against a fresh local cloud server per test. Frames
 * are white bitmaps with one coloured box. The tests check that the returned border matches the
 * drawn box within a few pixels, also on a large frame, and that the box colour picks the
 * products. They also cover how HTTP status and answer codes map to error codes, defaults for
 * sparse answers, region and fingerprint rules, caching per application and setting, and that stop
 * clears the active request.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud;

import static com.huawei.hms.mlsdk.MlTestSupport.app;
import static com.huawei.hms.mlsdk.MlTestSupport.await;
import static com.huawei.hms.mlsdk.MlTestSupport.cannedServer;
import static com.huawei.hms.mlsdk.MlTestSupport.errorCode;
import static com.huawei.hms.mlsdk.MlTestSupport.startCloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.productvisionsearch.MLProductVisionSearch;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.CloudMlServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductSearchTest {
    private CloudMlServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = startCloud();
    }

    @After
    public void stopCloud() {
        cloud.close();
    }

    /** A coloured box on white. */
    private static MLFrame frame(int width, int height, Rect box, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(colour);
        new Canvas(bitmap).drawRect(box, paint);
        return MLFrame.fromBitmap(bitmap);
    }

    private static MLRemoteProductVisionSearchAnalyzerSetting.Factory setting() {
        // Returns the factory so tests can add options before create; country DE and a limit of 2
        // form the baseline all tests share.
        return new MLRemoteProductVisionSearchAnalyzerSetting.Factory().setCountry("DE").setLargestNumOfReturns(2);
    }

    /**
     * Each edge is checked separately; the message shows both rects when one is off.
     */
    private static void assertNear(Rect expected, Rect actual, int tolerance) {
        String message = expected + " ~ " + actual;
        assertTrue(message, Math.abs(expected.left - actual.left) <= tolerance && Math.abs(expected.top - actual.top) <= tolerance
                && Math.abs(expected.right - actual.right) <= tolerance && Math.abs(expected.bottom - actual.bottom) <= tolerance);
    }

    private static int syncErrorCode(MLRemoteProductVisionSearchAnalyzer analyzer, MLFrame frame) {
        try {
            analyzer.analyseFrame(frame);
        } catch (MLException e) {
            return e.getErrCode();
        }
        // Reached only if analyseFrame returned normally; the return after fail is never reached
        // but the language requires it.
        fail("no error");
        return 0;
    }

    @Test
    public void searchesProductsInTheCloud() throws Exception {
        MLRemoteProductVisionSearchAnalyzer analyzer = MLRemoteProductVisionSearchAnalyzer.create(app("search", "key", null),
                setting().create());
        // A 200 by 200 box on a 400 by 300 frame, to be found within 2 pixels on every edge.
        Rect box = new Rect(100, 50, 300, 250);
        List<MLProductVisionSearch> results = analyzer.analyseFrame(frame(400, 300, box, Color.BLUE));
        assertEquals(1, results.size());
        assertEquals("vase", results.get(0).getType());
        assertNear(box, results.get(0).getBorder(), 2);
        // The limit of 2 from setting() caps the product list.
        assertEquals(2, results.get(0).getProductList().size());
        // Blue yields the vase products and red, below, the mug, so the box colour decides the
        // match here.
        assertEquals("vase-blue", results.get(0).getProductList().get(0).getProductId());
        assertTrue(results.get(0).getProductList().get(0).getPossibility() > 0.9f);
        List<MLProductVisionSearch> async = await(analyzer.asyncAnalyseFrame(frame(400, 300, box, Color.RED))).getResult();
        assertEquals("mug-red", async.get(0).getProductList().get(0).getProductId());
    }

    @Test
    public void boxIsScaledBackByTheUploadScale() throws Exception {
        MLRemoteProductVisionSearchAnalyzer analyzer = MLRemoteProductVisionSearchAnalyzer.create(app("scale", "key", null),
                setting().create());
        // The box is the middle half of a 1280 by 960 frame. Its border must come back in the
        // frame's own coordinates within 4 pixels, so any scaling of the upload is undone.
        Rect box = new Rect(320, 240, 960, 720);
        assertNear(box, analyzer.analyseFrame(frame(1280, 960, box, Color.GREEN)).get(0).getBorder(), 4);
    }

    @Test
    public void answersMapToCodes() throws Exception {
        // An unknown product set id makes the sync call throw code 5 against the cloud server,
        // before the canned server takes over the URL.
        MLRemoteProductVisionSearchAnalyzer analyzer = MLRemoteProductVisionSearchAnalyzer.create(app("codes", "key", null),
                setting().setProductSetId("unknown").create());
        MLFrame frame = frame(40, 40, new Rect(10, 10, 20, 20), Color.BLUE);
        assertEquals(5, syncErrorCode(analyzer, frame));
        String[] answer = new String[2];
        HttpServer server = cannedServer(answer);
        // Each case is HTTP status, answer code and expected error code. On a 200 the answer code
        // picks the error, and 77 falls back to 2. 001001 gives 19 on both 200 and 401, other 401
        // answers give 15, and 503 gives 3.
        String[][] cases = {{"200", "2001", "15"}, {"200", "2002", "5"}, {"200", "2005", "2"}, {"200", "2034", "5"},
                {"200", "4005", "9"}, {"200", "001001", "19"}, {"200", "77", "2"}, {"401", "001001", "19"}, {"401", "7", "15"},
                {"503", "0", "3"}};
        try {
            for (String[] c : cases) {
                answer[0] = c[0];
                // The same value goes into both code and retCode, so the cases hold whichever
                // field is read.
                answer[1] = "{\"code\":\"" + c[1] + "\",\"retCode\":\"" + c[1] + "\"}";
                assertEquals(c[0] + " " + c[1], Integer.parseInt(c[2]), errorCode(analyzer.asyncAnalyseFrame(frame)));
            }
            answer[0] = "200";
            // Code 0 without a results array gives an empty list, not an error.
            answer[1] = "{\"code\":\"0\"}";
            assertEquals(0, analyzer.analyseFrame(frame).size());
            // A result carrying only a product id falls back to type UNKNOWN, an empty border and
            // an empty image list.
            answer[1] = "{\"code\":\"0\",\"results\":[{\"products\":[{\"productId\":\"p\"}]}]}";
            MLProductVisionSearch result = analyzer.analyseFrame(frame).get(0);
            assertEquals("UNKNOWN", result.getType());
            assertEquals(new Rect(), result.getBorder());
            assertEquals(0, result.getProductList().get(0).getImageList().size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void regionFingerprintCacheAndStop() throws Exception {
        MLApplication app = app("rules", "key", null);
        MLFrame frame = frame(40, 40, new Rect(10, 10, 20, 20), Color.BLUE);
        MLRemoteProductVisionSearchAnalyzer noRegion = MLRemoteProductVisionSearchAnalyzer.create(app,
                new MLRemoteProductVisionSearchAnalyzerSetting.Factory().create());
        // Without a country the sync call fails with code 5.
        assertEquals(5, syncErrorCode(noRegion, frame));
        MLRemoteProductVisionSearchAnalyzer unsigned = MLRemoteProductVisionSearchAnalyzer.create(app,
                setting().enableFingerprintVerification().create());
        // Fingerprint verification with no fingerprint on the app fails the async call with code
        // 2.
        assertEquals(2, errorCode(unsigned.asyncAnalyseFrame(frame)));

        MLRemoteProductVisionSearchAnalyzer analyzer = MLRemoteProductVisionSearchAnalyzer.create(app, setting().create());
        // Equal settings on one app share an analyzer; a different limit or a different app gives
        // another.
        assertSame(analyzer, MLRemoteProductVisionSearchAnalyzer.create(app, setting().create()));
        assertNotSame(analyzer, MLRemoteProductVisionSearchAnalyzer.create(app, setting().setLargestNumOfReturns(3).create()));
        assertNotSame(analyzer, MLRemoteProductVisionSearchAnalyzer.create(app("other", "key", null), setting().create()));
        analyzer.analyseFrame(frame);
        // activeRequest stays set after a finished sync call until stop clears it.
        assertNotNull(analyzer.activeRequest);
        analyzer.stop();
        assertNull(analyzer.activeRequest);
    }
}
