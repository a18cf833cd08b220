/*
 * Mutable card value holding a suit, a rank, a selection flag and an active byte. Callers copy
 * fields between existing objects rather than sharing references.
 */
package torroRix;

//TCARD 拷贝的时候就用他的值，不能用他的地址
public class TCARD {
	public static final int SIZEOF_TCARD = 3;
	public byte Color; //花色
	public byte Num; //大小
	public boolean Choose; //是否选中
	public byte active;

	public final void clear() {
		this.Color = 0;
		this.Num = 0;
		this.Choose = false;
		this.active = 0;
	}

	public final static void copy(TCARD des, TCARD src) {
		des.Choose = src.Choose;
		des.Num = src.Num;
		des.Color = src.Color;
		des.active = src.active;
	}
	
	/**
	 * Copies only rank and suit, leaving the destination's Choose and active unchanged.
	 */
	public final static void copyCard(TCARD des, TCARD src) {
		des.Num = src.Num;
		des.Color = src.Color;
	}

	public final static TCARD[] createCardArray(int size) {
		TCARD[] infoArray = new TCARD[size];
		for (int i = 0; i < size; ++i) {
			infoArray[i] = new TCARD();
		}
		return infoArray;
	}

	/**
	 * Every index touched in both arrays must already hold an object, as createCardArray provides,
	 * because nothing is allocated here.
	 */
	public final static void copyCardArray(TCARD[] src, int srcOffset, TCARD[] des, int desOfffset, int size) {
		// clone
		for (int i = 0; i < size; ++i) {
			des[desOfffset + i].Choose = src[srcOffset + i].Choose;
			des[desOfffset + i].Num = src[srcOffset + i].Num;
			des[desOfffset + i].Color = src[srcOffset + i].Color;
			des[desOfffset + i].active = src[srcOffset + i].active;
		}
		return;
	}

}
