/*
 * Lets the user pick an ARGB color for a text preview, its shadow, its stroke or a background,
 * then hands the chosen color back to the caller. The starting color arrives in the launching
 * intent and is split into four static channel fields. Seek bars, plus and minus buttons and a
 * horizontal list of preset colors all write into those fields. Each write ends in updateSeekBars
 * or updateAphaSeekBar, which push the combined color from getColorCode to the preview and sync
 * the labels and bars. The main activity's singleton decides, through colorIndicator and
 * isTextBgColor, which property receives the color. Done returns the color with RESULT_OK; Cancel
 * returns RESULT_CANCELED with no data.
 */
package com.solvoza.textourdu.urdtext_colors;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvoza.textourdu.R;
import com.solvoza.textourdu.TexUrd_Main_Activity;
import com.solvoza.textourdu.urdtext_util.StrokeTextView;
import com.solvoza.textourdu.urdtext_util.Util;

/**
 * Registers itself as the adapter's item click listener, so a tapped preset replaces all four
 * channels at once.
 */
public class TexUrd_ColorActivity extends Activity implements RecyclerViewAdapter.OnItemClickListener{

    private RecyclerViewAdapter myRecyclerViewAdapterForColorsActivity;
    private StrokeTextView txtHello;
    private RecyclerView myRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Channel values are static and each is kept in 0..255 by the bars' max of 255 and by the
     * button guards. getColorCode reads them without an instance, so they keep the last edited
     * color for as long as the class stays loaded. alpha starts at 255, but onCreate overwrites
     * all four from the incoming color.
     */
    public static int alpha=255,red,green,blue;
    private SeekBar seekBarRed,seekBarGreen,seekBarBlue,seekBarAlpha;
    private int[] colorsArray;
    private TextView txtSeekBarRedMinus,txtSeekBarRedPlus,txtSeekBarGreenMinus,txtSeekBarGreenPlus,txtSeekBarBluePlus,txtSeekBarBlueMinus,txtSeekBarAlphaMinus,txtSeekBarAlphaPlus;
    private TextView txtSeekBarRed,txtSeekBarGreen,txtSeekBarBlue,txtSeekBarAlpha;
    /**
     * color holds the incoming color or the last picked preset and is used only for the first
     * paint; edits after that go to the channel fields, not here.
     */
    private int color;String textREceiveed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texto_color_activity);

        textREceiveed=getIntent().getStringExtra("text");
        // A missing color extra falls back to white.
        color=getIntent().getIntExtra("color",Color.WHITE);
        // black is shown as white
        if (color== Color.BLACK){color=Color.WHITE;}

        // Splitting fills the shared channels; for example 0x80FF8000 gives alpha 128, red 255,
        // green 128 and blue 0.
        alpha= Color.alpha(color);
        red=Color.red(color);
        green=Color.green(color);
        blue=Color.blue(color);
        Log.e("textREceiveed",textREceiveed);
        // Must run before updateSeekBars, because it binds the labels that updateSeekBars writes.
        // It also loads colorsArray, which the adapter needs further down.
        initiseTextViews();
        //seek Bar Initilization
        seekBarRedInitilization();
        seekBarGreenInitilization();
        seekBarBlueInitilization();
        seekBarAlphaInitilization();

        myRecyclerView=findViewById(R.id.urtext_recyclerView);
        linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        // Button listeners are attached only after the seek bars exist, since every step calls
        // updateSeekBars, which sets their progress.
        initiliseTxtClickListenor();
        initiliseTxtClickListenorGreen();
        initiliseTxtClickListenorBlue();
        initiliseTxtClickListenorAlpha();

        // Initial sync. The bars must already have max 255, or setProgress would clamp at the
        // SeekBar default of 100. Setting a new progress fires onProgressChanged, which writes the
        // same value back and re-runs the update once.
        updateSeekBars();
        updateAphaSeekBar();

        // The adapter gets colorsArray, so the positions it reports index straight into that array
        // in colrsInitilization.
        myRecyclerViewAdapterForColorsActivity=new RecyclerViewAdapter(this,colorsArray);
        myRecyclerViewAdapterForColorsActivity.setOnItemClickListener(this);
        myRecyclerView.setAdapter(myRecyclerViewAdapterForColorsActivity);
        myRecyclerView.setLayoutManager(linearLayoutManager);
    }


    private void initiseTextViews(){
        txtHello=findViewById(R.id.urtext_txt_hello);
        // With isTextBgColor set, the preview shows the received text and the color goes to the
        // text itself. Otherwise the preview text is not replaced, and the color paints the
        // background of the urtext_colortxtsv view.
        if (TexUrd_Main_Activity.getInstance().isTextBgColor){
        txtHello.setText(textREceiveed);}
        txtHello.setTypeface(Util.getFonts(this,39));
        colorsArray=getResources().getIntArray(R.array.colorsArray);
        if (TexUrd_Main_Activity.getInstance().isTextBgColor){
        txtHello.setTextColor(color);}else{
            findViewById(R.id.urtext_colortxtsv).setBackgroundColor(color);
        }
        txtSeekBarRed=findViewById(R.id.urtext_txtSeekBarRed);
        txtSeekBarRedMinus=findViewById(R.id.urtext_txtseeBarredMinus);
        txtSeekBarRedPlus=findViewById(R.id.urtext_txtseeBarredPlus);
        txtSeekBarGreenMinus=findViewById(R.id.urtext_txtseeBarGreenMinus);
        txtSeekBarGreenPlus=findViewById(R.id.urtext_txtseeBarGreenPlus);
        txtSeekBarGreen=findViewById(R.id.urtext_txtSeekBarGreen);

        txtSeekBarBlueMinus=findViewById(R.id.urtext_txtseeBarBlueMinus);
        txtSeekBarBluePlus=findViewById(R.id.urtext_txtseeBarBluePlus);
        txtSeekBarBlue=findViewById(R.id.urtext_txtSeekBarBlue);

        txtSeekBarAlphaMinus=findViewById(R.id.urtext_txtseeBarAlphaMinus);
        txtSeekBarAlphaPlus=findViewById(R.id.urtext_txtseeBarAlphaPlus);
        txtSeekBarAlpha=findViewById(R.id.urtext_txtSeekBarAlpha);

        Button btnCancelBG=findViewById(R.id.urtext_btnCancelBG),btnDoneBG=findViewById(R.id.urtext_btnDoneBG);
        btnDoneBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result reuses the launching intent, so its text extra travels back alongside
                // the new color under the same color key. The value comes from the current channel
                // fields, not from the color field.
                setResult(RESULT_OK,getIntent().putExtra("color",getColorCode()));
                finish();
            }
        });
        btnCancelBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel sets no result data, so the caller keeps whatever color it had.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * position indexes colorsArray directly, so it must lie within the adapter's range. The
     * preset's alpha is taken too, so a translucent preset also lowers alpha.
     */
    private void colrsInitilization(int position){
        color=colorsArray[position];
        alpha= Color.alpha(color);
        red=Color.red(color);
        green=Color.green(color);
        blue=Color.blue(color);
    }
    /**
     * Applies the color to the target chosen by colorIndicator. With 0 it sets the text color or
     * the background, with 1 a shadow of radius 1 at offset -4, 6, and with 2 a stroke of width
     * 15, followed by invalidate so the view redraws. Any other value applies nothing but still
     * syncs the labels and bars. Only the RGB labels and bars are written here; alpha is
     * untouched.
     */
    private void updateSeekBars(){
        if (TexUrd_Main_Activity.getInstance().colorIndicator ==0){
            if (TexUrd_Main_Activity.getInstance().isTextBgColor){
                txtHello.setTextColor(getColorCode());
            }else {findViewById(R.id.urtext_colortxtsv).setBackgroundColor(getColorCode());}

        }else if (TexUrd_Main_Activity.getInstance().colorIndicator ==1){
            txtHello.setShadowLayer(1,-4,6,getColorCode());
        }else if (TexUrd_Main_Activity.getInstance().colorIndicator ==2){
            txtHello.setStrokeWidth(15);
            txtHello.setStrokeColor(getColorCode());
            txtHello.invalidate();
        }
        txtSeekBarRed.setText(String.valueOf(red));
        txtSeekBarGreen.setText(String.valueOf(green));
        txtSeekBarBlue.setText(String.valueOf(blue));
        // When a progress value differs, that bar's listener fires and calls this method again
        // with the same value. The second pass finds no change, so the recursion stops after one
        // level.
        seekBarRed.setProgress(red);
        seekBarGreen.setProgress(green);
        seekBarBlue.setProgress(blue);
    }
    /**
     * Alpha counterpart of updateSeekBars. It syncs only the alpha bar and label, then applies the
     * color using shadow radius 3 and stroke width 14, where updateSeekBars uses 1 and 15. The
     * look of the shadow and stroke therefore depends on which method ran last.
     */
    private void updateAphaSeekBar(){
        seekBarAlpha.setProgress(alpha);
        // The label is the alpha string resource, a space, then the number, for example the
        // resource text followed by " 200".
        txtSeekBarAlpha.setText(getResources().getString(R.string.alpha)+" "+alpha);

        if (TexUrd_Main_Activity.getInstance().colorIndicator ==0){
            if (TexUrd_Main_Activity.getInstance().isTextBgColor){
                txtHello.setTextColor(getColorCode());
            }else {findViewById(R.id.urtext_colortxtsv).setBackgroundColor(getColorCode());}

        }else if (TexUrd_Main_Activity.getInstance().colorIndicator ==1){
            txtHello.setShadowLayer(3,-4,6,getColorCode());
        }else if (TexUrd_Main_Activity.getInstance().colorIndicator ==2){
            txtHello.setStrokeWidth(14);
            txtHello.setStrokeColor(getColorCode());
            txtHello.invalidate();
        }
    }


    @Override
    public void onItemClick(RecyclerViewAdapter.ItemHolder holder, int position) {

        // Loads the preset and refreshes the alpha side, then the RGB side.
        colrsInitilization(position);
        updateAphaSeekBar();
        updateSeekBars();

    }

    private void initiliseTxtClickListenor(){
        txtSeekBarRedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard caps red at 255: a tap at 254 steps to 255, and taps after that do
                // nothing.
                if (red >=0 && red <255 ){
                    red++;
                    updateSeekBars();}
            }
        });
        txtSeekBarRedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard stops at 0, so minus never makes the channel negative.
                if (red >0 && red <=255 ){
                    red--;
                    updateSeekBars();}
            }
        });
        txtSeekBarRedPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Each ACTION_MOVE event steps the channel by one, so dragging on the button
                // repeats the step as long as move events arrive. Returning false lets the touch
                // go on to the button, so a tap reaches the click listener and steps by one.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    if (red >=0 && red <255 ){
                        red++;
                        updateSeekBars();}
                }
                return false;
            }
        });
        // Same move-driven stepping as the plus button, but downward, with the floor at 0.
        txtSeekBarRedMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (red > 0 && red <= 255) {
                        red--;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Green counterpart of the red wiring, with the same 0..255 guards. A click steps by one, and
     * move events repeat the step.
     */
    private void initiliseTxtClickListenorGreen(){
        txtSeekBarGreenPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (green >=0 && green <255 ){
                    green++;
                    updateSeekBars();}
            }
        });

        txtSeekBarGreenMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (green >0 && green <=255 ){
                    green--;
                    updateSeekBars();}
            }
        });
        // Returning false leaves the touch to the button, so a plain tap still reaches the click
        // listener above.
        txtSeekBarGreenPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    if (green >=0 && green <255 ){
                        green++;
                        updateSeekBars();}
                }
                return false;
            }
        });
        txtSeekBarGreenMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (green > 0 && green <= 255) {
                        green--;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Blue counterpart of the red wiring, with the same guards, and it also refreshes through
     * updateSeekBars.
     */
    private void initiliseTxtClickListenorBlue(){
        txtSeekBarBluePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blue >=0 && blue <255 ){
                    blue++;
                    updateSeekBars();}
            }
        });
        txtSeekBarBlueMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blue >0 && blue <=255 ){
                    blue--;
                    updateSeekBars();}
            }
        });
        txtSeekBarBluePlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    if (blue >=0 && blue <255 ){
                        blue++;
                        updateSeekBars();}
                }
                return false;
            }
        });
        txtSeekBarBlueMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (blue > 0 && blue <= 255) {
                        blue--;
                        updateSeekBars();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The alpha buttons follow the same pattern but refresh through updateAphaSeekBar, so the RGB
     * bars and labels are left alone.
     */
    private void initiliseTxtClickListenorAlpha(){
        txtSeekBarAlphaPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alpha >=0 && alpha <255 ){
                    alpha++;
                    updateAphaSeekBar();}
            }
        });
        txtSeekBarAlphaMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alpha >0 && alpha <=255 ){
                    alpha--;
                    updateAphaSeekBar();}
            }
        });
        // Each move event adds one, so a long drag can take alpha from 0 to 255 quickly, stopping
        // at the cap.
        txtSeekBarAlphaPlus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    if (alpha >=0 && alpha <255 ){
                        alpha++;
                        updateAphaSeekBar();}
                }
                return false;
            }
        });
        txtSeekBarAlphaMinus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (alpha > 0 && alpha <= 255) {
                        alpha--;
                        updateAphaSeekBar();
                    }
                }
                return false;
            }
        });
    }


    /**
     * setMax(255) maps progress one to one onto a channel value. The listener copies progress
     * whether the user dragged the bar or code called setProgress, since fromUser is not checked.
     */
    private void seekBarRedInitilization(){
       seekBarRed=findViewById(R.id.urtext_seekBarRed);
        seekBarRed.setMax(255);
        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                red=progress;
                updateSeekBars();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    /**
     * Green bar, wired exactly like red, writing green and refreshing through updateSeekBars.
     */
    private void seekBarGreenInitilization(){
        seekBarGreen=findViewById(R.id.urtext_seekBarGreen);
        seekBarGreen.setMax(255);
        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                green=progress;
                updateSeekBars();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    /**
     * Blue bar, wired like red, writing blue and refreshing through updateSeekBars.
     */
    private void seekBarBlueInitilization(){
        seekBarBlue=findViewById(R.id.urtext_seekBarBlue);
        seekBarBlue.setMax(255);
        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blue=progress;
                updateSeekBars();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    /**
     * The alpha bar refreshes through updateAphaSeekBar instead; at 0 the color becomes fully
     * transparent.
     */
    private void seekBarAlphaInitilization(){
        seekBarAlpha=findViewById(R.id.urtext_seekBarAlpha);
        seekBarAlpha.setMax(255);
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha=progress;
                updateAphaSeekBar();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Packs the shared channels into one ARGB int; for example alpha 255, red 255, green 0 and
     * blue 0 give 0xFFFF0000. Being static, it reads whatever the fields last held, even when no
     * instance of this activity exists.
     */
    public static int getColorCode(){
        return Color.argb(alpha,red,green,blue);
    }
}
