/*
 * Robolectric tests that drive the keyboard screen the way a user does. Each test starts at the
 * launcher, opens the keyboard through the Text button and checks two things: the static
 * mEditText, which holds the typed text, and the image list of the main screen's PhotoSortrView,
 * where Done lays the texts. The keyboard's statics outlive its activities, so start resets them,
 * and it empties the save folder so that files from earlier runs count toward nothing.
 */
package com.solvoza.textourdu;

import static android.view.MotionEvent.*;
import static com.solvoza.textourdu.TexUrd_KeyUrEng.mEditText;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.inputmethodservice.Keyboard.Key;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.solvoza.textourdu.urdtext_imgstore.PhotoSortrView;
import com.solvoza.textourdu.urdtext_util.Util;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    TexUrd_Main_Activity main;
    List<PhotoSortrView.Img> images;
    TexUrd_KeyUrEng kb;
    TexUrd_KeyboardView kv;
    File dir;

    @Before
    public void start() {
        Util.isText = false;
        mEditText = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(Environment.getExternalStorageDirectory(), "Urdu Texto Work");
        // Removing the folder makes the first save meet a missing folder, which the toast in the
        // save test checks.
        delete(dir);
        main = AppTestSupport.startMain();
        images = ((PhotoSortrView) main.findViewById(R.id.urtext_photoView)).images;
    }

    /**
     * Depth first, because a directory is only deleted once it is empty; a plain file gets an
     * empty child array.
     */
    static void delete(File f) {
        for (File c : f.isDirectory() ? f.listFiles() : new File[0])
            delete(c);
        f.delete();
    }

    void open() {
        main.findViewById(R.id.urtext_btn_text).performClick();
        kb = AppTestSupport.next(main, TexUrd_KeyUrEng.class).get();
        kv = kb.findViewById(R.id.urtext_keyboardView);
    }

    void click(int id) {
        kb.findViewById(id).performClick();
    }

    String text() {
        return mEditText.getText().toString();
    }

    void edit(String text, int cursor) {
        mEditText.setText(text);
        mEditText.setSelection(cursor);
    }

    /**
     * A code of 0 checks the shown layout without pressing a key. Each expected code must be there
     * together with delete (-5), space (32) and enter (10), and -6 and -900 must be absent. Every
     * typing key is then typed into "<>" with the cursor at 1: for 1748 the text must read "<",
     * char 1748, ">" with the cursor at 2.
     */
    void go(int code, int... expect) {
        if (code != 0)
            kb.onKey(code, null);
        Set<Integer> codes = new HashSet<>();
        List<Key> keys = kv.getKeyboard().getKeys();
        for (Key k : keys)
            codes.add(k.codes[0]);
        for (int e : expect)
            assertTrue(codes.containsAll(Arrays.asList(e, -5, 32, 10)));
        assertFalse(codes.contains(-6) || codes.contains(-900));
        for (Key k : keys)
            if (k.codes[0] >= 0) {
                edit("<>", 1);
                kb.onKey(k.codes[0], k.codes);
                assertEquals("<" + (char) k.codes[0] + ">", text());
                assertEquals(2, mEditText.getSelectionStart());
            }
    }

    // Keys of the eight layouts type at the cursor, layout keys switch, delete deletes.
    @Test
    public void keysTypeSwitchLayoutsAndDelete() {
        open();
        // The chain walks the layouts through their switch keys and back again, checking after
        // each press which switch keys and letters the shown layout offers.
        go(0, -7, -800, -1, 1748);
        go(-7, -8, 1748);
        go(-8, -7);
        go(-800, -9, 1777);
        go(-9, -7);
        go(-1, -3, -2, -9, 46);
        go(-3, -4, 46, 65);
        go(0, -3);
        kb.onKey(-3, null);
        go(-4, -1000, 46);
        go(0, -1000);
        go(-1000, -3);
        go(-2, -10, -100, 46);
        go(-10, -2, -100, 91);
        go(-2, -10);
        go(-10, 91);
        go(-100, -3);
        go(-2, -10);
        go(-100, -3);
        // With "abc" and the cursor at 2, the first delete leaves "ac", the second "c", and the
        // third, at position 0, changes nothing.
        edit("abc", 2);
        for (int i = 0; i < 3; i++)
            kb.onKey(-5, null);
        assertEquals("c", text());
        mEditText.setText("abcdef");
        // A selection of 1 to 4 is deleted as a whole, "bcd", leaving the cursor at its start.
        mEditText.setSelection(1, 4);
        kb.onKey(-5, null);
        assertEquals("aef", text());
        assertEquals(1, mEditText.getSelectionEnd());
    }

    Key key(int code) {
        for (Key k : kv.getKeyboard().getKeys())
            if (k.codes[0] == code)
                return k;
        return null;
    }

    // A long press on '۔' or '.' opens the popup whose 20 buttons insert their tags.
    @Test
    public void longPressOnStopOpensPunctuationPopup() {
        open();
        for (int i = 1; i <= 20; i++) {
            // The first ten buttons are reached from '۔' (1748) on the first layout; -1 then
            // switches to the layout that has '.' (46) for the last ten.
            if (i == 11)
                kb.onKey(-1, null);
            assertTrue(kv.onLongPress(key(i <= 10 ? 1748 : 46)));
            assertTrue(TexUrd_KeyboardView.popupWindow.isShowing());
            View b = TexUrd_KeyboardView.popupView.findViewById(kb.getResources().getIdentifier("urtext_punch" + i, "id", kb.getPackageName()));
            edit("ab", 1);
            b.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, 1, 1, 0));
            assertEquals("a" + b.getTag() + "b", text());
            // A cursor end of 2 holds only when the inserted tag is a single character.
            assertEquals(2, mEditText.getSelectionEnd());
            b.dispatchTouchEvent(obtain(0, 0, ACTION_UP, 1, 1, 0));
            assertFalse(TexUrd_KeyboardView.popupWindow.isShowing());
        }
        // A key without a popup, 44 here, reports the long press as unhandled.
        assertFalse(kv.onLongPress(key(44)));
    }

    /**
     * Each character is fed in as a key code, as if it were typed on the keyboard.
     */
    void done(String text) {
        open();
        for (char c : text.toCharArray())
            kb.onKey(c, null);
        click(R.id.urtext_btn_done);
    }

    // Done saves texts over 10 characters and lays the text; Cancel, back and the back key close.
    @Test
    public void doneSavesAndLaysTextCancelAndBackClose() throws Exception {
        done("abcdefghij");
        assertEquals("No Such Folder in SdCard", ShadowToast.getTextOfLatestToast());
        assertTrue(kb.isFinishing());
        assertEquals(3, images.get(0).type);
        // Done appends a space, so the 10 letters become 11 characters, which is enough to be
        // saved. The file is named after the first 8 characters and is found afterwards even
        // though the toast reported the folder missing.
        assertEquals("abcdefghij ", images.get(0).text);
        assertEquals("abcdefghij ", new String(Files.readAllBytes(new File(dir, "abcdefgh.txt").toPath())));
        // 9 letters plus the space make 10 characters, which is not over 10, so this text is laid
        // but not saved; that leaves one file at the end.
        done("zbcdefghi");
        assertEquals("zbcdefghi ", images.get(1).text);
        open();
        // Cancel discards even a text long enough to be saved, so neither the image count nor the
        // file count grows.
        edit("qwertyuiopas", 0);
        click(R.id.urtext_btn_cancel);
        assertTrue(kb.isFinishing());
        open();
        ((ViewGroup) kb.findViewById(R.id.urtext_btn_cancel).getParent()).getChildAt(0).performClick();
        assertTrue(kb.isFinishing());
        open();
        kb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        kb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(kb.isFinishing());
        assertEquals(2, images.size());
        assertEquals(1, dir.list().length);
    }

    // A clip shows on the panel, a tap pastes it in lines, close hides it.
    @Test
    public void clipboardPanelPastesAndCloses() {
        // The first clip is short and is shown whole, then closed without pasting. The second has
        // 35 + 1 + 34 + 1 + 11 = 82 characters, over 80, so the panel shows its first 80 followed
        // by "...", and a tap pastes it with the single spaces after x and y turned into line
        // breaks.
        String x = "ab " + "x".repeat(31) + " ", y = "y".repeat(34), z = "z".repeat(9) + " z";
        ClipboardManager cm = main.getSystemService(ClipboardManager.class);
        for (String clip : new String[]{"short", x + " " + y + " " + z}) {
            cm.setPrimaryClip(ClipData.newPlainText("t", clip));
            open();
            View panel = kb.findViewById(R.id.urtext_clipartview);
            TextView tv = kb.findViewById(R.id.urtext_tvcliptext);
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertEquals(clip.length() > 80 ? clip.substring(0, 80) + "..." : clip, tv.getText().toString());
            click(clip.length() > 80 ? R.id.urtext_tvcliptext : R.id.urtext_ivclose);
            assertEquals(View.GONE, panel.getVisibility());
        }
        assertEquals(x + "\n" + y + "\n" + z, text());
    }

    /**
     * Each item is compared with the File in the save folder. The looper is idled so that the
     * spinner's selection listener runs before the test checks the result.
     */
    void select(Spinner s, String name) {
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).equals(new File(dir, name)))
                s.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    // The spinner lists saved texts; a picked file loads, a picked folder is listed.
    @Test
    public void savedTextsSpinnerLoadsFilesAndFolders() throws Exception {
        new File(dir, "sub").mkdirs();
        for (String f : new String[]{"a.txt", "b.txt", "sub/c.txt"})
            Files.write(new File(dir, f).toPath(), (f + "\r\nz").getBytes());
        open();
        Spinner s = kb.findViewById(R.id.urtext_filemanspnnr);
        // The list holds the two files and the folder sub, but not sub's own file.
        assertEquals(3, s.getCount());
        assertEquals("", text());
        // Picking b.txt before a.txt shows that a load replaces the text rather than adding to it.
        select(s, "b.txt");
        select(s, "a.txt");
        assertEquals("a.txt\nz\n", text());
        select(s, "sub");
        assertEquals(1, s.getCount());
        assertEquals(new File(dir, "sub/c.txt"), s.getItemAtPosition(0));
    }

    // The dialog takes the text, hands it back in lines, Done lays it, Cancel closes.
    @Test
    public void systemKeyboardDialogTakesAndHandsBackText() {
        open();
        edit("hi", 2);
        click(R.id.urtext_btndefaultkeyboard);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText msg = d.findViewById(R.id.urtext_et_dialouge);
        // The dialog takes over the text, so the keyboard's own field is left empty.
        assertEquals("hi", msg.getText().toString());
        assertEquals("", text());
        String x = "hi " + "x".repeat(36);
        // The dialog then holds x + " y". Hiding the dialog hands this back with the space before
        // y turned into a line break.
        msg.append(x.substring(2) + " y");
        d.findViewById(R.id.urtext_btn_hidekeyboard).performClick();
        assertFalse(d.isShowing());
        assertEquals(x + "\ny", text());
        click(R.id.urtext_btndefaultkeyboard);
        ShadowDialog.getLatestDialog().findViewById(R.id.urtext_dialog_done).performClick();
        assertTrue(kb.isFinishing());
        assertEquals(3, images.get(0).type);
        // Done inside the dialog ends the text with a non-breaking space, where the keyboard's
        // Done adds a plain space.
        assertEquals(x + "\ny\u00a0", images.get(0).text);
        open();
        click(R.id.urtext_btndefaultkeyboard);
        d = ShadowDialog.getLatestDialog();
        // Cancel in the dialog closes both the dialog and the keyboard and lays nothing, so one
        // image remains.
        d.findViewById(R.id.urtext_dialoge_cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(kb.isFinishing());
        assertEquals(1, images.size());
    }
}
