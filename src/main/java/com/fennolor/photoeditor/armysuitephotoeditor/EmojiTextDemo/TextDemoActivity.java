/*
 * Measures the trimmed text with a 40 dp paint and makes a bitmap sized to its tight bounds plus
 * an outline margin. It then draws the text twice, outline first and fill second. The result goes
 * back through the static textBitmap rather than an intent extra, so the caller must read that
 * field when it gets RESULT_OK. Back leaves the field as it was and returns the default cancelled
 * result.
 */
package com.fennolor.photoeditor.armysuitephotoeditor.EmojiTextDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennolor.photoeditor.armysuitephotoeditor.R;

/**
 * Text screen: Done draws the typed text, white with a black outline, into textBitmap and returns
 * RESULT_OK so Photo_Edit_Screen places it as a sticker.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {

    /** The drawn text, set just before this screen returns RESULT_OK. */
    public static Bitmap textBitmap;
    private EditText textField;
    private Button doneButton;
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        init();
    }

    private void init() {
        textField = (EditText) findViewById(R.id.et_text);
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_done:
                String text = textField.getText().toString().trim();
                // Whitespace-only input is empty after trim, and the screen stays open.
                if (text.isEmpty()) {
                    Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
                    break;
                }
                textBitmap = drawText(text);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    // A bitmap just large enough for the text and its outline.
    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        // The outline is a tenth of the text size: at density 2 the size is 80 px and the outline
        // 8 px. A stroke that wide reaches 4 px past each glyph edge, inside the 8 px margin.
        int outline = (int) (paint.getTextSize() / 10);
        paint.setStrokeWidth(outline);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 2 * outline, bounds.height() + 2 * outline,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are measured from the baseline, with top negative. For bounds left 2, top -60,
        // right 150, bottom 16, the bitmap is 164 x 92 and the baseline starts at x 6, y 68.
        float x = outline - bounds.left, y = outline - bounds.top;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, x, y, paint);
        // The fill goes second so the white covers the inner half of the black stroke, leaving
        // only its outer half as the outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
        return bitmap;
    }
}
