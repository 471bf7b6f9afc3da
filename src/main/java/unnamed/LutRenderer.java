/*
 * Applies a colour lookup table to an input texture with OpenGL ES 2.0. The constructor decodes
 * the chosen preset bitmap from resources. setup() builds a LutProgram and uploads that bitmap as
 * a second texture. drawFrame() binds the input texture and the lookup texture together, sets the
 * two vector uniforms when the program has them, and draws four vertices. setup() must run with a
 * current GL context before drawFrame(), because textureId stays 0 until the upload succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class LutRenderer extends TextureBase {
    public int textureId;
    public LutProgram lutProgram;
    public float intensity = 1.0f;
    /**
     * The constructor sets inScaled to false so the lookup bitmap is decoded at its stored pixel
     * size, not rescaled for screen density.
     */
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public Resources resources;
    public Bitmap lutBitmap;

    @Override
    public void setup() {
        super.setup();
        this.lutProgram = new LutProgram(this.context);
        // program is replaced so that drawFrame uses this lookup program's handles and uniform
        // locations.
        this.program = this.lutProgram;

        // Intensity is copied into the program only when it is below 1.0; otherwise the program
        // keeps its own value.
        if (this.intensity < 1.0f)
            this.program.intensity = this.intensity;

        if (this.lutBitmap != null) {
            // Uploads the lookup bitmap into a new texture; the id stays 0 if none could be generated
            int[] textureHandles = new int[1];
            int loadedTextureId = 0;
            GLES20.glGenTextures(1, textureHandles, 0);
            if (textureHandles[0] == 0) {
                Log.w("TextureHelper", "Could not generate a new OpenGL texture object.");
            } else {
                GLES20.glBindTexture(3553, textureHandles[0]);
                GLES20.glTexParameterf(3553, 10241, 9728.0f);
                GLES20.glTexParameterf(3553, 10240, 9728.0f);
                GLES20.glTexParameteri(3553, 10242, 33071);
                GLES20.glTexParameteri(3553, 10243, 33071);
                GLUtils.texImage2D(3553, 0, this.lutBitmap, 0);
                GLES20.glGenerateMipmap(3553);
                GLES20.glBindTexture(3553, 0);
                loadedTextureId = textureHandles[0];
            }
            this.textureId = loadedTextureId;
        }

    }

    /**
     * On Draw Frame
     *
     * @param gl10
     */
    @Override
    public void drawFrame(DrawContext gl10) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GLES20.glUseProgram(this.program.programHandle);
        // The order matters: slot 0 is the input image and slot 1 is the lookup table, and
        // bindTextures receives them in that order.
        this.textureIds = new int[]{this.inputTextureId, this.textureId};
        LutProgram program = this.program;
        int firstLocation = program.firstVectorLocation;
        // A location of -1, the value GL reports for a uniform the shader lacks, is skipped
        // instead of uploaded.
        if (firstLocation != -1) {
            GLES20.glUniform2fv(firstLocation, 1, this.firstVector, 0);
        }
        int secondLocation = program.secondVectorLocation;
        if (secondLocation != -1) {
            GLES20.glUniform2fv(secondLocation, 1, this.secondVector, 0);
        }
        this.program.bindTextures(this.textureIds);
        attributeBinder.bind(0, this.program.positionHandle);

        Log.d("lutRender","onDrawFrame");
        attributeBinder.bind(2, this.program.textureCoordinateHandle);
        GLES20.glDrawArrays(5, 0, 4);
    }

    public LutRenderer(Context context, Bitmap bitmap, int selectedPreset) {
        super(context, bitmap);
        this.decodeOptions.inScaled = false;
        this.resources = context.getResources();

        // Presets 0 through 24 index lutResourceIds directly; any other value, such as -1 or 30,
        // falls back to entry 0.
        if (0 <= selectedPreset && selectedPreset <= 24)
            lutBitmap = BitmapFactory.decodeResource(this.resources, ResourceIds.lutResourceIds[selectedPreset], this.decodeOptions);
        else
            lutBitmap = BitmapFactory.decodeResource(this.resources, ResourceIds.lutResourceIds[0], this.decodeOptions);
    }

}
