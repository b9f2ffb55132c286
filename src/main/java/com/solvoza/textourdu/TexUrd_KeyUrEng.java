/*
 * Runs a full-screen editing screen where text is typed on an on-screen KeyboardView. Its key
 * codes switch between Urdu, English and symbol layouts, delete text, or are inserted as
 * characters at the cursor. onCreate loads ads and builds the keyboard and the editor. It fills
 * the editor from Util.text or the recText extra, and later from a tapped clipboard preview or a
 * file picked from the Urdu Texto Work folder on external storage. Done, either on the screen or
 * in a dialog that uses the system keyboard, hands the text to TexUrd_Main_Activity through its
 * singleton and Util's static fields, saves it with createFile and closes.
 */
package com.solvoza.textourdu;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvoza.textourdu.urdtext_util.FileManAdapter;
import com.solvoza.textourdu.urdtext_util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Acts as its own listener for the keyboard view's key actions, for raw key events and for the
 * Cancel, Done and system-keyboard buttons; onCreate attaches the button listeners only after init
 * has found the buttons.
 */
public class TexUrd_KeyUrEng extends Activity implements KeyboardView.OnKeyboardActionListener, View.OnKeyListener, View.OnClickListener
{

    private InterstitialAd interstitial;
    AdView adView;
    private Keyboard keyboard;
    /**
     * Renders the current Keyboard; onKey changes the layout by building a new Keyboard from an
     * XML resource on every switch.
     */
    private TexUrd_KeyboardView mKeyboardView;
    Vibrator mVibrator;
    /**
     * Set to the running activity in onCreate and returned by getKbContext; it is null until the
     * first onCreate reaches that line.
     */
    static TexUrd_KeyUrEng context;

    /**
     * Primary codes that onKey treats as delete or as layout switches; any code not listed here is
     * inserted into the editor as one char.
     */
    public static final int EnglishKeyboard = -1;
    public static final int CodeSymKB = -2;
    public static final int CodeEngNext = -3;
    public static final int CodeEngBack = -4;
    public static final int CodeDelete = -5;
    public static final int CodeBackKB = -6;
    public static final int CodeUrNext = -7;
    public static final int CodeUrBack = -8;
    public static final int UrduKeyboard = -9;
    public static final int CodeEngSymC = -10;
    public static final int CodeEngSym = -100;
    public static final int CodeEngShift = -1000;
    public static final int CodeUrSymKB = -800;
    private static final int REQUEST_EDITTEXT = 144;

    boolean defaultSound = true;
    /**
     * Becomes true the first time the English layout is chosen and is never cleared in this class,
     * so the capital-letter reset in onKey stays armed even after switching back to Urdu.
     */
    boolean engKeyboard = false;
    /**
     * Stays false until the spinner's first selection callback, which is skipped so that setting
     * up the spinner does not load a file.
     */
    boolean isfTmSpn=false;
    private Spinner mFileManSpn;
    /**
     * Static, so other classes can reach the editor; it is the same view as mEt, since both are
     * found by urtext_mEText.
     */
    public static EditText mEditText;
    boolean keybordflag = false;
    /**
     * shiftEnabled is true while a shifted or symbol English layout is showing, and it stops the
     * return to lower case after a capital letter.
     */
    boolean loaded = false, shiftEnabled = false;

    int colorfortext;
    Button cancel, done;
    EditText mEt;
    String textforedit;
    Typeface tf2;
     int fontselected=0;
    int cursorPosition;
    LinearLayout englishKb;
    LinearLayout urPhoneticKb;
    RelativeLayout rLayout;
    private ImageView btndefultkb;
    /**
     * Last plain-text clipboard item read by clipbarddata; it keeps its earlier value when the
     * clipboard holds something else.
     */
    String cbrdtext;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Portrait is locked only below API 26; on newer versions the requested orientation is
        // left unchanged.
        if(currentapiVersion<Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        setContentView(R.layout.texto_keyboard_main2);
        // context is set before the helpers run, but the field behind getInstance is set only
        // after them, so getInstance does not return this activity while init is running.
        context = this;
        initializeAds();
        setBanner();
        // init must run before the listener calls below, because it is where cancel, done and
        // btndefultkb are assigned.
        init();
        hideDefaultKeyboard();
        hideKeyboard();
        keyboardactObject = this;
        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
        btndefultkb.setOnClickListener(this);

    }
    /**
     * Offered only when external storage is mounted; otherwise the file panel is hidden. Reads the
     * Urdu Texto Work folder in the storage root, which is the folder createFile writes to.
     * Installs a listener that opens a selected file or steps into a selected folder.
     */
    public void filemanager() throws Exception
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {

            File file = new File(Environment.getExternalStorageDirectory(),"Urdu Texto Work");
            if(file.exists()) {
                loadPath(file.getPath());
            }
            else
            {
                Toast.makeText(this, "No Such Folder in SdCard",Toast.LENGTH_SHORT).show();
            }
            mFileManSpn.setSelection(-1);
            mFileManSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
                {
                    // The first selection is fired on setup and is ignored
                    if (isfTmSpn) {
                        FileManAdapter fml = (FileManAdapter) adapter.getAdapter();
                        File file = (File) fml.getItem(position);
                        // A folder replaces the spinner's list with that folder's readable
                        // entries; a file replaces the editor text.
                        if (file.isDirectory())
                            onDirectorySelected(file.getPath());
                        else
                            onFileSelected(file.getPath());
                    }
                    isfTmSpn = true;
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {
                }
            });
        }
        else
        {
            findViewById(R.id.urtext_filemanview).setVisibility(View.GONE);
        }
    }
    private void onDirectorySelected(String path)
    {
        loadPath(path);
    }
    /**
     * Reads the file line by line and appends a newline after each line, so a file with lines a
     * and b gives "a\nb\n". A read failure is swallowed, and whatever was gathered before it still
     * goes into the editor, or an empty string if nothing was read.
     */
    private void onFileSelected(String path)
    {
        StringBuilder stringbuilder = new StringBuilder();
        try {
            BufferedReader bufferedreader = new BufferedReader(new FileReader(path));
            do {
                String line = bufferedreader.readLine();
                if(line == null)
                    break;
                stringbuilder.append(line);
                stringbuilder.append('\n');
            }
            while(true);
            bufferedreader.close();

        }catch(Exception exception)
        {  }

        mEditText.setText(stringbuilder.toString());

    }
    /**
     * Lists only readable entries of path in the file spinner. If path has none or cannot be
     * listed, the whole file panel is hidden, and nothing in this class makes it visible again.
     */
    private void loadPath(String path)
    {
        mFileManSpn.removeAllViewsInLayout();
        File file = new File(path);
        // The canRead filter leaves out entries the app cannot open; listFiles returns null when
        // path is not a listable directory, and the check below treats that like an empty list.
        File files[] = file.listFiles(new FileFilter () {

            @Override
            public boolean accept(File file1) {
                return file1.canRead();
            }

        });

        if(files != null && files.length > 1)
        {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file1,File file2)
                {
                    return 0;
                }
            });
        }
        if(files == null || files.length == 0)
            findViewById(R.id.urtext_filemanview).setVisibility(View.GONE);
        else {
            mFileManSpn.setAdapter(new FileManAdapter(this,files));
        }
    }
    /**
     * Shows a preview panel for plain-text clipboard content and wires its two controls. Tapping
     * the text replaces the editor content with the whole clip split into lines; the close icon
     * only hides the panel. A non-text clip hides the panel at first, but the check further down
     * shows it again if cbrdtext still holds earlier text.
     */
    private void clipbarddata() throws Exception
    {
        TextView tvClipText = findViewById(R.id.urtext_tvcliptext);
        ImageView ivClose = findViewById(R.id.urtext_ivclose);

        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        if(!(clipboard.hasPrimaryClip()))
        {
            findViewById(R.id.urtext_clipartview).setVisibility(View.GONE);
        }
        else if((clipboard.getPrimaryClipDescription()).hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
        {
            findViewById(R.id.urtext_clipartview).setVisibility(View.VISIBLE);
            // Only the first item of the clip is used.
            cbrdtext=clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        }
        else{
            findViewById(R.id.urtext_clipartview).setVisibility(View.GONE);
        }

        if(cbrdtext!=null && cbrdtext.length()>0) {
            findViewById(R.id.urtext_clipartview).setVisibility(View.VISIBLE);

            // Previews are cut to 80 characters plus an ellipsis: a 100-character clip shows its
            // first 80 characters and "...", while an 80-character clip is shown whole.
            if (cbrdtext.length() > 80)
                tvClipText.setText(cbrdtext.substring(0, 80) + "...");
            else
                tvClipText.setText(cbrdtext);
        }

        tvClipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.urtext_clipartview).setVisibility(View.GONE);
                mEditText.setText(splitsLine(cbrdtext));
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.urtext_clipartview).setVisibility(View.GONE);
            }
        });
    }

    public static void setTextInTextView(TextView c, final Context context1, String scriptText)
    {
        // Anchors the text to the bottom edge, centred horizontally, before setting it.
        c.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        c.setText(scriptText);
    }

    private static TexUrd_KeyUrEng keyboardactObject;
    /**
     * Returns the activity stored by onCreate after init has run.
     */
    public static TexUrd_KeyUrEng getInstance()
    {
        return keyboardactObject;
    }
    public void myClickMethod(View v)
    {
        // Closes the screen without saving, the same as Cancel.
        finish();
    }

    public static TexUrd_KeyUrEng getKbContext()
    {
        return context;
    }
    private EditText message;


    /**
     * Builds the default Urdu layout and the editor, then fills the editor in order. First comes
     * cbrdtext, which is still unset because clipbarddata runs at the end. Next comes Util.text
     * when Util.isText is set, and then the recText extra, which wins when present. Both
     * input-type blocks act on the same view, so the later settings win, such as text size 25 over
     * 24.
     */
    private void init()
    {

        mKeyboardView = findViewById(R.id.urtext_keyboardView);
        keyboard = new Keyboard(this, R.xml.urdu_qwerty);           //defaultKeyboard
        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setEnabled(true);
        // Previews stay off here; onPress turns them on only while a character key is held.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyListener(this);
        mKeyboardView.setOnKeyboardActionListener(this);

        Intent i = getIntent();
        textforedit = i.getStringExtra("edittext");


        mEditText=findViewById(R.id.urtext_mEText);
        mEditText.setTextColor(Color.BLACK);
        mEditText.setTextSize(24.0f);
        mEditText.setTypeface(Util.getFonts(this, 39));
        mEditText.setCursorVisible(true);
        mEditText.setText(cbrdtext);

        mEt = findViewById(R.id.urtext_mEText);

        mEt.setTypeface(Util.getFonts(this, 39));
        mEt.setTextColor(Color.BLACK);
        mEt.setTextSize(25.0f);

        // From API 16 the editor gets a text input type and selectable text; below that it gets
        // TYPE_NULL and is made focusable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
            mEt.setTextIsSelectable(true);
        }
        else
        {
            mEt.setRawInputType(InputType.TYPE_NULL);
            mEt.setFocusable(true);
        }

        cursorPosition=mEditText.getSelectionStart();

        cancel = findViewById(R.id.urtext_btn_cancel);
        btndefultkb =findViewById(R.id.urtext_btndefaultkeyboard);

        done = findViewById(R.id.urtext_btn_done);
        mFileManSpn= findViewById(R.id.urtext_filemanspnnr);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            mEditText.setTextIsSelectable(true);
        }
        else
        {
            mEditText.setRawInputType(InputType.TYPE_NULL);
            mEditText.setFocusable(true);

        }
        if (Util.isText)
        {
            mEditText.setText(Util.text);
            // Puts the cursor at the end of the stored text.
            mEditText.setSelection(Util.text.length());
        }
        Intent intent = getIntent();
        String data = intent.getStringExtra("recText");
        if (intent != null)
        {
            if (data != null)
            {
                mEditText.setText(splitsLine(data));
                // splitsLine swaps one space for one newline, so the split text keeps the length
                // of data and data.length() is a valid cursor position at its end.
                mEditText.setSelection(data.length());
            }
        }
        // One try covers both helpers, so an exception in clipbarddata also skips filemanager.
        try
        {
            clipbarddata();
            filemanager();

        }catch (Exception exception)
        {  }
    }

    /**
     * Handles each key from the keyboard view. Layout codes swap in a new XML layout, and
     * CodeDelete calls deleteChar. Any other code is cast to a char and inserted at the selection
     * start, with a 25 ms vibration and a click at half volume. Code 97, for example, inserts "a";
     * if text is selected it is not replaced, and the char goes in front of it.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {
            Editable editable = mEditText.getText();
            int start = mEditText.getSelectionStart();
            if(primaryCode == CodeDelete)
                deleteChar();
            else if(primaryCode == CodeEngNext) {
                keyboard = new Keyboard(this, R.xml.eng_qwertyc);
                mKeyboardView.setKeyboard(keyboard);
            }
            else if(primaryCode == CodeEngBack) {
                keyboard = new Keyboard(this, R.xml.eng_qwerty_shift);
                mKeyboardView.setKeyboard(keyboard);
                // The shifted and symbol layouts set shiftEnabled, so capitals typed there do not
                // drop back to lower case; the plain English layout clears it again.
                shiftEnabled=true;
            }
            else if(primaryCode == CodeSymKB) {
                keyboard = new Keyboard(this, R.xml.eng_sym_qwerty);
                mKeyboardView.setKeyboard(keyboard);
                shiftEnabled=true;
            }
            else if(primaryCode == CodeEngShift || primaryCode == CodeEngSym) {
                // CodeEngShift and CodeEngSym both return to the plain English layout.
                keyboard = new Keyboard(this, R.xml.eng_qwerty);
                mKeyboardView.setKeyboard(keyboard);
                shiftEnabled=false;
            }
            else if(primaryCode == CodeUrNext) {
                keyboard = new Keyboard(this, R.xml.urdu_qwertyc);
                mKeyboardView.setKeyboard(keyboard);
            }
            else if(primaryCode == CodeUrBack) {
                keyboard = new Keyboard(this, R.xml.urdu_qwerty);
                mKeyboardView.setKeyboard(keyboard);
            }
            else if(primaryCode == CodeEngSymC) {
                keyboard = new Keyboard(this, R.xml.eng_sym_qwertyc);
                mKeyboardView.setKeyboard(keyboard);
                shiftEnabled=true;
            }
            else if(primaryCode == EnglishKeyboard) {
                // Only this code sets engKeyboard; choosing Urdu again does not clear it.
                keyboard = new Keyboard(this, R.xml.eng_qwerty);
                mKeyboardView.setKeyboard(keyboard);
                engKeyboard = true;
            }
            else if(primaryCode == UrduKeyboard){
                keyboard = new Keyboard(this, R.xml.urdu_qwerty);
                mKeyboardView.setKeyboard(keyboard);
            }
            else if(primaryCode == CodeUrSymKB){
                keyboard = new Keyboard(this, R.xml.ur_sym_qwerty);
                mKeyboardView.setKeyboard(keyboard);
            }
            else
            {
                mVibrator.vibrate(25L);
                AudioManager audiomanager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                audiomanager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5F);
                editable.insert(start, Character.toString((char)primaryCode));
                // After an upper-case letter, return to the lower-case English layout
                if((primaryCode >= 65) && (primaryCode <= 90) && (!shiftEnabled) && (engKeyboard)) {
                    keyboard = new Keyboard(this, R.xml.eng_qwerty);
                    mKeyboardView.setKeyboard(keyboard);
                }
            }
    }
    /**
     * With a selection, removes the selected range and puts the cursor at its start; with no
     * selection, removes the char before the cursor. For "abc" with the cursor at 2, A is "a" and
     * B is "c", so the text becomes "ac" and the cursor moves to 1. With the cursor at 0, cPos is
     * -1 and nothing changes.
     */
    private void deleteChar()
    {
        int sPOS = mEditText.getSelectionStart();
        int ePOS = mEditText.getSelectionEnd();

        String allText = mEditText.getText().toString();
        String withoutText = allText.substring(sPOS, ePOS);

        if (!(withoutText.isEmpty()))
        {
            String  text = allText.substring(0, sPOS) + allText.substring(ePOS);
            mEditText.setText(text);
            mEditText.setSelection(sPOS);
        }
        else
        {
            int cPos;
            if(mEditText.getText().toString().length() > 0)
            {
                cPos = mEditText.getSelectionEnd()-1;
                if(cPos >= 0)
                {
                    String A = mEditText.getText().toString().substring(0,mEditText.getSelectionEnd()-1);
                    String B = mEditText.getText().toString().substring(mEditText.getSelectionEnd(),mEditText.getText().length());
                    mEditText.setText(A+B);
                    mEditText.setSelection(cPos);
                }
            }
        }
    }
    @Override
    public void onPress(int primaryCode) {
        // Turns on the key preview for character keys only; the listed layout and delete codes,
        // newline (10), space (32) and -900 leave it off. onRelease turns it off again after every
        // key.
        if(primaryCode == EnglishKeyboard || primaryCode == CodeEngBack || primaryCode == CodeUrNext ||
                primaryCode == CodeUrBack || primaryCode == CodeUrNext || primaryCode == CodeEngNext ||
                primaryCode == CodeEngShift || primaryCode == CodeDelete || primaryCode == 10 ||
                primaryCode == UrduKeyboard || primaryCode == CodeEngSymC || primaryCode == CodeEngSym ||
                primaryCode == CodeUrSymKB || primaryCode == -900 || primaryCode == CodeSymKB ||
                primaryCode == 32) {
        }
        else {
            mKeyboardView.setPreviewEnabled(true);
        }
    }
    @Override
    public void onRelease(int arg0)
    {
        mKeyboardView.setPreviewEnabled(false);
    }
    @Override
    public void swipeDown() {

    }
    @Override
    public void swipeLeft() {

    }
    @Override
    public void swipeRight() {

    }
    @Override
    public void swipeUp() {

    }
    @Override
    public void onText(CharSequence text) {

    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {


        // Consumes every raw key event sent to the keyboard view, so none of them reaches default
        // handling.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every hardware key-down but back is consumed; back takes the default Activity handling,
        // so its key-up reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1 with RESULT_OK, the integer text in the extra named " " picks one of
        // seven bundled font assets for mEt, numbered 1 to 7 in the order below. Any other number,
        // result or request code leaves the font unchanged.
        switch(requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // get String data from Intent
                    fontselected = Integer.valueOf(data.getStringExtra(" "));
                    if (fontselected == 1) {
                        tf2 = Typeface.createFromAsset(getAssets(), "Akram.ttf");
                        mEt.setTypeface(tf2);
                    } else if (fontselected == 2) {
                        tf2 = Typeface.createFromAsset(getAssets(), "alqalam_irzan.ttf");
                        mEt.setTypeface(tf2);
                    } else if (fontselected == 3) {
                        tf2 = Typeface.createFromAsset(getAssets(), "alqalam_shamshad.ttf");
                        mEt.setTypeface(tf2);
                    } else if (fontselected == 4) {
                        tf2 = Typeface.createFromAsset(getAssets(), "alqalam_shekastah.ttf");
                        mEt.setTypeface(tf2);
                    } else if (fontselected == 5) {
                        tf2 = Typeface.createFromAsset(getAssets(), "alqalam_tehreeri.ttf");
                        mEt.setTypeface(tf2);
                    } else if (fontselected == 6) {
                        tf2 = Typeface.createFromAsset(getAssets(), "aseer.ttf");
                        mEt.setTypeface(tf2);
                    } else if (fontselected == 7) {
                        tf2 = Typeface.createFromAsset(getAssets(), "jameel.ttf");
                        mEt.setTypeface(tf2);
                    }
                }

                break;
        }

    }

    public void onColorChanged(int color) {
        // Applies the color to the editor text and keeps it in colorfortext.
        mEditText.setTextColor(color);
        colorfortext=color;
    }
    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }
    @Override
    public void onClick(View v)
    {
        // Cancel closes without saving. Done passes the editor text to TexUrd_Main_Activity,
        // writes it with createFile, requests a text image and closes. The third button opens the
        // system-keyboard dialog. An exception anywhere on the Done path is swallowed before
        // finish is reached, so the screen stays open.
        switch (v.getId())
        {
            case R.id.urtext_btn_cancel:
                finish();
                break;
            case R.id.urtext_btn_done:
                try
                {
                    // Editing an existing text keeps its image id IMG2, and counter stays, so the
                    // next new text takes an id that no image holds. isText is cleared. The stored
                    // Util.text has no trailing space, while tvClass.text gets one.
                    if (Util.isText == true)
                    {
                        TexUrd_Main_Activity.FLAG01 = true;
                        Util.isText = false;

                        Util.text  =mEditText.getText().toString();
                        TexUrd_Main_Activity.getInstance().tvClass.text = mEditText.getText().toString() + " ";
                        createFile(Util.text);
                        TexUrd_Main_Activity.getInstance().textBitmapImage(TexUrd_Main_Activity.getInstance().getBitmapFromView(TexUrd_Main_Activity.getInstance().tv), 3, TexUrd_Main_Activity.getInstance().tvClass.text, Util.IMG2, TexUrd_Main_Activity.getInstance().tvClass);
                    }
                    else {

                        TexUrd_Main_Activity.FLAG01 = true;
                        // A new text takes the next counter value as its image id; the
                        // pre-increment leaves counter and IMG2 equal. Here both Util.text and
                        // tvClass.text end with a space.
                        Util.IMG2 = ++Util.counter;
                        Util.text  =mEditText.getText().toString()+ " ";
                        TexUrd_Main_Activity.getInstance().tvClass.text = mEditText.getText().toString()+ " ";
                        createFile(Util.text);
                        TexUrd_Main_Activity.getInstance().textBitmapImage(TexUrd_Main_Activity.getInstance().getBitmapFromView(TexUrd_Main_Activity.getInstance().tv), 3, TexUrd_Main_Activity.getInstance().tvClass.text, Util.IMG2, TexUrd_Main_Activity.getInstance().tvClass);
                    }
                    finish();
                }
                catch (Exception e)
                {}
                break;

            case R.id.urtext_btndefaultkeyboard:
                try
                {
                    CallDefaultKeyBoard();
                }
                catch (Exception e) {}
                break;
        }
    }
    private void hideDefaultKeyboard() {
        // Keeps the system soft keyboard hidden for this window, so input comes from the keyboard
        // view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void hideKeyboard() {
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Writes input to the Urdu Texto Work folder, creating the folder when it is missing. The file
     * name is the first 8 characters plus .txt, so a text that starts with the same 8 characters
     * as an earlier one replaces that file. Text of 10 characters or fewer is not written; text
     * shorter than 8 makes substring throw, and the empty catch absorbs it.
     */
    public void createFile(String input)
    {

        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        }
        if (mExternalStorageAvailable && mExternalStorageWriteable)
        {
            try
            {
                File dir=new File(Environment.getExternalStorageDirectory(),"Urdu Texto Work");
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                String filename;
                filename=input.substring(0, 8)+".txt";
                if (input.length() > 10)
                {
                    FileWriter filewriter = new FileWriter(dir.getPath() +"/"+filename);
                    filewriter.write(input);
                    filewriter.flush();
                    filewriter.close();
                }
            }
            catch (Exception e)
            {}
        }
    }
    /**
     * Opens a full-screen dialog whose field takes over the editor text, leaving mEditText empty,
     * and shows the system soft keyboard for that field. Done saves the field text the same way
     * the screen's Done does. Cancel closes the dialog and the activity without saving. The
     * hide-keyboard icon moves the text back into the editor, split into lines, and closes only
     * the dialog.
     */
    protected void CallDefaultKeyBoard() throws Exception
    {
        final Dialog kb_dialog = new Dialog(this);
        kb_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        kb_dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        kb_dialog.setCanceledOnTouchOutside(false);
        kb_dialog.setContentView(R.layout.texto_default_keyboard_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(kb_dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        Button dialogDone = kb_dialog.findViewById(R.id.urtext_dialog_done);
        Button dialogCancel = kb_dialog.findViewById(R.id.urtext_dialoge_cancel);
        ImageView dialogHideKeyboard = kb_dialog.findViewById(R.id.urtext_btn_hidekeyboard);

        message = kb_dialog.findViewById(R.id.urtext_et_dialouge);
        message.setTextSize(24);
        message.setTypeface(Util.getFonts(this, 39));
        dialogDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Util.isText == true) {
                    TexUrd_Main_Activity.FLAG01 = true;
                    Util.isText = false;

                    Util.text = message.getText().toString();
                    TexUrd_Main_Activity.getInstance().tvClass.text = message.getText().toString() + " ";
                    createFile(Util.text);
                    TexUrd_Main_Activity.getInstance().textBitmapImage(TexUrd_Main_Activity.getInstance().getBitmapFromView(TexUrd_Main_Activity.getInstance().tv), 3, TexUrd_Main_Activity.getInstance().tvClass.text, Util.IMG2, TexUrd_Main_Activity.getInstance().tvClass);
                }
                else
                {
                    TexUrd_Main_Activity.FLAG01 = true;
                    Util.IMG2 = ++Util.counter;
                    Util.text = message.getText().toString();
                    // Unlike the screen's Done, this new-text branch leaves Util.text with no
                    // trailing space and ends tvClass.text with a non-breaking space.
                    TexUrd_Main_Activity.getInstance().tvClass.text = message.getText().toString()+"\u00a0";
                    createFile(Util.text);
                    TexUrd_Main_Activity.getInstance().textBitmapImage(TexUrd_Main_Activity.getInstance().getBitmapFromView(TexUrd_Main_Activity.getInstance().tv), 3, TexUrd_Main_Activity.getInstance().tvClass.text, Util.IMG2, TexUrd_Main_Activity.getInstance().tvClass);

                }
                // Hides the soft keyboard from the focused view, if there is one, before the
                // dialog and the activity close.
                View view = kb_dialog.getCurrentFocus();
                if (view != null)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                kb_dialog.dismiss();
                finish();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kb_dialog.cancel();
                finish();
            }
        });


        dialogHideKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The editor was emptied when the dialog opened, so append puts the dialog text
                // back, with a space changed to a newline about every 35 characters.
                mEditText.append(splitsLine(message.getText().toString()));
                message.setText("");
                kb_dialog.cancel();
            }
        });
        kb_dialog.show();
        kb_dialog.getWindow().setAttributes(lp);

        // The hand-over happens after show(): the field receives the editor's text and the editor
        // is cleared.
        message.append(mEditText.getText().toString());
        mEditText.setText("");
        kb_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // Turns a space about every 35 characters into a line break
    public String splitsLine(String line)
    {
        // Finds the first space at or after index 35, turns it into a newline, then searches again
        // from 35 past that point. With spaces at 40, 60 and 90, index 40 becomes a newline, the
        // next search starts at 75 and converts 90, and 60 stays a space.
        StringBuilder strLines = new StringBuilder(line);
        int pLength = 35;
        do
        {
            pLength = strLines.indexOf(" ", pLength);
            if (pLength != -1)
            {
                if (strLines.charAt(pLength) != '\n'){
                    strLines.replace(pLength, pLength + 1,"\n");
                }
                pLength +=35;
            }
            else
                break;
        }while(true);
        return strLines.toString();
    }
    /////////////////////////////////////  AD's main code ///////////////////////////////////
    private void initializeAds()
    {
        // Starts loading the interstitial, using the unit id from the interstitial_key string
        // resource.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(this.getString(R.string.interstitial_key));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }
    /**
     * Loads the banner with a plain request and then again with a request that names a test
     * device. The listener shows the banner when a load succeeds and removes it from the layout
     * when a load fails.
     */
    private void setBanner(){

        adView = findViewById(R.id.urtext_adViewKB);
        adView.loadAd(new AdRequest.Builder().build());
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                adView.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onPause()
    {
        // Pauses the banner before the activity pauses, and onResume resumes it afterwards, so ad
        // refresh follows the activity's visibility.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy()
    {
        // Destroys the banner before the activity's own teardown.
        if (adView !=null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
