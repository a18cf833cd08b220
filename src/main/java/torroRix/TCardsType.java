/*
 * Groups counters with 27 card slots, each created up front so copies can write into them.
 */
package torroRix;

public class TCardsType {

	int nModel;
	int nKing;
	TCARD[] Card = new TCARD[27];
	int nCount;

	public TCardsType() {
		for (int i = 0; i < 27; ++i) {
			Card[i] = new TCARD();
		}
	}
}
