/*
 * Stand-in for the image-edit library's EditImageActivity: shows the picture at extra
 * "file_path"; its save button writes the picture as JPEG to extra "extra_output" and returns
 * that path as the result extra "save_file_path". No editing tools.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the decoded picture as JPEG quality 90; save still returns RESULT_OK, writing nothing,
 * when the bitmap or the output path is null.
 */
public class EditImageActivity extends Activity {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String output = getIntent().getStringExtra("extra_output");
        String input = getIntent().getStringExtra("file_path");
        // Decoded at most 2048 px on its longer side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input, options);
        options.inSampleSize = 1;
        // For a 5000 px side, 5000/2 = 2500 still exceeds 2048, so inSampleSize ends at 4, giving
        // 1250 px.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(input, options);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null && output != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(output);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                    } catch (IOException e) {
                        Toast.makeText(EditImageActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent data = new Intent();
                data.putExtra("save_file_path", output);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }
}
