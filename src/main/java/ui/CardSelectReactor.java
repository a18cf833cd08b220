/*
 * Declares three callbacks through which card events reach an implementer.
 */
package ui;

import torroRix.TCARD;

public interface CardSelectReactor
{
	public void cardExpand();

	public void checkOutCard(TCARD[] card,int num);

	public void tipForCard(TCARD[] card,int num,int size);
}
