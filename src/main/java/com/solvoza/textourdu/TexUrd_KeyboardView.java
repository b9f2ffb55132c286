/*
 * Extends the platform keyboard view so that a long press on a key whose first code is 46 or 1748
 * opens a popup of twenty buttons, each of which inserts its tag string into
 * TexUrd_KeyUrEng.mEditText at the cursor. onLongPress inflates the popup layout into the static
 * popupView, wraps it in the static popupWindow, then calls setKeys, which needs popupView already
 * set to find the buttons and attach their touch listeners. Those listeners insert text on touch
 * down and dismiss popupWindow on release. onDraw paints custom images over the shift and space
 * keys after the standard drawing.
 */
package com.solvoza.textourdu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.Iterator;
import java.util.List;

public class TexUrd_KeyboardView extends KeyboardView {
	
	Context context;
		/**
		 * Static, so the latest inflated popup is shared by every instance of this view; it is
		 * replaced on each qualifying long press.
		 */
		public static View popupView;
		public static PopupWindow popupWindow;
		 
		 public TexUrd_KeyboardView(Context context, AttributeSet attrs) {
			   super(context, attrs);
			 }
		 
		 Rect location;
		 /**
		  * Holds the twenty popup buttons; the size must match the twenty ids looked up in
		  * setKeys, since the loop there touches every slot.
		  */
		 private Button [] mB = new Button [20];


	 @Override
	 protected boolean onLongPress(Key popupKey) 
	 {
	  // Only the first code of the key is checked; returning false for other keys leaves the
	  // superclass's default long-press handling in place.
	  if(popupKey.codes[0] == 46 || popupKey.codes[0] == 1748) 
	  {
	   
	   LayoutInflater layoutInflater = (LayoutInflater)getContext()
	   .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   // A fresh view is inflated on each long press, so buttons and listeners from a previous
	   // popup are not reused.
	   popupView = layoutInflater.inflate(R.layout.texto_popupo, null);

			popupWindow = new PopupWindow(popupView);
			  
			//Here Set the height and width of popupWindow
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			  
			//if you don't give true here then you cannot dismiss the
			//popupWindow by touching outside of it
			popupWindow.setOutsideTouchable(true);
			  
			//Here go default way to set background to
			//PopupWindow so that dismiss working properly
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
			// The rect starts at all zeros, so left stays 0 and the popup is offset -15
			// horizontally; with Gravity.BOTTOM the vertical offset counts up from the bottom edge
			// and equals the view's current height plus the key height plus 5, e.g. a height of 0
			// and a 60-pixel key give 65.
			location=new Rect();
			location.right=location.left+popupView.getWidth();
			location.bottom=location.top+popupView.getHeight();
		   
			// Must run after popupView is assigned above, since setKeys looks up its buttons in
			// that view.
			setKeys();
		   
		   //Set position of the popup window
		   
		   popupWindow.showAtLocation(popupView, Gravity.BOTTOM,
		          location.left-15,  location.bottom+popupKey.height+5);
		   
		   
		   
		   
		     // Returning true tells the superclass the long press was handled.
		     return true;
	  }

	  //If none of the above condition match then return false that is
	  //invoke existing behaviour
	  return false;
	 }
	 
	 
	 
	 private void setKeys()
	 {
	        mB[0] = popupView.findViewById(R.id.urtext_punch1);
	        mB[1] = popupView.findViewById(R.id.urtext_punch2);
	        mB[2] = popupView.findViewById(R.id.urtext_punch3);
	        mB[3] = popupView.findViewById(R.id.urtext_punch4);
	        mB[4] = popupView.findViewById(R.id.urtext_punch5);
	        mB[5] = popupView.findViewById(R.id.urtext_punch6);
	        mB[6] = popupView.findViewById(R.id.urtext_punch7);
	        mB[7] = popupView.findViewById(R.id.urtext_punch8);
	        mB[8] = popupView.findViewById(R.id.urtext_punch9);
	        mB[9] = popupView.findViewById(R.id.urtext_punch10);
	        mB[10] = popupView.findViewById(R.id.urtext_punch11);
	        mB[11] = popupView.findViewById(R.id.urtext_punch12);
	        mB[12] = popupView.findViewById(R.id.urtext_punch13);
	        mB[13] = popupView.findViewById(R.id.urtext_punch14);
	        mB[14] = popupView.findViewById(R.id.urtext_punch15);
	        mB[15] = popupView.findViewById(R.id.urtext_punch16);
	        mB[16] = popupView.findViewById(R.id.urtext_punch17);
	        mB[17] = popupView.findViewById(R.id.urtext_punch18);
	        mB[18] = popupView.findViewById(R.id.urtext_punch19);
	        mB[19] = popupView.findViewById(R.id.urtext_punch20);




	        // Every slot is dereferenced, so each id must exist in the popup layout for
	        // findViewById to return a button here.
	        for(int a=0; a<mB.length; a++)
	        {

	        	mB[a].setTextSize(20);

	                // Each button gets its own listener; the tag string of the touched view is
	                // what gets inserted.
	                mB[a].setOnTouchListener(new OnTouchListener() {
	                    @Override
	                    public boolean onTouch(View v, MotionEvent m) {


	                        // Masking off the pointer index lets the secondary-finger actions
	                        // ACTION_POINTER_DOWN and ACTION_POINTER_UP match their cases.
	                        switch (m.getAction() & MotionEvent.ACTION_MASK) {   
	                        // Text is inserted on touch down rather than on release, and returning
	                        // true consumes the gesture so this button keeps receiving its up
	                        // event.
	                        case MotionEvent.ACTION_DOWN: 

	                        	v.setPressed(true);

	                        	addText(v);

	                        	return true;
	                                case MotionEvent.ACTION_POINTER_DOWN:

	                        	v.setPressed(true);

	                        	addText(v);

	                        	return true;
	                        // Lifting any finger closes the whole popup, not just the released
	                        // button.
	                        case MotionEvent.ACTION_POINTER_UP: 

	                        	v.setPressed(false);

	                            popupWindow .dismiss();

	                        return true;

	                        case MotionEvent.ACTION_UP: 

	                        	v.setPressed(false);

	                        	popupWindow .dismiss();


	                        	return true;

	                        default:

	                            break;
	                        }
	                        // Other actions, such as move or cancel, are left unhandled.
	                        return false;
	                    }

							private void addText(View v)
							{
								// getSelectionEnd gives -1 when the field has no selection, a case
								// the check below skips.
								int pos= TexUrd_KeyUrEng.mEditText.getSelectionEnd();
								if(pos>=0)
								{
									// Splices the tag between the text before and after the
									// cursor; e.g. text "ab" with cursor 1 and tag "x" gives
									// "axb".
									String result = TexUrd_KeyUrEng.mEditText.getText().toString().substring(0,TexUrd_KeyUrEng.mEditText.getSelectionEnd()) +   ((String)v.getTag()).concat(TexUrd_KeyUrEng.mEditText.getText().toString().substring(TexUrd_KeyUrEng.mEditText.getSelectionEnd(),TexUrd_KeyUrEng.mEditText.getText().length()));


									// setText replaces the whole content and resets the cursor, so
									// the selection is set again on the next line.
									TexUrd_KeyUrEng.mEditText.setText(result);
									// Moves the cursor one character past its old place, e.g. to 2
									// in the "axb" case, just after the inserted character.
									TexUrd_KeyUrEng.mEditText.setSelection(pos+1);

								}

							}
	                });

	        }



	 }

			@Override
			public void onDraw(Canvas canvas) {
				// The standard keys are drawn first so the drawables below land on top of them.
				super.onDraw(canvas);
				Paint paint = new Paint();
				paint.setTextSize(30);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setColor(Color.BLACK);




			        Keyboard keyboard = getKeyboard();
			        List<Key> keys = keyboard.getKeys();
			        Iterator<Key> i = keys.iterator();
			        Key key;
			        // draw custom drawables over the shift and space keys
			        while (i.hasNext())
			        {
			            key = i.next();
			            // Shift is matched by the constant TexUrd_KeyUrEng.CodeEngShift, and its
			            // drawable is stretched to fill the key's bounds.
			            if(key.codes[0] == TexUrd_KeyUrEng.CodeEngShift)
			            {
			            	Drawable d = getResources().getDrawable(R.drawable.urd_shift);
			            	d.setBounds(key.x, key.y, key.x+key.width, key.y+ key.height);
			            	d.draw(canvas);
				        }

			            else
			            {
			                // Code 32 is the space key named in the comment above.
			                if (key.codes[0] == 32)
			                {
			                    Drawable d = getResources().getDrawable(R.drawable.urd_sym_keyboard_space_bar);
			                    d.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
			                    // Asks a state-dependent drawable for its pressed look each time
			                    // the key is drawn.
			                    d.setState(new int[]{android.R.attr.state_pressed, R.drawable.urd_pressed_shape});
			                    d.draw(canvas);
			                }
			            }

			        }
			}

			/**
			 * Builds a selector that yields the urd_pressed_shape drawable for pressed, focused
			 * and all other states; the empty state set matches anything, so it is added last to
			 * avoid masking the others.
			 */
			public StateListDrawable setselector()
			{
				StateListDrawable states = new StateListDrawable();
				 states.addState(new int[] {android.R.attr.state_pressed},
				         getResources().getDrawable(R.drawable.urd_pressed_shape));
				 states.addState(new int[] {android.R.attr.state_focused},
				         getResources().getDrawable(R.drawable.urd_pressed_shape));
				 states.addState(new int[] { },
				         getResources().getDrawable(R.drawable.urd_pressed_shape));
				 return states;
			}

}
