// Stand-in for the uCrop crop screen (library not served): crops the input image to the asked
// aspect ratio around its centre, scales it down to the maximum size, writes it as JPEG to the
// output Uri and returns RESULT_OK (RESULT_CANCELED when the image can't be read or written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        boolean ok = false;
        try {
            ok = input != null && output != null && crop(input, output,
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        } catch (Exception e) {
            ok = false;
        }
        if (ok) {
            // Only the output Uri is put in the result here, unlike uCrop, which also returns the
            // crop's aspect ratio, its offset and the size of the image written.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } else {
            // A failed read or write gives RESULT_CANCELED here, unlike uCrop, which returns
            // UCrop.RESULT_ERROR with the error in the result Intent.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean crop(Uri input, Uri output, float ratioX, float ratioY, int maxX, int maxY) throws Exception {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            return false;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min((float) maxX / cropped.getWidth(), (float) maxY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            return out != null && cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
