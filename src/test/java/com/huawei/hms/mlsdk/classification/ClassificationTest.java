/*
 * Robolectric tests for image classification on the device and in the cloud, each test with a
 * fresh local cloud server that is closed afterwards. The generated frame has fixed colour shares
 * of 0.75 and 0.25, so label counts, names and possibilities can be asserted exactly. Further
 * tests cover analyzer caching per application and setting, threshold bounds, the error codes that
 * cloud failures and HTTP answers produce, and the fingerprint check.
 */
package com.huawei.hms.mlsdk.classification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.huawei.hms.mlsdk.MlTestSupport.app;
import static com.huawei.hms.mlsdk.MlTestSupport.await;
import static com.huawei.hms.mlsdk.MlTestSupport.cannedServer;
import static com.huawei.hms.mlsdk.MlTestSupport.errorCode;
import static com.huawei.hms.mlsdk.MlTestSupport.startCloud;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.CloudMlServer;

/**
 * Native graphics mode backs eraseColor and setPixel with real pixel storage for the analyzers to
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassificationTest {
    private CloudMlServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = startCloud();
    }

    @After
    public void stopCloud() {
        cloud.close();
    }

    /** Three quarters red, one quarter blue. */
    static MLFrame frame() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 0; x < 40; x++) {
            // Rows 30 to 39 are 10 of the 40 rows, 400 of 1600 pixels, which gives the 0.25 blue
            // share.
            for (int y = 30; y < 40; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return MLFrame.fromBitmap(bitmap);
    }

    private static MLRemoteClassificationAnalyzerSetting remote(int maxResults) {
        // Threshold 0.1 keeps both colour labels, so maxResults alone decides how many come back.
        return new MLRemoteClassificationAnalyzerSetting.Factory().setLargestNumOfReturns(maxResults)
                .setMinAcceptablePossibility(0.1f).create();
    }

    @Test
    public void classifiesOnTheDevice() throws Exception {
        MLImageClassificationAnalyzer analyzer = MLImageClassificationAnalyzer.create(app("local", "key", null),
                new MLLocalClassificationAnalyzerSetting.Factory().create());
        SparseArray<MLImageClassification> labels = analyzer.analyseFrame(frame());
        // The default local threshold keeps red at 0.75 but drops blue at 0.25, so only one label
        // comes back.
        assertEquals(1, labels.size());
        assertEquals("Red", labels.get(0).getName());
        assertEquals(0.75f, labels.get(0).getPossibility(), 1e-6f);
        List<MLImageClassification> async = await(analyzer.asyncAnalyseFrame(frame())).getResult();
        assertEquals(labels.get(0), async.get(0));
        // stop does not disable the local analyzer; a later sync call still classifies.
        analyzer.stop();
        assertEquals(1, analyzer.analyseFrame(frame()).size());
    }

    @Test
    public void thresholdIsInclusiveAndAnalyzersAreCachedPerAppAndSetting() {
        MLApplication app = app("cache", "key", null);
        // 0.25 equals the blue share exactly, so getting two labels shows the threshold comparison
        // is inclusive.
        MLLocalClassificationAnalyzerSetting quarter = new MLLocalClassificationAnalyzerSetting.Factory()
                .setMinAcceptablePossibility(0.25f).create();
        MLImageClassificationAnalyzer analyzer = MLImageClassificationAnalyzer.create(app, quarter);
        SparseArray<MLImageClassification> labels = analyzer.analyseFrame(frame());
        assertEquals(2, labels.size());
        assertEquals("Blue", labels.get(1).getName());
        // An equal but newly built setting returns the cached analyzer, so the cache compares
        // settings by value. A different threshold or appId yields another analyzer, and remote
        // settings are cached the same way.
        assertSame(analyzer, MLImageClassificationAnalyzer.create(app,
                new MLLocalClassificationAnalyzerSetting.Factory().setMinAcceptablePossibility(0.25f).create()));
        assertNotSame(analyzer, MLImageClassificationAnalyzer.create(app, new MLLocalClassificationAnalyzerSetting.Factory().create()));
        assertNotSame(analyzer, MLImageClassificationAnalyzer.create(app("other", "key", null), quarter));
        assertSame(MLImageClassificationAnalyzer.create(app, remote(2)), MLImageClassificationAnalyzer.create(app, remote(2)));
        // A null frame is rejected when analysing, while an out-of-range threshold is already
        // rejected in the factory setter.
        assertThrows(IllegalArgumentException.class, () -> analyzer.analyseFrame(null));
        assertThrows(IllegalArgumentException.class,
                () -> new MLLocalClassificationAnalyzerSetting.Factory().setMinAcceptablePossibility(1.5f));
    }

    @Test
    public void classifiesInTheCloud() throws Exception {
        MLImageClassificationAnalyzer analyzer = MLImageClassificationAnalyzer.create(app("cloud", "key", null), remote(1));
        assertEquals(MLImageClassificationAnalyzer.TYPE_REMOTE, analyzer.getAnalyzerType());
        SparseArray<MLImageClassification> labels = analyzer.analyseFrame(frame());
        assertEquals(1, labels.size());
        assertEquals("Red", labels.get(0).getName());
        assertEquals(0.75f, labels.get(0).getPossibility(), 0.05f);
        List<MLImageClassification> async = await(analyzer.asyncAnalyseFrame(frame())).getResult();
        assertEquals("Red", async.get(0).getName());
        // maxResults 0 does not mean zero results: both labels above 0.1 come back.
        assertEquals(2, MLImageClassificationAnalyzer.create(app("cloud", "key", null), remote(0)).analyseFrame(frame()).size());
    }

    @Test
    public void cloudErrorsBecomeCodes() throws Exception {
        // With a wrong key the async path fails with code 19, while the sync path returns an empty
        // array instead of throwing.
        MLImageClassificationAnalyzer analyzer = MLImageClassificationAnalyzer.create(app("errors", "wrong", null), remote(1));
        assertEquals(19, errorCode(analyzer.asyncAnalyseFrame(frame())));
        assertEquals(0, analyzer.analyseFrame(frame()).size());
        // Re-initialising the same appId changes the key this existing analyzer sends; an empty
        // key gives code 2.
        app("errors", "", null);
        assertEquals(2, errorCode(analyzer.asyncAnalyseFrame(frame())));
        // With the right key back, closing the server makes the connection fail and gives code 3;
        // with no URL property at all the code is 2.
        app("errors", "key", null);
        cloud.close();
        assertEquals(3, errorCode(analyzer.asyncAnalyseFrame(frame())));
        System.clearProperty(GrsUtils.URL_PROPERTY);
        assertEquals(2, errorCode(analyzer.asyncAnalyseFrame(frame())));
    }

    @Test
    public void cloudAnswersMapToCodes() throws Exception {
        // Shared with the server handler, which reads it on each request, so each case only
        // rewrites its two slots.
        String[] answer = new String[2];
        HttpServer server = cannedServer(answer);
        MLImageClassificationAnalyzer analyzer = MLImageClassificationAnalyzer.create(app("codes", "key", null), remote(1));
        // Each case is status, body and expected code, and the body doubles as the assertion
        // message. A 401 gives 15 whatever the body, and a 500 gives 3. On a 200 the retCode picks
        // the code, with 7, and 0 without responses, both giving 2.
        String[][] cases = {{"401", "{\"retCode\":\"002\"}", "15"}, {"401", "", "15"}, {"500", "{}", "3"},
                {"200", "{\"retCode\":2005}", "2"}, {"200", "{\"retCode\":2001}", "15"}, {"200", "{\"retCode\":2002}", "5"},
                {"200", "{\"retCode\":4006}", "9"}, {"200", "{\"retCode\":7}", "2"}, {"200", "{\"retCode\":0}", "2"}};
        try {
            for (String[] c : cases) {
                answer[0] = c[0];
                answer[1] = c[1];
                assertEquals(c[1], Integer.parseInt(c[2]), errorCode(analyzer.asyncAnalyseFrame(frame())));
            }
            answer[0] = "200";
            // Score 0.1 passes the inclusive 0.1 threshold and 0.09 does not, so only label a
            // remains.
            answer[1] = "{\"retCode\":0,\"responses\":[{\"description\":\"a\",\"score\":0.1},{\"description\":\"b\",\"score\":0.09}]}";
            List<MLImageClassification> labels = await(analyzer.asyncAnalyseFrame(frame())).getResult();
            assertEquals(1, labels.size());
            assertEquals("a", labels.get(0).getName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fingerprintIsCheckedOnTheAsyncPath() throws Exception {
        MLRemoteClassificationAnalyzerSetting verified = new MLRemoteClassificationAnalyzerSetting.Factory()
                .enableFingerprintVerification().setLargestNumOfReturns(1).create();
        MLImageClassificationAnalyzer unsigned = MLImageClassificationAnalyzer.create(app("unsigned", "key", ""), verified);
        // An empty fingerprint fails the async call with code 2, yet the sync call still returns a
        // label, so only the async path checks it.
        assertEquals(2, errorCode(unsigned.asyncAnalyseFrame(frame())));
        assertEquals(1, unsigned.analyseFrame(frame()).size());
        // With a fingerprint set on the app, the same verifying setting succeeds on the async
        // path.
        MLImageClassificationAnalyzer signed = MLImageClassificationAnalyzer.create(app("signed", "key", "AB:CD"), verified);
        assertTrue(await(signed.asyncAnalyseFrame(frame())).isSuccessful());
    }
}
