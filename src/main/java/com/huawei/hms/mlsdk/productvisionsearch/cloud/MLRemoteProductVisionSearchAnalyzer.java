/*
 * Sends a frame to a cloud product search service and turns the JSON reply into
 * MLProductVisionSearch objects. create() caches one analyzer for each application key and setting
 * pair. detectProducts checks the region client, the URL list and the request headers, then
 * shrinks the bitmap and encodes it as JPEG and Base64. It posts to each URL in turn until one
 * replies 200. parseResult maps the service's result code either to results or to an MLException,
 * and scales boxes back to the original size. The in-flight call is kept in activeRequest so that
 * stop() can cancel it from another thread.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.ml.grs.GrsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.ml.common.utils.ImageConvertUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dynamic.CollectionUtils;
import com.huawei.hms.mlsdk.internal.client.rest.RestClientFactory;
import com.huawei.hms.mlsdk.internal.client.rest.RestErrorResponse;
import com.huawei.hms.mlsdk.internal.client.rest.RestHeaders;
import com.huawei.hms.mlsdk.productvisionsearch.MLProductVisionSearch;
import com.huawei.hms.mlsdk.productvisionsearch.MLVisionSearchProduct;
import com.huawei.hms.mlsdk.productvisionsearch.MLVisionSearchProductImage;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.BoxResult;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.ImageResult;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.ProductResult;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.SnapShopResponse;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.SnapShopResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.AsyncTasks;
import unnamed.ResultTask;

public class MLRemoteProductVisionSearchAnalyzer {
  private static final String TAG = "RProductVisionSearch";

  /**
   * Keyed by the application's unique key together with the setting. Inside this class it is read
   * and written only in create(), under the class lock.
   */
  public static Map<AppSettingHolder<MLRemoteProductVisionSearchAnalyzerSetting>, MLRemoteProductVisionSearchAnalyzer> analyzerCache = new HashMap<>();

  /**
   * Set before each execute. It is read by stop() and by the IOException handler, and stop() may
   * set it to null.
   */
  public Call<String> activeRequest;

  public MLApplication application;

  /**
   * Built from the setting's country. detectProducts rejects a null client with "region is
   * required".
   */
  public GrsClient grsClient;

  public MLRemoteProductVisionSearchAnalyzerSetting setting;

  public MLRemoteProductVisionSearchAnalyzer(MLApplication application, MLRemoteProductVisionSearchAnalyzerSetting setting) {
    this.application = application;
    this.setting = setting;
    this.grsClient = GrsUtils.initGrsVisionSearchClientWithCountry(application.getAppContext(), setting.getCountry());
  }

  private List<MLProductVisionSearch> detectProducts(MLFrame frame) throws MLException {
    String base64;
    // The request runs when fingerprint verification is off, or when it is on and a certificate
    // fingerprint is set. Otherwise control goes to the final else and throws.
    if (!this.setting.isEnableFingerprintVerification() || !TextUtils.isEmpty(this.application.getAppSetting().getCertFingerprint())) {
      if (this.grsClient == null) {
        throw new MLException("region is required.", 5);
      }
      List<String> urls = GrsUtils.addHttpsHeaders(GrsUtils.getVisionSearchUrls(this.grsClient));
      // An empty URL list ends the call before any header or image work.
      if (CollectionUtils.isEmpty(urls)) {
        throw new MLException("UrlList is empty, fail to detect cloud product vision search.", 2);
      }
      // The headers are checked in order: app id, then the Authorization value with its "Bearer "
      // prefix removed, then package name. Only the first missing one is logged before the
      // exception.
      Map<String, String> headers = new RestHeaders.Builder().addDefaults().build();
      String appId = headers.get("appId");
      boolean headerError = false;
      if (appId == null || appId.isEmpty()) {
        SmartLog.e(TAG, "header app_id is empty");
        headerError = true;
      } else if (headers.get("Authorization").replace("Bearer ", "").isEmpty()) {
        SmartLog.e(TAG, "header file api_key is empty");
        headerError = true;
      } else {
        String packageName = headers.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
          SmartLog.e(TAG, "header file package_name is empty");
          headerError = true;
        }
      }
      if (headerError) {
        throw new MLException("Header param error, fail to detect cloud product vision search.", 2);
      }
      Bitmap sourceBitmap = frame.readBitmap();
      // Scale the shorter side down to 640 pixels, never up.
      float scaleFactor = 1.0f * Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 640.0f;
      // Example: 1920x1080 gives 1080 / 640 = 1.6875, so the image becomes 1137x640. A 600x400
      // image gives 0.625, which is raised to 1.0, so its size is kept.
      if (scaleFactor < 1.0f) {
        scaleFactor = 1.0f;
      }
      SmartLog.i(TAG, "calcByLongSize = " + false + ", scaleFactor = " + scaleFactor);
      Bitmap bitmap = frame.readBitmap();
      // The int casts truncate the new size. The same factor later multiplies the box coordinates
      // back up in parseResult.
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (((double) bitmap.getWidth()) / scaleFactor), (int) (((double) bitmap.getHeight()) / scaleFactor), true);
      int originalQuality = 100;
      // The quality-100 JPEG is encoded only so that its size can be logged next to the quality-90
      // JPEG that is sent.
      byte[] originalJpeg = ImageConvertUtils.bitmap2Jpeg(scaledBitmap, originalQuality);
      SmartLog.i(TAG, "width = " + scaledBitmap.getWidth() + ", height = " + scaledBitmap.getHeight() + ", expected kb = " + originalQuality + ", expected quality = " + 90 + ", conditionalCompression = " + false + ", original kb = " + (originalJpeg.length / 1024));
      int compressQuality = 90;
      byte[] compressedJpeg = ImageConvertUtils.bitmap2Jpeg(scaledBitmap, compressQuality);
      SmartLog.i(TAG, "width = " + scaledBitmap.getWidth() + ", height = " + scaledBitmap.getHeight() + ", resized kb = " + (compressedJpeg.length / 1024));
      // NO_WRAP keeps line breaks out of the JSON body.
      base64 = Base64.encodeToString(compressedJpeg, Base64.NO_WRAP);
      // The body is built once and reused for every URL.
      String jsonBody = toJsonObject(base64, this.setting).toString();
      List<MLProductVisionSearch> results = new ArrayList<>();
      boolean success = false;
      Response<String> response = null;
      // URLs are tried in order, stopping at the first 200. An IOException or a non-200 status
      // moves on to the next URL, unless stop() cancelled the request. response keeps the last
      // reply that was received.
      for (String url : urls) {
        try {
          SmartLog.i(TAG, "request start, url = " + url, true);
          // Each URL gets a fresh call for the path v1/image/recognition/snapshop. The call is
          // stored first so that stop() can cancel it.
          this.activeRequest = RestClientFactory.getInstance().baseUrl(url).create(RemoteRequestService.class).detect("v1/image/recognition/snapshop", headers, jsonBody);
          response = this.activeRequest.execute();
          // Only a non-null response whose status is 200 counts as success.
          success = response != null && response.code() == 200;
          SmartLog.i(TAG, "request end, success = " + success);
          if (success) {
            // A 200 reply can still fail inside parseResult. Its MLException leaves the loop and
            // is not retried on other URLs.
            results = parseResult(response, scaleFactor);
            SmartLog.i(TAG, "request handleResult OK, size = " + results.size());
            break;
          }
        } catch (IOException e) {
          SmartLog.e(TAG, "IOException e: " + e.getMessage());
          // stop() cancelled the request (and may have cleared it): try no further URL.
          Call<String> request = this.activeRequest;
          if (request == null || request.isCanceled()) {
            break;
          }
        }
      }
      // After the loop, success returns the results. No reply at all, or any status other than
      // 401, becomes a general failure with code 3.
      if (success) {
        return results;
      } else if (response == null || response.code() != 401) {
        throw new MLException("Cloud product vision search failed.", 3);
      } else {
        // A 401 is looked at further. If the error body parses and its retCode is "001001", the
        // token is reported invalid with code 19. Any other 401, including one with a missing,
        // empty or malformed body, gives code 15.
        SmartLog.i(TAG, "failed message = " + response.message() + ", code = " + response.code());
        boolean tokenInvalid = false;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
          try {
            String errorContent = errorBody.string();
            if (!TextUtils.isEmpty(errorContent)) {
              boolean retCodeMatches = false;
              RestErrorResponse restErrorResponse = new Gson().fromJson(errorContent, RestErrorResponse.class);
              if (restErrorResponse.getRetCode() != null) {
                retCodeMatches = "001001".equals(restErrorResponse.getRetCode());
              }
              tokenInvalid = retCodeMatches;
            }
          } catch (JsonSyntaxException | IOException ignored) {
            tokenInvalid = false;
          }
        }
        if (tokenInvalid) {
          throw new MLException("Token is invalid or expired.", 19);
        }
        throw new MLException("Cloud product vision search failed.", 15);
      }
    } else {
      throw new MLException("Failed to detect cloud product vision search.", 2);
    }
  }

  /**
   * scale is the downscale factor from detectProducts. Box coordinates are multiplied by it and
   * truncated, so a left of 100 with scale 1.6875 becomes 168. The code field decides the outcome:
   * "0" yields results, each listed code maps to its own exception, and any other code, null
   * included, becomes an internal error.
   */
  private List<MLProductVisionSearch> parseResult(Response<String> response, double scale) throws MLException {
    List<MLProductVisionSearch> searches = new ArrayList<>();
    // Gson returns null for a null or empty body, and that case is rejected just below.
    SnapShopResponse snapShopResponse = new Gson().fromJson(response.body(), SnapShopResponse.class);
    if (snapShopResponse == null) {
      throw new MLException("Cloud service return the empty result.", 2);
    }
    SmartLog.i(TAG, "handleResult message = " + snapShopResponse.getMessage() + ", code = " + snapShopResponse.getCode());
    if ("0".equals(snapShopResponse.getCode())) {
      List<SnapShopResult> snapShopResults = snapShopResponse.getResults();
      // Code "0" with no results is a valid empty answer, not an error.
      if (CollectionUtils.isEmpty(snapShopResults)) {
        return searches;
      }
      for (SnapShopResult snapShopResult : snapShopResults) {
        MLProductVisionSearch search = new MLProductVisionSearch();
        String type = snapShopResult.getType();
        if (TextUtils.isEmpty(type)) {
          // A missing type becomes "UNKNOWN" and a missing box becomes an all-zero Rect, so
          // neither field is left null.
          type = "UNKNOWN";
        }
        search.setType(type);
        BoxResult box = snapShopResult.getBox();
        if (box != null) {
          int left = (int) (box.getLeft() * scale);
          int top = (int) (box.getTop() * scale);
          int right = (int) (box.getRight() * scale);
          int bottom = (int) (box.getBottom() * scale);
          search.setBorder(new Rect(left, top, right, bottom));
        } else {
          search.setBorder(new Rect());
        }
        List<MLVisionSearchProduct> products = new ArrayList<>();
        if (!CollectionUtils.isEmpty(snapShopResult.getProducts())) {
          for (ProductResult productResult : snapShopResult.getProducts()) {
            MLVisionSearchProduct product = new MLVisionSearchProduct();
            product.setProductId(productResult.getProductId());
            // Every product gets an image list, even an empty one, so its getPossibility returns
            // 0.0 when no images came back.
            List<MLVisionSearchProductImage> images = new ArrayList<>();
            if (!CollectionUtils.isEmpty(productResult.getImages())) {
              for (ImageResult imageResult : productResult.getImages()) {
                MLVisionSearchProductImage image = new MLVisionSearchProductImage();
                // Each image carries its parent product's id, not an id from the image entry.
                image.setProductId(productResult.getProductId());
                image.setImageId(imageResult.getImageId());
                image.setPossibility(imageResult.getPossibility());
                images.add(image);
              }
            }
            product.setImageList(images);
            product.setProductUrl(productResult.getProductUrl());
            product.setCustomContent(productResult.getCustomContent());
            products.add(product);
          }
        }
        search.setProductList(products);
        searches.add(search);
      }
      return searches;
    } else if ("2001".equals(snapShopResponse.getCode())) {
      throw new MLException("Identity authentication required.", 15);
    } else if ("2002".equals(snapShopResponse.getCode())) {
      throw new MLException("Incorrect parameter. This exception is irrelevant to services.", 5);
    } else if ("2005".equals(snapShopResponse.getCode())) {
      throw new MLException("Picture is not recognized.", 2);
    } else if ("2034".equals(snapShopResponse.getCode())) {
      throw new MLException("productSetId does not exist in the project", 5);
    } else if ("4005".equals(snapShopResponse.getCode())) {
      throw new MLException("The project has been out of credit and grace period is over.", 9);
    } else if ("4006".equals(snapShopResponse.getCode())) {
      throw new MLException("Please subscribe package first on https://developer.huawei.com.", 9);
    } else if ("4007".equals(snapShopResponse.getCode())) {
      throw new MLException("The free quota has been used up,please upgrade package on https://developer.huawei.com.", 9);
    } else if (TextUtils.equals("001001", snapShopResponse.getCode())) {
      throw new MLException("Token is invalid or expired.", 19);
    } else {
      throw new MLException("Internal error, code = " + snapShopResponse.getCode(), 2);
    }
  }

  /**
   * Builds the request body; absent settings are sent as JSON null.
   */
  private JsonObject toJsonObject(String base64, MLRemoteProductVisionSearchAnalyzerSetting setting) {
    JsonObject jsonObject = new JsonObject();
    JsonElement imgBase64 = base64 == null ? JsonNull.INSTANCE : new JsonPrimitive(base64);
    jsonObject.add("imgBase64", imgBase64);
    // Setting names differ from the JSON keys: largestNumOfReturns is sent as topNum and
    // isEnableBorderExtract as globalRegion.
    Integer largestNumOfReturns = setting.getLargestNumOfReturns();
    JsonElement topNum = largestNumOfReturns == null ? JsonNull.INSTANCE : new JsonPrimitive(largestNumOfReturns);
    jsonObject.add("topNum", topNum);
    String productSetId = setting.getProductSetId();
    JsonElement productSetIdValue = productSetId == null ? JsonNull.INSTANCE : new JsonPrimitive(productSetId);
    jsonObject.add("productSetId", productSetIdValue);
    Boolean enableBorderExtract = setting.isEnableBorderExtract();
    JsonElement globalRegion = enableBorderExtract == null ? JsonNull.INSTANCE : new JsonPrimitive(enableBorderExtract);
    jsonObject.add("globalRegion", globalRegion);
    Integer classType = setting.getClassType();
    JsonElement classTypeValue = classType == null ? JsonNull.INSTANCE : new JsonPrimitive(classType);
    jsonObject.add("classType", classTypeValue);
    return jsonObject;
  }

  /**
   * A static bridge used by the async callable. It behaves like analyseFrame, without that
   * method's log line.
   */
  public static List runAnalysis(MLRemoteProductVisionSearchAnalyzer analyzer, MLFrame frame) throws MLException {
    return analyzer.detectProducts(frame);
  }

  @KeepOriginal
  public static synchronized MLRemoteProductVisionSearchAnalyzer create(MLApplication application, MLRemoteProductVisionSearchAnalyzerSetting setting) {
    MLRemoteProductVisionSearchAnalyzer analyzer;
    synchronized (MLRemoteProductVisionSearchAnalyzer.class) {
      // The lookup relies on AppSettingHolder's equality. A new analyzer, with its own region
      // client, is built only when no equal key is cached yet.
      AppSettingHolder<MLRemoteProductVisionSearchAnalyzerSetting> holder = AppSettingHolder.create(application.getUniqueKey(), setting);
      analyzer = analyzerCache.get(holder);
      if (analyzer == null) {
        analyzer = new MLRemoteProductVisionSearchAnalyzer(application, setting);
        analyzerCache.put(holder, analyzer);
      }
    }
    return analyzer;
  }

  @KeepOriginal
  public List<MLProductVisionSearch> analyseFrame(MLFrame frame) throws MLException {
    SmartLog.i(TAG, "analyseFrame");
    return detectProducts(frame);
  }

  @KeepOriginal
  public ResultTask<List<MLProductVisionSearch>> asyncAnalyseFrame(final MLFrame frame) {
    SmartLog.i(TAG, "asyncAnalyseFrame");
    // The callable runs the blocking detectProducts. Any MLException it throws leaves call() and
    // is passed on to the returned task.
    return AsyncTasks.runOnMainThread(new Callable() {
        @Override
        public Object call() throws MLException {
            return MLRemoteProductVisionSearchAnalyzer.runAnalysis(MLRemoteProductVisionSearchAnalyzer.this, frame);
        }
    });
  }

  @KeepOriginal
  public void stop() {
    // Reads the field into a local once, because the request thread may replace it. Only a call
    // that has started and is not already cancelled is cancelled. Clearing the field then makes
    // the request loop's IOException handler stop before trying further URLs.
    Call<String> request = this.activeRequest;
    if (request != null && !request.isCanceled() && this.activeRequest.isExecuted()) {
        this.activeRequest.cancel();
        this.activeRequest = null;
    }
  }
}
