/*
 * Robolectric unit tests that pin down the results of the app's shared helpers: key derivation,
 * byte shifting and hex coding, certificate matching, region choice, resource and stream reading,
 * bitmap tinting, JSON and URL handling, text measuring, DNS lookup and preferences. Each test
 * gives known inputs to a static helper or a freshly built view and compares the output with
 * values worked out by hand, so a changed helper shows up as a failing assertion. The tests share
 * only the application context, the PEM constant and the filled-array builder, and no test relies
 * on another having run first.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.SecretKey;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * The application Robolectric sets up for the test run, used by the resource, bitmap, view and
     * preference tests; JUnit builds a new test instance for each test method, so the field is
     * read again for every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * PEM text that certificateFieldMatch parses; that test expects its subject to carry CN "Lock
     * Screen" and O "Example Org" and no OU attribute.
     */
    private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBsDCCAVWgAwIBAgIUaDxm7oaqn8DAatMZkjUXLl2EdPIwCgYIKoZIzj0EAwIw\n"
            + "LDEUMBIGA1UEAwwLTG9jayBTY3JlZW4xFDASBgNVBAoMC0V4YW1wbGUgT3JnMCAX\n"
            + "DTI2MTIxNjA2MDQ1N1oYDzIxMjYxMTIyMDYwNDU3WjAsMRQwEgYDVQQDDAtMb2Nr\n"
            + "IFNjcmVlbjEUMBIGA1UECgwLRXhhbXBsZSBPcmcwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAAQfeU9y/fZAi1RV/udODgBcnAL9uZnD9II4PrgzQAxj4TQqQfH4cisR\n"
            + "JhCnSfbzyFJpOQ9bTQFu8KEx0+nNc04Yo1MwUTAdBgNVHQ4EFgQUJ4ke1t7cRyD3\n"
            + "cYwAh+1E9hL7ux0wHwYDVR0jBBgwFoAUJ4ke1t7cRyD3cYwAh+1E9hL7ux0wDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEA4BXmtkAwUxzMG2UH70D9\n"
            + "MlZcztHvLaHae0Rr4FD8XnQCIQCGC2zgM7lhYHmdaFhfyg3Z9/CMwhxqm+tjIfzF\n"
            + "GhBr2A==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Sixteen bytes all set to the low eight bits of value, so filled(2) is sixteen 0x02 bytes;
     * sixteen is the length deriveAesKey accepts, while fifteen bytes are rejected below.
     */
    private static byte[] filled(int value) {
        byte[] bytes = new byte[16];
        java.util.Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    @Test
    public void keyDerivationIsStableAndChecksItsInputs() throws Exception {
        // Four 16-byte inputs are expected to give a 16-byte key tagged "AES".
        SecretKey key = CommonUtils.deriveAesKey(filled(1), filled(2), filled(3), filled(4));
        assertEquals("AES", key.getAlgorithm());
        assertEquals(16, key.getEncoded().length);
        // Derivation must be deterministic: the same four inputs give the same key bytes.
        assertArrayEquals(key.getEncoded(), CommonUtils.deriveAesKey(filled(1), filled(2), filled(3), filled(4)).getEncoded());
        // Checks that deriveAesKey does not change its first input array in place.
        byte[] encryptSk = filled(1);
        CommonUtils.deriveAesKey(encryptSk, filled(2), filled(3), filled(4));
        assertArrayEquals(filled(1), encryptSk);
        // Changing only the fourth input from all 4s to all 5s must change the key; comparing hex
        // strings shows the differing bytes in a failure message.
        assertNotEquals(CommonUtils.bytesToHex(key.getEncoded()),
                CommonUtils.bytesToHex(CommonUtils.deriveAesKey(filled(1), filled(2), filled(3), filled(5)).getEncoded()));
        // A 15-byte first input must throw, not be padded or truncated.
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.deriveAesKey(new byte[15], filled(2), filled(3), filled(4)));
        // The expected bytes fit a shift of each byte on its own, with a negative count shifting
        // left: 0x8F << 4 keeps 0xF0 and 0xEF << 4 keeps 0xF0, with nothing carried from one byte
        // to the next.
        assertArrayEquals(new byte[] {(byte) 0xF0, (byte) 0xF0}, CommonUtils.shiftBytes(new byte[] {(byte) 0x8F, (byte) 0xEF}, -4));
        // A positive count shifts right with the sign bit copied: 0x80 is -128, and -128 >> 6 is
        // -2, or 0xFE; 0x40 >> 6 is 0x01.
        assertArrayEquals(new byte[] {(byte) 0xFE, 0x01}, CommonUtils.shiftBytes(new byte[] {(byte) 0x80, 0x40}, 6));
        // xorBytes requires both arrays to have the same length.
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.xorBytes(new byte[1], new byte[2]));
    }

    @Test
    public void hexCodec() {
        // Two lowercase digits per byte, so 0x0A gives "0a" with its leading zero kept.
        assertEquals("0aff", CommonUtils.bytesToHex(new byte[] {0x0A, (byte) 0xFF}));
        // A null array gives the empty string rather than an exception.
        assertEquals("", CommonUtils.bytesToHex(null));
        // Upper and lower case digits are both read, and the odd trailing "1" is dropped, so five
        // digits give two bytes.
        assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, CommonUtils.hexToBytes("0aFF1"));
        // The output length still comes from the input (six characters, three bytes), but once the
        // invalid pair "G1" is met, it and the later valid pair "B2" stay zero.
        assertArrayEquals(new byte[] {(byte) 0xA5, 0, 0}, CommonUtils.hexToBytes("A5G1B2"));
        assertArrayEquals(new byte[0], CommonUtils.hexToBytes(""));
    }

    @Test
    public void certificateFieldMatch() throws Exception {
        // Parses the PEM with the standard X.509 CertificateFactory; the ASCII bytes are enough
        // because PEM is plain base64 text.
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(CERTIFICATE.getBytes(StandardCharsets.US_ASCII)));
        // Both the attribute name and the value must match exactly and case-sensitively; a missing
        // attribute or a null certificate gives false instead of throwing.
        assertTrue(CommonUtils.certificateFieldMatches(cert, "CN", "Lock Screen"));
        assertTrue(CommonUtils.certificateFieldMatches(cert, "O", "Example Org"));
        assertFalse(CommonUtils.certificateFieldMatches(cert, "CN", "lock screen"));
        assertFalse(CommonUtils.certificateFieldMatches(cert, "cn", "Lock Screen"));
        assertFalse(CommonUtils.certificateFieldMatches(cert, "OU", "Example Org"));
        assertFalse(CommonUtils.certificateFieldMatches(null, "CN", "Lock Screen"));
    }

    @Test
    public void serverRegionPrefersTheCountryCode() {
        // An uppercase country code decides the region even when the URL points elsewhere.
        assertEquals(ServerRegion.DE, CommonUtils.resolveServerRegion("DE", "https://connect-drru.example"));
        // A lowercase "de" is not taken as a country, so the URL decides instead, and a host
        // holding "drru" gives RU.
        assertEquals(ServerRegion.RU, CommonUtils.resolveServerRegion("de", "https://connect-drru.example"));
        // With no country, a host holding "dra" gives SG; with neither input the result is
        // DEFAULT.
        assertEquals(ServerRegion.SG, CommonUtils.resolveServerRegion(null, "https://connect-dra.example"));
        assertEquals(ServerRegion.DEFAULT, CommonUtils.resolveServerRegion(null, null));
    }

    @Test
    public void streamsResourcesAndWriters() throws Exception {
        // 3000 copies of "été " make 12,000 characters and 18,000 UTF-8 bytes, because é takes two
        // bytes; the text only comes back whole if no two-byte character is split wherever
        // readStream breaks its reads.
        String text = "\u00e9t\u00e9 ".repeat(3000);
        assertEquals(text, CommonUtils.readStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "UTF-8"));
        // The drawable's PNG bytes are read as text: the signature makes "PNG" appear, and the
        // test expects the result to end with a newline.
        String raw = CommonUtils.readRawResource(context, R.drawable.ic_magazine_control_brace);
        assertTrue(raw.contains("PNG") && raw.endsWith("\n"));
        // readRawResource is expected to turn a failed lookup into its own ResourceException.
        assertThrows(ResourceException.class, () -> CommonUtils.readRawResource(context, 0x7f0f0fff));
        // The same drawable decodes to a 16 by 64 bitmap.
        Bitmap bitmap = CommonUtils.loadDrawableBitmap(context, R.drawable.ic_magazine_control_brace);
        assertEquals(16, bitmap.getWidth());
        assertEquals(64, bitmap.getHeight());
        // A colour resource is not something loadDrawableBitmap can draw, so it must throw
        // IllegalArgumentException rather than return an empty bitmap.
        assertThrows(IllegalArgumentException.class, () -> CommonUtils.loadDrawableBitmap(context, android.R.color.black));
        StringWriter writer = new StringWriter();
        // A Writer is handed back as is, while a StringBuilder is wrapped so that writes append
        // after its existing "a".
        assertSame(writer, CommonUtils.asWriter(writer));
        StringBuilder builder = new StringBuilder("a");
        Writer wrapped = CommonUtils.asWriter(builder);
        wrapped.write("bc");
        assertEquals("abc", builder.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tintKeepsAlphaAndFillsTheColour() {
        // A new ARGB_8888 bitmap starts fully transparent, so only pixel (0,0) is opaque red and
        // pixel (1,0) stays clear.
        Bitmap source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.RED);
        // Scaling 2 by 1 up to 4 by 2: the opaque left pixel becomes solid blue, and the
        // transparent right pixel leaves (3,1) with alpha 0, so only the shape's alpha is kept
        // from the source.
        Bitmap tinted = CommonUtils.tintBitmap(source, Color.BLUE, 4, 2);
        assertEquals(4, tinted.getWidth());
        assertEquals(Color.BLUE, tinted.getPixel(0, 0));
        assertEquals(0, Color.alpha(tinted.getPixel(3, 1)));
        // A null source gives null instead of throwing.
        assertEquals(null, CommonUtils.tintBitmap(null, Color.BLUE, 4, 2));
    }

    @Test
    public void jsonValueReading() {
        // One complete value is read from the reader and returned as a tree.
        assertEquals(1, CommonUtils.readValue(new JsonReader(new StringReader("{\"a\":1}"))).getAsJsonObject().get("a").getAsInt());
        // Empty input gives the shared JsonNull instance rather than an exception.
        assertSame(JsonNull.INSTANCE, CommonUtils.readValue(new JsonReader(new StringReader(""))));
        // A truncated array and a missing colon must both surface as JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> CommonUtils.readValue(new JsonReader(new StringReader("[1,"))));
        assertThrows(JsonSyntaxException.class, () -> CommonUtils.readValue(new JsonReader(new StringReader("{\"a\" 1}"))));
    }

    @Test
    public void urlHelpers() {
        // The query is joined with "?", and a null query leaves the URL unchanged.
        assertEquals("http://h/p?a=1", CommonUtils.buildUrlWithQuery(new RequestInfo("http://h/p", "a=1")));
        assertEquals("http://h/p", CommonUtils.buildUrlWithQuery(new RequestInfo("http://h/p", null)));
        // HEAD may not carry a body, while lowercase "get" is expected to allow one.
        assertFalse(CommonUtils.allowsRequestBody("HEAD"));
        assertTrue(CommonUtils.allowsRequestBody("get"));
        // Repeated leading slashes fold into one, and an empty path becomes "/".
        assertEquals("/a/b", CommonUtils.withLeadingSlash("//a/b"));
        assertEquals("/", CommonUtils.withLeadingSlash(""));
    }

    @Test
    public void shaderCompileGivesAHandle() {
        // GL reports a failed shader creation as 0, so a positive handle means compilation gave a
        // usable shader object.
        assertTrue(CommonUtils.compileShader(GLES20.GL_VERTEX_SHADER, "void main() { gl_Position = vec4(0.0); }") > 0);
    }

    @Test
    public void textMeasuring() {
        // The ideographic full stop counts as ending punctuation; a plain letter does not.
        assertTrue(CommonUtils.endsWithPunctuation("done\u3002"));
        assertFalse(CommonUtils.endsWithPunctuation("done"));
        ContentTextView view = new ContentTextView(context);
        view.setText("Two\nlines");
        // A spec of 0 is UNSPECIFIED with size 0, so the view measures at its natural size, and
        // measuring builds textLayout with one line per newline-separated part.
        view.measure(0, 0);
        assertEquals(2, view.textLayout.getLineCount());
        BottomTextView bottom = new BottomTextView(context, false);
        bottom.setText("More");
        bottom.measure(0, 0);
        // The helper adds both paddings to the measured height: 10 + 20 = 30.
        assertEquals(bottom.getMeasuredHeight() + 30, TextHelper.measureHeightWithPadding(bottom, 10, 20));
        // 4294967297 is 2^32 + 1, and narrowing it to 32 bits leaves 1.
        assertEquals(1, new StringNumber("4294967297").intValue());
        // Exponent notation is read, so "1.5e3" gives 1500.
        assertEquals(1500, new StringNumber("1.5e3").intValue());
        // The fraction is cut toward zero, so -2.9 gives -2, not -3.
        assertEquals(-2L, new StringNumber("-2.9").longValue());
        // Equality follows the text, not the numeric value, so "1" and "1.0" differ.
        assertNotEquals(new StringNumber("1"), new StringNumber("1.0"));
    }

    @Test
    public void dnsAndPreferences() throws Exception {
        // The system resolver must find at least one address for localhost and must reject a null
        // host name with UnknownHostException.
        assertFalse(DnsResolver.SYSTEM.lookup("localhost").isEmpty());
        assertThrows(UnknownHostException.class, () -> DnsResolver.SYSTEM.lookup(null));
        // Repeated calls with the same context return the same preferences instance.
        assertSame(PreferenceStore.getPreferences(context), PreferenceStore.getPreferences(context));
        // commit writes synchronously, so the value can be read back at once.
        PreferenceStore.getPreferences(context).edit().putString("k", "v").commit();
        assertEquals("v", PreferenceStore.getPreferences(context).getString("k", null));
    }
}
