package com.solvoza.textourdu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.solvoza.textourdu.urdtext_colors.TexUrd_ColorActivity;
import com.solvoza.textourdu.urdtext_imgmsk.FaceCropAct;
import com.solvoza.textourdu.urdtext_imgstore.PhotoSortrView;
import com.solvoza.textourdu.urdtext_util.StrokeTextView;
import com.solvoza.textourdu.urdtext_util.Util;

import java.io.InputStream;

/**
 * The launcher: a photo with texts and cuts laid over it. The keyboard, colour and crop screens
 * hand their results back through getInstance().
 */
public class TexUrd_Main_Activity extends Activity implements View.OnClickListener
{
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_COLOR = 2;

    /** The picked photo, which the crop screens copy. */
    public static Bitmap fetchedImage;
    /** Set by the keyboard screen when it hands over a text. */
    public static boolean FLAG01 = false;
    private static TexUrd_Main_Activity instance;

    /**
     * What the colour screen colours: with colorIndicator 0 the text (isTextBgColor true) or the
     * background behind it (false); 1 the shadow; 2 the stroke.
     */
    public boolean isTextBgColor = true;
    public int colorIndicator = 0;
    /** Holds the text's colours, shadow and stroke; its drawing becomes each text image. */
    public StrokeTextView tv;
    public TextClass tvClass = new TextClass();
    private PhotoSortrView photoView;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.WHITE;

    /** The text that tv shows when it is drawn into an image. */
    public static class TextClass
    {
        public String text = "";
    }

    public static TexUrd_Main_Activity getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.texto_main_activity);
        photoView = findViewById(R.id.urtext_photoView);
        tv = findViewById(R.id.urtext_tv);
        tv.setTypeface(Util.getFonts(this, 39));
        int[] buttons = {R.id.urtext_btn_photo, R.id.urtext_btn_text, R.id.urtext_btn_edit, R.id.urtext_btn_facecrop,
                R.id.urtext_btn_color, R.id.urtext_btn_background, R.id.urtext_btn_shadow, R.id.urtext_btn_stroke};
        for (int id : buttons)
            findViewById(id).setOnClickListener(this);
        if (fetchedImage != null)
            photoView.setPhoto(fetchedImage);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.urtext_btn_photo:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
                break;
            case R.id.urtext_btn_text:
                Util.isText = false;
                startActivity(new Intent(this, TexUrd_KeyUrEng.class));
                break;
            case R.id.urtext_btn_edit:
                // The keyboard's Done replaces the image whose id is in IMG2.
                if (Util.IMG01 == null || Util.IMG01.type != 3)
                {
                    Util.mToast(this, "Select a text to edit");
                    break;
                }
                Util.isText = true;
                Util.text = Util.IMG01.text.trim();
                Util.IMG2 = Util.IMG01.id;
                startActivity(new Intent(this, TexUrd_KeyUrEng.class));
                break;
            case R.id.urtext_btn_color:
                openColors(0, true, tv.getCurrentTextColor());
                break;
            case R.id.urtext_btn_background:
                openColors(0, false, backgroundColor);
                break;
            case R.id.urtext_btn_shadow:
                openColors(1, true, tv.getShadowColor());
                break;
            case R.id.urtext_btn_stroke:
                openColors(2, true, strokeColor);
                break;
            case R.id.urtext_btn_facecrop:
                if (fetchedImage == null)
                    Util.mToast(this, "Pick a photo first");
                else
                    startActivity(new Intent(this, FaceCropAct.class));
                break;
        }
    }

    private void openColors(int indicator, boolean textBgColor, int color)
    {
        colorIndicator = indicator;
        isTextBgColor = textBgColor;
        String text = Util.IMG01 != null && Util.IMG01.type == 3 ? Util.IMG01.text : tvClass.text;
        startActivityForResult(new Intent(this, TexUrd_ColorActivity.class).putExtra("text", text).putExtra("color", color), REQUEST_COLOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == REQUEST_PHOTO)
        {
            // The photo is fitted to the screen's width, which the crop screens draw it on.
            try (InputStream in = getContentResolver().openInputStream(data.getData()))
            {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                fetchedImage = Util.getResizedBitmap(BitmapFactory.decodeStream(in), Math.min(dm.widthPixels, dm.heightPixels));
                Util.init();
                photoView.setPhoto(fetchedImage);
            }
            catch (Exception e)
            {
                Util.mToast(this, "This photo cannot be opened");
            }
        }
        else if (requestCode == REQUEST_COLOR)
        {
            // Applied as the colour screen previewed it.
            int color = data.getIntExtra("color", Color.BLACK);
            if (colorIndicator == 1)
                tv.setShadowLayer(1, -4, 6, color);
            else if (colorIndicator == 2)
            {
                strokeColor = color;
                tv.setStrokeWidth(15);
                tv.setStrokeColor(color);
            }
            else if (isTextBgColor)
                tv.setTextColor(color);
            else
            {
                backgroundColor = color;
                tv.setBackgroundColor(color);
            }
            if (Util.IMG01 != null && Util.IMG01.type == 3)
            {
                tvClass.text = Util.IMG01.text;
                textBitmapImage(getBitmapFromView(tv), 3, tvClass.text, Util.IMG01.id, tvClass);
            }
        }
    }

    /**
     * Lays the bitmap on the photo: type 3 for a text, 2 for a cut. An image whose id (>= 0) is
     * already there is replaced in place.
     */
    public void textBitmapImage(Bitmap bitmap, int type, String text, int id, TextClass textClass)
    {
        photoView.addImage(bitmap, type, text, id);
    }

    /**
     * Draws the view into a bitmap of its size; tv first takes tvClass.text.
     */
    public Bitmap getBitmapFromView(View view)
    {
        if (view == tv)
            tv.setText(tvClass.text);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
