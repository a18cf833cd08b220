/*
 * Stand-in for the game's native OpenGL ES renderer (libgame.so), which is not part of the
 * sources: it gives every native method of library.opengles.NativeInit, CGraphics, CTexture and
 * library.util.CHanziku a plain body. Textures get handles that remember their size, format and
 * GL id for the getters; translate and clip keep their state; drawing draws nothing.
 */
#include <jni.h>
#include <stdlib.h>

typedef struct {
	int used, fmt, w, h, potW, potH, glId;
} Texture;

static Texture *textures;
static int textureCount;
static int nextGlId = 1;

static int newTexture(int glId, int fmt, int w, int h, int potW, int potH)
{
	int i;
	for (i = 0; i < textureCount && textures[i].used; i++)
		;
	if (i == textureCount) {
		Texture *grown = realloc(textures, sizeof(Texture) * (textureCount + 16));
		if (grown == NULL)
			return 0;
		textures = grown;
		for (int k = textureCount; k < textureCount + 16; k++)
			textures[k].used = 0;
		textureCount += 16;
	}
	textures[i] = (Texture) { 1, fmt, w, h, potW, potH, glId };
	return i + 1;
}

static Texture *texture(jint handle)
{
	if (handle < 1 || handle > textureCount || !textures[handle - 1].used)
		return NULL;
	return &textures[handle - 1];
}

/* library.opengles.NativeInit */

JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeInit(JNIEnv *env, jclass c, jstring apkPath) {}
JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeResize(JNIEnv *env, jclass c, jint w, jint h) {}
JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeDestroy(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeClearScreen__(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeClearScreen__I(JNIEnv *env, jclass c, jint color) {}
JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeBeginRender(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL Java_library_opengles_NativeInit_nativeEndRender(JNIEnv *env, jclass c) {}

/* library.opengles.CTexture */

JNIEXPORT void JNICALL Java_library_opengles_CTexture_createGlobalBuffer(JNIEnv *env, jclass c, jint length) {}
JNIEXPORT void JNICALL Java_library_opengles_CTexture_freeGlobalBuffer(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL Java_library_opengles_CTexture_setAntiAliasParameters(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL Java_library_opengles_CTexture_setAliasParameters(JNIEnv *env, jclass c) {}

/* The renderer read a .bbm by path itself; this stand-in reads none and reports no texture. */
JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeInitWithBBM(JNIEnv *env, jobject o, jstring path)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeInitWithData(JNIEnv *env, jobject o,
		jbyteArray buffer, jint fmt, jint w, jint h, jint potW, jint potH)
{
	if (buffer == NULL || fmt < 1 || fmt > 8)
		return 0;
	return newTexture(nextGlId++, fmt, w, h, potW, potH);
}

JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeSaveTexture(JNIEnv *env, jobject o,
		jint glId, jint fmt, jint w, jint h, jint potW, jint potH)
{
	return newTexture(glId, fmt, w, h, potW, potH);
}

JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeDrawAtPoint(JNIEnv *env, jobject o, jint t,
		jint sx, jint sy, jint sw, jint sh, jint rx, jint ry, jint cx, jint cy, jint x, jint y,
		jfloat rotation, jfloat hscale, jfloat vscale, jint flip, jint color)
{
	return 0;
}

JNIEXPORT void JNICALL Java_library_opengles_CTexture_nativeDrawInRect(JNIEnv *env, jobject o, jint t,
		jint x, jint y, jint w, jint h, jboolean rotated, jint sx, jint sy, jint sw, jint sh, jint flip,
		jint c1, jint c2, jint c3, jint c4) {}

JNIEXPORT void JNICALL Java_library_opengles_CTexture_nativeDrawInDiamond(JNIEnv *env, jobject o, jint t,
		jint x, jint y, jint w, jint h, jboolean rotated, jfloatArray positions, jint color) {}

JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeGetTextureID(JNIEnv *env, jobject o, jint t)
{
	Texture *tex = texture(t);
	return tex ? tex->glId : 0;
}

JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeGetWidth(JNIEnv *env, jobject o, jint t)
{
	Texture *tex = texture(t);
	return tex ? tex->w : 0;
}

JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeGetHeight(JNIEnv *env, jobject o, jint t)
{
	Texture *tex = texture(t);
	return tex ? tex->h : 0;
}

JNIEXPORT jint JNICALL Java_library_opengles_CTexture_nativeGetTextureFormat(JNIEnv *env, jobject o, jint t)
{
	Texture *tex = texture(t);
	return tex ? tex->fmt : 0;
}

JNIEXPORT void JNICALL Java_library_opengles_CTexture_nativeRemoveTexture(JNIEnv *env, jobject o, jint t)
{
	Texture *tex = texture(t);
	if (tex)
		tex->used = 0;
}

/* library.opengles.CGraphics */

#define MAX_SAVED 64
static int translateX, translateY, savedCount;
static int savedX[MAX_SAVED], savedY[MAX_SAVED];
static int clip[4];

JNIEXPORT void JNICALL Java_library_opengles_CGraphics_nativeSetClip(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h)
{
	clip[0] = x;
	clip[1] = y;
	clip[2] = w;
	clip[3] = h;
}

JNIEXPORT void JNICALL Java_library_opengles_CGraphics_nativeSetScreenSize(JNIEnv *env, jobject o, jint w, jint h) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_nativeSetColor(JNIEnv *env, jobject o, jint c) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_setLineWidth(JNIEnv *env, jobject o, jfloat width) {}

JNIEXPORT void JNICALL Java_library_opengles_CGraphics_translate(JNIEnv *env, jobject o, jint x, jint y)
{
	translateX += x;
	translateY += y;
}

JNIEXPORT void JNICALL Java_library_opengles_CGraphics_loadIdentity(JNIEnv *env, jobject o)
{
	translateX = translateY = 0;
}

JNIEXPORT void JNICALL Java_library_opengles_CGraphics_saveTranslateXY(JNIEnv *env, jobject o)
{
	if (savedCount < MAX_SAVED) {
		savedX[savedCount] = translateX;
		savedY[savedCount] = translateY;
		savedCount++;
	}
}

JNIEXPORT void JNICALL Java_library_opengles_CGraphics_restoreTranslateXY(JNIEnv *env, jobject o)
{
	if (savedCount > 0) {
		savedCount--;
		translateX = savedX[savedCount];
		translateY = savedY[savedCount];
	}
}

JNIEXPORT jint JNICALL Java_library_opengles_CGraphics_getTranslateX(JNIEnv *env, jobject o)
{
	return translateX;
}

JNIEXPORT jint JNICALL Java_library_opengles_CGraphics_getTranslateY(JNIEnv *env, jobject o)
{
	return translateY;
}

JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawColorRect(JNIEnv *env, jobject o,
		jint x, jint y, jint w, jint h, jint c1, jint c2, jint c3, jint c4) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillColorRect(JNIEnv *env, jobject o,
		jint x, jint y, jint w, jint h, jint c1, jint c2, jint c3, jint c4) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawLine(JNIEnv *env, jobject o, jint x1, jint y1, jint x2, jint y2) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawRect__IIII(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawRect__IIIII(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h, jint c) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillRect(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawRoundRect(JNIEnv *env, jobject o,
		jint x, jint y, jint w, jint h, jint aw, jint ah) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillRoundRect(JNIEnv *env, jobject o,
		jint x, jint y, jint w, jint h, jint aw, jint ah) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawEclipse(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillEclipse(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawArc(JNIEnv *env, jobject o,
		jint x, jint y, jint w, jint h, jint start, jint arc, jboolean useCenter) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillArc(JNIEnv *env, jobject o,
		jint x, jint y, jint w, jint h, jint start, jint arc, jboolean useCenter) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawTriangle(JNIEnv *env, jobject o,
		jint x1, jint y1, jint x2, jint y2, jint x3, jint y3) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillTriangle(JNIEnv *env, jobject o,
		jint x1, jint y1, jint x2, jint y2, jint x3, jint y3) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawMultiLine(JNIEnv *env, jobject o, jintArray points, jint count) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawMultiLineNoAlloc(JNIEnv *env, jobject o, jfloatArray points, jint count) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillPolygon___3II(JNIEnv *env, jobject o, jintArray points, jint count) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillPolygon___3IIZ(JNIEnv *env, jobject o,
		jintArray points, jint count, jboolean closed) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_drawColorTriangle(JNIEnv *env, jobject o,
		jint x1, jint y1, jint x2, jint y2, jint x3, jint y3, jint c1, jint c2, jint c3) {}
JNIEXPORT void JNICALL Java_library_opengles_CGraphics_fillColorTriangle(JNIEnv *env, jobject o,
		jint x1, jint y1, jint x2, jint y2, jint x3, jint y3, jint c1, jint c2, jint c3) {}

/* library.util.CHanziku */

static int nextHanziku = 1;

JNIEXPORT jint JNICALL Java_library_util_CHanziku_nativeInitWithData(JNIEnv *env, jobject o,
		jint w, jint h, jint texW, jint texH)
{
	return nextHanziku++;
}

JNIEXPORT void JNICALL Java_library_util_CHanziku_nativeDrawText(JNIEnv *env, jobject o, jint t,
		jbyteArray font, jint fontLength, jbyteArray chars, jint length, jint x, jint y, jint color) {}

JNIEXPORT void JNICALL Java_library_util_CHanziku_nativeRemoveHanziku(JNIEnv *env, jobject o, jint t) {}
