/*
 * Labels images through a cloud REST service. A request scales the bitmap to 300x300, encodes it
 * as JPEG and then Base64, and wraps it with the largest-number-of-returns value in a JSON body.
 * The body is posted to each candidate URL in turn until one answers with HTTP 200. The reply's
 * retCode is mapped to an MLException when it is nonzero; otherwise the reply is deserialized into
 * labels, and only those whose score reaches the setting's minimum possibility are kept.
 * analyseFrame blocks and turns every error into an empty result, while asyncAnalyseFrame does the
 * same work through AsyncTasks.runOnMainThread and reports errors as MLException.
 */
package com.huawei.hms.mlsdk.classification.internal.client;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.huawei.hms.ml.common.utils.ImageConvertUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.classification.MLImageClassification;
import com.huawei.hms.mlsdk.classification.MLRemoteClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.classification.internal.client.bo.CloudImageLabelRequest;
import com.huawei.hms.mlsdk.classification.internal.client.bo.CloudImageLabelResponse;
import com.huawei.hms.mlsdk.classification.internal.client.bo.LabelResult;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.internal.client.rest.RestClientFactory;
import com.huawei.hms.mlsdk.internal.client.rest.RestErrorResponse;
import com.huawei.hms.mlsdk.internal.client.rest.RestHeaders;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import okhttp3.ResponseBody;
import retrofit2.Response;
import unnamed.AsyncTasks;
import unnamed.ResultTask;
import unnamed.TextHelper;

public class NativeCloudImageLabeler {
    /**
     * Used for both width and height, so resizeImage ignores aspect ratio: a 1200x600 bitmap also
     * becomes 300x300.
     */
    public static final int BITMAP_WIDTH = 300;

    public static final int CODE_SUCCESS = 200;

    public static final String FAILED_MASSAGE = "Failed to detect cloud classification.";

    /**
     * Passed to bitmap2Jpeg as the JPEG quality.
     */
    public static final int RESIZE_QUALITY = 100;

    public static final String TAG = "NativeCloudImageLabeler";

    public MLApplication app;

    /**
     * Rebuilt for each URL that is tried, so after a call it points at the last base URL
     * attempted.
     */
    public RemoteRequestService requestService;

    public MLRemoteClassificationAnalyzerSetting setting;

    /**
     * Read from the setting once at construction; handleResult filters scores against it.
     */
    public final float possibility;

    public NativeCloudImageLabeler(MLApplication app, MLRemoteClassificationAnalyzerSetting setting) {
        this.possibility = setting.getMinAcceptablePossibility();
        this.app = app;
        this.setting = setting;
    }

    private String base64Img(Bitmap bitmap) {
        // NO_WRAP keeps line breaks out of the JSON body.
        return Base64.encodeToString(ImageConvertUtils.bitmap2Jpeg(bitmap, RESIZE_QUALITY), Base64.NO_WRAP);
    }

    private List<MLImageClassification> getClassifications(Bitmap bitmap) throws MLException, IOException {
        // URLs are tried in the order this list gives.
        List<String> urlList = GrsUtils.addHttpsHeaders(GrsUtils.getUrls(MLApplication.getInstance().getAppContext(), false));
        if (urlList == null || urlList.isEmpty()) {
            throw new MLException("UrlList is empty, failed to detect classification.", 2);
        }
        Map<String, String> headers = new RestHeaders.Builder().addDefaults().build();
        // This runs before any image work, so a missing app id, API key or package name fails at
        // once with code 2 and no network call.
        if (isHeaderInvalidate(headers)) {
            throw new MLException("Header param error, failed to detect classification.", 2);
        }
        // The image is encoded only once, and the same JSON body is reused for every URL.
        String requestJson = packageParamJson(base64Img(resizeImage(bitmap)));
        Response<String> httpResponse = null;
        List<MLImageClassification> classifications = null;
        boolean success = false;
        Iterator<String> it = urlList.iterator();
        // An IOException is logged and the loop moves to the next URL. A non-200 response also
        // moves on. The first 200 response is parsed and ends the loop. An MLException from
        // handleResult is not caught and propagates at once.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String url = it.next();
            try {
                this.requestService = RestClientFactory.getInstance().baseUrl(url).create(RemoteRequestService.class);
                httpResponse = this.requestService.detect("/v1/image/recognition/label", headers, requestJson).execute();
                if (httpResponse != null && httpResponse.code() == CODE_SUCCESS) {
                    success = true;
                }
                if (success) {
                    classifications = handleResult(httpResponse);
                    break;
                }
            } catch (IOException e) {
                SmartLog.e(TAG, "Error===>" + e.getMessage());
            }
        }
        if (!success) {
            // httpResponse holds the last response actually received, which comes from an earlier
            // URL if later ones threw. With no response, or a status other than 401, the error
            // code is 3. A 401 gives 19 when isTokenInvalid matches the error body and 15
            // otherwise.
            if (httpResponse == null || httpResponse.code() != 401) {
                throw new MLException("Cloud image classification failed.", 3);
            } else if (isTokenInvalid(httpResponse.errorBody())) {
                throw new MLException("Token is invalid or expired.", 19);
            } else {
                throw new MLException("Cloud image classification failed.", 15);
            }
        } else {
            return classifications;
        }
    }

    private List<MLImageClassification> handleResult(Response<String> response) throws MLException {
        List<MLImageClassification> classifications = new ArrayList<>();
        if (!response.isSuccessful()) {
            throw new MLException("Get cloud response failed.", 2);
        }
        String body = response.body();
        StringReader reader = new StringReader(body);
        JsonElement jsonElement;
        try {
            JsonReader jsonReader = new JsonReader(reader);
            jsonElement = JsonParser.parseReader(jsonReader);
            // The whole body must be a single JSON value. Trailing content after it raises
            // JsonSyntaxException.
            if (!jsonElement.isJsonNull() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // The body must be a JSON object with a numeric retCode; otherwise these calls throw
        // unchecked exceptions.
        JsonElement retCodeNode = jsonElement.getAsJsonObject().get("retCode");
        int retCode = retCodeNode.getAsInt();
        // A nonzero retCode always throws. Three codes map to error codes 2, 15 and 5; three more
        // map to 9 with quota and subscription messages; any other maps to 2.
        if (retCode != 0) {
            if (retCode == 2005) {
                throw new MLException("Picture is not recognized.", 2);
            }
            if (retCode == 2001) {
                throw new MLException("Identity authentication required.", 15);
            }
            if (retCode == 2002) {
                throw new MLException("Incorrect parameter. This exception is irrelevant to services.", 5);
            }
            switch (retCode) {
                case 4005:
                    throw new MLException("The project has been out of credit and grace period is over.", 9);
                case 4006:
                    throw new MLException("Please subscribe package first on https://developer.huawei.com.", 9);
                case 4007:
                    throw new MLException("The free quota has been used up,please upgrade package on https://developer.huawei.com.",
                            9);
                default:
                    throw new MLException("Internal error.", 2);
            }
        }
        // Only after retCode is 0 is the body parsed a second time, now into the typed response
        // object.
        List<LabelResult> responseList = new Gson().fromJson(body, CloudImageLabelResponse.class).getResponses();
        if (responseList == null || responseList.isEmpty()) {
            throw new MLException("Cloud service return the empty result.", 2);
        }
        for (LabelResult labelResult : responseList) {
            String description = labelResult.getDescription();
            float confidence = labelResult.getScore();
            // The threshold is inclusive: with possibility 0.5, a score of 0.5 is kept and 0.49 is
            // dropped. The kept score is also clamped by MLImageClassification, and its identity
            // is an empty string.
            if (this.possibility <= confidence) {
                classifications.add(new MLImageClassification(description, confidence, ""));
            }
        }
        // This can be empty when every label falls below the threshold. An empty filtered list is
        // returned, not thrown, unlike an empty response list.
        return classifications;
    }

    private boolean isHeaderInvalidate(Map<String, String> header) {
        String message;
        String appId = header.get("appId");
        if (appId == null || appId.isEmpty()) {
            message = "header app_id is empty";
        } else {
            // The "Bearer " prefix is stripped, so a header holding only that prefix counts as an
            // empty key.
            String apiKey = header.get("Authorization").replace("Bearer ", "");
            if (apiKey.isEmpty()) {
                message = "header file api_key is empty";
            } else {
                String packageName = header.get("X-Package-Name");
                if (packageName != null && !packageName.isEmpty()) {
                    return false;
                }
                message = "header file package_name is empty";
            }
        }
        // Fields are checked in the order app id, API key, package name, and only the first empty
        // one is logged.
        SmartLog.e(TAG, message);
        return true;
    }

    private boolean isTokenInvalid(ResponseBody errorBody) {
        if (errorBody == null) {
            return false;
        }
        try {
            // ResponseBody.string reads and closes the body, so it can be read only once.
            String errorBodyStr = errorBody.string();
            if (TextUtils.isEmpty(errorBodyStr)) {
                return false;
            }
            // Any read or parse failure returns false, so the caller falls back to code 15.
            return "001001".equals(new Gson().fromJson(errorBodyStr, RestErrorResponse.class).getRetCode());
        } catch (IOException e) {
            return false;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    private String packageParamJson(String base64Img) {
        return new Gson().toJson(new CloudImageLabelRequest(base64Img, this.setting.getLargestNumOfReturns()));
    }

    private Bitmap resizeImage(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, BITMAP_WIDTH, BITMAP_WIDTH, true);
    }

    /**
     * Unlike asyncAnalyseFrame, this path does not check the certificate fingerprint. Every
     * exception, including MLException and unchecked Gson errors, is logged and turned into an
     * empty array. Keys are list positions 0 to n-1.
     */
    public SparseArray<MLImageClassification> analyseFrame(Bitmap bitmap) {
        SparseArray<MLImageClassification> sparseArray = new SparseArray<>();
        List<MLImageClassification> classificationList = new ArrayList<>();
        try {
            classificationList = getClassifications(bitmap);
        } catch (IOException e) {
            SmartLog.e(TAG, TextHelper.newBuilder(FAILED_MASSAGE).append(e.getMessage()).toString());
        } catch (Exception e) {
            SmartLog.e(TAG, TextHelper.newBuilder(FAILED_MASSAGE).append(e.getMessage()).toString());
        }
        for (int i = 0; i < classificationList.size(); i++) {
            sparseArray.put(i, classificationList.get(i));
        }
        return sparseArray;
    }

    public ResultTask<List<MLImageClassification>> asyncAnalyseFrame(final Bitmap bitmap) {
        SmartLog.i(TAG, "analyzePic");
        return AsyncTasks.runOnMainThread(new Callable<List<MLImageClassification>>() {
            @Override
            public List<MLImageClassification> call() throws MLException {
                try {
                    // Only when the setting enables it, an empty or missing certificate
                    // fingerprint fails the task with code 2 before any network work.
                    if (NativeCloudImageLabeler.this.setting.isEnableFingerprintVerification()) {
                        String fingerprint = NativeCloudImageLabeler.this.app.getAppSetting().getCertFingerprint();
                        if (fingerprint == null || fingerprint.isEmpty()) {
                            throw new MLException(FAILED_MASSAGE, 2);
                        }
                    }
                    return NativeCloudImageLabeler.this.getClassifications(bitmap);
                } catch (IOException e) {
                    // An IOException escaping getClassifications becomes code 2, while an
                    // MLException keeps its own code.
                    throw new MLException(FAILED_MASSAGE, 2);
                }
            }
        });
    }

    /**
     * Holds nothing to release, so stop on a cloud analyzer has no effect.
     */
    public void close() {
    }
}
