/*
 * Auto-completes a card selection from one tapped card by setting TCARD.Choose on cards that form
 * the wanted combination. The three, pair and bomb helpers scan the contiguous run of equal Num
 * around index, so they rely on equal cards sitting next to each other in the array. They treat
 * the card matching CGameRule.m_iSpecialCard in both Num and Color as not part of the run.
 * tipForCon instead builds a five-value straight from two already chosen cards. Each helper
 * returns false when the combination cannot be formed.
 */
package zensatra;

import torroRix.TCARD;

public class CGameTip
{
	/**
	 * Completes a three-of-a-kind around the tapped card by picking two neighbours of equal Num.
	 * The first pass alternates left and right, counting matches and stopping each side at its
	 * first non-match. If two matches are already chosen, it returns true at once. Example: Nums
	 * 5,5,5,7 with index 1 and nothing chosen gives two matches, so the second pass chooses cards
	 * 0 and 2. The tapped card itself is never counted or chosen here.
	 */
	public static final boolean tipForThree(TCARD[] cards, int cardnum, int index)
	{
		boolean result = true;
		TCARD nCard = cards[index];
		int left = index - 1;
		int right = index + 1;
		int currentcount = 0;
		int allcount = 0;
		while (true)
		{
			if (left >= 0)
			{
				// A card equal to the special card fails this test, so it ends the run on that
				// side.
				if (cards[left].Num == nCard.Num
						&& ((cards[left].Num != CGameRule.m_iSpecialCard.Num) || (cards[left].Color != CGameRule.m_iSpecialCard.Color)))
				{
					if (cards[left].Choose)
					{
						currentcount++;
						if (currentcount >= 2)
						{
							return result;
						}
					}
					allcount++;
				}
				else
				{
					// With left set to -1, the decrement below leaves it at -2, which closes this
					// side for the rest of the loop.
					left = -1;
				}

				left--;
			}

			if (right < cardnum)
			{
				if (cards[right].Num == nCard.Num
						&& ((cards[right].Num != CGameRule.m_iSpecialCard.Num) || (cards[right].Color != CGameRule.m_iSpecialCard.Color)))
				{
					if (cards[right].Choose)
					{
						currentcount++;
						if (currentcount >= 2)
						{
							return result;
						}
					}
					allcount++;
				}
				else
				{
					right = cardnum;
				}
				right++;
			}

			if (left >= 0 || right < cardnum)
			{
				continue;
			}
			else
			{
				break;
			}
		}

		if (allcount < 2)
		{
			result = false;
		}
		else
		{
			// Only the missing picks are added: with one already chosen, count is 1 and one more
			// card is taken.
			int count = 2 - currentcount;
			left = index - 1;
			right = index + 1;
			while (true)
			{
				if (left >= 0)
				{
					if (cards[left].Num == nCard.Num
							&& ((cards[left].Num != CGameRule.m_iSpecialCard.Num) || (cards[left].Color != CGameRule.m_iSpecialCard.Color)))
					{
						if (!cards[left].Choose)
						{
							cards[left].Choose = true;
							count--;
							if (count <= 0)
							{
								break;
							}
						}
					}
					else
					{
						left = -1;
					}

					left--;
				}

				if (right < cardnum)
				{
					if (cards[right].Num == nCard.Num
							&& ((cards[right].Num != CGameRule.m_iSpecialCard.Num) || (cards[right].Color != CGameRule.m_iSpecialCard.Color)))
					{
						if (!cards[right].Choose)
						{
							cards[right].Choose = true;
							count--;
							if (count <= 0)
							{
								break;
							}
						}
					}
					else
					{
						right = cardnum;
					}
					right++;
				}

				if (left >= 0 || right < cardnum)
				{
					continue;
				}
				else
				{
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Picks one partner for the tapped card. Unlike the other helpers, it steps over the special
	 * card instead of ending the run there. If a non-special partner is already chosen, it returns
	 * true without changes. Otherwise it chooses the nearest one on the left, then on the right,
	 * and returns false if there is none.
	 */
	public static final boolean tipForPair(TCARD[] cards, int cardnum, int index)
	{
		boolean result = true;
		TCARD nCard = cards[index];
		// 寻找对子
		int left = index - 1;
		int right = index + 1;
		while (left >= 0 && cards[left].Num == nCard.Num)
		{
			if ((cards[left].Num != CGameRule.m_iSpecialCard.Num) || (cards[left].Color != CGameRule.m_iSpecialCard.Color))
			{
				if (cards[left].Choose)
				{
					return result;
				}
			}
			left--;
		}
		while (right < cardnum && cards[right].Num == nCard.Num)
		{
			if ((cards[right].Num != CGameRule.m_iSpecialCard.Num) || (cards[right].Color != CGameRule.m_iSpecialCard.Color))
			{
				if (cards[right].Choose)
				{
					return result;
				}
			}
			right++;
		}

		left = index - 1;
		right = index + 1;
		while (left >= 0 && cards[left].Num == nCard.Num)
		{
			if ((cards[left].Num != CGameRule.m_iSpecialCard.Num) || (cards[left].Color != CGameRule.m_iSpecialCard.Color))
			{
				cards[left].Choose = true;
				return result;
			}
			left--;
		}
		while (right < cardnum && cards[right].Num == nCard.Num)
		{
			if ((cards[right].Num != CGameRule.m_iSpecialCard.Num) || (cards[right].Color != CGameRule.m_iSpecialCard.Color))
			{
				cards[right].Choose = true;
				return result;
			}
			right++;
		}

		return false;
	}

	/**
	 * Needs bombcount - 1 equal neighbours besides the tapped card. Once that holds, it chooses
	 * every card in the run: bombcount 4 with a run of five marks all four neighbours.
	 */
	public static final boolean tipForBomb(TCARD[] cards, int cardnum, int index, int bombcount)
	{
		boolean result = true;
		TCARD nCard = cards[index];
		int left = index - 1;
		int right = index + 1;
		int allcount = 0;
		while (true)
		{
			if (left >= 0)
			{
				if (cards[left].Num == nCard.Num
						&& ((cards[left].Num != CGameRule.m_iSpecialCard.Num) || (cards[left].Color != CGameRule.m_iSpecialCard.Color)))
				{
					allcount++;
				}
				else
				{
					left = -1;
				}
				left--;
			}

			if (right < cardnum)
			{
				if (cards[right].Num == nCard.Num
						&& ((cards[right].Num != CGameRule.m_iSpecialCard.Num) || (cards[right].Color != CGameRule.m_iSpecialCard.Color)))
				{
					allcount++;
				}
				else
				{
					right = cardnum;
				}
				right++;
			}

			if (left >= 0 || right < cardnum)
			{
				continue;
			}
			else
			{
				break;
			}
		}

		if (allcount < bombcount - 1)
		{
			result = false;
		}
		else
		{
			left = index - 1;
			right = index + 1;
			while (true)
			{
				if (left >= 0)
				{
					if (cards[left].Num == nCard.Num
							&& ((cards[left].Num != CGameRule.m_iSpecialCard.Num) || (cards[left].Color != CGameRule.m_iSpecialCard.Color)))
					{
						cards[left].Choose = true;
					}
					else
					{
						left = -1;
					}
					left--;
				}

				if (right < cardnum)
				{
					if (cards[right].Num == nCard.Num
							&& ((cards[right].Num != CGameRule.m_iSpecialCard.Num) || (cards[right].Color != CGameRule.m_iSpecialCard.Color)))
					{
						cards[right].Choose = true;
					}
					else
					{
						right = cardnum;
					}

					right++;
				}

				if (left >= 0 || right < cardnum)
				{
					continue;
				}
				else
				{
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Builds a run of five consecutive Num values from exactly two chosen cards. Neither may have
	 * Num 15 or 16 or be the special card, and three or more chosen cards return false at once.
	 * With isBomb, every card in the run must have Color 3.
	 */
	public static final boolean tipForCon(TCARD[] cards, int cardnum, int index, boolean isBomb)
	{
		int index1 = 0;
		int index2 = 0;
		boolean result = true;

		int choosecount = 0;
		for (int i = 0; i < cardnum; i++)
		{
			if (cards[i].Choose)
			{
				if (choosecount == 0)
				{
					index1 = i;
					if (cards[i].Num == 15 || cards[i].Num == 16
							|| (cards[i].Num == CGameRule.m_iSpecialCard.Num && cards[i].Color == CGameRule.m_iSpecialCard.Color))
					{
						result = false;
						return result;
					}
				}
				else if (choosecount == 1)
				{
					index2 = i;
					if (cards[i].Num == 15 || cards[i].Num == 16
							|| (cards[i].Num == CGameRule.m_iSpecialCard.Num && cards[i].Color == CGameRule.m_iSpecialCard.Color))
					{
						result = false;
						return result;
					}
				}
				else
				{
					return false;
				}
				choosecount++;
			}
		}

		if (choosecount != 2)
		{
			result = false;
		}
		else
		{
			if (index1 > index2)
			{
				int temp = index1;
				index1 = index2;
				index2 = temp;
			}
			if (cards[index1].Num == cards[index2].Num)
			{
				result = false;
			}
			else
			{
				int max = Math.max(cards[index1].Num, cards[index2].Num);
				int min = Math.min(cards[index1].Num, cards[index2].Num);
				// The run starts at the lower chosen value, unless the tapped card holds that
				// value; then the run ends at the higher one. Chosen 5 and 8 with tapped card 5
				// gives 4-8; otherwise the run is 5-9.
				if (cards[index].Num == min)
				{
					min = max - 4;
				}

				if (min < 2 || min > 14)
				{
					result = false;
					return result;
				}

				int[] candiateCard = new int[5];
				int canditateN = min;
				int canditateCardIndex = 0;

				for (; canditateN < min + 5; canditateN++)
				{
					boolean isFind = false;
					// A value above 14 cannot be part of a run, so the tip fails.
					if (canditateN > 14)
					{
						result = false;
						return result;
					}

					if (cards[index1].Num == canditateN && (!isBomb || (isBomb && cards[index1].Color == 3)))
					{
						candiateCard[canditateCardIndex] = index1;
						canditateCardIndex++;
					}
					else if (cards[index2].Num == canditateN && (!isBomb || (isBomb && cards[index2].Color == 3)))
					{
						candiateCard[canditateCardIndex] = index2;
						canditateCardIndex++;
					}
					else
					{
						// Searches from the end, so among equal cards the highest index wins. The
						// card's Choose state is not checked.
						for (int i = cardnum - 1; i >= 0; i--)
						{
							if (cards[i].Num == canditateN
									&& (cards[i].Num != CGameRule.m_iSpecialCard.Num || cards[i].Color != CGameRule.m_iSpecialCard.Color)
									&& (!isBomb || (isBomb && cards[i].Color == 3)))
							{
								candiateCard[canditateCardIndex] = i;
								canditateCardIndex++;
								isFind = true;
								break;
							}
						}
						if (!isFind)
						{
							return false;
						}
					}

					if (canditateCardIndex >= 5)
					{
						// The two originals are released first, so one outside the run ends
						// unchosen while one inside is chosen again below.
						cards[index1].Choose = false;
						cards[index2].Choose = false;

						for (int j = 0; j < 5; j++)
						{
							cards[candiateCard[j]].Choose = true;
						}
						return true;

					}

				}

				result = false;

			}
		}
		return result;
	}
}
