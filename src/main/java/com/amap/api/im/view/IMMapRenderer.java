/*
 * Draws an indoor map on a GLSurfaceView by calling native map code, and uses Android Canvas to
 * turn label text into ARGB pixel arrays that it passes to the native side. The static setters for
 * floor, selection and texture rebuild only record requests, and onDrawFrame applies them on the
 * GL thread in a fixed order: floor switch, feature texture rebuild, selection, frame draw, then
 * the animation-end check. Work that belongs on the UI side is posted as RenderHandler messages.
 * setContext must be called before the surface is created, and nothing is drawn until both
 * onSurfaceChanged and enableDrawing have run.
 */
package com.amap.api.im.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.util.IMAssetsManager;
import com.amap.api.im.util.IMLog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * As a GLSurfaceView.Renderer, its on* callbacks run on the GL thread, so the native calls made
 * from them all happen on that thread.
 */
public class IMMapRenderer implements GLSurfaceView.Renderer {

	private String[] featureNames;
	final float textSize = 30.0f;
	
	private boolean initFlag = false;
	
	/**
	 * Created in the constructor, so it posts to the looper of the thread that builds the renderer
	 * rather than to the GL thread.
	 */
	private final IMMapRenderer.RenderHandler renderHandler;

	/**
	 * Static so that both onSurfaceCreated and the ICON_ERROR dialog in the static handler class
	 * can reach it.
	 */
	private static Context appContext;

	/**
	 * Sized to the feature count in loadFeatureTextures; jniDrawFrame fills it with indexes into
	 * featureNames for labels that still need rasterizing.
	 */
	int[] featureIndexes;
	Paint textPaint;
	float textBaseline;
	/**
	 * Packing cursor in the label texture. loadFeatureTextures resets it, and
	 * buildIndexTextTexture keeps advancing it across calls so new labels go after earlier ones.
	 */
	int textCursorX, textCursorY;
	int textLineHeight = 0;
	int textureHeight = 0;
	/**
	 * Queried from GL_MAX_TEXTURE_SIZE; the width limit for every row of packed text.
	 */
	int maxTextureSize = 0;
	
	/**
	 * Filled by jniLoadFeatureAttrib and indexed in parallel with featureNames.
	 */
	int [] featureColors;
	int [] featureStyles;
	int [] featureWidths;	
	
	/**
	 * In mode 1, checkAnimationEnd posts ANIMATION_END once the native distance is 0, and the
	 * handler then resets the mode to 0.
	 */
	private int animationMode = 0;
	
	
	private IMMapEventListener listener = null;
	
	private int viewportWidth = 0;
	private int viewportHeight = 0;
	
	private boolean surfaceReady = false;
	private boolean drawEnabled = false;

	private AssetManager assetManager = null;

	private IndoorGLMapView mapView = null;

	/**
	 * Static, so callers can set these without holding a renderer; only onDrawFrame on the GL
	 * thread consumes them.
	 */
	private static boolean textureDirty = false;
	private static boolean floorChangePending = false;
	/**
	 * The FLOOR_CHNAGE handler also reads this when it reports the floor to the listener.
	 */
	private static int pendingFloor = -9999;
	private int frameCount = 0; 
	
	private static boolean selectionPending = false;
	private static String selectedFeatureName = "";
	private static List<String> selectedFeatureNames = null;
	private static List<String> selectedSearchResults = null;
	
	public IMMapRenderer() {
		super();
		renderHandler = new RenderHandler(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		IMLog.logd("####### -------- =========   onSurfaceCreated");
		IMLog.logd("####### IMRendererWrapper init :" + Thread.currentThread().getId());
				
		// Relies on setContext having been called first.
		assetManager = appContext.getResources().getAssets();

		int[] temp = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, temp, 0);
		maxTextureSize = temp[0];

		// 200/256 gives a light gray background of about 0.78 per channel.
		gl.glClearColor(200f / 256f, 200f / 256f, 200f / 256f, 1.0f);
		
		
		
		// Icons are uploaded here because the GL context exists now; a dialog cannot be shown from
		// this thread, so failure is posted instead.
		boolean iconFlag = loadIcons();
		
		if (!iconFlag) {
			
			Message msg = new Message();
			msg.what = RenderHandler.ICON_ERROR;
			Bundle data = new Bundle();
			data.putString("MSG", "Icon初始化失败,请检查Icon文件是否存在!");
			msg.setData(data);
			renderHandler.sendMessage(msg);
		}
	
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		IMLog.logd("#######onSurfaceChanged  ThreadIDget  :" + Thread.currentThread().getId());

		// A new size goes to native code and marks textures dirty, so the next drawn frame
		// rebuilds text metrics.
		if (isViewportChanged(width, height)) {
			IMJniWrapper.jniSurfaceChanged(width, height);
			textureDirty = true;
		}
		
		frameCount = 0;
		
		// Together with drawEnabled, this gates real drawing in onDrawFrame.
		surfaceReady = true;
	}

	public void enableDrawing() {
		this.drawEnabled = true;
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		

		// Until both gates are open, the frame is only cleared.
		if (!(this.surfaceReady && this.drawEnabled)) {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			return;
		}

		// Called at the start of each gated frame, before any pending state is applied.
		if (listener != null) {
			listener.onFrameDrawOver();
		}

		
		// Runs before the dirty check because a floor switch sets textureDirty, so the same frame
		// rebuilds feature textures for the new floor.
		applyPendingFloor();
		
		if (textureDirty) {
			textureDirty = false;
			loadFeatureTextures();
			postMapUpdate();
		}

		// Applied after any texture rebuild so that selection targets the current feature set.
		applyPendingSelection();
		
		drawFrame();
		checkAnimationEnd();
		
		return;
	}

	private void checkAnimationEnd() {
		int animationDistance = IMJniWrapper.jniGetAnimationDistance();
		
		// animation mode 1 ends once the remaining distance reaches zero
		if (animationMode == 1 && animationDistance == 0) {
			Message message = new Message();
			message.what = RenderHandler.ANIMATION_END;
			renderHandler.sendMessage(message);				
		}
		
	}

	/**
	 * Asks the handler to call mapView.onMapUpdated on the handler's thread.
	 */
	private void postMapUpdate() {
		Message message = new Message();
		message.what = RenderHandler.MAP_UPDAT;
		renderHandler.sendMessage(message);		
	}

	public void applyPendingFloor() {
		if (floorChangePending) {
			IMJniWrapper.jniSwitchFloor(pendingFloor);			
			setTextureDirty(true);
			Message message = new Message();
			message.what = RenderHandler.FLOOR_CHNAGE;
			renderHandler.sendMessage(message);	
			// The handler reads the static pendingFloor when it processes the message, so a newer
			// setPendingFloor made before then is the floor reported.
			floorChangePending = false;
		}
	}
	
	/**
	 * Each static setter clears the other two fields, so only the latest kind of selection
	 * applies; empty names and empty lists are skipped.
	 */
	public void applyPendingSelection() {
		if (selectionPending) {
			if (selectedFeatureName != null && !selectedFeatureName.equals("")) {
				IMJniWrapper.jniSelectFeature(selectedFeatureName);
			}
			if (selectedFeatureNames != null && selectedFeatureNames.size() != 0) {
				IMJniWrapper.jniSelectFeatureList(selectedFeatureNames);
			}
			if (selectedSearchResults != null && selectedSearchResults.size() != 0) {
				IMJniWrapper.jniSelectSearchResultList(selectedSearchResults);
			}			
			selectionPending = false;
		}
	}
	
	
	/**
	 * Two text passes around the native draw: outdoor text first, then feature labels reported by
	 * jniDrawFrame.
	 */
	public void drawFrame() {

		IMJniWrapper.jniOperateBeforDraw();

		// A nonzero return is the number of outdoor texts to rasterize; jniGetOutDoorText fills
		// textColors and returns the texts joined by ';'.
		int outDoorCount = IMJniWrapper.jniDrawExtension();
		if( outDoorCount != 0){
			int[] textColors = new int[outDoorCount]; 
		    String drawExtText =IMJniWrapper.jniGetOutDoorText(textColors);
		    String[] texts = drawExtText.split(";");
		    Paint paint = new Paint();
			paint.setAntiAlias(true);
		    paint.setTextSize(textSize);
	
		    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		    // A baseline of -top puts the top of each glyph at the row's y; the row height is the
		    // rounded-up full font height.
		    float baseline = 0.0f - fontMetrics.top;
		    float maxRowHeight = (float) Math.ceil(fontMetrics.bottom - fontMetrics.top);

		    float[] bitmapYs = new float[outDoorCount];  //绘制每一行的Y坐标
		    float[] bitmapXs = new float[outDoorCount];  //绘制每一个字的X坐标
		    float[] bitmapWidths = new float[outDoorCount]; // 每一个字的宽度
			float bitmapX = 0;
			float bitmapY = 0;
			int bitmapSize = 0;
			for(int k = 0; k < outDoorCount; k++){
				  float stringWidth = (float) Math.ceil(paint.measureText(texts[k])); // 测量每一个需要绘制的字符的尺寸
				  bitmapWidths[k] = stringWidth;
				  // Left-to-right packing: with maxTextureSize 2048 and widths 1500 then 700, the
				  // second text wraps to x 0, y = one row height.
				  if ( bitmapX + stringWidth > (float) maxTextureSize ) { // 当前行放不下时换行
					  bitmapY += maxRowHeight; // Y = 行高*行数
					  bitmapX = 0f;
					  
				  }
				  bitmapXs[k] = bitmapX;
				  bitmapYs[k] = bitmapY;
				  bitmapSize += (int)Math.ceil(stringWidth * maxRowHeight) * 4;
				  
				  bitmapX += stringWidth;
			}
			
			// Height is the last row's y plus one row.
			int actualTextureHeight = (int) Math.ceil(bitmapY + maxRowHeight) ;
			int actualTextureWidth = maxTextureSize;
			
			// With a single row, the width shrinks to the used width, e.g. texts 100 and 60 wide
			// give a 160-pixel texture instead of maxTextureSize.
			if( Math.abs(actualTextureHeight - maxRowHeight) < 1e-06){
				actualTextureWidth = (int) Math.ceil(bitmapX) ;
			}
			
			int[] bitmapFormatted = new int[actualTextureWidth * actualTextureHeight];
			
		    Bitmap bitmap = Bitmap.createBitmap(actualTextureWidth, actualTextureHeight, Bitmap.Config.ARGB_8888);
		    bitmap.eraseColor(0); // 全透明 0
		    
		    Canvas canvas = new Canvas(bitmap);//建立画布		    
		    
			for(int k = 0; k < outDoorCount; k++){
				paint.setColor(textColors[k]);
				canvas.drawText(texts[k], bitmapXs[k], bitmapYs[k] + baseline, paint); // 将文字画在指定位置
			}

			// Copies the pixels row by row into the int array that native code receives.
			bitmap.getPixels( bitmapFormatted, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight()); // ARGB
			
			IMJniWrapper.jniSetOutDoorText( bitmapFormatted ,bitmapWidths, maxRowHeight, actualTextureWidth, actualTextureHeight);
			postMapUpdate();
		
		}
		
		// Returns how many entries of featureIndexes now name labels to rasterize.
		int value = IMJniWrapper.jniDrawFrame(featureIndexes);
		if (0 != value) {
			IMLog.logdTimeAvg("#######start drawMap in   =================  DrawIndexText:");
			buildIndexTextTexture(featureIndexes, value);
			postMapUpdate();
		}
		

	}

	private boolean isViewportChanged(int width, int height) {
		return viewportWidth==0 || viewportHeight==0 || width != viewportWidth || height != viewportHeight;
	}
	
	
	/**
	 * Breaks the requested labels into rows that continue from the persistent cursor. Each row is
	 * drawn into its own bitmap, exactly as wide as the row, and the row pixel blocks are
	 * concatenated for native code. Example with maxTextureSize 100, cursor 0 and widths 60, 50,
	 * 30: row 0 holds label 0 (width 60); label 1 overflows and starts row 1 at y = line height;
	 * label 2 fits there (width 80).
	 */
	private void buildIndexTextTexture(int[] featureIndexes, int count) {
		
		if (featureIndexes.length == 0) {
			return;
		}
		
		// Sized by count because at worst each label takes its own row.
		int[] cellStartPositions = new int[count * 2]; //每行首文字在Texture中的x,y坐标
		int[] patternLineWidths = new int[count]; // 每行文字的总宽度
		int[] rankStartIndices = new int[count];  // 每行起始序号
		int[] rankEndIndices = new int[count];    // 每行终止序号
		float[] featureTextWidth = new float[count]; //每个文字宽度
		int cellCount = 0;
		int totalLineWidth = 0 ; //当前行宽度
		int endIndex = 0 ; 
		
		IMLog.logd("1421 DrawIndexText-1");
		for (int i = 0; i < count; i++) {
			String text = featureNames[featureIndexes[i]];
			float stringWidth = (float) Math.ceil(textPaint.measureText(featureNames[featureIndexes[i]])) ; 
			
			featureTextWidth[i] = stringWidth;
			// The first label always opens a row, wrapping first if it does not fit after the
			// current cursor.
			if (i == 0 ) {
				if( textCursorX + stringWidth > maxTextureSize ){
					textCursorY = textCursorY + textLineHeight;
					textCursorX = 0;
				}
				cellStartPositions[cellCount*2] = textCursorX;
				cellStartPositions[cellCount*2+1] = textCursorY;
				rankStartIndices[cellCount] = i;
				cellCount++;
				
			}
			else if( textCursorX + stringWidth > maxTextureSize ){
				// An overflowing label closes the previous row with an exclusive end index i and
				// records that row's width.
				rankEndIndices[endIndex++] = i;
				
				patternLineWidths[cellCount-1] =  totalLineWidth ;				
				totalLineWidth = 0;				
				rankStartIndices[cellCount] = i;
				textCursorY = textCursorY + textLineHeight;
				textCursorX = 0;
				cellStartPositions[cellCount*2] = textCursorX;
				cellStartPositions[cellCount*2+1] = textCursorY;
				cellCount++;				
			}
			totalLineWidth += stringWidth;
			IMLog.logd("stringwidth" + stringWidth);
			if (i == count -1) { // Last One
				// The last label closes the final row with exclusive end count.
				rankEndIndices[endIndex++] = count;				
				patternLineWidths[cellCount-1] =  totalLineWidth ;	
				totalLineWidth = 0;				
			}
			
			textCursorX += stringWidth;	
			
		}
		
		// One (x, y, width) triple per row; in the example above, [0,0,60, 0,h,80].
		int[] layoutData = new int[3 * cellCount];
		int textureWidth = 0 ;
		for (int k = 0; k < cellCount; k++) {
			layoutData[k*3+ 0] = cellStartPositions[k*2];
			layoutData[k*3+ 1] = cellStartPositions[k*2+ 1];
			layoutData[k*3+ 2] = patternLineWidths[k];
			textureWidth += 	patternLineWidths[k];
		}
		
		int offsetPosition = 0;
		
		// Rows are stored back to back rather than as a 2D image: the total is line height times
		// the summed row widths (140 in the example).
		int[] totalDrawBitmapFormat = new int[textLineHeight * textureWidth];
		
		int pixelLength = 0;
		
		IMLog.logd("1421 DrawIndexText1");
		
		
		for (int i = 0; i < cellCount; i++){
			int bitmapWidth = patternLineWidths[i];
			int bitmapHeight = (int) Math.ceil(textLineHeight);
			
			Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(0); // 全透明 0		    
		    Canvas canvas = new Canvas(bitmap);//建立画布
		    float lastPixelX = 0;
		    for ( int j = rankStartIndices[i]; j < rankEndIndices[i] ; j++ ) {
				textPaint.setColor(featureColors[featureIndexes[j]]);
		    	canvas.drawText(featureNames[featureIndexes[j]], lastPixelX, textBaseline, textPaint);
			    lastPixelX += featureTextWidth[j] ;
			}
		    bitmapWidth = bitmap.getWidth();
		    bitmapHeight = (int) Math.ceil(textLineHeight);
		    // Stride equals the row width, so each row lands as one contiguous block at
		    // offsetPosition.
		    bitmap.getPixels( totalDrawBitmapFormat, offsetPosition, bitmapWidth, 0, 0 , bitmapWidth, bitmapHeight); // ARGB
		    pixelLength =  bitmapWidth * bitmapHeight;			    
		    offsetPosition +=  pixelLength ;
			// Frees each row bitmap's pixels once they have been copied.
			bitmap.recycle();			    
		}	
		IMLog.logd("1421 DrawIndexText2");
		IMJniWrapper.jniUpdateTextTexture(totalDrawBitmapFormat, featureTextWidth, layoutData);
		IMLog.logd("1421 DrawIndexText3");
	}

	/**
	 * This returns false when the asset directory cannot be listed or an icon cannot be loaded. onSurfaceCreated then
	 * posts ICON_ERROR so that the dialog is shown on the handler's thread.
	 */
	public boolean loadIcons() {
		String[] files = null;
		boolean IconFlag = false;
		try {
			// Each file in the icon asset directory becomes one icon; the list order fixes the
			// order of widths, heights and names.
			files = assetManager.list(IMAssetsManager.getIconDirectory());	
		} catch (IOException e) {
			IMLog.logd("file operate" + e);
			return IconFlag;
		}
		int[] widths = new int[files.length];
		int[] heights = new int[files.length];

		Bitmap[] images = new Bitmap[files.length];
		// Prefix sums of pixel counts: icons of 16x16 and 32x32 give offsets 0 and 256 and a total
		// length of 1280.
		int[] offsets = new int[files.length];
		if (files.length > 0) {
			offsets[0] = 0;
		}
		
		int length = 0;
		StringBuffer iconsNames = new StringBuffer("");
		for (int k = 0; k < files.length; k++) {
			iconsNames.append(files[k]);
			iconsNames.append(";");
			Bitmap bitmap = loadBitmap(IMAssetsManager.getIconDirectory() + "/" + files[k]);
			if (bitmap == null) {
				// The first icon that fails to decode aborts the load, so nothing is sent to
				// native code.
				return IconFlag;
			}

			images[k] = bitmap;
			if (k < files.length - 1) {
				offsets[k + 1] = offsets[k] + bitmap.getWidth() * bitmap.getHeight();
			}
			length += bitmap.getWidth() * bitmap.getHeight();

			widths[k] = bitmap.getWidth();
			heights[k] = bitmap.getHeight();

		}
		int[] argbData = new int[length];
		for (int k = 0; k < files.length; k++) {
			Bitmap bitmap = images[k];
			bitmap.getPixels(argbData, offsets[k], bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		// Names are joined with ';' in the same order as the pixel blocks.
		IMJniWrapper.jniSetIconsImage(argbData, widths, heights, files.length, iconsNames.toString());	
		IconFlag = true;
		return IconFlag;
	}
	
	
	/**
	 * Static, so it affects every renderer; it must run before onSurfaceCreated.
	 */
	public void setContext(Context context) {
		appContext = context;
		return;
	}

	/**
	 * Opens the file under the asset manager from onSurfaceCreated; loadIcons treats a null result
	 * as failure.
	 */
	public Bitmap loadBitmap(String fileName) {
		InputStream in = null;
		try {
			in = assetManager.open(fileName);
		} catch (IOException e) {
			IMLog.logd("file operate" + e);
		}
		return BitmapFactory.decodeStream(in);

	}

	/**
	 * Reloads the ';'-separated feature names from native code, fetches their attributes, sets up
	 * the label paint, and tells native code the line height and texture size.
	 */
	public synchronized boolean loadFeatureTextures() {
		IMLog.logd("####### ---------------  in gSetTexture in --------- ");

		String featureContent = IMJniWrapper.jniLoadFeatureNames();
		String[] names = featureContent.split(";");
		int count = names.length;
		
		float[] unionData = new float[count * 4];

		// An empty string splits to a single empty name, which is handled here by sending zero
		// texture parameters.
		if (count == 0 || (names[0].length() == 0)) {
			IMJniWrapper.jniSetTextureParas(0.f, 0,0);
			return true ;
		}
		
		featureIndexes = new int[count];
		this.featureNames = new String[count];
		this.featureNames = names;
		
		float[] featureSizes = new float[count];
		this.featureColors = new int[count];
		this.featureStyles = new int[count];
		this.featureWidths = new int[count];
		
		// Native code fills the four arrays in place, index for index with names.
		IMJniWrapper.jniLoadFeatureAttrib(featureSizes , featureColors , this.featureStyles , this.featureWidths );
		
	    textPaint = new Paint(); 
	    textPaint.setTypeface(Typeface.DEFAULT);
	    // Resetting the cursor makes buildIndexTextTexture start packing at the top-left of a
	    // fresh texture.
	    textCursorX = 0;
	    textCursorY = 0;
	    textPaint.setTextSize(textSize);
	    textPaint.setStrokeWidth(1.0f);
	    textPaint.setAntiAlias(true);
	    
	    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics(); 
	    this.textBaseline = 0.0f - fontMetrics.top;
	    this.textLineHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
 
	    
		float lastWidth = 0f;
		
		float maxHeight = 0.0f;
		// Estimates the row count: when a feature's featureWidths entry times the line height
		// would overflow the current x, a new row starts, and the cursor then advances by one line
		// height.
		for(int k = 0; k < count; k++){
			float dataWidth = this.featureWidths[k] * this.textLineHeight;
			float nextTextXCursor = lastWidth + dataWidth;
			if (nextTextXCursor > (float) maxTextureSize) {		
				maxHeight += this.textLineHeight;
				lastWidth = 0;
			} 
			lastWidth += this.textLineHeight;
		}
		
		int actualHeight = (int) Math.ceil(maxHeight + this.textLineHeight);
		// Allows twice the estimated height, capped at maxTextureSize: an estimate of 300 gives
		// 600, and 700 with a 1024 cap gives 1024.
		int textDrawingHeight = actualHeight * 2 > maxTextureSize ? maxTextureSize : actualHeight * 2;
		this.textureHeight = textDrawingHeight;
		IMJniWrapper.jniSetTextureParas(this.textLineHeight, maxTextureSize, this.textureHeight);
				
		IMLog.logd("####### --------------- 3 out gSetTexture in --------- ");
		return true;
	}
	
	
	/**
	 * Setting true makes the next gated frame rebuild feature textures and post a map update.
	 */
	public static void setTextureDirty(boolean textureDirty) {
		IMMapRenderer.textureDirty = textureDirty;
	}

	public static void setPendingFloor(int floor) {
		floorChangePending = true;
		IMMapRenderer.pendingFloor = floor;
	}
	
	/**
	 * Replaces any pending list or search-result selection with this single name.
	 */
	public static void selectFeature(String name) {
		selectionPending = true;
		selectedFeatureName = name;
		selectedFeatureNames = null;
		selectedSearchResults = null;
	}
	
	public static void selectFeatures(List<String> nameList) {
		selectionPending = true;
		selectedFeatureName = "";
		selectedFeatureNames = nameList;
		selectedSearchResults = null;
	}
	
	public static void selectSearchResults(List<String> resultsList) {
		selectionPending = true;
		selectedFeatureName = "";
		selectedFeatureNames = null;
		selectedSearchResults = resultsList;
	}
	

	/**
	 * Static, with only a weak reference to the renderer, so queued messages do not keep the
	 * renderer alive.
	 */
	private static class RenderHandler extends Handler {
		public static final int MAP_UPDAT = 0x01;
		public static final int ICON_ERROR = 0x02;
		public static final int ANIMATION_END = 0x03;
		public static final int FLOOR_CHNAGE = 0x04;

		private final WeakReference<IMMapRenderer> rendererRef;
		
		public RenderHandler(IMMapRenderer renderer) {
			rendererRef = new WeakReference<IMMapRenderer>(renderer);
		}

		@Override
		public void handleMessage(final Message msg) {

			IMMapRenderer renderer = rendererRef.get();
			switch (msg.what) {
			case MAP_UPDAT:
				if (renderer.mapView!=null) {
					renderer.mapView.onMapUpdated(); 
				}
				break;
			// Shows the error text put in by onSurfaceCreated as a dialog on the handler's thread,
			// using the static context.
			case ICON_ERROR:				
				Bundle data = msg.getData();
				String str = data.getString("MSG");
				new AlertDialog.Builder(appContext)  
		        .setTitle("提示")  
		        .setMessage(str)
		        .setIcon(android.R.drawable.ic_dialog_alert)  
		        .setPositiveButton("确定", null)  
		        .show();
		        return;
				
			case ANIMATION_END:
				// Returns the view to on-demand rendering, stops further end checks by resetting
				// the mode, clears gesture state, and requests one last frame.
				renderer.mapView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); 
				renderer.animationMode = 0;
				renderer.mapView.resetGesture(); 
				renderer.mapView.requestRender();
				break;
				
			case FLOOR_CHNAGE:
				if (renderer.listener!= null) {
					renderer.listener.onFloorChange(pendingFloor);
				}
				break;
			}
		}
	}

	/**
	 * MAP_UPDAT and ANIMATION_END messages act on this view.
	 */
	public void setMapView(IndoorGLMapView mapView) {
		this.mapView = mapView;
		
	}

	/**
	 * Setting 1 enables the per-frame animation-end check.
	 */
	public void setAnimationMode(int mode) {
		this.animationMode  = mode;
		
	}
	
	/**
	 * Receives per-frame callbacks on the GL thread and floor changes on the handler thread.
	 */
	public void setListener(IMMapEventListener listener) {
		this.listener = listener;
		
	}	

	
}
