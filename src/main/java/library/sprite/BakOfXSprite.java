/*
 * Loads a binary sprite description made of three tables: modules, frames built from positioned
 * modules, and animations built from timed frames. It then draws them through OpenGL ES textures
 * looked up in the resource manager. A single shared instance holds the loaded tables and a list
 * of playing animations. loadSprite must run before playAnimation or paintFrame finds anything,
 * since all counts start at zero. Each paintAnimAndUpdate call draws the current step of every
 * playing animation, advances steps whose time is up, and reports finished non-looping animations
 * to the listener before dropping them.
 */
package library.sprite;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import library.ResManager;
import library.opengles.CGraphics;
import library.opengles.CTexture;

import system.Platform;
import system.file.FileManager;

public class BakOfXSprite {

    private short[]					moduleID;				// 模块对应的资源ID
    private short[]					moduleWidth;
    private short[]					moduleHeight;
    
    private short[]					frameWidth;				// 帧的宽度
    private short[]					frameHeight;
    
    /**
     * Pivot of each frame; a frame-level horizontal or vertical flip mirrors the module corners
     * about this point.
     */
    private	short[]					frameMidX;
    private	short[]					frameMidY;

    private short[]					animAFrameCount;		// 动画帧数
    /**
     * First index is the frame, second the module; only the first frameModuleCount entries of a
     * row hold data from the last load.
     */
    private FModule[][]				frameModuleInfo;		// 帧模块信息列表
    private short[]					frameModuleCount;
    /**
     * First index is the animation, second the step; only the first animAFrameCount entries of a
     * row hold data from the last load.
     */
    private AFrame[][]			 	animAFrameInfo;			// 动画帧信息列表
    
    /**
     * Counts from the last load; every getter and playAnimation bounds-check against these, not
     * against the array capacities.
     */
    private int						moduleCount;			// 模块数目
    private int						frameCount;				// 帧数目
    private int						animCount;				// 动画数目
    
    /**
     * Allocated capacities, which only grow on reload, so they can be larger than the loaded
     * counts above.
     */
    private int						moduleArrayLen;				// 模块数组长度
    private int						frameArrayLen;				// 帧数组长度
    private int						animArrayLen;				// 动画数组长度
    
    /**
     * One module placed in a frame; width and height are its drawn size, and dividing them by the
     * resource rectangle size gives the module's own scale.
     */
    private class FModule{
		short	moduleID;							// 模块对应的资源ID
		short	ox;									// 模块在帧中偏移的坐标
		short	oy;
		float	rotation;							// 模块在帧中旋转角度
		byte	alpha;								// 模块在帧中的透明度
		byte	flip;								// 模块在帧中的翻转
		int		width;								// 模块在帧中的宽度
		int		height;								// 模块在帧中的高度
	}
    
    /**
     * One timed step of an animation; a FrameIndex below MODULEIDINANIM names a frame, while one
     * at or above it names a module directly.
     */
    private class AFrame{
		short			FrameIndex;							// 帧索引，负数为空帧
		short			Time;								// 帧时间
		short			OX;									// 帧中偏移的坐标
		short			OY;
		float			Rotation;							// 帧中旋转角度
		float			HScale;								// 帧中水平缩放
		float			VScale;								// 帧中垂直缩放
		byte			Alpha;								// 帧中的透明度
		byte			Flip;								// 帧中的翻转
	}
	
	/**
	 * Playback state of one started animation, kept in animInfoList until it is stopped or
	 * finishes.
	 */
	private class AnimationInfo{
		int				animID;							// 动画ID
		int				animIndex;						// 动画索引
		int				xAxis;
		int				yAxis;
		/**
		 * Index into animAFrameInfo[animIndex]; a looping animation sets it back to 0 after its
		 * last step.
		 */
		int				currentFrame;
		long				frameTimeInMil;					// 当前帧开始时间（毫秒）
		boolean				isLoop;							// 是否循环播放
		float				xScale;
		float				yScale;
	}
	
	//##########################################
    // Constants Value
	
	/* RENDER TYPE */
	private static final int		RENDER_FLIP_H				= 1;
	private static final int		RENDER_FLIP_V				= 2;
	/**
	 * Both flip bits, used to test whether any frame-level flip is set.
	 */
	private static final int		RENDER_FLIP_HV				= 3;
	
	/**
	 * Lowest ID handed out; generateAnimID counts up from here to the first ID not in use.
	 */
	private static final int		DEFAULT_ANIMID				= 3000;
	
	/**
	 * Steps with FrameIndex at or above this draw module FrameIndex - 8888 directly, so 8890 draws
	 * module 2.
	 */
	private static final   int				MODULEIDINANIM				= 8888;
	//---------------------------------------------------------------
	public XSpriteListener sprListener;
	/**
	 * Created lazily by Instance and dropped by freeXSprite.
	 */
	private static BakOfXSprite instance = null;
	
	/**
	 * Drops the shared instance without calling clean, so the next Instance call builds a new,
	 * empty sprite with no listener.
	 */
	public static final void freeXSprite() {
		instance = null;
	}
	
	public static final BakOfXSprite Instance() {

		if (instance == null) {
			instance = new BakOfXSprite();
		} 
		return instance;
	}

	/**
	 * The listener is called from paintAnimAndUpdate with the ID of each non-looping animation
	 * that has finished.
	 */
	public void setXSpriteListener(XSpriteListener _listener){
		sprListener = _listener;
	}

	
	private BakOfXSprite() {

		reset() ;
		
		sprListener = null;
	}

	
	/**
	 * Zeroes all counts and capacities and drops the tables and the playing animations; the
	 * listener is kept, so clean leaves it registered.
	 */
	private void reset() {

		moduleArrayLen		= 0;
		frameArrayLen		= 0;
		animArrayLen		= 0;
		
		moduleCount				= 0;
		frameCount				= 0;
		animCount				= 0;

		moduleID		= null;
		moduleWidth		= null;
		moduleHeight	= null;
		
		frameWidth		= null;
		frameHeight		= null;
		
		frameModuleCount		= null;
	    frameModuleInfo			= null;
	    
	    animAFrameCount				= null;
	    animAFrameInfo				= null;
	    
	    modulePositions 		= null;
	    
	    modulePositions = null;
	    
	    animInfoList = null;
	}

	
	/**
	 * Afterwards every getter returns -1, playAnimation returns -1 and isIdle is true until the
	 * next loadSprite.
	 */
	public void clean() {

		int i;
		
		if (moduleArrayLen > 0) {
			
			SAFE_DELETE(moduleID);
			SAFE_DELETE(moduleWidth);
			SAFE_DELETE(moduleHeight);
		}
		if (frameArrayLen > 0) {
			
			for (i=0; i<frameArrayLen; ++i) {				
				SAFE_DELETE_ARRAY_OBJ(frameModuleInfo[i], frameModuleCount[i]);
			}
			SAFE_DELETE(frameModuleInfo);
			SAFE_DELETE(frameModuleCount);
			SAFE_DELETE(frameWidth);
			SAFE_DELETE(frameHeight);
			SAFE_DELETE(frameMidX);
			SAFE_DELETE(frameMidY);
		}
		if (animArrayLen > 0) {
			
			for (i=0; i<animArrayLen; ++i) {
				SAFE_DELETE_ARRAY_OBJ(animAFrameInfo[i], animAFrameCount[i]);
			}
			SAFE_DELETE(animAFrameCount);
			SAFE_DELETE(animAFrameInfo);
		}
		SAFE_DELETE(modulePositions);
		
		if ( animInfoList != null ) {
			for(i=animInfoList.size()-1; i>=0; --i) {
				AnimationInfo info = animInfoList.get(i);
				SAFE_DELETE(info);			
			}
			animInfoList.clear();
			SAFE_DELETE(animInfoList);
		}		
		reset();
	}

	
	/**
	 * Reads the width from the resource rectangle of the module's resource ID rather than from
	 * moduleWidth; returns -1 for an index outside the loaded modules.
	 */
	public int getModuleWidth(int moduleIndex) {

		if ( moduleIndex >= 0 && moduleIndex < moduleCount ) {
			ResManager rm = ResManager.Instance();
			
			return rm.getRect(moduleID[moduleIndex])[2];
		}
		else
			return -1;
	}

	
	public int getModuleHeight(int moduleIndex) {

		if ( moduleIndex >=0 && moduleIndex < moduleCount ) {
			ResManager rm = ResManager.Instance();
			
			return rm.getRect(moduleID[moduleIndex])[3];
		}
		else 
			return -1;
	}

	
	/**
	 * Returns the frame width as stored in the sprite file, or -1 outside 0..frameCount-1.
	 */
	public int getFrameWidth(int frameIndex) {

		return (frameIndex >= 0 && frameIndex < frameCount) ?
				frameWidth[frameIndex] : -1;
	}

	
	public int getFrameHeight(int frameIndex) {

		return (frameIndex >= 0 && frameIndex < frameCount) ?
				frameHeight[frameIndex] : -1;
	}
	
	
	// ------------------------------------------
	// public animation function
	private ArrayList<AnimationInfo>   animInfoList;
	
	
	/**
	 * True before any animation is started, after clean, and once every animation has been stopped
	 * or has finished.
	 */
	public boolean isIdle() {

		return (animInfoList == null || animInfoList.size() == 0);
	}

	
	public void stopAllAnimation() {

		if ( animInfoList != null )
			animInfoList.clear();
	}

	
	/**
	 * Playing IDs are unique, so removing the first match found from the end removes the only one;
	 * an unknown ID does nothing.
	 */
	public void stopAnimation(int animID) {

		if ( animInfoList != null ) {
			for(int i=animInfoList.size()-1; i>=0; --i) {
				AnimationInfo info = animInfoList.get(i);
				if ( info.animID == animID ) {
					animInfoList.remove(i);
					break;
				}
			}
		}
	}
	
	
	/**
	 * Starts animIndex at step 0 at (xAxis, yAxis), with the given scales applied to step offsets
	 * and sizes; returns the new ID, or -1 when animIndex is outside the loaded animations.
	 */
	public int playAnimation(int animIndex, int xAxis, int yAxis,
			float xScale, float yScale, boolean isLoop) {

		if ( animIndex < 0 || animIndex >= animCount ) {
			return -1;
		}

		if ( animInfoList == null ) {
			animInfoList = new ArrayList<AnimationInfo>();
		}

		AnimationInfo info = new AnimationInfo();
		// The ID is generated before the entry is added, so it differs from the ID of every
		// animation already playing.
		info.animID = generateAnimID();
		info.animIndex = animIndex;
		info.xAxis = xAxis;
		info.yAxis = yAxis;
		info.currentFrame = 0;
		// The first step's time is counted from this moment.
		info.frameTimeInMil = System.currentTimeMillis();
		info.isLoop = isLoop;
		info.xScale = xScale;
		info.yScale = yScale;

		animInfoList.add(info);
		
		return info.animID;
	}

	
	/**
	 * Same as the scaled overload, but uses the platform scale on both axes; for example,
	 * scaleNumerator 3 over scaleDenominator 2 gives 1.5.
	 */
	public int playAnimation(int animIndex, int xAxis, int yAxis, boolean isLoop) {

		if ( animIndex < 0 || animIndex >= animCount ) {
			return -1;
		}

		if ( animInfoList == null ) {
			animInfoList = new ArrayList<AnimationInfo>();
		}

		AnimationInfo info = new AnimationInfo();
		info.animID = generateAnimID();
		info.animIndex = animIndex;
		info.xAxis = xAxis;
		info.yAxis = yAxis;
		info.currentFrame = 0;
		info.frameTimeInMil = System.currentTimeMillis();
		info.isLoop = isLoop;
		// Both values are cast to float before dividing so the fraction survives; integer 3/2
		// would give 1.
		info.xScale = (float)Platform.scaleNumerator / (float)Platform.scaleDenominator;
		info.yScale = (float)Platform.scaleNumerator / (float)Platform.scaleDenominator;
		
		animInfoList.add(info);
		
		return info.animID;
	}
	
	
	/**
	 * Draws each playing animation once and moves it at most one step per call, so a step shorter
	 * than the call interval still shows for a whole call.
	 */
	public void paintAnimAndUpdate(CGraphics g) {

		if ( animInfoList == null )
			return;

		// One time stamp per call, so every animation is advanced against the same moment.
		long nowTime = System.currentTimeMillis();
		int count = animInfoList.size();
		AnimationInfo animation;
		AFrame aFrame;
		for (int i = 0; i < count; i++) {
			
			animation = animInfoList.get(i);

			// An animation with zero frames has nothing to draw or advance.
			if ( animAFrameCount[animation.animIndex] <= 0 )
				continue;
			// currentFrame stays below animAFrameCount because of the wrap-around or removal
			// further down.
			aFrame = animAFrameInfo[animation.animIndex][animation.currentFrame];
				
			// 帧索引不小于 MODULEIDINANIM 时直接绘制模块
			if ( aFrame.FrameIndex >= MODULEIDINANIM ) {
				if ( aFrame.Alpha != 0 ){
					int moduleIndex = aFrame.FrameIndex - MODULEIDINANIM;
					
					// Offsets are scaled by the animation scale; the colour is white with the step
					// alpha in the top byte, so Alpha -1 as a byte becomes 0xff and gives
					// 0xffffffff.
					g.drawAtPoint( moduleIndex, 
							animation.xAxis + (int)((float)aFrame.OX * animation.xScale),
							animation.yAxis + (int)((float)aFrame.OY * animation.yScale),
							aFrame.Rotation, aFrame.HScale * animation.xScale, aFrame.VScale * animation.yScale, aFrame.Flip, 0xffffff | ((aFrame.Alpha & 0xff)<<24));
				}
			}
			else
			{			
				// A negative FrameIndex is an empty step: nothing is drawn, but its time still
				// runs.
				if(aFrame.FrameIndex >= 0 && aFrame.Alpha != 0){
					paintFrame(g, aFrame.FrameIndex,
							 	animation.xAxis + (int)((float)aFrame.OX * animation.xScale),
							 	animation.yAxis + (int)((float)aFrame.OY * animation.yScale),
							  	aFrame.Rotation, aFrame.HScale * animation.xScale, aFrame.VScale * animation.yScale,
							  	aFrame.Flip, aFrame.Alpha&0xff);
				}
			}
			// Advances once Time milliseconds have passed since the step began; a step with Time
			// 100 that started at 1000 advances on the first call at 1100 or later.
			if ( nowTime - animation.frameTimeInMil >= aFrame.Time ) {
				// Restarts from now rather than from the planned end, so lateness is not carried
				// into the next step.
				animation.frameTimeInMil = nowTime;
				animation.currentFrame++;
				if ( animation.currentFrame >= animAFrameCount[animation.animIndex] ) {
					if ( animation.isLoop == true )
						animation.currentFrame = 0;
					else {
						
						// The listener runs while the entry is still in the list.
						if(sprListener != null){
							sprListener.animListener(animation.animID);
						}
						SAFE_DELETE(animation);
						// Stepping i back and shrinking count keeps the loop on the element that
						// slid into this slot.
						animInfoList.remove(i--);
						--count;						
					}
				}
			}
		}
	}
	
	
	/**
	 * Draws with no transform and alpha 255, so paintFModules takes its direct path.
	 */
	public void paintFrame(CGraphics g, int frameIndex, int xAxis, int yAxis) {
		
		if ( frameIndex < 0 || frameIndex >= frameCount )
			return;
		// Uses the loaded module count, not the allocated array length, which can be larger after a
		// smaller reload.
		paintFModules(g, frameModuleInfo[frameIndex], frameModuleCount[frameIndex], 
					  0,0,
					  xAxis, yAxis, 0.0f, 1.0f,1.0f,
					  0,255);		
	}
	
	/**
	 * Draws a frame anchored at (_OX, _OY) with whole-frame rotation in degrees, scales, flip bits
	 * and alpha 0..255; the frame pivot is passed along for flipping.
	 */
	public void paintFrame(CGraphics g, int frameIndex, int _OX, int _OY, float _Rotation, float _HScale, float _VScale, int _Flip, int _Alpha) {
			
		if ( frameIndex < 0 || frameIndex >= frameCount ) 
			return;
		paintFModules(g, frameModuleInfo[frameIndex], frameModuleCount[frameIndex], 
					  frameMidX[frameIndex], frameMidY[frameIndex], 
					  _OX, _OY, _Rotation, _HScale,_VScale,
					  _Flip , _Alpha
					);
	}
	
	/**
	 * Scratch buffer of four corner points as x, y pairs, refilled for each module and handed to
	 * drawInDiamond; it is allocated once, on the first draw.
	 */
	private float modulePositions[];
	
	// rectInfo: 0 x, 1 y, 2 宽, 3 高, 5 是否旋转(1为旋转), 6-9 左/上/右/下的裁剪边距
	private void paintFModules(CGraphics g, FModule[] _fModules, int _fModuleLen, 
			  				   int frameMidX, int frameMidY,
								int _OX, int _OY, float _Rotation, float _HScale, float _VScale, 
								int _Flip, int _Alpha )		
	{
		
		// Builds each module as four corners around its own centre, then trims, flips, rotates and
		// offsets them inside the frame. The corners are then either shifted straight to the
		// anchor or passed through the frame flip, scale and rotation. Finally y becomes
		// screenHeight - y.
		int count = _fModuleLen;
	
		if(modulePositions ==null){
			modulePositions = new float[8];
		}
		
		float radian , x1,y1,x2,y2,x3,y3,x4,y4,_x1,_y1,_x2,_y2,_x3,_y3,_x4,_y4,Cr=0,Sr=0;
		// Frame rotation is the same for every module, so its cosine and sine are computed once
		// here; they stay 0 when unused, because the frame-rotation branch below is skipped.
		if(_Rotation != 0.0f){
			radian =(float)( -Math.PI *_Rotation/180);
			Cr = (float)Math.cos(radian);
			Sr = (float)Math.sin(radian);
		}
		ResManager rm = ResManager.Instance();		
		
			for (int i = 0; i < count; i++) {				
				
					FModule fm = _fModules[i];
					// A negative resource ID or zero alpha skips the module.
					if ( fm.moduleID < 0 || fm.alpha == 0 )  continue;

					int[] rectInfo = rm.getRect(fm.moduleID);
					// A module whose resource rectangle is unknown is skipped.
					if ( rectInfo == null ){ 
						continue;
					}
					int rawwidth = rectInfo[2];
					int rawheight = rectInfo[3];
					
					float rotation = fm.rotation;
					// Module scale relative to the packed image: drawn width 64 from a rectangle
					// 32 wide gives 2.0, so the trim margins grow by the same factor.
					float hscale = (float)fm.width/rawwidth, vscale = (float)fm.height/rawheight;
					int width = fm.width, height = fm.height;
					int flip = fm.flip;
								
					int ox = fm.ox, oy = fm.oy;
													
					//计算 4个点 形成矩形						 
					x1 = -(width/2)   + rectInfo[6] * hscale;
					y1 = -(height/2)  + rectInfo[7] * vscale;
					// Corners around the module centre: the integer halves split odd sizes, so
					// width 11 spans -5 to 6, and each side moves inward by its scaled trim
					// margin.
					x2 = (width+1)/2  - rectInfo[8] * hscale;
					y2 = -(height/2)  + rectInfo[7] * vscale;
					x3 = -(width/2)   + rectInfo[6] * hscale;
					y3 = (height+1)/2 - rectInfo[9] * vscale;
					x4 = (width+1)/2  - rectInfo[8] * hscale;
					y4 = (height+1)/2 - rectInfo[9] * vscale;
									
					//若模块水平翻转，则点的x坐标相反
					if ( (flip & RENDER_FLIP_H) != 0) {
						// Mirrors about the module centre, before the module rotation.
						x1 = -x1; x2 = -x2; x3 = -x3; x4 = -x4;
					}		
					//若模块垂直翻转，则点的y坐标相反
					if ((flip & RENDER_FLIP_V) != 0) {
						y1 = -y1; y2 = -y2; y3 = -y3; y4 = -y4;
					}
												
					//若模块旋转，则改变四点坐标
					if ( rotation != 0 ){		
						// Converts degrees to radians with the sign flipped; the corners rotate
						// about the module centre and are then moved by the module offset.
						radian = (float) (-Math.PI*rotation/180);						
						final float cr = (float)Math.cos(radian);
						final float sr = (float)Math.sin(radian);											
						_x1 = x1 * cr - y1 * sr + ox;
						_y1 = y1 * cr + x1 * sr + oy;
						_x2 = x2 * cr - y2 * sr + ox;
						_y2 = y2 * cr + x2 * sr + oy;
						_x3 = x3 * cr - y3 * sr + ox;
						_y3 = y3 * cr + x3 * sr + oy;
						_x4 = x4 * cr - y4 * sr + ox;
						_y4 = y4 * cr + x4 * sr + oy;					
					}
					else {
						_x1 = x1 + ox; _y1 = y1 + oy;
						_x2 = x2 + ox; _y2 = y2 + oy;
						_x3 = x3 + ox; _y3 = y3 + oy;
						_x4 = x4 + ox; _y4 = y4 + oy;
					}	
										
					// Untransformed case: the anchor is added before rounding and y is measured up
					// from the screen bottom, so anchor y 100 plus corner 10 on a 480-high screen
					// gives 370.
					if ( _Flip == 0 && _Rotation == 0.0f && _HScale == 1.0f && _VScale == 1.0f )				 		
					{								
						modulePositions[0] = roundFloat(_OX + _x1);					
						modulePositions[1] = Platform.screenHeight - roundFloat(_OY +_y1); 
						modulePositions[2] = roundFloat(_OX + _x2);					
						modulePositions[3] = Platform.screenHeight - roundFloat(_OY + _y2);
						modulePositions[4] = roundFloat(_OX + _x3);					
						modulePositions[5] = Platform.screenHeight - roundFloat(_OY +_y3);
						modulePositions[6] = roundFloat(_OX + _x4);					
						modulePositions[7] = Platform.screenHeight - roundFloat(_OY + _y4);
							

						// Module alpha scaled by the caller's alpha; 128 with 255 gives 128, and
						// 255 with 128 also gives 128.
						int tmp = (((fm.alpha & 0xff ) * _Alpha ) / 255);
						CTexture texture = rm.getTextureForImage(fm.moduleID);
						
						// The source rectangle is the trimmed area, the width minus the left and
						// right margins; rectInfo[5]==1 marks the packed image as rotated.
						texture.drawInDiamond(rectInfo[0], rectInfo[1], 
								rectInfo[2]-rectInfo[6]-rectInfo[8], 
								rectInfo[3]-rectInfo[7]-rectInfo[9], 
								rectInfo[5]==1, modulePositions,((tmp & 0xff)<<24) | 0xffffff);

					}	
					else 
					{						
						// The frame flip mirrors about the frame pivot by shifting the pivot to
						// the origin, negating and shifting back; pivot x 10 sends corner x 14 to
						// 6.
						if ( (_Flip&RENDER_FLIP_HV) != 0 ) {
							_x1 -= frameMidX;
							_y1 -= frameMidY;
							_x2 -= frameMidX;
							_y2 -= frameMidY;
							_x3 -= frameMidX;
							_y3 -= frameMidY;
							_x4 -= frameMidX;
							_y4 -= frameMidY;

							if ( (_Flip & RENDER_FLIP_H) != 0 ) {
								_x1 = -_x1; _x2 = -_x2; _x3 = -_x3; _x4 = -_x4;
							}
							if ( (_Flip & RENDER_FLIP_V) != 0 ) {
								_y1 = -_y1; _y2 = -_y2; _y3 = -_y3; _y4 = -_y4;
							}

							_x1 += frameMidX;
							_y1 += frameMidY;
							_x2 += frameMidX;
							_y2 += frameMidY;
							_x3 += frameMidX;
							_y3 += frameMidY;
							_x4 += frameMidX;
							_y4 += frameMidY;
						}

						// Scaling comes after the flip and works about the anchor, not the pivot.
						_x1 *= _HScale;
						_x2 *= _HScale;
						_x3 *= _HScale;
						_x4 *= _HScale;

						_y1 *= _VScale;
						_y2 *= _VScale;
						_y3 *= _VScale;
						_y4 *= _VScale;
						
						//整体旋转四点
						if (  _Rotation!=0 )
						{	
							// Rotates about the anchor with the cosine and sine computed before
							// the loop.
							x1 = _x1 * Cr - _y1 * Sr;
							y1 = _y1 * Cr + _x1 * Sr;
							x2 = _x2 * Cr - _y2 * Sr;
							y2 = _y2 * Cr + _x2 * Sr;
							x3 = _x3 * Cr - _y3 * Sr;
							y3 = _y3 * Cr + _x3 * Sr;
							x4 = _x4 * Cr - _y4 * Sr;
							y4 = _y4 * Cr + _x4 * Sr;
						}
						else 
						{
							x1 = _x1;
							y1 = _y1;
							x2 = _x2;
							y2 = _y2;
							x3 = _x3;
							y3 = _y3;
							x4 = _x4;
							y4 = _y4;
						}
						
						// Here each corner is rounded first and the anchor added afterwards,
						// unlike the direct path.
						modulePositions[0] = roundFloat(x1)+_OX;
						modulePositions[1] = Platform.screenHeight -(roundFloat(y1)+_OY) ; 
						modulePositions[2] = roundFloat(x2)+_OX ;
						modulePositions[3] = Platform.screenHeight -(roundFloat(y2)+_OY) ;
						modulePositions[4] = roundFloat(x3)+_OX ;
						modulePositions[5] = Platform.screenHeight -(roundFloat(y3)+_OY) ; 
						modulePositions[6] = roundFloat(x4)+_OX; 
						modulePositions[7] = Platform.screenHeight -(roundFloat(y4)+_OY);
					
						int tmp = ((fm.alpha& 0xff) *_Alpha)/255;

						CTexture texture = rm.getTextureForImage(fm.moduleID);
						texture.drawInDiamond(rectInfo[0], rectInfo[1], 
								rectInfo[2]-rectInfo[6]-rectInfo[8], 
								rectInfo[3]-rectInfo[7]-rectInfo[9], 
								rectInfo[5]==1, modulePositions,((tmp & 0xff)<<24) | 0xffffff);
											
					}										
			}
			
	}
	
	/**
	 * Reads a signed 16-bit count, then three shorts per module. The arrays are replaced only when
	 * the count exceeds their capacity; otherwise they are reused. A zero or negative count reads
	 * nothing and is still stored as moduleCount.
	 */
	private void loadModule(DataInputStream in) throws Exception {

		int count = in.readShort();
		if ( count > 0 ) {
			if ( moduleArrayLen < count ) {
				
				SAFE_DELETE( moduleID );					
				SAFE_DELETE( moduleWidth );
				SAFE_DELETE( moduleHeight );

				moduleID			= new short[count];
				moduleWidth			= new short[count];
				moduleHeight		= new short[count];					    	
				

				moduleArrayLen = count;
			}

			for(int i=0; i<count; ++i) {

				moduleID[i]		= in.readShort();
				moduleWidth[i]	= in.readShort();
				moduleHeight[i]	= in.readShort();
			}
		}
		moduleCount = count;
	}

	
	/**
	 * Reads a count, then for each frame its module count, width, height and pivot x and y. Each
	 * module follows with its resource ID, offsets, rotation float, size, flip and alpha, in that
	 * order.
	 */
	private void loadFrame(DataInputStream in) throws Exception {

		int count = in.readShort();
		if ( count > 0 ) {
			if ( frameArrayLen < count ) {
				int i;
				
				for (i=0; i<frameArrayLen; ++i) {
					SAFE_DELETE_ARRAY_OBJ(frameModuleInfo[i], frameModuleCount[i]);
				}
			
				SAFE_DELETE(frameModuleInfo);
				SAFE_DELETE(frameWidth);
				SAFE_DELETE(frameHeight);
    			SAFE_DELETE(frameMidX);
    			SAFE_DELETE(frameMidY);
    			SAFE_DELETE(frameModuleCount);
     			
    			// The fresh count array is all zeros, so every frame below gets a new module
    			// array.
    			frameModuleCount	= new short[count];
    			frameWidth			= new short[count];
    			frameHeight			= new short[count];
    			frameMidX			= new short[count];
    			frameMidY			= new short[count];
    			
    			frameModuleInfo	= new FModule[count][];
				frameArrayLen = count;
			}

			for(int i=0; i<count; ++i) {

				int j;								
				short temp = in.readShort();
				// Compares against this frame's module count from the previous load, not the row
				// length, so a row is rebuilt whenever the frame needs more modules than last
				// time.
				if ( frameModuleCount[i] < temp ) {
					SAFE_DELETE_ARRAY_OBJ(frameModuleInfo[i], frameModuleCount[i]);
					
					frameModuleInfo[i] = new FModule[temp];
					for(j=0; j<temp; ++j) {						
							frameModuleInfo[i][j] = new FModule();
					}
				}
				frameModuleCount[i] = temp;
				frameWidth[i]	= in.readShort();
				frameHeight[i] = in.readShort();
				frameMidX[i] = in.readShort();
				frameMidY[i] = in.readShort();
				
				for (j=0; j<temp; ++j) {						
					frameModuleInfo[i][j].moduleID	= in.readShort();
					frameModuleInfo[i][j].ox		= in.readShort();
					frameModuleInfo[i][j].oy		= in.readShort();
					frameModuleInfo[i][j].rotation	= in.readFloat();
					frameModuleInfo[i][j].width		= in.readShort();
					frameModuleInfo[i][j].height	= in.readShort();
					// Flip is read before alpha, the reverse of the field order.
					frameModuleInfo[i][j].flip		= in.readByte();
					frameModuleInfo[i][j].alpha		= in.readByte();	   		
				}																	
			}
		}
		frameCount = count;
	}

	
	/**
	 * Uses the same growth scheme as loadFrame; each step is read as frame index, time, offsets,
	 * rotation, horizontal and vertical scale floats, flip and alpha.
	 */
	private void loadAnim(DataInputStream in) throws Exception {

		int count = in.readShort();
		if ( count > 0 ) {
			if ( animArrayLen < count ) {
				int i;
				
				for (i=0; i<animArrayLen; ++i) {
					SAFE_DELETE_ARRAY_OBJ(animAFrameInfo[i], animAFrameCount[i]);
				}
				SAFE_DELETE(animAFrameInfo);					
				SAFE_DELETE(animAFrameCount);
				
				animAFrameCount			= new short[count];			
				animAFrameInfo	= new AFrame[count][];
				animArrayLen = count;
				
			}

			for(int i=0; i<count; ++i) {

				int j;
				
				short temp = in.readShort();					
										
				if ( animAFrameCount[i] < temp ) {
							
					SAFE_DELETE_ARRAY_OBJ(animAFrameInfo[i], animAFrameCount[i]);					
										
					animAFrameInfo[i] = new AFrame[temp];
					for(j=0; j<temp; ++j) {						
							animAFrameInfo[i][j] = new AFrame();						
					}
				}
				animAFrameCount[i] = temp;

				for (j=0; j<temp; ++j) {						
					animAFrameInfo[i][j].FrameIndex		= in.readShort();
					animAFrameInfo[i][j].Time		= in.readShort();
					animAFrameInfo[i][j].OX		= in.readShort();
					animAFrameInfo[i][j].OY		= in.readShort();
					animAFrameInfo[i][j].Rotation	= in.readFloat();
					animAFrameInfo[i][j].HScale	= in.readFloat();
					animAFrameInfo[i][j].VScale	= in.readFloat();
					animAFrameInfo[i][j].Flip		= in.readByte();
					animAFrameInfo[i][j].Alpha		= in.readByte();	   		
				}	
			}
		}
		animCount = count;
	}
	
	// ----------------------------------------
	// public spr load function

	
	public boolean loadSprite(String filename) {

		// Skips a 10-byte header, then reads a flag saying whether module data follows; frames and
		// animations always follow. The tables are reused, not cleared, so without module data the
		// earlier modules stay. Any read error returns false, and sections read before the error
		// stay loaded.
		boolean	  result = true;
		

		InputStream is = FileManager.getResourceAsInputStream(filename);
		
		// A missing resource returns false and changes nothing.
		if(is == null){
			return false;
		}

		DataInputStream in = new DataInputStream(is);
		
		try {
			in.skip(10);
			
			boolean isExportModule = in.readBoolean();
			
			if ( isExportModule )
				loadModule(in);
			loadFrame(in);
			loadAnim(in);
		
			in.close();
		} catch (Exception e) {
			// err: read sprite file error
			result = false;
			e.printStackTrace();
		}

		return result;		
		
	}
	
	/**
	 * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and 2.4 gives 2.
	 */
	private final int roundFloat(float value)
	{
		if ( value > 0.0f ) return (int)(value+0.5);
		else if ( value < 0.0f ) return (int)(value-0.5);
		else return 0;
	}

	private void SAFE_DELETE(Object obj) {
	    
	}
	
	private void SAFE_DELETE_ARRAY_OBJ(Object obj, int length) {
	    
	}
	
	/**
	 * Returns the smallest ID from 3000 upward not held by a playing animation: with 3000 and 3001
	 * playing it returns 3002, and after 3000 stops it reuses 3000. Returns 3000 when no list
	 * exists.
	 */
	private final  int generateAnimID() {

		if ( animInfoList != null ) {
			int animID = DEFAULT_ANIMID - 1;
			boolean isFind;
			do {
				isFind = false;
				++animID;
				for (int i=animInfoList.size()-1; i>=0; --i) {				
					AnimationInfo info = animInfoList.get(i);
					if ( info.animID == animID ) {
						isFind = true;
						break; 
					}
				}
			} while(isFind);

			return animID;
		}
		else {
			return DEFAULT_ANIMID;
			
		}
	}
	
		
}
