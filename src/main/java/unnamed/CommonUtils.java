/*
 * Static helpers that serve several separate jobs: building lock-screen text layouts from a JSON
 * style description, converting dp and sp to pixels and adjusting color alpha, tinting and loading
 * bitmaps, converting hex and deriving an AES key, checking a certificate subject field, reading
 * streams and raw resources, logging under a fixed tag prefix, and small request, region and Gson
 * helpers. For layouts, buildMessageFromJson reads the style id, colors, mask alphas and
 * projection label, then buildLockScreenContent either builds the "info1" or "info2" layout inline
 * or hands the same arguments to another builder. The layout path writes shared static state
 * (density here, plus screen size and text color in LockScreenFirstState and
 * LockScreenSecondState), and both public layout entry points hold the LayoutLock class monitor
 * while they build.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.opengl.GLES20;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {

  /**
   * Screen density from the display metrics, overwritten by every dpToPx call, so it holds the
   * value seen on the most recent conversion and stays 0 until the first one.
   */
  public static float density;

  /**
   * Application context stored by initAppContext. Only the first non-null context ever sets it,
   * and it stays null until initAppContext has run.
   */
  public static Context appContext;

  /**
   * Decodes the whole stream with the named charset, reading 4096 chars at a time into a
   * StringWriter until read returns -1. The reader and stream are left open, so the caller must
   * close them. An unknown charset name fails with an exception when the reader is created.
   */
  public static String readStream(InputStream stream, String charsetName) throws IOException {
    StringWriter writer = new StringWriter();
    Reader reader = new InputStreamReader(stream, charsetName);
    char[] buffer = new char[4096];

    while (true) {
      int read = reader.read(buffer);
      if (-1 == read) {
        return writer.toString();
      }

      writer.write(buffer, 0, read);
    }
  }

  /**
   * Logs at error level. The tag is the fixed prefix joined to the caller's tag, the same form
   * that securityTag builds.
   */
  public static void logSecurityError(String tag, String message) {
    Log.e("SecurityComp10105306: " + tag, message);
  }

  public static void logSecurityInfo(String tag, String message) {
    Log.i("SecurityComp10105306: " + tag, message);
  }


  /**
   * Requires exactly 16 bytes in each of the first three arrays and throws
   * IllegalArgumentException otherwise. The salt is not length-checked. The mixed 16 bytes become
   * a 32-character lower-case hex password, and PBKDF2 with HMAC-SHA1 and 5000 iterations
   * stretches it into 128 bits, which are returned labelled as an AES key. The same inputs always
   * give the same key.
   */
  public static SecretKey deriveAesKey(byte[] encryptSk, byte[] HUKS, byte[] ServerVerify,
                                       byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
    // 密钥长度为16byte 然后hex转成字符串后是32位长度的密码派生出真正的密钥。
    if (encryptSk.length != 16 || HUKS.length != 16 || ServerVerify.length != 16) {
      throw new IllegalArgumentException("invalid data for generating the key.");
    }
    // The array is cloned before shifting because shiftBytes changes its argument in place.
    // Without the clone, the caller's encryptSk would be altered. Each later step produces a new
    // array or reuses this copy.
    byte[] bytesRet;
    // 左移4位
    bytesRet = shiftBytes(encryptSk.clone(), -4);
    // 异或HUKS
    bytesRet = xorBytes(bytesRet, HUKS);
    //右移6位
    bytesRet = shiftBytes(bytesRet, 6);
    // 异或ServVerify
    bytesRet = xorBytes(bytesRet, ServerVerify);
    //AES-128 算法
    PBEKeySpec keySpec = new PBEKeySpec(bytesToHex(bytesRet).toCharArray(), salt, 5000, 128);
    // The key factory derives the raw bits. Its result is rewrapped in a SecretKeySpec so the key
    // reports the algorithm "AES", not the PBKDF2 name.
    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
    SecretKey secretKey = factory.generateSecret(keySpec);
    return new SecretKeySpec(secretKey.getEncoded(), "AES");
  }

  /**
   * Shifts each byte separately and writes it back into the same array, which is also returned. A
   * negative shift moves bits left and a positive one moves them right. Java works on the byte as
   * a sign-extended int and then narrows it: 0x3C shifted left by 4 keeps only 0xC0, and
   * (byte)0x80 shifted right by 6 gives 0xFE. A shift of 0 leaves the bytes as they are. A null
   * array throws NullPointerException.
   */
  public static byte[] shiftBytes(byte[] bytes, int shift){
    if (bytes == null) {
      throw new NullPointerException("bytes must not be null.");
    }
    for (int i = 0; i < bytes.length; i++) {
      if (shift < 0) {
        bytes[i] <<= -shift;
      } else {
        bytes[i] >>= shift;
      }
    }
    return bytes;
  }

  /**
   * Returns a new array holding the XOR of each pair of bytes, so neither input is changed. Null
   * inputs throw NullPointerException and unequal lengths throw IllegalArgumentException. Two
   * empty arrays give an empty result.
   */
  public static byte[] xorBytes(byte[] left, byte[] right){
    if (left == null || right == null) {
      throw new NullPointerException("left or right must not be null.");
    }
    if (left.length != right.length) {
      throw new IllegalArgumentException("left and right must be the same length.");
    }
    byte[] result = new byte[left.length];
    for (int i = 0; i < left.length; i++) {
      result[i] = (byte) (left[i] ^ right[i]);
    }
    return result;
  }


  /**
   * Returns false for a null certificate, an empty key or an empty expected value. Otherwise it
   * finds key followed by "=" in the upper-cased subject DN, takes the value from the
   * original-case DN up to the next comma or the end, and compares it exactly with expectedValue.
   */
  public static boolean certificateFieldMatches(X509Certificate cert, String key, String expectedValue) {
    if (cert == null) {
      return false;
    }

    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(expectedValue)) {
      return false;
    }

    String subjectDn = cert.getSubjectDN().getName();
    // Only the DN is upper-cased, so only an upper-case key can match. For the DN "CN=Foo, O=Bar"
    // and key "O", index is 8, the value starts at 10 and runs to the end, giving "Bar". With key
    // "CN" the value runs from 3 to the comma at 6, giving "Foo".
    int index = subjectDn.toUpperCase(Locale.getDefault()).indexOf(key + "=");

    String parsedValue;
    // A key that does not appear leaves parsedValue null. Because expectedValue is known to be
    // non-empty here, the equals call then returns false.
    if (index == -1) {
      parsedValue = null;
    } else {
      int end = subjectDn.indexOf(",", index);
      int valueIndex = key.length() + index + 1;
      if (end == -1) {
        parsedValue = subjectDn.substring(valueIndex);
      } else {
        parsedValue = subjectDn.substring(valueIndex, end);
      }
    }
    return expectedValue.equals(parsedValue);
  }

  /**
   * Parses jsonString three separate times, once each for the id and colors, the mask alphas and
   * the projection label. A failure in one part therefore does not stop the others. Holding the
   * LayoutLock class monitor serializes this with buildMessageWithOptions while the shared
   * screen-state statics are written during layout.
   */
  public static LayoutResult buildMessageFromJson(Context context, TypeSettingInfo typeSettingInfo, String jsonString, int offset) {
    synchronized (LayoutLock.class) {
      LayoutResult layoutResult = new LayoutResult();
      String content = typeSettingInfo.content;
      String headTitle = typeSettingInfo.headTitle;
      String moreText = typeSettingInfo.moreText;
      String belongText = typeSettingInfo.belongText;
      boolean typeSetting = typeSettingInfo.typeSetting;
      // The source label is kept to a weighted length of 7 and the bottom text to 4, each followed
      // by "..." when cut. Both use the same weighting as measureWeightedLength, so ten Latin
      // letters weigh about 6.67 and fit, while eight Chinese characters do not.
      if (!TextUtils.isEmpty(belongText) && measureWeightedLength(belongText) > 7.0) {
        belongText = truncateText(belongText, 7) + "...";
      }
      if (!TextUtils.isEmpty(moreText) && measureWeightedLength(moreText) > 4.0) {
        moreText = truncateText(moreText, 4) + "...";
      }

      // These defaults survive a failed parse. An id left as "" matches no case in
      // buildLockScreenContent, so the caller gets back the empty LayoutResult created above.
      // floats starts as three zeros, so it always has length three.
      String id = "";
      float[] floats = new float[3];
      int textColor = 0;
      int maskColor = 0;
      boolean needTextMaskColor = false;
      try {
        JSONObject jsonObject = new JSONObject(jsonString);
        id = jsonObject.getString("id");
        JSONArray textMaskColorArray = jsonObject.getJSONArray("text_mask_color");
        JSONArray textColorArray = jsonObject.getJSONArray("text_color");
        // getJSONArray throws when a key is missing, so a missing "text_mask_color" skips both
        // color assignments and lands in the catch. needTextMaskColor becomes true only when a
        // three-element mask color array is present, and it later acts as the shadow flag.
        if (textMaskColorArray != null && textMaskColorArray.length() == 3) {
          needTextMaskColor = true;
          maskColor = Color.rgb((Integer) textMaskColorArray.get(0),
                  (Integer) textMaskColorArray.get(1),
                  (Integer) textMaskColorArray.get(2));
        }
        if (textColorArray != null && textColorArray.length() == 3) {
          textColor = Color.rgb((Integer) textColorArray.get(0),
                  (Integer) textColorArray.get(1),
                  (Integer) textColorArray.get(2));
        }
      } catch (JSONException exception) {
        // On any JSON error in this block the text color goes back to 0, while maskColor and
        // needTextMaskColor keep whatever was set before the failure.
        textColor = 0;
        Log.e("SmartTypeSetting getTypeMessage", "Parsing json error,about id,text_color,text_mask_color");
      }

      try {
        // Exactly three alpha entries are copied. A parse error partway through keeps the entries
        // already written and leaves the rest at 0.
        JSONArray maskAlphasArray = new JSONObject(jsonString).getJSONArray("mask_alphas");
        if (maskAlphasArray != null && maskAlphasArray.length() == 3) {
          floats[0] = (float) maskAlphasArray.getDouble(0);
          floats[1] = (float) maskAlphasArray.getDouble(1);
          floats[2] = (float) maskAlphasArray.getDouble(2);
        } else {
          Log.e("maskAlphasArray", "无过渡");
        }
      } catch (Exception exception) {
        Log.e("SmartTypeSetting getTypeMessage", "Parsing json error,about mask_alphas");
      }

      // The projection label defaults to 3 when it is missing or not an integer. In the layout
      // code, 0 means no text shadow and no mask, 1 means a mask view and no text shadow, and any
      // other value means a shadow on the text views.
      int projectionLabel = 3;
      try {
        projectionLabel = new JSONObject(jsonString).getInt("projection_label");
      } catch (Exception exception) {
        Log.e("SmartTypeSetting getTypeMessage", "Parsing json error,about projection_label");
      }

      return buildLockScreenContent(id,layoutResult,context,headTitle,content,belongText,moreText,typeSetting,textColor,needTextMaskColor,maskColor,floats,projectionLabel,offset);
    }
  }



  /**
   * Sets up the views for the layout style named by id. "info1" and "info2" are built here, and
   * "info3" to "info9" call other builders with the same text, color, shadow and alpha arguments.
   * Only "info4", "info6" and "info8" also receive offset. The shadow argument is used both as the
   * text-shadow switch and as part of the mask condition, with shadowColor as the shadow or mask
   * color.
   */
  public static LayoutResult buildLockScreenContent(String id,LayoutResult layoutResult,Context context,String headTitle,String content,String belongText,String moreText,boolean typeSetting,int textColor,boolean shadow,int shadowColor,float[] floats, int projectionLabel,int offset) {
    switch (id) {
      // Builds a top-anchored layout: a large title, a thin divider line under it, the body text
      // (with the "©" source line appended when present) and the bottom text, all placed inside
      // one RelativeLayout by explicit x and y values.
      case "info1": {
        LockScreenFirstState.textColor = textColor;
        layoutResult = new LayoutResult();
        // 获取屏幕参数
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        Log.e("LockScreenMethodFirst sdkMethod", "Build.VERSION.SDK_INT >= 19");
        // getRealSize reports the full display size, including areas covered by system bars. The
        // width sets the minimum body width and the right-to-left x offset.
        display.getRealSize(point);
        LockScreenFirstState.screenWidth = point.x;
        LockScreenFirstState.screenHeight = point.y;
        Log.d("sdkMethod", String.valueOf(LockScreenFirstState.screenHeight));
        HeadTextView headTextView = new HeadTextView(context);
        ContentTextView contentTextView = new ContentTextView(context);
        ContentTextView belongTextView = new ContentTextView(context);
        LinearLayout lineView = new LinearLayout(context);
        MaskAlphaView maskView = new MaskAlphaView(context);
        BottomTextView moreTextView = new BottomTextView(context, false);
        RelativeLayout containerView = new RelativeLayout(context);
        // The container starts with WRAP_CONTENT params so that getLayoutParams later returns a
        // non-null object whose width and height can be set from the measured children.
        containerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Title and content are both required. When either is empty, layout is left null and no
        // layout is produced, which callers must check for.
        if (TextUtils.isEmpty(headTitle)) {
          // A fresh LayoutResult was created above, so the caller gets a result whose layout is
          // null and whose other fields keep their defaults.
          layoutResult.layout = null;
          Log.e("LockScreenMethodFirst makeContentText", "headTitle is null");
        } else if (TextUtils.isEmpty(content)) {
          layoutResult.layout = null;
          Log.e("LockScreenMethodFirst makeContentText", "content is null");
        } else {
          Log.e("LockScreenMethodFirst", "setMoreText");
          if (TextUtils.isEmpty(moreText)) {
            moreText = "";
          }

          // The title is cut to a weighted length of 7 with no ellipsis. The body above 44 is
          // shortened through TextHelper.appendWithIndex with "..." as the suffix.
          if (measureWeightedLength(headTitle) > 7.0) {
            Log.e("LockScreenMethodFirst, setHeadTitle", "text length > 7");
            headTitle = truncateText(headTitle, 7);
          }
          if (measureWeightedLength(content) > 44.0) {
            content = TextHelper.appendWithIndex(content, 44,
                    TextHelper.logError("LockScreenMethodFirst setContent", "text length > 44"), "...");
          }

          headTextView.setTextSize(30);
          float alpha;
          // When the alphas come from buildMessageFromJson, floats always has three entries, so
          // alpha is floats[1], which is 0 if "mask_alphas" was missing. The 0.4 fallback is used
          // only when another caller passes null or a different length.
          if (floats != null && floats.length == 3) {
            Log.e("LockScreenMethodFirst makeContentText", "maskAlphas.length == 3");
            alpha = floats[1];
            if (projectionLabel != 0 && projectionLabel != 1) {
              headTextView.setShadow(shadow, shadowColor, alpha);
            }
          } else {
            alpha = 0.4F;
          }
          // 设置title具体参数
          headTextView.setContentDescription(headTitle);
          headTextView.setText(headTitle);
          Log.e("LockScreenMethodFirst SmartTypeSetting", "setTextColor");
          headTextView.setTextColor(LockScreenFirstState.textColor);
          // MeasureSpec.getMode(0) is 0, which is UNSPECIFIED, so each view is measured with no
          // size limit. Views with a fixed width keep that width.
          headTextView.measure(View.MeasureSpec.getMode(0), 0);
          // 正文宽度至少为屏幕宽度的48%，标题更宽时取标题宽度
          int maxWidth = (int) (LockScreenFirstState.screenWidth * 0.48);
          // The body width is 48% of the screen width unless the title is wider. For example, a
          // 1080-pixel-wide screen gives 518, and a 600-pixel title raises it to 600.
          if (headTextView.getMeasuredWidth() > maxWidth) {
            maxWidth = headTextView.getMeasuredWidth();
          }
          // 设置全文视图
          contentTextView.setWidth(maxWidth);
          contentTextView.setTextSize(14);
          if (projectionLabel != 0 && projectionLabel != 1) {
            Log.d("LockScreenMethodFirst", "projection_label != 0 && projection_label != 1");
            contentTextView.setShadow(shadow, shadowColor, alpha);
          }
          contentTextView.setContentDescription(content);
          Log.e("LockScreenMethodFirst SmartTypeSetting", "set text");
          contentTextView.setText(content);
          contentTextView.setTextColor(LockScreenFirstState.textColor);
          contentTextView.measure(View.MeasureSpec.getMode(0), 0);
          // The body view's textLayout must exist after measure. It supplies the line count and
          // the width of the last line used to place the "©" suffix.
          if (!TextUtils.isEmpty(belongText)) {
            Log.e("LockScreenMethodFirst SmartTypeSetting", "belongText not null");
            int lineCount = contentTextView.textLayout.getLineCount();
            if (lineCount >= 1) {
              // The "©" label stays on the last line when that line uses less than half of
              // maxWidth. With maxWidth 518, a last line of 200 pixels gets "©" on the same line,
              // while a 300-pixel line pushes it to a new line.
              int lastLineWidth = (int) contentTextView.textLayout.getLineWidth(lineCount - 1);
              // 最后一行不足一半宽度时版权信息接在同一行，否则换行
              String belongContent = TextHelper.newBuilder(content)
                      .append(maxWidth / 2 > lastLineWidth ? "©" : "\n©").append(belongText).toString();
              belongTextView.setWidth(maxWidth);
              belongTextView.setTextSize(14);
              if (projectionLabel != 0 && projectionLabel != 1) {
                belongTextView.setShadow(shadow, shadowColor, alpha);
              }
              belongTextView.setText(belongContent);
              belongTextView.setTextColor(LockScreenFirstState.textColor);
              belongTextView.setContentDescription(belongContent);
              belongTextView.measure(View.MeasureSpec.getMode(0), 0);
              // From here on, the combined body-and-source view replaces the plain body view. The
              // measurements and positions below all use it, and the plain body view is never
              // added to the container.
              contentTextView = belongTextView;
            }
          }
          // 设置底部文本
          moreTextView.setType(typeSetting);
          if (projectionLabel != 0 && projectionLabel != 1) {
            Log.d("LockScreenMethodFirst", "projection_label != 0 && projection_label != 1");
            moreTextView.setShadow(shadow, shadowColor, alpha);
          }
          moreTextView.setContentDescription(moreText);
          moreTextView.setText(moreText);
          moreTextView.setTextSize(12);
          Log.d("LockScreenMethodFirst", "setTextColor");
          moreTextView.setTextColor(LockScreenFirstState.textColor);
          int maskHeight = 0;
          moreTextView.measure(View.MeasureSpec.getMode(0), 0);
          // 设置下划线
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          // The divider starts at 0 width and 1 dp height. Its real width is set further down,
          // once the title and body have been measured.
          params.width = dpToPx(context, 0.0F);
          params.height = dpToPx(context, 1.0F);
          Log.d("LockScreenMethodFirst", "set params");
          lineView.setLayoutParams(params);
          // 背景色
          lineView.setBackgroundColor(withSixtyPercentAlpha(LockScreenFirstState.textColor));
          // Vertical stack: title at 0, divider at title height plus 10 dp, body at title height
          // plus 27 dp, bottom text at body plus title plus 39 dp. The container height of body,
          // title and bottom text plus 40 dp therefore leaves room below the bottom text.
          containerView.setMinimumHeight(moreTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight()
                  + headTextView.getMeasuredHeight() + dpToPx(context, 40.0F));
          containerView.setMinimumWidth(contentTextView.getMeasuredWidth());
          headTextView.setY(0.0F);
          // 设置偏移量
          if (isRightToLeft(context)) {
            // In right-to-left locales the title and bottom text get negative x values of maxWidth
            // minus their own width, which lines them up with the right edge of the body. When
            // typeSetting is on, the bottom text moves another 5 dp, the same shift the
            // left-to-right branch applies.
            headTextView.setX(headTextView.getMeasuredWidth() > maxWidth ? 0.0F : -(maxWidth - headTextView.getMeasuredWidth()));
            if (!typeSetting) {
              moreTextView.setX(-(maxWidth - moreTextView.getMeasuredWidth()));
            } else {
              moreTextView.setX(-(maxWidth - moreTextView.getMeasuredWidth() + dpToPx(context, 5.0F)));
            }
          } else {
            headTextView.setX(0.0F);
            if (!typeSetting) {
              moreTextView.setX(0.0F);
            } else {
              moreTextView.setX(-dpToPx(context, 5.0F));
            }
          }
          // 设置 View 之间距离
          contentTextView.setX(0.0F);
          // The y positions depend only on measured heights, so each view must be measured before
          // this point. Reordering the measure calls after these lines would place every view at a
          // stale height.
          contentTextView.setY(headTextView.getMeasuredHeight() + dpToPx(context, 27.0F));
          moreTextView.setY(contentTextView.getMeasuredHeight() + headTextView.getMeasuredHeight()
                  + dpToPx(context, 39.0F));
          lineView.setX(0.0F);
          lineView.setY(headTextView.getMeasuredHeight() + dpToPx(context, 10.0F));
          ViewGroup.LayoutParams lineParams = lineView.getLayoutParams();
          lineParams.width = headTextView.getMeasuredWidth() > maxWidth
                  ? headTextView.getMeasuredWidth() : contentTextView.getMeasuredWidth();
          lineView.setLayoutParams(lineParams);
          ViewGroup.LayoutParams containerParams = containerView.getLayoutParams();
          containerParams.width = lineParams.width;
          containerParams.height = moreTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight()
                  + headTextView.getMeasuredHeight() + dpToPx(context, 40.0F);
          containerView.setLayoutParams(containerParams);
          // In left-to-right locales the layout sits 24 dp from the left. In right-to-left locales
          // the x offset is negative: with a width of 1080, density 3 (24 dp becomes 72) and a
          // container 500 wide, it is -(1080 - 72 - 500) = -508.
          layoutResult.offsetX = isRightToLeft(context)
                  ? -(LockScreenFirstState.screenWidth - dpToPx(context, 24.0F) - containerParams.width)
                  : dpToPx(context, 24.0F);
          // offset 限制在 0~30 之间
          int topOffset = 30;
          // offset is clamped to the range 0 to 30 and then 80 is added, so the top offset is 80
          // to 110 dp. For example, 45 becomes 110, -5 becomes 80 and 12 becomes 92.
          if (offset <= 30) {
            if (offset < 0) {
              topOffset = 0;
            } else {
              topOffset = offset;
            }
          }
          topOffset += 80;
          layoutResult.offsetY = dpToPx(context, topOffset);
          // The mask is created only when a mask color was supplied and the projection label is 1.
          // With density 3, heights of 150 (title), 300 (body) and 60 (bottom) plus 34 dp (102)
          // give 612, times 1.5 is 918, plus 80 dp (240) is 1158.
          if (shadow && projectionLabel == 1) {
            // 为蒙版设置layoutParams
            RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float maskTop = dpToPx(context, 80.0F);
            int maskPadding = dpToPx(context, 34.0F);
            int headHeight = headTextView.getMeasuredHeight();
            maskParams.height = (int) (TextHelper.measureHeightWithPadding(moreTextView,
                    contentTextView.getMeasuredHeight() + headHeight, maskPadding) * 1.5F + maskTop);
            maskView.setLayoutParams(maskParams);
            maskView.setMaskAlphas(shadowColor, floats);
            maskView.setX(0.0F);
            maskView.setY(0.0F);
            layoutResult.shadowColor = shadowColor;
            double maskTopMargin = dpToPx(context, 80.0F);
            maskHeight = (int) ((moreTextView.getMeasuredHeight() + contentTextView.getMeasuredHeight()
                    + headTextView.getMeasuredHeight() + dpToPx(context, 34.0F)) * 1.5 + maskTopMargin);
          }
          // maskHeight stays 0 and maskView is left unset whenever the mask condition is false.
          // Callers can tell there is no mask from either field.
          layoutResult.maskHeight = maskHeight;
          if (shadow && projectionLabel == 1) {
            layoutResult.maskView = maskView;
          }
          // 设置View
          containerView.addView(headTextView);
          containerView.addView(contentTextView);
          containerView.addView(moreTextView);
          containerView.addView(lineView);
          // Right-to-left locales also get left foreground gravity on the title and bottom text.
          // The x offsets set above still decide where those views sit in the container.
          if (isRightToLeft(context)) {
            headTextView.setForegroundGravity(Gravity.LEFT);
            moreTextView.setForegroundGravity(Gravity.LEFT);
          }
          // The layout is assigned last, so a result with a non-null layout has all its views
          // added and its offsets set.
          layoutResult.layout = containerView;
        }
        break;
      }
      // Builds a bottom-anchored layout framed by a tinted brace image. The title, body and bottom
      // text sit beside the brace, and the whole block plus its optional mask is measured from the
      // bottom of the screen.
      case "info2": {
        Log.e("LockScreenMethodSecond", "sdkMethod");
        LockScreenSecondState.textColor = textColor;
        layoutResult = new LayoutResult();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        Log.e("LockScreenMethodSecond sdkMethod", TextHelper.newBuilder("").append(Build.VERSION.SDK_INT).toString());
        display.getRealSize(point);
        LockScreenSecondState.screenWidth = point.x;
        LockScreenSecondState.screenHeight = point.y;
        // 各控件初始化
        HeadTextView titleView = new HeadTextView(context);
        ContentTextView contentView = new ContentTextView(context);
        ContentTextView textView = new ContentTextView(context);
        BottomTextView bottomView = new BottomTextView(context, false);
        ImageView imageView = new ImageView(context);
        MaskAlphaView maskAlphaView = new MaskAlphaView(context);
        RelativeLayout translucentView = new RelativeLayout(context);

        translucentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 大括号
        Drawable braceDrawable = context.getResources().getDrawable(R.drawable.ic_magazine_control_brace, null);
        // The brace drawable is tinted with the text color at 60% alpha using SRC_ATOP, which
        // keeps the drawable's own transparency.
        braceDrawable.setColorFilter(withSixtyPercentAlpha(LockScreenSecondState.textColor), PorterDuff.Mode.SRC_ATOP);
        imageView.setBackground(braceDrawable);
        // As in the first layout, a missing title or body returns a result with a null layout.
        // Unlike the first layout, the brace drawable has already been loaded and tinted at this
        // point.
        if (TextUtils.isEmpty(headTitle)) {
          layoutResult.layout = null;
          Log.e("LockScreenMethodSecond SmartTypeSetting", "headTitle is null");
        } else if (TextUtils.isEmpty(content)) {
          layoutResult.layout = null;
          Log.e("LockScreenMethodSecond SmartTypeSetting", "content is null");
        } else {
          // The body is shortened before the title here, the reverse of the first layout. Each
          // check uses only its own string, so the order does not change the result.
          if (measureWeightedLength(content) > 44.0) {
            content = TextHelper.appendWithIndex(content, 44,
                    TextHelper.logError("LockScreenMethodSecond, setContent", "text length > 44"), "...");
          }
          if (measureWeightedLength(headTitle) > 7.0) {
            Log.e("LockScreenMethodSecond, setHeadTitle", "text length > 7");
            headTitle = truncateText(headTitle, 7);
          }
          // 显示于标题下用于更多文本
          Log.e("LockScreenMethodSecond", "setMoreText");
          if (TextUtils.isEmpty(moreText)) {
            moreText = "";
          }

          float alpha;
          // The alpha comes from floats[1] in the same way as the first layout. Only the title
          // shadow is set inside this check, while the other views get their shadow in separate
          // checks further down.
          if (floats != null && floats.length == 3) {
            Log.e("LockScreenMethodSecond SmartTypeSetting", "maskAlphas.length == 3");
            alpha = floats[1];
            if (projectionLabel != 0 && projectionLabel != 1) {
              Log.e("LockScreenMethodSecond SmartTypeSetting", "projection_label != 0 && != 1");
              titleView.setShadow(shadow, shadowColor, alpha);
            }
          } else {
            alpha = 0.4F;
          }
          titleView.setTextSize(30);
          titleView.setContentDescription(headTitle);
          titleView.setText(headTitle);
          Log.e("LockScreenMethodSecond SmartTypeSetting", "set text color");
          titleView.setTextColor(LockScreenSecondState.textColor);
          titleView.measure(View.MeasureSpec.getMode(0), 0);
          // The same 48%-of-screen minimum applies, so the body wraps at the screen-based width
          // unless the title is wider.
          int maxWidth = (int) (LockScreenSecondState.screenWidth * 0.48);
          if (titleView.getMeasuredWidth() > maxWidth) {
            Log.d("LockScreenMethodSecond SmartTypeSetting", "text width = title width");
            maxWidth = titleView.getMeasuredWidth();
          }
          contentView.setWidth(maxWidth);
          if (projectionLabel != 0 && projectionLabel != 1) {
            Log.e("LockScreenMethodSecond SmartTypeSetting", "projection_label != 0 && != 1");
            contentView.setShadow(shadow, shadowColor, alpha);
          }
          contentView.setTextSize(14);
          contentView.setContentDescription(content);
          Log.e("LockScreenMethodSecond SmartTypeSetting", "set text");
          contentView.setText(content);
          contentView.setTextColor(LockScreenSecondState.textColor);
          contentView.measure(View.MeasureSpec.getMode(0), 0);
          // 如果显示文本不为空
          if (!TextUtils.isEmpty(belongText)) {
            Log.d("LockScreenMethodSecond SmartTypeSetting", "belongText not null");
            // textView ends up as the body-plus-source view when there is source text and at least
            // one laid-out line. Otherwise it falls back to the plain body view. Either way,
            // exactly one body view is added to the layout below.
            int lineCount = contentView.textLayout.getLineCount();
            if (lineCount >= 1) {
              int lastLineWidth = (int) contentView.textLayout.getLineWidth(lineCount - 1);
              String belongContent = TextHelper.newBuilder(content)
                      .append(maxWidth / 2 > lastLineWidth ? "©" : "\n©").append(belongText).toString();
              textView.setWidth(maxWidth);
              if (projectionLabel != 0 && projectionLabel != 1) {
                Log.d("LockScreenMethodSecond SmartTypeSetting", "projection_label != 0 && projection_label != 1");
                textView.setShadow(shadow, shadowColor, alpha);
              }
              textView.setTextSize(14);
              textView.setContentDescription(belongContent);
              textView.setText(belongContent);
              textView.setTextColor(LockScreenSecondState.textColor);
              textView.measure(View.MeasureSpec.getMode(0), 0);
            } else {
              textView = contentView;
            }
          } else {
            textView = contentView;
          }
          bottomView.setType(typeSetting);
          if (projectionLabel != 0 && projectionLabel != 1) {
            Log.e("LockScreenMethodSecond SmartTypeSetting", "projection_label != 0 && != 1");
            bottomView.setShadow(shadow, shadowColor, alpha);
          }
          bottomView.setText(moreText);
          bottomView.setContentDescription(moreText);
          bottomView.setTextSize(12);
          bottomView.setTextColor(LockScreenSecondState.textColor);
          bottomView.measure(View.MeasureSpec.getMode(0), 0);

          // The minimum width is the wider of body and title plus 30 dp. The final width is set
          // separately through the layout params below, so both values matter.
          int widestWidth = textView.getMeasuredWidth() > titleView.getMeasuredWidth()
                  ? textView.getMeasuredWidth() : titleView.getMeasuredWidth();
          translucentView.setMinimumWidth(dpToPx(context, 30.0F) + widestWidth);
          translucentView.setMinimumHeight(bottomView.getMeasuredHeight() + textView.getMeasuredHeight()
                  + titleView.getMeasuredHeight() + dpToPx(context, 24.0F));

          // Vertical stack: title at 37 dp, body at title height plus 48 dp, bottom text at body
          // plus title plus 60 dp, with the brace image starting at the top.
          titleView.setY(dpToPx(context, 37.0F));
          textView.setY(titleView.getMeasuredHeight() + dpToPx(context, 48.0F));
          bottomView.setY(textView.getMeasuredHeight() + titleView.getMeasuredHeight() + dpToPx(context, 60.0F));

          imageView.setY(0.0F);
          imageView.setMinimumWidth(textView.getMeasuredWidth());
          imageView.setMinimumHeight(bottomView.getMeasuredHeight() + textView.getMeasuredHeight()
                  + titleView.getMeasuredHeight() + dpToPx(context, 100.0F));

          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          translucentView.addView(titleView);
          translucentView.addView(textView);
          translucentView.addView(bottomView);
          translucentView.addView(imageView);
          ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
          layoutParams.width = textView.getMeasuredWidth() > titleView.getMeasuredWidth()
                  ? textView.getMeasuredWidth() : titleView.getMeasuredWidth();
          // The brace height is the sum of the three text heights plus 96 dp when there is bottom
          // text, or 84 dp when there is none. moreText was replaced with "" earlier when empty,
          // so this check tells whether bottom text was supplied.
          layoutParams.height = bottomView.getMeasuredHeight() + textView.getMeasuredHeight()
                  + titleView.getMeasuredHeight() + dpToPx(context, !TextUtils.isEmpty(moreText) ? 96.0F : 84.0F);

          imageView.setLayoutParams(layoutParams);
          ViewGroup.LayoutParams tranLayoutParams = translucentView.getLayoutParams();
          // The outer view is 28 dp wider and 10 dp taller than the brace. In left-to-right
          // locales the brace sits at x = 28 dp, inside that extra width.
          tranLayoutParams.width = dpToPx(context, 28.0F) + layoutParams.width;
          tranLayoutParams.height = dpToPx(context, 10.0F) + layoutParams.height;
          translucentView.setLayoutParams(tranLayoutParams);
          layoutResult.layout = translucentView;

          layoutResult.offsetX = isRightToLeft(context)
                  ? -(LockScreenSecondState.screenWidth - dpToPx(context, 24.0F) - tranLayoutParams.width)
                  : dpToPx(context, 24.0F);
          // The y offset is measured up from the screen bottom. With a 2340-pixel screen, density
          // 3 and text heights of 150, 300 and 60, it is 2340 - (510 + 360) = 1470 when bottom
          // text is present.
          layoutResult.offsetY = LockScreenSecondState.screenHeight - (titleView.getMeasuredHeight()
                  + textView.getMeasuredHeight() + bottomView.getMeasuredHeight()
                  + dpToPx(context, !TextUtils.isEmpty(moreText) ? 120.0F : 108.0F));
          // In right-to-left locales the brace stays at x 0 and the texts take negative offsets of
          // 28 dp plus their width shortfall against the widest of title and body. That aligns
          // them to the right of the brace.
          if (isRightToLeft(context)) {
            Log.e("LockScreenMethodSecond SmartTypeSetting", "is rtl");
            imageView.setX(0.0F);
            textView.setX(-dpToPx(context, 28.0F));
            int widthDiff;
            int margin;
            // The wider of title and body is the reference width. The narrower one is shifted by
            // the difference, and the bottom text is shifted by the reference minus its own width,
            // plus 33 dp when typeSetting is on or 28 dp when it is off.
            if (titleView.getMeasuredWidth() > textView.getMeasuredWidth()) {
              int titleDiff = titleView.getMeasuredWidth() - textView.getMeasuredWidth();
              titleView.setX(-(dpToPx(context, 28.0F) + titleDiff));
              if (typeSetting) {
                widthDiff = titleView.getMeasuredWidth() - bottomView.getMeasuredWidth();
                margin = dpToPx(context, 33.0F);
              } else {
                Log.d("LockScreenMethodSecond SmartTypeSetting", "not new type");
                widthDiff = titleView.getMeasuredWidth() - bottomView.getMeasuredWidth();
                margin = dpToPx(context, 28.0F);
              }
            } else {
              int titleDiff = textView.getMeasuredWidth() - titleView.getMeasuredWidth();
              titleView.setX(-(dpToPx(context, 28.0F) + titleDiff));
              if (typeSetting) {
                widthDiff = textView.getMeasuredWidth() - bottomView.getMeasuredWidth();
                margin = dpToPx(context, 33.0F);
              } else {
                widthDiff = textView.getMeasuredWidth() - bottomView.getMeasuredWidth();
                margin = dpToPx(context, 28.0F);
              }
            }
            bottomView.setX(-(margin + widthDiff));
          } else {
            Log.d("LockScreenMethodSecond SmartTypeSetting", "not rtl");
            imageView.setX(dpToPx(context, 28.0F));
            textView.setX(0.0F);
            titleView.setX(0.0F);
            if (!typeSetting) {
              bottomView.setX(0.0F);
            } else {
              bottomView.setX(-dpToPx(context, 5.0F));
            }
          }

          int maskHeight;
          // The mask top is set to screenHeight minus its own height, the same value stored in
          // maskHeight, so the mask reaches the screen bottom. With heights summing to 510 plus 92
          // dp (276) at density 3, the height is 786 times 1.5 plus 72, which is 1251.
          if (shadow && projectionLabel == 1) {
            RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float maskTop = dpToPx(context, 24.0F);
            int maskPadding = dpToPx(context, 92.0F);
            int titleHeight = titleView.getMeasuredHeight();
            maskParams.height = (int) (TextHelper.measureHeightWithPadding(bottomView,
                    textView.getMeasuredHeight() + titleHeight, maskPadding) * 1.5F + maskTop);
            maskAlphaView.setLayoutParams(maskParams);
            maskAlphaView.setMaskAlphas(shadowColor, floats);
            maskAlphaView.setX(0.0F);
            int screenHeight = LockScreenSecondState.screenHeight;
            double maskTopMargin = dpToPx(context, 24.0F);
            maskAlphaView.setY(screenHeight - (int) ((bottomView.getMeasuredHeight() + textView.getMeasuredHeight()
                    + titleView.getMeasuredHeight() + dpToPx(context, 92.0F)) * 1.5 + maskTopMargin));
            layoutResult.shadowColor = shadowColor;
            double maskBottomMargin = dpToPx(context, 24.0F);
            maskHeight = (int) ((bottomView.getMeasuredHeight() + textView.getMeasuredHeight()
                    + titleView.getMeasuredHeight() + dpToPx(context, 92.0F)) * 1.5 + maskBottomMargin);
          } else {
            maskHeight = 0;
          }

          layoutResult.maskHeight = maskHeight;
          if (shadow && projectionLabel == 1) {
            layoutResult.maskView = maskAlphaView;
          }
        }
        break;
      }
      // The remaining styles are built elsewhere. Whatever those builders return replaces the
      // LayoutResult passed in.
      case "info3":
        layoutResult = LockScreenLayoutBuilder.createMaskContent(context, headTitle, content, belongText, moreText, typeSetting, textColor, shadow, shadowColor, floats, projectionLabel);
        break;
      case "info4":
        layoutResult = LockScreenBuilder.buildLockScreen(context,headTitle, content, belongText,moreText,typeSetting, textColor,shadow,shadowColor,floats, projectionLabel,offset);
        break;
      case "info5":
        layoutResult = CardLayoutFactory.createLayout(context, headTitle, content, belongText,moreText,typeSetting, textColor,shadow,shadowColor,floats, projectionLabel);
        break;
      case "info6":
        layoutResult = BuildLockScreenInfoSix.buildLockScreen(context,headTitle, content, belongText,moreText,typeSetting, textColor,shadow,shadowColor,floats, projectionLabel,offset);
        break;
      case "info7":
        layoutResult = LockScreenViewFactory.createLockScreenView(context,headTitle, content, belongText,moreText,typeSetting, textColor,shadow,shadowColor,floats, projectionLabel);
        break;
      case "info8":
        layoutResult = SmartTypeSettingLayout.createLayout(context,headTitle, content, belongText,moreText,typeSetting, textColor, shadow,shadowColor,floats, projectionLabel,offset);
        break;
      case "info9":
        layoutResult = GridViewFactory.createLayout(context,headTitle, content, belongText,moreText,typeSetting, textColor,shadow,shadowColor,floats, projectionLabel);
        break;
      // Unknown ids, including the "" left by a failed parse, return the LayoutResult argument
      // unchanged.
      default:
        break;
    }
    return layoutResult;
  }

  /**
   * Scale relative to 480 dpi: a 480 dpi screen gives 1.0, and a 320 dpi screen gives about 0.667.
   */
  public static double getDensityScale(Resources resources) {
    Configuration configuration = resources.getConfiguration();
    return configuration.densityDpi / 480.0;
  }

  /**
   * Replaces the alpha byte of color with alphaFraction times 255, clamped to 0 to 255, and keeps
   * the RGB bits. For example, 0.4 gives alpha 102, and 1.5 is clamped to 255. The alpha and RGB
   * bits never overlap, so the addition acts like a bitwise OR. Alpha of 128 or more gives a
   * negative int.
   */
  public static int withAlphaFraction(float alphaFraction, int color) {
    return (Math.min(255, Math.max(0, (int) (alphaFraction * 255.0F))) << 24) + (color & 0xffffff);
  }

  /**
   * 153 is 60% of 255, so this equals withAlphaFraction(0.6F, color) with the clamp already
   * satisfied.
   */
  public static int withSixtyPercentAlpha(int color) {
    return (Math.min(255, Math.max(0, 153)) << 24) + (color & 0xffffff);
  }

  public static int withFortyPercentAlpha(int color) {
    return withAlphaFraction(0.4F, color);
  }

  /**
   * Returns a compiled shader handle, or 0 when creation or compilation fails. A failed shader is
   * deleted before returning, so the caller only has to release handles that are not zero. The
   * GLES20 calls need a current OpenGL ES context on the calling thread.
   */
  public static int compileShader(int shaderType, String source) {
    int shader = GLES20.glCreateShader(shaderType);
    String message;
    if (shader == 0) {
      message = "Could not create new shader.";
      Log.w("ShaderHelper", message);
      shader = 0;
    } else {
      GLES20.glShaderSource(shader, source);
      GLES20.glCompileShader(shader);
      int[] status = new int[1];
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
      Log.w("ShaderHelper", "Results of compiling source");

      if (status[0] == 0) {
        GLES20.glDeleteShader(shader);
        message = "Compilation of shader failed.";
        Log.w("ShaderHelper", message);
        shader = 0;
      }
    }
    return shader;
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating. For example, density 3.0 turns 24
   * dp into 72 and 0.3 dp into 1. Each call also updates the static density field.
   */
  public static int dpToPx(Context context, float scaleSize) {
    CommonUtils.density = context.getResources().getDisplayMetrics().density;
    return (int) (scaleSize * density + 0.5f);
  }

  /**
   * Returns null for a null bitmap. Otherwise it scales the source to width by height, then draws
   * it through a SRC_IN color filter onto a new bitmap with the same config. Each visible pixel
   * takes the given color while the source alpha keeps the shape.
   */
  public static Bitmap tintBitmap(Bitmap bitmap, int color, int width, int height) {
    if (bitmap == null) {
      return null;
    } else {
      int sourceWidth = bitmap.getWidth();
      int sourceHeight = bitmap.getHeight();
      float scaleX = (float)width / (float)sourceWidth;
      float scaleY = (float)height / (float)sourceHeight;
      Matrix matrix = new Matrix();
      matrix.postScale(scaleX, scaleY);
      Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
      Bitmap tinted = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), scaled.getConfig());
      Canvas canvas = new Canvas(tinted);

      Paint paint = new Paint();
      paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(scaled, 0.0F, 0.0F, paint);
      return tinted;
    }
  }

  /**
   * Returns the same object when it already is a Writer. Otherwise it wraps it in an
   * AppendableWriter, so writes go through to the Appendable.
   */
  public static Writer asWriter(Appendable appendable) {
    Writer writer;
    if (appendable instanceof Writer) {
      writer = (Writer) appendable;
    } else {
      writer = new AppendableWriter(appendable);
    }

    return writer;
  }

  public static <T> T requireNonNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    } else {
      return value;
    }
  }


  /**
   * Reads the raw resource as UTF-8 line by line and ends every line with '\n', so CRLF endings
   * become LF and non-empty content always ends with a newline. Only the underlying stream is
   * closed, in the finally block. Open and read failures, and a missing resource id, are rethrown
   * as ResourceException with the id in the message.
   */
  public static String readRawResource(Context context, int resourceId) {
    StringBuilder stringBuilder = new StringBuilder();

    try {
      InputStream inputStream = context.getResources().openRawResource(resourceId);
      InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF-8");
      BufferedReader bufferedReader = new BufferedReader(streamReader);

      String line;
      try {
        while ((line = bufferedReader.readLine()) != null) {
          stringBuilder.append(line);
          stringBuilder.append('\n');
        }
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException closeException) {
            Log.i("inputStream", "IOException") ;
          }
        }
      }
    } catch (IOException ioException) {
      throw new ResourceException("Could not open resource: ".concat(String.valueOf(resourceId)), ioException);
    } catch (Resources.NotFoundException notFoundException) {
      throw new ResourceException("Resource not found: ".concat(String.valueOf(resourceId)), notFoundException);
    }
    return stringBuilder.toString();
  }


  /**
   * BitmapDrawable resources return their own bitmap. Vector drawables are drawn once into a new
   * ARGB_8888 bitmap at their intrinsic size. Any other drawable type throws
   * IllegalArgumentException.
   */
  public static Bitmap loadDrawableBitmap(Context context, int drawableId) {
    Drawable drawable = context.getResources().getDrawable(drawableId, null);
    Bitmap bitmap;
    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable)drawable).getBitmap();
    } else {
      if (!(drawable instanceof VectorDrawable) && !(drawable instanceof VectorDrawableCompat)) {
        throw new IllegalArgumentException("unsupported drawable type");
      }

      bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }

    return bitmap;
  }

  public static boolean isEmptyArray(String[] array) {
    return array == null || array.length == 0;
  }

  /**
   * Closes a non-null Closeable and logs an IOException with a plain tag instead of throwing it.
   * Null is ignored.
   */
  public static void closeAndLog(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException exception) {
        Log.e("IOUtil", "closeSecure IOException");
      }
    }
  }

  /**
   * Stores the application context of the first non-null context passed in. Later calls do
   * nothing, so the stored context cannot be replaced.
   */
  public static void initAppContext(Context context) {
    if (context != null && appContext == null) {
      appContext = context.getApplicationContext();
    }
  }

  /**
   * Behaves like closeAndLog, except the failure is logged with the security-prefixed tag through
   * logTaggedError.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException exception) {
        logTaggedError("IOUtil", "closeSecure IOException");
      }
    }
  }

  public static void logTaggedInfo(String tag, String message) {
    Log.i(securityTag(tag), message);
  }

  /**
   * Builds the same prefixed tag that logSecurityError and logSecurityInfo build inline.
   */
  public static String securityTag(String tag) {
    return TextHelper.concat("SecurityComp10105306: ", tag);
  }

  public static void logTaggedError(String tag, String message) {
    Log.e(securityTag(tag), message);
  }

  /**
   * Throws an IllegalArgumentException with no message when the condition is false.
   */
  public static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Uses scaledDensity, which includes the user's font-size setting. For example, 14 sp at a
   * scaledDensity of 3.3 gives 46.2, plus 0.5 truncates to 46.
   */
  public static int spToPx(Context context, float size) {
    return (int) (size * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
  }

  /**
   * Only the five language codes listed here count as right-to-left. Every other language,
   * including any locale with a different code, is laid out left to right by the builders above.
   */
  public static boolean isRightToLeft(Context context) {
    String language = context.getResources().getConfiguration().locale.getLanguage();
    boolean rightToLeft;
    if (!"ar".equals(language) && !"fa".equals(language) && !"iw".equals(language) && !"ur".equals(language) && !"ug".equals(language)) {
      rightToLeft = false;
    } else {
      rightToLeft = true;
    }
    return rightToLeft;
  }

  // 中文字符计 1，其它字符计 2/3
  public static double measureWeightedLength(String text) {
    // Counts each char: one matching the Chinese range adds 1, any other adds 2/3. "hello" weighs
    // about 3.33, and "你好ab" weighs 2 + 1.33, about 3.33. Null weighs 0. The result is compared
    // with limits such as 7 and 44 in the layout code.
    int index = 0;
    double otherCount = 0.0D;
    double chineseCount = 0.0D;
    if (text == null) {
      return 0.0D;
    } else {
      char[] chars = text.toCharArray();

      while (index < chars.length) {
        if (CommonUtils.containsChinese(String.valueOf(chars[index]))) {
          ++chineseCount;
        } else {
          ++otherCount;
        }
        ++index;
      }
      return otherCount * 2.0D / 3.0D + chineseCount;
    }
  }

  /**
   * Upper-cases the input and decodes each pair of hex digits into one byte, for example "a7" to
   * 0xA7 (-89). Null or empty input gives an empty array, and an odd last character is ignored. An
   * invalid digit is logged, and the bytes not decoded yet stay 0 in the returned array.
   */
  public static byte[] hexToBytes(String hex) {
    if (TextUtils.isEmpty(hex)) {
      return new byte[]{};
    }
    hex = hex.toUpperCase(Locale.ENGLISH);
    byte[] bytes = new byte[hex.length() / 2];
    try {
      byte[] hexBytes = hex.getBytes("UTF-8");
      for (int i = 0; i < bytes.length; i++) {
        byte b1 = Byte.decode("0x" + new String(new byte[]{hexBytes[i * 2]}, "UTF-8")).byteValue();
        // The high nibble is moved left by 4 and XORed with the low nibble. The two never share
        // bits, so XOR gives the same result as OR.
        b1 = (byte) (b1 << 4);
        byte b2 = Byte.decode("0x" + new String(new byte[]{hexBytes[i * 2 + 1]}, "UTF-8")).byteValue();
        bytes[i] = (byte) (b1 ^ b2);
      }
    } catch (UnsupportedEncodingException | NumberFormatException e) {
      logSecurityError("HexUtil", TextHelper.newBuilder("hex string 2 byte array exception : ").append(e.getMessage()).toString());
    }
    return bytes;
  }

  /**
   * Writes two lower-case hex digits per byte, masking with 0xff so negative bytes are not
   * sign-extended. For example, {0x0A, -1} gives "0aff". Null or empty input gives "". The output
   * decodes back through hexToBytes.
   */
  public static String bytesToHex(byte[] bytes) {
    if (bytes != null && bytes.length != 0) {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < bytes.length; i++) {
        String hex = Integer.toHexString(bytes[i] & 0xff);
        if (hex.length() == 1) {
          builder.append('0');
        }
        builder.append(hex);
      }
      return builder.toString();
    }
    return "";
  }

  /**
   * Returns true if any char in the text falls in U+4E00 to U+9FA5, because find looks anywhere in
   * the string. The pattern is compiled again on every call.
   */
  public static boolean containsChinese(String text) {
    Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
    Matcher matcher = pattern.matcher(text);
    return matcher.find();
  }

  /**
   * Appends "?" and the query only when the query is non-null. An empty query still leaves a
   * trailing "?".
   */
  public static String buildUrlWithQuery(RequestInfo httpRequest) {
    String url = httpRequest.getUrl();
    String query = httpRequest.getQuery();
    if (query != null) {
      url += "?" + query;
    }
    return url;
  }

  /**
   * The comparison is case-sensitive, so only the exact strings "GET" and "HEAD" return false, and
   * "get" returns true. A null method throws NullPointerException.
   */
  public static boolean allowsRequestBody(String method) {
    return !method.equals("GET") && !method.equals("HEAD");
  }

  public static boolean endsWithPunctuation(String text) {
    // The class is anchored with $, so only the last character is tested, against a mix of ASCII
    // and full-width punctuation. An empty string returns false.
    Pattern pattern = Pattern.compile("[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]$");
    Matcher matcher = pattern.matcher(text);
    return matcher.find();
  }

  /**
   * Strips every leading '/' and adds exactly one. "//api" becomes "/api", "api" becomes "/api",
   * and "" becomes "/".
   */
  public static String withLeadingSlash(String server) {
    int serverLen = server.length();
    int index = 0;
    while (index < serverLen && server.charAt(index) == '/') {
      ++index;
    }
    return TextHelper.newBuilder("/").append(server.substring(index)).toString();
  }

  /**
   * Keeps chars while the running weight, 1 per Chinese char and 2/3 per other char, stays at or
   * below maxLength. The char that would go over is dropped along with everything after it. With a
   * limit of 7, ten Latin letters weigh 6.67 and are kept, and the eleventh would reach 7.33, so
   * it is cut. Seven Chinese chars fit.
   */
  public static String truncateText(String text, int maxLength) {
    char[] chars = text.toCharArray();
    StringBuffer buffer = new StringBuffer();
    float otherCount = 0.0F;
    float chineseCount = 0.0F;

    for (int i = 0; i < chars.length; ++i) {
      if (containsChinese(String.valueOf(chars[i]))) {
        chineseCount = (float) (chineseCount + 1.0);
      } else {
        otherCount = (float) (otherCount + 1.0);
      }

      if (otherCount * 2.0D / 3.0D + chineseCount > (double)maxLength) {
        break;
      }
      buffer.append(chars[i]);
    }

    return buffer.toString();
  }

  /**
   * An exact match of the upper-case country code wins. An unknown or null code falls back to
   * looking for substrings in serviceUrl, where the first match in the listed order wins. DEFAULT
   * is returned when neither input matches.
   */
  public static ServerRegion resolveServerRegion(String countryCode, String serviceUrl) {
    if (countryCode != null) {
      byte regionIndex = -1;
      // The switch compares hash codes first and then confirms with equals, so a different string
      // with the same hash still leaves regionIndex at -1.
      switch(countryCode.hashCode()) {
        case 2155:
          if (countryCode.equals("CN")) {
            regionIndex = 0;
          }
          break;
        case 2177:
          if (countryCode.equals("DE")) {
            regionIndex = 1;
          }
          break;
        case 2627:
          if (countryCode.equals("RU")) {
            regionIndex = 2;
          }
          break;
        case 2644:
          if (countryCode.equals("SG")) {
            regionIndex = 3;
          }
          break;
      }

      if (regionIndex == 0) {
        return ServerRegion.CN;
      } else if (regionIndex == 1) {
        return ServerRegion.DE;
      } else if (regionIndex == 2) {
        return ServerRegion.RU;
      } else if (regionIndex == 3) {
        return ServerRegion.SG;
      }
    }

    if (serviceUrl != null) {
      if (serviceUrl.contains("connect-drcn")) {
        return ServerRegion.CN;
      } else if (serviceUrl.contains("connect-dre")) {
        return ServerRegion.DE;
      } else if (serviceUrl.contains("connect-drru")) {
        return ServerRegion.RU;
      } else if (serviceUrl.contains("connect-dra")) {
        return ServerRegion.SG;
      }
    }

    return ServerRegion.DEFAULT;
  }

  /**
   * peek forces the first token to be read. An EOFException before it means an empty document,
   * which returns JsonNull. One after it means the input was cut off and is a syntax error.
   * Malformed JSON and bad numbers become JsonSyntaxException, and other IO failures become
   * JsonIOException.
   */
  public static JsonElement readValue(JsonReader reader) {
    boolean isEmpty = true;
    try {
      reader.peek();
      isEmpty = false;
      return TypeAdapters.JSON_ELEMENT.read(reader);
    } catch (EOFException eofException) {
      // 空文档返回 JsonNull，读取中途结束则视为语法错误
      if (!isEmpty) {
        throw new JsonSyntaxException(eofException);
      }
      return JsonNull.INSTANCE;
    } catch (MalformedJsonException malformedException) {
      throw new JsonSyntaxException(malformedException);
    } catch (IOException ioException) {
      throw new JsonIOException(ioException);
    } catch (NumberFormatException numberFormatException) {
      throw new JsonSyntaxException(numberFormatException);
    }
  }

  /**
   * Holds the same LayoutLock class monitor as buildMessageFromJson, so the two entry points never
   * build at the same time. A null typeSettingInfo returns null. Otherwise the fields are passed
   * to LockScreenLayoutBuilder.createSpecialContent with the caller's color, flag, style and
   * offset, with no JSON involved.
   */
  public static LayoutResult buildMessageWithOptions(Context context, TypeSettingInfo typeSettingInfo, int textColor, boolean showTypesetting, int layoutStyleInfo, int typesettingOffset) {
    synchronized(LayoutLock.class) {
      if (typeSettingInfo != null) {
        return LockScreenLayoutBuilder.createSpecialContent(context, typeSettingInfo.headTitle, typeSettingInfo.content, typeSettingInfo.belongText, typeSettingInfo.moreText, typeSettingInfo.typeSetting, textColor, showTypesetting, layoutStyleInfo, typesettingOffset);
      }
    }
    return null;
  }

}
