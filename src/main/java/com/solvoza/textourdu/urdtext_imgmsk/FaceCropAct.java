/*
 * Runs the shape-crop screen for TexUrd_Main_Activity.fetchedImage. onCreate turns a copy of the
 * image by -90 degrees, wraps it in an Image and shows it in a FaceCropView inside editorView. The
 * Image is then given the view's faceList, currentAction and boundry, and the same wiring follows
 * every later FaceCropView, whether it is made for a rotation or a shape choice. Each of the
 * fifteen shape buttons publishes an outline and a mask drawable id in static fields and picks a
 * shapeIndex before setDone swaps in a new view. The crop button asks the view for the bitmap and
 * opens the drawer; setBitmapInCroppedImages shows a result as a thumbnail and offers to send it
 * on.
 */
package com.solvoza.textourdu.urdtext_imgmsk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.solvoza.textourdu.R;
import com.solvoza.textourdu.TexUrd_Main_Activity;
import com.solvoza.textourdu.urdtext_handcrop.TexUrd_MainHandCropActi;
import com.solvoza.textourdu.urdtext_util.Util;

import java.util.ArrayList;
import java.util.List;

//this activity contains all of code that runs in face crop screen
public class FaceCropAct  extends Activity implements View.OnClickListener
{
	ImageButton eraser,undo,redo;
	ImageButton manual;
	SeekBar ereaserBar,colorSimilarity,cursorOffset;
	LinearLayout optionLinear;
	ScrollView scrollview;
	FaceCropView facecropView;
	SlidingDrawer  drawer;
	float brushWidth;
	LinearLayout linearOrientation;
	/**
	 * Result extra that onActivityResult reads to decide whether to close this screen.
	 */
	public static final String FINISH_CROP_SCREEN = "finish_crop_screen";
	/**
	 * Static; shown and hidden by openShapesDialog.
	 */
	public static LinearLayout shapesFrame;
	/**
	 * Rotation step in degrees, one of 0, 90, 180 or 270, reset to 0 on each onCreate.
	 */
	private int degree;
	/**
	 * Chosen shape from 1 to 15 as set in onClick, and 0 until a shape is picked; setDone keys on
	 * it.
	 */
	private int shapeIndex;
	private Image image; 
	private int width ;
	int height;
	RelativeLayout eraserRelative, applyCancel, offsetRelative ;
	private RelativeLayout editorView;
	FrameLayout stickerFrame;
	ImageView  imgCircle  ,imgSquare ,imgHeart ,
	imgDiamond ,imgTriangle ,imgLeaf ,imgStar ,
	imgBox,imgShape,cruccoShape,catShap,butterflyShap,houseShap,sign2Shap,heart2Shap;
	
	boolean flag = false;
	boolean flag1 = false;
	ImageView squareshape,circleShape,ovalShape,triangleShape,heartShape,diamondShape,simpleShape,startShape;
	Bitmap bit;
	Matrix matrix;
	ImageView loading;
	/**
	 * Static list, replaced with an empty one in each onCreate.
	 */
	static List<Bitmap> croopedArray;
	 LinearLayout croppedImages;
	    
	/**
	 * Drawable ids of the chosen shape's mask and outline, 0 until a shape button is clicked.
	 */
	public static int varImgMask  = 0;
	public static int varImgOutline = 0;

	/**
	 * Copies each bar's progress into brushWidth; starting or stopping a touch does nothing.
	 */
	SeekBar.OnSeekBarChangeListener seekChangeListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			brushWidth = progress;
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.texto_facecrop_layout);
		degree =0;
		Util.scrop = false;
		
		stickerFrame = findViewById(R.id.urtext_stic_editor_frame);
		shapesFrame = findViewById(R.id.urtext_shape_container);
		loading=findViewById(R.id.urtext_loading);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		imgCircle = findViewById(R.id.urtext_btn_circle_crop);
		imgCircle.setOnClickListener(this);
		imgSquare = findViewById(R.id.urtext_btn_square_crop);
		imgSquare.setOnClickListener(this);		
		imgHeart = findViewById(R.id.urtext_btn_heart_crop);
		imgHeart.setOnClickListener(this);
		imgDiamond = findViewById(R.id.urtext_btn_diamond_crop);
		imgDiamond.setOnClickListener(this);
		imgTriangle = findViewById(R.id.urtext_btn_triangle_crop);
		imgTriangle.setOnClickListener(this);
		imgLeaf = findViewById(R.id.urtext_btn_leaf_crop);
		imgLeaf.setOnClickListener(this);
		imgStar = findViewById(R.id.urtext_btn_star_crop);
		imgStar.setOnClickListener(this);
		imgBox = findViewById(R.id.urtext_btn_box_crop);
		imgBox.setOnClickListener(this);
		imgShape = findViewById(R.id.urtext_btn_shape_crop);
		imgShape.setOnClickListener(this);
		cruccoShape = findViewById(R.id.urtext_btn_crucco_crop);
		cruccoShape.setOnClickListener(this);
		catShap = findViewById(R.id.urtext_btn_cat_crop);
		catShap.setOnClickListener(this);
		butterflyShap = findViewById(R.id.urtext_btn_butterfly_crop);
		butterflyShap.setOnClickListener(this);
		houseShap = findViewById(R.id.urtext_btn_house_crop);
		houseShap.setOnClickListener(this);
		sign2Shap = findViewById(R.id.urtext_btn_sign2_crop);
		sign2Shap.setOnClickListener(this);
		heart2Shap = findViewById(R.id.urtext_btn_heart2_crop);
		heart2Shap.setOnClickListener(this);
		editorView = findViewById(R.id.urtext_editor_view);
		
		croppedImages = findViewById(R.id.urtext_cropped_images);
		croopedArray=new ArrayList<Bitmap>();
		
		// bit keeps the unrotated copy, so each rotation is made from it rather than from the
		// previous rotated bitmap.
		bit = TexUrd_Main_Activity.fetchedImage.copy(Bitmap.Config.ARGB_8888 ,true);
		matrix = new Matrix();
		matrix.postRotate(-90);
		// The Image starts at half the screen width and 30% of its height, e.g. (540, 576) on a
		// 1080×1920 display.
		image = new Image(Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true), width * 0.5f, height * 0.3f,FaceCropAct.this);
		facecropView = new FaceCropView(this, image, width, height);
		// The Image and the view share these three objects, so any new FaceCropView must be
		// followed by the same three calls.
		image.setFaceList(facecropView.faceList);
		image.setCurrentAction(facecropView.currentAction);
		image.setBoundry(facecropView.boundry);	 
		editorView.addView(facecropView);
		final Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				// degree cycles through 90, 180, 270, 0. setRotate rebuilds the matrix from the
				// shown start of -90 degrees, so each click turns the photo a quarter further.
				degree += 90;
				degree = degree >= 360 ? 0 : degree;
				matrix.setRotate(degree - 90);
				image.setImage(Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true));
				// A new view is added for every rotation; the click handler removed the old one
				// before this ran.
				facecropView = new FaceCropView(FaceCropAct. this, image, width, height);
				image.setFaceList(facecropView.faceList);
				image.setCurrentAction(facecropView.currentAction);
				image.setBoundry(facecropView.boundry);	 
				editorView.addView(facecropView);
				}
		};
		findViewById(R.id.urtext_btn_empty).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the image and removes the current view, then rebuilds the view 10 ms
				// later through a Handler created on the UI thread.
				image.setImage(null);
				editorView.removeView(facecropView);
				new Handler().postDelayed(runnable, 10);
				
			
			}
		});
		findViewById(R.id.urtext_next).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Moves on to the freehand lasso screen and closes this one.
				startActivity(new Intent(FaceCropAct.this, TexUrd_MainHandCropActi.class));
				finish();
				}
		});
		findViewById(R.id.urtext_btn_crop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// Any failure in making the bitmap, scrolling or opening the drawer ends in
					// the "Put marker on image" toast. scrollview and drawer are assigned at the
					// end of onCreate, before a click can arrive.
					facecropView.getBitmapFromView(loading);
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
					if(!drawer.isOpened())
					{
						drawer.animateOpen();
					}
					
				}catch(Exception e){e.printStackTrace();Toast.makeText(FaceCropAct.this, "Put marker on image", Toast.LENGTH_LONG).show();}
				}
		});
		findViewById(R.id.urtext_btn_cross).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		findViewById(R.id.urtext_galleryShpes).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openShapesDialog();
				
			}
		});
		
		drawer = findViewById(R.id.urtext_slider);
		scrollview = findViewById(R.id.urtext_content);
		// The drawer's width is a fifth of the screen height, e.g. 384 px on a 1920 px display.
		drawer.getLayoutParams().width = height / 5;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing FINISH_CROP_SCREEN extra defaults to true and closes this screen.
		if (requestCode == 0) {
			// Other request or result codes are ignored, and a false extra keeps the screen open
			// and calls onResume directly.
			if (resultCode == RESULT_OK) {
				if (data.getBooleanExtra(FINISH_CROP_SCREEN, true)) {
					finish();
				}else{
					onResume();
				}
			}
		}
	}
	
	// Shows the shape strip, or hides it when it shows.
	void openShapesDialog(){
		shapesFrame.setVisibility(shapesFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
	void setBitmapInCroppedImages(final Bitmap bitmapImage)
	  {
		  Log.i("tag", "bitmap set called");
		  // Each result becomes a square thumbnail whose side is 18% of the screen height (345 px
		  // at 1920). It is tagged with its position among the thumbnails, "0" for the first.
		  ImageView mIV = new ImageView(this);
		  mIV.setLayoutParams(new ViewGroup.LayoutParams((int) (height * 0.18f),(int) (height * 0.18f)));
		  mIV.setTag(""+croppedImages.getChildCount());
		  mIV.setImageBitmap(bitmapImage);
		  croppedImages.addView(mIV);
		  
		  // The dialog can't be dismissed without a choice. Yes returns result code 2, passes the
		  // bitmap to TexUrd_Main_Activity and finishes; No only closes the dialog and leaves the
		  // thumbnail in place.
		  AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Croped Image");
			ImageView croppedImageView = new ImageView(this);
			croppedImageView.setImageBitmap(bitmapImage);
			alertDialog.setView(croppedImageView);
			alertDialog
			.setMessage("Click yes to send Image!")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id)
				{
					FaceCropAct.this.setResult(2,new Intent());
					TexUrd_Main_Activity.getInstance().textBitmapImage(bitmapImage , 2, "mIV", -1, null);
					finish();
				}
			  })
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
			alertDialog.create().show();
	  }
	  
		@Override
		public void onBackPressed() {
			finish();
		}
		
		@Override
		public void onClick(View view) {
			// Only the fifteen shape buttons are registered with this listener, and each maps to
			// its own outline and mask pair and a distinct shapeIndex from 1 to 15.
			switch (view.getId()) {
			case R.id.urtext_btn_box_crop:
				varImgOutline = R.drawable.urd_box_outline;
				varImgMask = R.drawable.urd_box_mask;
				shapeIndex = 1;
				break;
			case R.id.urtext_btn_butterfly_crop:
				varImgOutline = R.drawable.urd_butterfly_outline;
				varImgMask = R.drawable.urd_butterfly_mask;
				shapeIndex = 12;
				break;
			case R.id.urtext_btn_cat_crop:
				varImgOutline = R.drawable.urd_cat_outline;
				varImgMask = R.drawable.urd_cat_mask;
				shapeIndex = 11;
				break;
			case R.id.urtext_btn_circle_crop:
				varImgOutline = R.drawable.urd_circle_outline;
				varImgMask = R.drawable.urd_circle_mask;
				shapeIndex = 2;
				break;
			case R.id.urtext_btn_crucco_crop:
				varImgOutline = R.drawable.urd_crucco_outline;
				varImgMask = R.drawable.urd_crucco_mask;
				shapeIndex = 10;
				break;
			case R.id.urtext_btn_diamond_crop:
				varImgOutline = R.drawable.urd_diamond_outline;
				varImgMask = R.drawable.urd_diamond_mask;
				shapeIndex = 5;
				break;
			case R.id.urtext_btn_heart2_crop:
				varImgOutline = R.drawable.urd_heart2_outline;
				varImgMask = R.drawable.urd_heart2_mask;
				shapeIndex = 15;
				break;
			case R.id.urtext_btn_heart_crop:
				varImgOutline = R.drawable.urd_heart_face_out_line;
				varImgMask = R.drawable.urd_heart_face_mask;
				shapeIndex = 4;
				break;
			case R.id.urtext_btn_house_crop:
				varImgOutline = R.drawable.urd_house_outline;
				varImgMask = R.drawable.urd_house_mask;
				shapeIndex = 13;
				break;
			case R.id.urtext_btn_leaf_crop:
				varImgOutline = R.drawable.urd_leaf_outline;
				varImgMask = R.drawable.urd_leaf_mask;
				shapeIndex = 7;
				break;
			case R.id.urtext_btn_shape_crop:
				varImgOutline = R.drawable.urd_shap_outline;
				varImgMask = R.drawable.urd_shape_mask;
				shapeIndex = 9;
				break;
			case R.id.urtext_btn_sign2_crop:
				varImgOutline = R.drawable.urd_sign2_outline;
				varImgMask = R.drawable.urd_sign2_mask;
				shapeIndex = 14;
				break;
			case R.id.urtext_btn_square_crop:
				varImgOutline = R.drawable.urd_face_square_outline;
				varImgMask = R.drawable.urd_face_square_mask;
				shapeIndex = 3;
				break;
			case R.id.urtext_btn_star_crop:
				varImgOutline = R.drawable.star_outline;
				varImgMask = R.drawable.star_mask;
				shapeIndex = 8;
				break;
			case R.id.urtext_btn_triangle_crop:
				varImgOutline = R.drawable.urd_triangle_outline;
				varImgMask = R.drawable.urd_triangle_mask;
				shapeIndex = 6;
				break;
			}
			// Runs after every shape click, even when the same shape is picked again.
			setDone();
		}
		
		/**
		 * Each iteration below shapeIndex clears the Image's boundry and removes the current view.
		 * The matching iteration builds, wires and adds a fresh view, then returns. For shapeIndex
		 * 3, steps 0 to 2 remove and step 3 adds.
		 */
		private void setDone(){
				for (int i = 0; i <= 15; i++) {
					if( i == shapeIndex){
						facecropView = new FaceCropView(this, image, width, height);
						image.setFaceList(facecropView.faceList);
						image.setCurrentAction(facecropView.currentAction);
						image.setBoundry(facecropView.boundry);	 
						editorView.addView(facecropView);
							return;
						}
					image.setBoundry(null);
					editorView.removeView(facecropView);
				}
		}
}
