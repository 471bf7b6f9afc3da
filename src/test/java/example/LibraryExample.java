/*
 * Drives the lock-screen text builders and both analyzers as an app would, printing each outcome.
 * run lays out the texts first. It then opens a local cloud server that accepts the example key,
 * points the cloud URL property at it, and initialises the application with that same key before
 * classifying and searching. Try-with-resources closes the server once both are done.
 * Classification covers device and cloud, sync and async, plus a refused wrong-key call; product
 * search covers two boxes and an unknown product set.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.SparseArray;

import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.classification.MLImageClassification;
import com.huawei.hms.mlsdk.classification.MLImageClassificationAnalyzer;
import com.huawei.hms.mlsdk.classification.MLLocalClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.classification.MLRemoteClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLApplicationSetting;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.productvisionsearch.MLProductVisionSearch;
import com.huawei.hms.mlsdk.productvisionsearch.MLVisionSearchProduct;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.MLRemoteProductVisionSearchAnalyzer;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.MLRemoteProductVisionSearchAnalyzerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.CloudMlServer;

import unnamed.CommonUtils;
import unnamed.LayoutResult;
import unnamed.ResultTask;
import unnamed.TypeSettingInfo;

/**
 * The library as a caller app uses it: run with `mvn -q test -Dtest=LibraryExample`. It prints what
 * comes back and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        layOutLockScreenText(context);
        try (CloudMlServer cloud = new CloudMlServer("example-api-key")) {
            // Set before any analyzer exists so every cloud call reaches this server; the property
            // stays set after the server closes.
            System.setProperty(GrsUtils.URL_PROPERTY, cloud.url());
            // The API key must match the one the server accepts, or the cloud calls are refused.
            MLApplication app = MLApplication.initialize(context,
                    new MLApplicationSetting("example-app", "example-api-key", "unnamed.example", "12:34:56"));
            classifyImages(app);
            searchProducts(app);
        }
    }

    /** A bitmap of two colours: the first covers the top share of the rows. */
    private static Bitmap twoColours(int first, int second, float share) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(second);
        // 60 * share is compared as a float. 0.7 colours rows 0 to 41, which is 42 of 60, and 0.4
        // colours rows 0 to 23, so the shares come out exact.
        for (int y = 0; y < 60 * share; y++) {
            for (int x = 0; x < 60; x++) {
                bitmap.setPixel(x, y, first);
            }
        }
        return bitmap;
    }

    private static void classifyImages(MLApplication app) throws Exception {
        // Threshold 0.2 lies below both colour shares of each image, 0.7 and 0.3, then 0.4 and
        // 0.6, so it cuts neither colour.
        MLImageClassificationAnalyzer onDevice = MLImageClassificationAnalyzer.create(app,
                new MLLocalClassificationAnalyzerSetting.Factory().setMinAcceptablePossibility(0.2f).create());
        MLImageClassificationAnalyzer inCloud = MLImageClassificationAnalyzer.create(app,
                new MLRemoteClassificationAnalyzerSetting.Factory().setLargestNumOfReturns(3)
                        .setMinAcceptablePossibility(0.2f).create());
        Bitmap[] images = {twoColours(Color.YELLOW, Color.BLUE, 0.7f), twoColours(Color.GREEN, Color.WHITE, 0.4f)};
        for (int i = 0; i < images.length; i++) {
            MLFrame frame = MLFrame.fromBitmap(images[i]);
            // Each image goes through all four paths in turn, so their printed lines can be
            // compared side by side.
            printLabels("image " + (i + 1) + " on the device", toList(onDevice.analyseFrame(frame)));
            printLabels("image " + (i + 1) + " on the device, async", await(onDevice.asyncAnalyseFrame(frame)).getResult());
            printLabels("image " + (i + 1) + " in the cloud", toList(inCloud.analyseFrame(frame)));
            printLabels("image " + (i + 1) + " in the cloud, async", await(inCloud.asyncAnalyseFrame(frame)).getResult());
        }
        // Only the device analyzer is stopped; the cloud one is reused for the wrong-key call.
        onDevice.stop();
        // Re-initialising the same app id with a wrong key makes the existing cloud analyzer fail.
        // The original setting is put back afterwards so product search still uses the right key.
        MLApplication.initialize(app.getAppContext(),
                new MLApplicationSetting("example-app", "wrong-api-key", "unnamed.example", "12:34:56"));
        ResultTask<List<MLImageClassification>> refused = await(inCloud.asyncAnalyseFrame(MLFrame.fromBitmap(images[0])));
        // Assumes the failure is an MLException; the code is printed, not checked.
        System.out.println("cloud with a wrong API key: error code " + ((MLException) refused.getException()).getErrCode());
        MLApplication.initialize(app.getAppContext(), app.getAppSetting());
    }

    private static void searchProducts(MLApplication app) throws Exception {
        MLRemoteProductVisionSearchAnalyzer analyzer = MLRemoteProductVisionSearchAnalyzer.create(app,
                new MLRemoteProductVisionSearchAnalyzerSetting.Factory().setCountry("DE").setLargestNumOfReturns(3).create());
        Paint paint = new Paint();
        // Each row is the colour, then the left, top, right and bottom of the box on a 1000 by 700
        // frame.
        int[][] boxes = {{Color.RED, 200, 150, 700, 500}, {Color.YELLOW, 60, 80, 300, 400}};
        for (int[] box : boxes) {
            Bitmap bitmap = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            paint.setColor(box[0]);
            new Canvas(bitmap).drawRect(box[1], box[2], box[3], box[4], paint);
            System.out.println("product search for a box at " + box[1] + "," + box[2] + "-" + box[3] + "," + box[4] + ":");
            for (MLProductVisionSearch result : await(analyzer.asyncAnalyseFrame(MLFrame.fromBitmap(bitmap))).getResult()) {
                // Prints the type and border, then each product id with its possibility to two
                // decimals.
                StringBuilder line = new StringBuilder("  " + result.getType() + " at " + result.getBorder().toShortString() + ":");
                for (MLVisionSearchProduct product : result.getProductList()) {
                    line.append(String.format(" %s %.2f", product.getProductId(), product.getPossibility()));
                }
                System.out.println(line);
            }
        }
        // The unknown set id makes the sync call throw, and the catch prints its code; if the call
        // returned instead, nothing is printed.
        MLRemoteProductVisionSearchAnalyzer unknownSet = MLRemoteProductVisionSearchAnalyzer.create(app,
                new MLRemoteProductVisionSearchAnalyzerSetting.Factory().setCountry("DE").setProductSetId("no-such-set").create());
        try {
            unknownSet.analyseFrame(MLFrame.fromBitmap(twoColours(Color.RED, Color.WHITE, 0.5f)));
        } catch (MLException e) {
            System.out.println("product search in an unknown product set: error code " + e.getErrCode());
        }
        analyzer.stop();
    }

    /**
     * SparseArray.get looks up keys, so this reads keys 0 to size-1 and assumes the analyzers
     * number their labels that way.
     */
    private static <T> List<T> toList(SparseArray<T> array) {
        List<T> list = new java.util.ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.get(i));
        }
        return list;
    }

    private static void printLabels(String name, List<MLImageClassification> labels) {
        StringBuilder line = new StringBuilder(name).append(":");
        for (MLImageClassification label : labels) {
            line.append(String.format(" %s %.2f", label.getName(), label.getPossibility()));
        }
        System.out.println(line);
    }

    /** Waits for the task, running the main thread's queue where its listeners are called. */
    private static <T> ResultTask<T> await(ResultTask<T> task) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        task.addOnCompleteListener(t -> done.set(true));
        // Unlike MlTestSupport.await, this loop has no bound, so a task that never completes keeps
        // the run waiting.
        while (!done.get()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task;
    }

    private static void layOutLockScreenText(Context context) {
        TypeSettingInfo info = new TypeSettingInfo();
        info.headTitle = "Morning light";
        info.content = "A quiet harbour at dawn, boats resting on still water while the town wakes up.";
        info.belongText = "Harbour Photos";
        info.moreText = "More";
        // Builds styles info1 to info9 with the same colours and mask alphas; odd i sets
        // projection_label 2 and even i sets 1.
        for (int i = 1; i <= 9; i++) {
            String style = "{\"id\":\"info" + i + "\",\"text_color\":[255,255,255],\"text_mask_color\":[0,0,0],"
                    + "\"mask_alphas\":[0.0,0.4,0.7],\"projection_label\":" + (i % 2 == 0 ? 1 : 2) + "}";
            print("info" + i, CommonUtils.buildMessageFromJson(context, info, style, 12));
        }
        // The options builder takes colours and flags directly instead of a JSON style.
        print("options", CommonUtils.buildMessageWithOptions(context, info, Color.WHITE, true, Color.BLACK, 0));
        // An empty title makes the builder return a result with a null layout, which print reports
        // as such.
        info.headTitle = "";
        print("info1 without title", CommonUtils.buildMessageFromJson(context, info, "{\"id\":\"info1\"}", 0));
    }

    private static void print(String name, LayoutResult result) {
        // layout is null when the title or content is empty, so it is checked before its params
        // are read.
        if (result.layout == null) {
            System.out.println(name + ": layout null");
            return;
        }
        System.out.println(name + ": layout " + result.layout.getLayoutParams().width + "x"
                + result.layout.getLayoutParams().height + " with " + result.layout.getChildCount() + " views, offsetX "
                + result.offsetX + ", offsetY " + result.offsetY + ", maskHeight " + result.maskHeight + ", mask view "
                + (result.maskView != null));
    }
}
