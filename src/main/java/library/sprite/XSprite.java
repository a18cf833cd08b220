/*
 * Loads a binary sprite resource and plays its animations. A sprite file holds a module table, a
 * frame table and an animation table. Each frame places several texture regions (modules). Each
 * animation is a timed list of frames or single modules. loadSprite must run before any play or
 * paint call, because every table, count and capacity field is filled by the three loaders in file
 * order. playAnimation queues an AnimationInfo handle; paintAnimAndUpdate is then called once per
 * redraw to draw each queued animation and advance it by wall-clock time. Drawing goes down
 * through paintAFrame, paintFrame and paintFModules, which turn each module into four screen
 * corners and hand them to the module's texture.
 */
package library.sprite;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import library.ResManager;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.type.Size;

import system.Platform;
import system.file.FileManager;

/**
 * <p>Title:XSprite </p>
 * <p>Description: 动画类</p>
 */

public class XSprite {

    /**
     * Called with the handle of a non-looping animation when paintAnimAndUpdate finishes and drops
     * it; a null listener is allowed and skipped.
     */
    public XSpriteListener sprListener;

    /**
     * One shared object holds the loaded tables and the play list; Instance creates it lazily.
     */
    private static XSprite instance = null;

    /**
     * Drops the shared object so the next Instance call builds a fresh one with empty tables and
     * no listener.
     */
    public static final void freeXSprite() {
        instance = null;
    }

    /**
     * Lazily creates the shared object on first call and returns the same one until freeXSprite is
     * called.
     */
    public static final XSprite Instance() {
        if (instance == null) {
            instance = new XSprite();
        }
        return instance;
    }

    public final void setXSpriteListener(XSpriteListener _listener) {
        sprListener = _listener;
    }

    /**
     * Flip values are bit masks tested with &, so 1 mirrors x, 2 mirrors y, and 3 sets both bits.
     */
    private static final int RENDER_FLIP_H = 1;

    private static final int RENDER_FLIP_V = 2;

    private static final int RENDER_FLIP_HV = 3;

    /**
     * generateAnimID hands out handles from this value upward, so any value below it, such as the
     * -1 that playAnimation returns on bad input, never names a playing animation.
     */
    private static final int DEFAULT_ANIMID = 3000; // 动画ID的起始值

    private static final int MODULEIDINANIM = 8888;// animation的FrameIndex不小于此值时，绘制的是单个module，moduleID为FrameIndex-MODULEIDINANIM

    /**
     * Private so that objects are only made through Instance; starts with every table empty.
     */
    private XSprite() {
        reset();
        sprListener = null;
    }

    /**
     * Frame layout selector read from the file header: 0 means frames use FModule records with
     * short centres, any other value means ModulePositions records with float centres and
     * precomputed corners.
     */
    private int version;

    /**
     * 模块数组,以下3个数组都用来记录本动画序列的所有模块
     */
    private short[] moduleID;// 模块ID

    /**
     * Filled from the module block, but getModuleWidth and getModuleHeight read sizes from
     * ResManager rects rather than from these arrays.
     */
    private short[] moduleWidth;// 模块宽

    private short[] moduleHeight;// 模块高

    /**
     * 帧数组
     */
    private short[] frameModuleCount;// 帧模块数

    /**
     * Version-0 frame data, indexed [frame][module]; only the first frameModuleCount[frame]
     * entries of each row are current after a reload.
     */
    private FModule[][] frameModuleInfo;

    /**
     * Version-0 frame centre; whole-frame flips mirror around this point.
     */
    private short[] frameMidX;

    private short[] frameMidY;

    /**
     * Float frame centre used instead of frameMidX and frameMidY when version is not 0.
     */
    private float[] frameMidXF;

    private float[] frameMidYF;

    /**
     * Frame bounds as read from the file; getAnimationSize and getFrameWidth report them but
     * drawing does not use them.
     */
    private short[] frameWidth;

    private short[] frameHeight;

    // 动画帧

    private short[] animAFrameCount; // 每个动画的帧数

    /**
     * Rows are indexed by animation; a row may be longer than animAFrameCount for that animation,
     * because rows are only replaced when a reload needs more entries.
     */
    private AFrame[][] animAFrameInfo; // 每帧的所有信息

    /**
     * The three capacity fields only grow across reloads; the matching count fields hold what the
     * last load read, and every range check uses the counts.
     */
    private int moduleArrayLen; // 模块数组的容量

    private int frameArrayLen; // 帧数组的容量

    private int animArrayLen; // 动画数组的容量

    private int moduleCount; // 模块个数

    private int frameCount; // 帧的个数

    private int animCount; // 动画的个数

    /**
     * 播放记录列表
     */
    private ArrayList<AnimationInfo> animInfoList;

    /**
     * Nulls every table and zeroes counts and capacities, so the next load allocates from scratch;
     * version and sprListener are left as they are.
     */
    private final void reset() {
        moduleArrayLen = 0;
        frameArrayLen = 0;
        animArrayLen = 0;
        moduleCount = 0;
        frameCount = 0;
        animCount = 0;
        moduleID = null;
        moduleWidth = null;
        moduleHeight = null;
        frameWidth = null;
        frameHeight = null;
        frameModuleCount = null;
        frameModuleInfo = null;
        animAFrameCount = null;
        animAFrameInfo = null;
        modulePositions = null;
        modulePositions = null;
        animInfoList = null;
        frameModulePositions = null;
    }

    /**
     * Walks the tables in the same layout the last load used (picked by version), clears and drops
     * the play list, and finally calls reset, which is what actually nulls the references and
     * zeroes the counts.
     */
    public final void clean() {
        int i;
        if (moduleArrayLen > 0) {
            SAFE_DELETE(moduleID);
            SAFE_DELETE(moduleWidth);
            SAFE_DELETE(moduleHeight);
        }
        if (frameArrayLen > 0) {
            for (i = 0; i < frameArrayLen; i++) {
                // Only one of the two frame layouts is filled for a given version, so the loop
                // releases rows from that layout only.
                if (version == 0) {
                    SAFE_DELETE_ARRAY_OBJ(frameModuleInfo[i],
                        frameModuleCount[i]);
                } else {
                    SAFE_DELETE_ARRAY_OBJ(frameModulePositions[i],
                        frameModuleCount[i]);
                }
            }
            if (version == 0) {
                SAFE_DELETE(frameModuleInfo);
            } else {
                SAFE_DELETE(frameModulePositions);
            }
            SAFE_DELETE(frameModuleCount);
            SAFE_DELETE(frameWidth);
            SAFE_DELETE(frameHeight);
            if (version == 0) {
                SAFE_DELETE(frameMidX);
                SAFE_DELETE(frameMidY);
            } else {
                SAFE_DELETE(frameMidXF);
                SAFE_DELETE(frameMidYF);
            }
        }
        if (animArrayLen > 0) {
            for (i = 0; i < animArrayLen; i++) {
                SAFE_DELETE_ARRAY_OBJ(animAFrameInfo[i], animAFrameCount[i]);
            }
            SAFE_DELETE(animAFrameCount);
            SAFE_DELETE(animAFrameInfo);
        }
        SAFE_DELETE(modulePositions);
        // Clearing the play list makes isIdle report true even if the object is reused without a
        // new load.
        if (animInfoList != null) {
            AnimationInfo info;
            for (i = animInfoList.size() - 1; i >= 0; i--) {
                info = animInfoList.get(i);
                SAFE_DELETE(info);
            }
            animInfoList.clear();
            SAFE_DELETE(animInfoList);
        }
        reset();
    }

    /**
     * Index is into the module table; the width comes from the ResManager rect for that module's
     * ID (element 2), and -1 means the index is outside 0..moduleCount-1.
     */
    public final int getModuleWidth(int moduleIndex) {
        if (moduleIndex < 0 || moduleIndex >= moduleCount) {
            return -1;
        }
        ResManager rm = ResManager.Instance();
        int[] rect = rm.getRect(moduleID[moduleIndex]);
        return rect[2];
    }

    public final int getModuleHeight(int moduleIndex) {
        if (moduleIndex < 0 || moduleIndex >= moduleCount) {
            return -1;
        }
        ResManager rm = ResManager.Instance();
        int[] rect = rm.getRect(moduleID[moduleIndex]);
        return rect[3];
    }

    /**
     * Returns -1 for an index outside the loaded frames instead of throwing.
     */
    public final int getFrameWidth(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= frameCount) {
            return -1;
        }
        return frameWidth[frameIndex];
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final int getFrameHeight(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= frameCount) {
            return -1;
        }
        return frameHeight[frameIndex];
    }

    public final int getAnimationCount() {
        return animCount;
    }

    /**
     * Returns -1, not 0, for an unknown animation, so callers can tell a bad index from an empty
     * animation.
     */
    public final int getAFrameCount(int animation) {
        if (animation < 0 || animation >= animCount) {
            return -1;
        } else {
            return animAFrameCount[animation];
        }
    }

    /**
     * Size of an animation is the size of its first entry. A module entry gives its ResManager
     * rect width and height. A frame entry gives the frame's stored bounds. Null comes back for a
     * bad index, an animation with no entries, or a first entry that points at neither.
     */
    public final Size<Integer> getAnimationSize(int animation) {
        if (animation < 0 || animation >= animCount) {
            return null;
        }
        if (animAFrameCount[animation] <= 0) {
            return null;
        }
        int frameIndex = animAFrameInfo[animation][0].FrameIndex;
        // Example: FrameIndex 8893 names module 5, so the size is taken from the rect of module 5.
        if (frameIndex >= MODULEIDINANIM) {
            ResManager rm = ResManager.Instance();
            int[] rect = rm.getRect(frameIndex - MODULEIDINANIM);
            return new Size<Integer>(rect[2], rect[3]);
        } else if (frameIndex >= 0 && frameIndex < frameCount) {
            return new Size<Integer>((int) frameWidth[frameIndex],
                (int) frameHeight[frameIndex]);
        } else {
            return null;
        }
    }

    /**
     * Duration of one entry as stored in the file, compared against millisecond differences in
     * paintAnimAndUpdate; 0 is returned for any bad index.
     */
    public final long getAFrameFrameTime(int animation, int frame) {
        if (animation < 0 || animation >= animCount || frame < 0
            || frame >= animAFrameCount[animation]) {
            return 0;
        }
        return animAFrameInfo[animation][frame].Time;
    }

    /**
     * True when nothing has ever been played (list still null) or every animation has been stopped
     * or has finished.
     */
    public final boolean isIdle() {
        return (animInfoList == null || animInfoList.size() == 0);
    }

    /**
     * Drops every handle without calling the listener, unlike a natural finish in
     * paintAnimAndUpdate.
     */
    public final void stopAllAnimation() {
        if (animInfoList != null) {
            animInfoList.clear();
        }
    }

    /**
     * Handles are unique among playing animations, so the search stops at the first match; an
     * unknown handle is ignored.
     */
    public final void stopAnimation(int animID) {
        if (animInfoList != null) {
            AnimationInfo info;
            for (int i = animInfoList.size() - 1; i >= 0; i--) {
                info = animInfoList.get(i);
                if (info.animID == animID) {
                    animInfoList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Returns the new handle, or -1 when animIndex is out of range or has no frames. The start time is taken now,
     * so the first frame lasts its Time from this call, not from the first paint.
     */
    public final int playAnimation(int animIndex, int xAxis, int yAxis,
                                   float xScale, float yScale, boolean isLoop) {
        if (animIndex < 0 || animIndex >= animCount || animAFrameCount[animIndex] <= 0) {
            return -1;
        }
        if (animInfoList == null) {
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
        info.xScale = xScale;
        info.yScale = yScale;
        animInfoList.add(info);
        return info.animID;
    }

    public final int playAnimation(int animIndex, int xAxis, int yAxis,
                                   boolean isLoop) {
        if (animIndex < 0 || animIndex >= animCount || animAFrameCount[animIndex] <= 0) {
            return -1;
        }
        if (animInfoList == null) {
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
        // Scale is the platform scale ratio in float division, e.g. numerator 3 and denominator 2
        // give 1.5 on both axes; otherwise this behaves like the explicit-scale overload.
        info.xScale = (float) Platform.scaleNumerator
            / (float) Platform.scaleDenominator;
        info.yScale = (float) Platform.scaleNumerator
            / (float) Platform.scaleDenominator;
        animInfoList.add(info);
        return info.animID;
    }

    /**
     * 显示动画的一帧
     * @param g CGraphics
     */
    public final void paintAFrame(CGraphics g, int animation, int frame,
                                  int xAxis, int yAxis, float xScale,
                                  float yScale) {
        // Bounds are checked here because the AFrame overload indexes nothing itself and assumes a
        // valid entry.
        if (animation < 0 || animation >= animCount || frame < 0
            || frame >= animAFrameCount[animation]) {
            return;
        }
        AFrame aframe = animAFrameInfo[animation][frame];
        paintAFrame(g, aframe, xAxis, yAxis, xScale, yScale);
    }

    /**
     * Draws one animation entry at a position. The entry offset is scaled by the caller's scale
     * and then moved by the axis: OX 10, xScale 1.5, xAxis 100 gives x 115. The entry's own scales
     * are multiplied by the caller's scales. An entry whose FrameIndex is neither a module
     * reference nor a loaded frame draws nothing.
     */
    public final void paintAFrame(CGraphics g, AFrame aFrame, int xAxis,
                                  int yAxis, float xScale, float yScale) {
        // Module references skip the frame tables and draw a single region through CGraphics.
        if(aFrame.FrameIndex >= MODULEIDINANIM){
            if (aFrame.Alpha == 0) {
                return;
            }
            // Colour is white with the entry alpha in the top byte: Alpha byte -128 masks to 0x80
            // and gives 0x80FFFFFF.
            g.drawAtPoint(aFrame.FrameIndex-MODULEIDINANIM,(int)(aFrame.OX*xScale)+xAxis,(int)(aFrame.OY*yScale)+yAxis,aFrame.Rotation,
                aFrame.HScale * xScale, aFrame.VScale * yScale,
                aFrame.Flip,(aFrame.Alpha&0x00FF)<<24 | 0xFFFFFF);

        }
        else if (aFrame.FrameIndex >= 0 && aFrame.FrameIndex < frameCount) {
            // Alpha 0 is fully transparent, so the frame is not drawn.
            if (aFrame.Alpha == 0) {
                return;
            }
            // The alpha is masked to 0..255 here because paintFModules multiplies it by each
            // module's alpha and divides by 255.
            paintFrame(g, aFrame.FrameIndex, (int)(aFrame.OX*xScale)+xAxis,
                (int)(aFrame.OY*yScale)+yAxis, aFrame.Rotation,
                aFrame.HScale * xScale, aFrame.VScale * yScale,
                aFrame.Flip, aFrame.Alpha & 0x00FF);
        }
    }

    /**
     * Draws every queued animation at its current entry, then advances those whose entry has
     * lasted at least its Time. At most one entry advances per call. The start time resets to now,
     * so any extra time beyond the entry's Time is dropped. A finished non-looping animation
     * triggers the listener and is removed.
     */
    public final void paintAnimAndUpdate(CGraphics g) {
        if (animInfoList == null) {
            return;
        }
        AnimationInfo animation;
        AFrame aFrame;
        // One timestamp is taken per call so all animations advance against the same clock.
        long nowTime = System.currentTimeMillis();
        int count = animInfoList.size();
        for (int i = 0; i < count; i++) {
            animation = animInfoList.get(i);
            // currentFrame is kept below the animation's entry count by the wrap and removal
            // below, and animIndex was range-checked by playAnimation.
            aFrame = animAFrameInfo[animation.animIndex][animation.currentFrame];
            paintAFrame(g, aFrame, animation.xAxis, animation.yAxis,
                animation.xScale, animation.yScale);
            // Example: an entry with Time 100 that started at 5000 advances on the first call at
            // or after 5100.
            if ( (nowTime - animation.frameTimeInMil) >= aFrame.Time) {
                animation.frameTimeInMil = nowTime;
                animation.currentFrame++;
                // Passing the last entry either wraps to entry 0 for looping play or ends the
                // animation.
                if (animation.currentFrame >= animAFrameCount[animation.
                    animIndex]) {
                    if (animation.isLoop) {
                        animation.currentFrame = 0;
                    } else {
                        // The listener runs before removal, while the handle is still in the list.
                        if (sprListener != null) {
                            sprListener.animListener(animation.animID);
                        }
                        SAFE_DELETE(animation);
                        // Removing at i shifts later entries left, so count and i are both
                        // decreased to visit the element now at i and to stay inside the shorter
                        // list.
                        animInfoList.remove(i);
                        count--;
                        i--;
                    }
                }
            }
        }
    }

    /**
     * 显示动画的的某一帧
     */
    public final void paintFrame(CGraphics g, int frameIndex, int xAxis,
                                 int yAxis) {
        // Draws a frame at a point with no rotation, unit scale, no flip and full alpha; for
        // version 0 this takes the direct path in paintFModules.
        if (frameIndex < 0 || frameIndex >= frameCount) {
            return;
        }
        // The version picks which frame tables hold data, matching what loadSprite filled.
        if (version == 0) {
            paintFModules(g, frameModuleInfo[frameIndex],
                frameModuleCount[frameIndex], frameMidX[frameIndex],
                frameMidY[frameIndex], xAxis, yAxis, 0, 1.0f, 1.0f, 0,
                255);
        } else {
            paintFModules(g, frameModulePositions[frameIndex],
                frameModuleCount[frameIndex], frameMidXF[frameIndex],
                frameMidYF[frameIndex], xAxis, yAxis, 0, 1.0f, 1.0f, 0, 255);
        }
    }

    /**
     * Same as the plain overload but with a whole-frame transform; _Alpha is expected in 0..255
     * and rotation in degrees.
     */
    public final void paintFrame(CGraphics g, int frameIndex, int _OX, int _OY,
                                 float _Rotation, float _HScale, float _VScale,
                                 int _Flip, int _Alpha) {
        if (frameIndex < 0 || frameIndex >= frameCount) {
            return;
        }
        if (version == 0) {
            paintFModules(g, frameModuleInfo[frameIndex],
                frameModuleCount[frameIndex], frameMidX[frameIndex],
                frameMidY[frameIndex], _OX, _OY, _Rotation, _HScale,
                _VScale, _Flip, _Alpha);
        } else {
            paintFModules(g, frameModulePositions[frameIndex],
                frameModuleCount[frameIndex], frameMidXF[frameIndex],
                frameMidYF[frameIndex], _OX, _OY, _Rotation, _HScale, _VScale,
                _Flip, _Alpha);
        }
    }

    /**
     * Draws one float-layout frame. Each module has four stored corners. When flipped, corners are
     * mirrored around the frame centre. They are then scaled and rotated around the frame's
     * origin, shifted by _OX and _OY, and converted to a bottom-left screen origin. Each resulting
     * quad goes to the module's texture.
     */
    private final void paintFModules(CGraphics g,
                                     XSprite.ModulePositions[] _fModules,
                                     int _fModuleLen, float frameMidX,
                                     float frameMidY, int _OX, int _OY,
                                     float _Rotation, float _HScale,
                                     float _VScale, int _Flip, int _Alpha) {
        float x1, y1, x2, y2, x3, y3, x4, y4;
        float _x1, _y1, _x2, _y2, _x3, _y3, _x4, _y4;
        int i;
        int tex_x, tex_y, tex_w, tex_h;
        XSprite.ModulePositions posObj;
        ResManager rm = ResManager.Instance();
        int alpha;
        // One shared eight-float buffer is reused for every module's corners, so drawInDiamond
        // must be finished with it before the next module is computed.
        if (modulePositions == null) {
            modulePositions = new float[8];
        }
        // Degrees are turned into radians with the sign negated: 90 gives about -1.5708. Cosine
        // and sine are computed once because every module shares the frame rotation.
        float radian = (float) (3.141593 * -_Rotation / 180.f);
        float Cr = (float) Math.cos(radian);
        float Sr = (float) Math.sin(radian);
        CTexture texture;
        boolean isRot90=false;
        // Only the first _fModuleLen entries are current; the row may hold more from an earlier,
        // larger load.
        for (i = 0; i < _fModuleLen; i++) {
            posObj = _fModules[i];
            // Corners are made relative to the frame centre so that a flip mirrors around it: with
            // centre x 20, corner x 30 becomes 10, then -10, then 10 again after adding the centre
            // back.
            _x1 = posObj.positions[0] - frameMidX;
            _y1 = posObj.positions[1] - frameMidY;
            _x2 = posObj.positions[2] - frameMidX;
            _y2 = posObj.positions[3] - frameMidY;
            _x3 = posObj.positions[4] - frameMidX;
            _y3 = posObj.positions[5] - frameMidY;
            _x4 = posObj.positions[6] - frameMidX;
            _y4 = posObj.positions[7] - frameMidY;
            if ( (_Flip & RENDER_FLIP_H) != 0) {
                _x1 = -_x1;
                _x2 = -_x2;
                _x3 = -_x3;
                _x4 = -_x4;
            }
            if ( (_Flip & RENDER_FLIP_V) != 0) {
                _y1 = -_y1;
                _y2 = -_y2;
                _y3 = -_y3;
                _y4 = -_y4;
            }
            // The centre is added back before scaling, so scale and rotation act around the
            // frame's origin rather than its centre.
            _x1 += frameMidX;
            _y1 += frameMidY;
            _x2 += frameMidX;
            _y2 += frameMidY;
            _x3 += frameMidX;
            _y3 += frameMidY;
            _x4 += frameMidX;
            _y4 += frameMidY;
            _x1 *= _HScale;
            _x2 *= _HScale;
            _x3 *= _HScale;
            _x4 *= _HScale;
            _y1 *= _VScale;
            _y2 *= _VScale;
            _y3 *= _VScale;
            _y4 *= _VScale;
            // Standard 2D rotation of each corner: with rotation 90, Cr is about 0 and Sr -1, so
            // corner (10, 0) becomes (0, -10).
            x1 = (_x1 * Cr - _y1 * Sr);
            y1 = (_y1 * Cr + _x1 * Sr);
            x2 = (_x2 * Cr - _y2 * Sr);
            y2 = (_y2 * Cr + _x2 * Sr);
            x3 = (_x3 * Cr - _y3 * Sr);
            y3 = (_y3 * Cr + _x3 * Sr);
            x4 = (_x4 * Cr - _y4 * Sr);
            y4 = (_y4 * Cr + _x4 * Sr);
            // y轴翻转为屏幕底部为原点的坐标系
            modulePositions[0] = roundFloat(_OX + x1);
            // Example: screenHeight 480, _OY 100 and corner y 20 give 480 - 120 = 360.
            modulePositions[1] = Platform.screenHeight -
                roundFloat(_OY + y1);
            modulePositions[2] = roundFloat(_OX + x2);
            modulePositions[3] = Platform.screenHeight -
                roundFloat(_OY + y2);
            modulePositions[4] = roundFloat(_OX + x3);
            modulePositions[5] = Platform.screenHeight -
                roundFloat(_OY + y3);
            modulePositions[6] = roundFloat(_OX + x4);
            modulePositions[7] = Platform.screenHeight -
                roundFloat(_OY + y4);
            // Module alpha and frame alpha combine as a fraction of 255: 128 and 128 give 16384 /
            // 255 = 64.
            alpha = ((posObj.Alpha & 0xFF) * _Alpha) / 255;
            if (alpha > 0) {
                // Modules with no loaded texture or no rect are skipped without stopping the rest
                // of the frame.
                texture = rm.getTextureForImage(posObj.moduleID);
                if (texture == null) {
                    continue;
                }
                int[] rectInfo=rm.getRect(posObj.moduleID);
                if(rectInfo==null)
                {
                    continue;
                }
                    // Rect elements 0 and 1 are the region's texture origin; elements 6 to 9 are
                    // insets subtracted from the left, top, right and bottom, giving the drawn
                    // region size. Element 5 equal to 1 marks the region as rotated 90 degrees in
                    // the texture.
                    tex_x=rectInfo[0];
                    tex_y=rectInfo[1];
                    tex_w=rectInfo[2]-rectInfo[6]-rectInfo[8];
                    tex_h=rectInfo[3]-rectInfo[7]-rectInfo[9];
                    isRot90=rectInfo[5]==1;
                // The colour is white with the combined alpha in the top byte.
                texture.drawInDiamond(tex_x,tex_y,tex_w,tex_h,isRot90,modulePositions,0xFFFFFF | ((alpha & 0xFF) << 24));
            }
        }
    }

    /**
     * Draws one version-0 frame. Each module quad is first built around the module's own centre
     * from its draw size and rect insets, then flipped and rotated on its own and moved by ox and
     * oy. Without any whole-frame transform the quad is just offset and drawn. Otherwise the
     * whole-frame flip around the frame centre, the scale and the rotation are applied before the
     * offset.
     */
    private final void paintFModules(CGraphics g, XSprite.FModule[] _fModules,
                                     int _fModuleLen, int frameMidX,
                                     int frameMidY, int _OX, int _OY,
                                     float _Rotation, float _HScale,
                                     float _VScale, int _Flip, int _Alpha) {
        float x1, y1, x2, y2, x3, y3, x4, y4, _x1, _x2, _x3, _x4, _y1, _y2, _y3,
            _y4;
        int width, height;
        int flip,ox,oy;
        float rotation;
        int i, tmp;
        float Cr = 0.f, Sr = 0.f;
        int Len_0 = _fModuleLen;
        int tex_x, tex_y, tex_w, tex_h;
        int[] rectInfo;
        if (modulePositions == null) {
            modulePositions = new float[8];
        }
        // Cr and Sr stay 0 when the frame is not rotated; they are only read inside the matching
        // _Rotation != 0 branch below.
        if (_Rotation != 0) {
            float radian = (float) (3.141593 * -_Rotation / 180.f);
            Cr = (float) Math.cos(radian);
            Sr = (float) Math.sin(radian);
        }
        boolean isRot90;
        ResManager rm = ResManager.Instance();
        CTexture texture;
        for (i = 0; i < Len_0; i++) {
            FModule fm = _fModules[i];
            // Negative module IDs and fully transparent modules are skipped before any rect
            // lookup.
            if(fm.moduleID<0||fm.alpha==0)
            {
                continue;
            }
            rectInfo = rm.getRect(fm.moduleID);
            if(rectInfo==null)
            {
                continue;
            }
            int m_tex_width=rectInfo[2];
            int m_tex_height=rectInfo[3];
            rotation=fm.rotation;
            // Ratio of drawn size to rect size, used to scale the insets: a 100-wide rect drawn 50
            // wide gives 0.5, so a left inset of 10 moves the left edge by 5.
            float hscale=(float)fm.width/(float)m_tex_width;
            float vscale=(float)fm.height/(float)m_tex_height;
            width=fm.width;
            height=fm.height;
            flip=fm.flip;
            ox=fm.ox;
            oy=fm.oy;
            // Corners 1 to 4 are top-left, top-right, bottom-left and bottom-right around the
            // module centre. Integer halves keep odd sizes whole: width 5 gives -2 and 3, spanning
            // 5. With width 50, left inset 10 and hscale 0.5, x1 is -25 + 5 = -20.
            float x1_r=-(width/2)+rectInfo[6]*hscale;
            float y1_r=-height/2+rectInfo[7]*vscale;
            float x2_r=(width+1)/2-rectInfo[8]*hscale;
            float y2_r=-(height/2)+rectInfo[7]*vscale;
            float x3_r=-(width/2)+rectInfo[6]*hscale;
            float y3_r=(height+1)/2-rectInfo[9]*vscale;
            float x4_r=(width+1)/2-rectInfo[8]*hscale;
            float y4_r=(height+1)/2-rectInfo[9]*vscale;
            // Module flips mirror around the module's own centre, because the corners are still
            // relative to it here.
            if ( (flip & RENDER_FLIP_H) != 0) {
                x1_r = -x1_r;
                x2_r = -x2_r;
                x3_r = -x3_r;
                x4_r = -x4_r;
            }
            if ( (flip & RENDER_FLIP_V) != 0) {
                y1_r = -y1_r;
                y2_r = -y2_r;
                y3_r = -y3_r;
                y4_r = -y4_r;
            }
            // Module rotation is in degrees with the same negated sign as frame rotation, applied
            // around the module centre before ox and oy move it into frame space.
            if (rotation != 0) {
                float radian = (float) (3.141593 * -rotation / 180.f);
                float cr = (float) Math.cos(radian);
                float sr = (float) Math.sin(radian);
                x1 = (x1_r * cr - y1_r * sr) + ox;
                y1 = (y1_r * cr + x1_r * sr) + oy;
                x2 = (x2_r * cr - y2_r * sr) + ox;
                y2 = (y2_r * cr + x2_r * sr) + oy;
                x3 = (x3_r * cr - y3_r * sr) + ox;
                y3 = (y3_r * cr + x3_r * sr) + oy;
                x4 = (x4_r * cr - y4_r * sr) + ox;
                y4 = (y4_r * cr + x4_r * sr) + oy;
            } else {
                x1 = x1_r + ox;
                y1 = y1_r + oy;
                x2 = x2_r + ox;
                y2 = y2_r + oy;
                x3 = x3_r + ox;
                y3 = y3_r + oy;
                x4 = x4_r + ox;
                y4 = y4_r + oy;
            }
            // Direct path when the frame has no flip, rotation or scaling, as with the
            // four-argument paintFrame: frame-space corners are offset, rounded and flipped to a
            // bottom-left origin.
            if (_Flip == 0 && _Rotation == 0 && _HScale == 1.f && _VScale == 1.f) {
                modulePositions[0] = roundFloat(_OX + x1);
                modulePositions[1] = Platform.screenHeight -
                    roundFloat(_OY + y1);
                modulePositions[2] = roundFloat(_OX + x2);
                modulePositions[3] = Platform.screenHeight -
                    roundFloat(_OY + y2);
                modulePositions[4] = roundFloat(_OX + x3);
                modulePositions[5] = Platform.screenHeight -
                    roundFloat(_OY + y3);
                modulePositions[6] = roundFloat(_OX + x4);
                modulePositions[7] = Platform.screenHeight -
                    roundFloat(_OY + y4);
                // As in the float layout, a module whose texture is not loaded is skipped.
                tmp = ((fm.alpha & 0xFF) * _Alpha) / 255;
                    // The texture is looked up only after the corners are written into the shared
                    // buffer; a missing texture leaves the buffer to be overwritten by the next
                    // module.
                    texture = rm.getTextureForImage(fm.moduleID);
                    if (texture == null) {
                        continue;
                    }
                        // Same rect reading as in the float layout: origin from elements 0 and 1,
                        // size reduced by the four insets, rotation flag in element 5.
                        tex_x=rectInfo[0];
                        tex_y=rectInfo[1];
                        tex_w=rectInfo[2]-rectInfo[6]-rectInfo[8];
                        tex_h=rectInfo[3]-rectInfo[7]-rectInfo[9];
                        isRot90=rectInfo[5]==1;
                texture.drawInDiamond(tex_x,tex_y,tex_w,tex_h,isRot90,modulePositions,0xFFFFFF | ((tmp & 0xFF) << 24));
            } else {
                // Any flip bit mirrors the corners around the frame centre before scaling; with no
                // flip the frame-space corners are used as they are.
                if ( (_Flip & RENDER_FLIP_HV) != 0) {
                    _x1 = x1 - frameMidX;
                    _y1 = y1 - frameMidY;
                    _x2 = x2 - frameMidX;
                    _y2 = y2 - frameMidY;
                    _x3 = x3 - frameMidX;
                    _y3 = y3 - frameMidY;
                    _x4 = x4 - frameMidX;
                    _y4 = y4 - frameMidY;
                    if ( (_Flip & RENDER_FLIP_H) != 0) {
                        _x1 = -_x1;
                        _x2 = -_x2;
                        _x3 = -_x3;
                        _x4 = -_x4;
                    }
                    if ( (_Flip & RENDER_FLIP_V) != 0) {
                        _y1 = -_y1;
                        _y2 = -_y2;
                        _y3 = -_y3;
                        _y4 = -_y4;
                    }
                    _x1 += frameMidX;
                    _y1 += frameMidY;
                    _x2 += frameMidX;
                    _y2 += frameMidY;
                    _x3 += frameMidX;
                    _y3 += frameMidY;
                    _x4 += frameMidX;
                    _y4 += frameMidY;
                } else {
                    _x1 = x1;
                    _y1 = y1;
                    _x2 = x2;
                    _y2 = y2;
                    _x3 = x3;
                    _y3 = y3;
                    _x4 = x4;
                    _y4 = y4;
                }
                // Scaling and the optional rotation act around the frame origin, matching the
                // float layout.
                _x1 *= _HScale;
                _x2 *= _HScale;
                _x3 *= _HScale;
                _x4 *= _HScale;
                _y1 *= _VScale;
                _y2 *= _VScale;
                _y3 *= _VScale;
                _y4 *= _VScale;
                if (_Rotation != 0) {
                    x1 = (_x1 * Cr - _y1 * Sr);
                    y1 = (_y1 * Cr + _x1 * Sr);
                    x2 = (_x2 * Cr - _y2 * Sr);
                    y2 = (_y2 * Cr + _x2 * Sr);
                    x3 = (_x3 * Cr - _y3 * Sr);
                    y3 = (_y3 * Cr + _x3 * Sr);
                    x4 = (_x4 * Cr - _y4 * Sr);
                    y4 = (_y4 * Cr + _x4 * Sr);
                } else {
                    x1 = _x1;
                    y1 = _y1;
                    x2 = _x2;
                    y2 = _y2;
                    x3 = _x3;
                    y3 = _y3;
                    x4 = _x4;
                    y4 = _y4;
                }
                // Here the local corner is rounded before the integer offset is added, then
                // converted to a bottom-left origin.
                modulePositions[0] = (roundFloat(x1) + _OX);
                modulePositions[1] = Platform.screenHeight - (roundFloat(y1) + _OY);
                modulePositions[2] = (roundFloat(x2) + _OX);
                modulePositions[3] = Platform.screenHeight - (roundFloat(y2) + _OY);
                modulePositions[4] = (roundFloat(x3) + _OX);
                modulePositions[5] = Platform.screenHeight - (roundFloat(y3) + _OY);
                modulePositions[6] = (roundFloat(x4) + _OX);
                modulePositions[7] = Platform.screenHeight - (roundFloat(y4) + _OY);
                // Combined alpha as in the other layout: 255 and 128 give 128.
                tmp = ((fm.alpha & 0xFF) * _Alpha) / 255;

               texture = rm.getTextureForImage(fm.moduleID);
                if (texture == null) {
                    continue;
                }
                // Region origin, inset-reduced size and rotation flag are read from the same rect
                // fetched at the top of the loop.
                tex_x=rectInfo[0];
                tex_y=rectInfo[1];
                tex_w=rectInfo[2]-rectInfo[6]-rectInfo[8];
                tex_h=rectInfo[3]-rectInfo[7]-rectInfo[9];
                isRot90=rectInfo[5]==1;
                texture.drawInDiamond(tex_x,tex_y,tex_w,tex_h,isRot90,modulePositions,0xFFFFFF | ((tmp & 0xFF) << 24));
            }
        }
    }

    /**
     * The body is empty, so calls to it change nothing; references are dropped by reassignment or
     * by reset.
     */
    private final void SAFE_DELETE(Object obj) {
    }

    private final void SAFE_DELETE_ARRAY_OBJ(Object obj, int length) {
    }

    /**
     * Reads the module block: a big-endian short count, then three shorts (ID, width, height) per
     * module, 6 bytes each. Arrays are reallocated only when the count exceeds the current
     * capacity.
     */
    private final void loadModule(DataInputStream in) throws Exception {
        int i;
        // A count of 0 or less reads no records but still sets moduleCount below, so the table
        // reads as empty.
        int count = in.readShort();
        if (count > 0) {
            if (moduleArrayLen < count) {
                SAFE_DELETE(moduleID);
                SAFE_DELETE(moduleWidth);
                SAFE_DELETE(moduleHeight);
                moduleID = new short[count];
                moduleWidth = new short[count];
                moduleHeight = new short[count];
                moduleArrayLen = count;
            }
            // When capacity is larger than count, entries past count keep old values but are
            // outside moduleCount.
            for (i = 0; i < count; i++) {
                moduleID[i] = in.readShort();
                moduleWidth[i] = in.readShort();
                moduleHeight[i] = in.readShort();
            }
        }
        moduleCount = count;
    }

    /**
     * Reads the float frame block: a short frame count, then per frame a short module count, short
     * width and height, and float centre x and y. Each module then has a short ID, a short alpha
     * and eight floats for four corners, 36 bytes per module.
     */
    private final void loadForNewFrame(DataInputStream in) throws Exception {
        int i, j;
        int count = in.readShort();
        // The frame capacity is shared with the version-0 layout, so the float array is checked
        // directly too: after a version-0 load it can be null even though frameArrayLen is large
        // enough.
        if (count > 0 && (frameArrayLen < count || frameModulePositions == null
            || frameModulePositions.length < count)) {
            for (i = 0; frameModulePositions != null && i < frameModulePositions.length; i++) {
                SAFE_DELETE_ARRAY_OBJ(frameModulePositions[i],
                    frameModuleCount[i]);
            }
            SAFE_DELETE(frameModulePositions);
            SAFE_DELETE(frameWidth);
            SAFE_DELETE(frameHeight);
            SAFE_DELETE(frameMidXF);
            SAFE_DELETE(frameMidYF);
            SAFE_DELETE(frameModuleCount);
            frameModuleCount = new short[count];
            frameWidth = new short[count];
            frameHeight = new short[count];
            frameMidXF = new float[count];
            frameMidYF = new float[count];
            frameModulePositions = new ModulePositions[count][];
            frameArrayLen = count;
        }
        // A fresh frameModuleCount starts at zeros, so any positive module count allocates a new
        // row; an existing row is kept when it is long enough.
        for (i = 0; i < count; i++) {
            short temp = in.readShort();
            // Rows only grow: a frame that once had 5 modules and now reads 3 keeps its 5 objects
            // and only overwrites the first 3.
            if (frameModuleCount[i] < temp) {
                SAFE_DELETE_ARRAY_OBJ(frameModulePositions[i],
                    frameModuleCount[i]);
                frameModulePositions[i] = new ModulePositions[temp];
                for (j = 0; j < temp; j++) {
                    frameModulePositions[i][j] = new ModulePositions();
                }
            }
            frameModuleCount[i] = temp;
            frameWidth[i] = in.readShort();
            frameHeight[i] = in.readShort();
            frameMidXF[i] = in.readFloat();
            frameMidYF[i] = in.readFloat();
            // Records are read straight into the reused ModulePositions objects, so none are
            // created on a reload with equal or smaller counts.
            for (j = 0; j < temp; j++) {
                frameModulePositions[i][j].moduleID = in.readShort();
                frameModulePositions[i][j].Alpha = in.readShort();
                frameModulePositions[i][j].positions[0] = in.readFloat();
                frameModulePositions[i][j].positions[1] = in.readFloat();
                frameModulePositions[i][j].positions[2] = in.readFloat();
                frameModulePositions[i][j].positions[3] = in.readFloat();
                frameModulePositions[i][j].positions[4] = in.readFloat();
                frameModulePositions[i][j].positions[5] = in.readFloat();
                frameModulePositions[i][j].positions[6] = in.readFloat();
                frameModulePositions[i][j].positions[7] = in.readFloat();
            }
        }
        // Set even when count is 0 or less, so a bad or empty block leaves no frames visible to
        // range checks.
        frameCount = count;
    }

    /**
     * Reads the version-0 frame block. The header is a short frame count, then per frame five
     * shorts: module count, width, height and centre x and y. Each module record is a short ID,
     * ox, oy, a float rotation, short width and height, and a byte flip and alpha, 16 bytes per
     * module.
     */
    private final void loadFrame(DataInputStream in) throws Exception {
        int i, j;
        int count = in.readShort();
        if (count > 0) {
            // Capacity only grows; a smaller reload reuses the arrays and relies on frameCount to
            // hide the tail.
            if (frameArrayLen < count) {
                for (i = 0; i < frameArrayLen; i++) {
                    SAFE_DELETE_ARRAY_OBJ(frameModuleInfo[i],
                        frameModuleCount[i]);
                }
                SAFE_DELETE(frameModuleInfo);
                SAFE_DELETE(frameWidth);
                SAFE_DELETE(frameHeight);
                SAFE_DELETE(frameMidX);
                SAFE_DELETE(frameMidY);
                SAFE_DELETE(frameModuleCount);
                frameModuleCount = new short[count];
                frameWidth = new short[count];
                frameHeight = new short[count];
                frameMidX = new short[count];
                frameMidY = new short[count];
                frameModuleInfo = new FModule[count][];
                frameArrayLen = count;
            }
            for (i = 0; i < count; i++) {
                short temp = in.readShort();
                // Zero-filled counts after reallocation force a new row for every frame with
                // modules.
                if (frameModuleCount[i] < temp) {
                    SAFE_DELETE_ARRAY_OBJ(frameModuleInfo[i],
                        frameModuleCount[i]);
                    frameModuleInfo[i] = new FModule[temp];
                    for (j = 0; j < temp; j++) {
                        frameModuleInfo[i][j] = new FModule();
                    }
                }
                frameModuleCount[i] = temp;
                frameWidth[i] = in.readShort();
                frameHeight[i] = in.readShort();
                frameMidX[i] = in.readShort();
                frameMidY[i] = in.readShort();
                // Width and height are read as shorts into int fields, so values stay within
                // -32768..32767.
                for (j = 0; j < temp; j++) {
                    frameModuleInfo[i][j].moduleID = in.readShort();
                    frameModuleInfo[i][j].ox = in.readShort();
                    frameModuleInfo[i][j].oy = in.readShort();
                    frameModuleInfo[i][j].rotation = in.readFloat();
                    frameModuleInfo[i][j].width = in.readShort();
                    frameModuleInfo[i][j].height = in.readShort();
                    frameModuleInfo[i][j].flip = in.readByte();
                    frameModuleInfo[i][j].alpha = in.readByte();
                }
            }
        }
        frameCount = count;
    }

    /**
     * Reads the animation block: a short animation count, then per animation a short entry count.
     * Each entry is a short FrameIndex, Time, OX and OY, then three floats for rotation and the
     * two scales, then a byte flip and alpha, 22 bytes per entry.
     */
    private final void loadAnim(DataInputStream in) throws Exception {

        int i, j;
        int count = in.readShort();
        // Same growth rule as the frame loaders: the outer arrays are replaced only when the count
        // exceeds animArrayLen.
        if (count > 0) {
            if (animArrayLen < count) {
                for (i = 0; i < animArrayLen; i++) {
                    SAFE_DELETE_ARRAY_OBJ(animAFrameInfo[i], animAFrameCount[i]);
                }
                SAFE_DELETE(animAFrameInfo);
                SAFE_DELETE(animAFrameCount);
                animAFrameCount = new short[count];
                animAFrameInfo = new AFrame[count][];
                animArrayLen = count;
            }
            for (i = 0; i < count; i++) {
                short temp = in.readShort();
                // A row is rebuilt only when more entries are needed than the stored count;
                // otherwise existing AFrame objects are overwritten.
                if (animAFrameCount[i] < temp) {
                    SAFE_DELETE_ARRAY_OBJ(animAFrameInfo[i], animAFrameCount[i]);
                    animAFrameInfo[i] = new AFrame[temp];
                    for (j = 0; j < temp; j++) {
                        animAFrameInfo[i][j] = new AFrame();
                    }
                }
                animAFrameCount[i] = temp;
                // FrameIndex is either a frame index or 8888 plus a module ID, and paintAFrame
                // tells them apart.
                for (j = 0; j < temp; j++) {
                    animAFrameInfo[i][j].FrameIndex = in.readShort();
                    animAFrameInfo[i][j].Time = in.readShort();
                    animAFrameInfo[i][j].OX = in.readShort();
                    animAFrameInfo[i][j].OY = in.readShort();
                    animAFrameInfo[i][j].Rotation = in.readFloat();
                    animAFrameInfo[i][j].HScale = in.readFloat();
                    animAFrameInfo[i][j].VScale = in.readFloat();
                    animAFrameInfo[i][j].Flip = in.readByte();
                    animAFrameInfo[i][j].Alpha = in.readByte();
                }
            }
        }
        // Recorded even for 0 or negative counts, so playAnimation then rejects every index.
        animCount = count;
    }

    /**
     * Returns false when the resource cannot be opened or any read throws. The header is a short
     * version, eight skipped bytes and a boolean that says whether a module block follows. Then
     * come the frame block in the layout chosen by version, and the animation block. All values
     * are big-endian as read by DataInputStream.
     */
    public final boolean loadSprite(String filename) {
        boolean isLoadOK = false;
        InputStream in = FileManager.getResourceAsInputStream(filename);
        if (in == null) {
            isLoadOK = false;
        } else {
            try {
                isLoadOK = true;
                DataInputStream inputStream = new DataInputStream(in);
                // The version is stored before the frame block is read, because the paint and
                // clean paths later choose tables by it.
                int version = inputStream.readShort();
                this.version = version;
                // These eight header bytes are not read into any field.
                inputStream.skip(8);
                // When no module block is present, the module table and moduleCount from any
                // earlier load stay as they were.
                boolean isExportModule = inputStream.readBoolean();
                if (isExportModule) {
                    loadModule(inputStream);
                }
                if (version == 0) {
                    loadFrame(inputStream);
                } else {
                    loadForNewFrame(inputStream);
                }
                loadAnim(inputStream);
                inputStream.close();
            }
            catch (Exception e) {
                // The stack trace is printed and the method reports failure; tables already filled
                // before the exception keep what was read.
                e.printStackTrace();
                isLoadOK = false;
            }
        }
        return isLoadOK;
    }

    private float[] modulePositions; // 动画帧中各个Module的期望最终位置，或者钻石状顶点

    private ModulePositions[][] frameModulePositions; // 存储考虑旋转和缩放后，module的摆放点数据

    /**
     * One playing animation: its handle, the animation it plays, where and at what scale it is
     * drawn, its current entry, and when that entry started.
     */
    private class AnimationInfo {
        int animID;

        int animIndex;

        int xAxis;

        int yAxis;

        float xScale;

        float yScale;

        int currentFrame;

        /**
         * Millisecond time at which currentFrame became current; paintAnimAndUpdate compares the
         * current time against it.
         */
        long frameTimeInMil;

        boolean isLoop;
    }

    /**
     * One timed animation entry read from the animation block.
     */
    private class AFrame {
        /**
         * Values of 8888 and above mean module FrameIndex - 8888; values from 0 to frameCount - 1
         * mean a frame; anything else draws nothing.
         */
        short FrameIndex;

        /**
         * Milliseconds the entry stays current, at most 32767 since it is a short.
         */
        short Time;

        short OX;

        short OY;

        float Rotation;

        float HScale;

        float VScale;

        /**
         * Bit 1 mirrors x, bit 2 mirrors y.
         */
        byte Flip;

        /**
         * Read as a signed byte; users mask it with 0xFF to get 0..255, and 0 skips the entry.
         */
        byte Alpha;
    }

    /**
     * One module placement in a version-0 frame.
     */
    private class FModule {
        /**
         * Drawn size of the module; compared to the rect size to scale the insets.
         */
        int width;

        int height;

        /**
         * Looked up in ResManager for the texture and rect; a negative ID makes paintFModules skip
         * the module.
         */
        short moduleID;

        /**
         * Position of the module centre within the frame, added after the module's own flip and
         * rotation.
         */
        short ox;

        short oy;

        float rotation;

        byte flip;

        byte alpha;
    }

    /**
     * One module in the float layout, with corners already placed in frame space.
     */
    private class ModulePositions {
        short moduleID;

        /**
         * Four corner points as x, y pairs, in the order read from the file: top-left, top-right,
         * bottom-left, bottom-right.
         */
        float[] positions;

        /**
         * Only the low 8 bits are used when alpha is combined with the frame alpha.
         */
        short Alpha;

        public ModulePositions() {
            positions = new float[8];
        }
    }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, 2.4 gives 2, and 0 gives 0.
     */
    private final int roundFloat(float value) {
        if (value > 0) {
            return (int) (value + 0.5);
        }
        if (value < 0) {
            return (int) (value - 0.5);
        }
        return 0;
    }

    /**
     * Returns the smallest handle at or above 3000 that no playing animation uses. With 3000 and
     * 3001 playing it returns 3002; once 3000 stops, the next call returns 3000 again.
     */
    private final int generateAnimID() {
        if (animInfoList != null) {
            AnimationInfo animation;
            boolean isFind;
            int index;
            // Starts one below the base because the loop increments before each test.
            int i = DEFAULT_ANIMID - 1;
            do {
                isFind = false;
                ++i;
                // Each candidate scans the whole play list, so the cost grows with the square of
                // the number of playing animations.
                for (index = animInfoList.size() - 1; index >= 0; index--) {
                    animation = animInfoList.get(index);
                    if (animation.animID == i) {
                        isFind = true;
                        break;
                    }
                }
            }
            while (isFind);
            return i;
        } else {
            // With no play list yet, nothing is in use, so the base value is free.
            return DEFAULT_ANIMID;
        }
    }

}
