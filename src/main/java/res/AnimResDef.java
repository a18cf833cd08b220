/*
 * Two int constants, both 0, naming an animation and a frame.
 */
package res;

/**
 * 动画资源定义
 */ 

public class AnimResDef {     
    public static final int ANIM_TUOGUAN             = 0;
    //常量定义
    public static final int FRAME_SETTLEMENT         = 0;    //结算
}
