package game.app.state;

import torroRix.TCARD;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import zensatra.CGameRule;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import library.ResManager;
import library.opengles.CTexture;
import library.sprite.XSpriteListener;
import library.util.SystemUtil;

import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;
import util.MutableInt;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {

	private int m_iFirstOutCardPeople;// 先出玩家
	private int logoTop;

	private int logo_ads_top;
	private int adsTop;
	private byte[] pngData;
	private CTexture adsLogo;
	private int logoWidth;
	private int logoHeight;
	private long adsShowTime;

	private long currentRecordTime;

	private int logoRawWidth;
	private int logoRawHeight;

	private boolean _haveHinted;
	// Card counts by number: 15 holds level cards, 16 and 17 the jokers, 1 mirrors the aces
	private int[] _cardsTable;


	private MutableInt iTempMaxIndex;
	private int m_iBaseCardCount;
	private TCARD[] m_iBaseCard;
	private TCARD[] iTempCard;

	private TCARD[] iTempCard1;

	private ArrayList<TCARD[]> _hintCards;
	private int _hintIndex;
	public HandCardUI m_pHandCard;

	private int m_iOutCardPeople;

	/**
	 * Builds the hint list once per turn and caches it through _haveHinted until clearHintCards
	 * resets it; returns whether any hint exists.
	 */
	private boolean onHintCards() {
		if (_haveHinted)
			return _hintCards.size() > 0;
		// The player leads freely only when it is this seat's turn and it was also the first to
		// play in the round.
		boolean myControl = m_iOutCardPeople == m_iFirstOutCardPeople && GetMySeatNo() == m_iOutCardPeople;
		_haveHinted = true;
		int mcab = 0;
		int specialNumber = 0;
		TCARD[] _myCards = m_pHandCard.getCards();
		int myCardCount = m_pHandCard.getHandCardCount();
		int jj;
		TCARD[] cards;
		if (myControl) {
			// In the lead case the level card is counted only in slot 15 and aces are not
			// mirrored, unlike the follow case below.
			Arrays.fill(_cardsTable, 0);
			for (int i = 0; i < myCardCount; i++) {
				if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
					++_cardsTable[15];
				} else if (_myCards[i].Num == 15) {
					++_cardsTable[16];
				} else if (_myCards[i].Num == 16) {
					++_cardsTable[17];
				} else {
					++_cardsTable[_myCards[i].Num];
				}
			}
			// Groups are offered smallest count first, so singles come before pairs and triples,
			// up to eight copies of one value.
			for (int tipCount = 1; tipCount <= 8; tipCount++) {
				for (int ncard = 2; ncard <= 15; ncard++) {
					if (_cardsTable[ncard] != tipCount)
						continue;
					cards = TCARD.createCardArray(tipCount);
					for (int j = 0; j < tipCount; j++)
						cards[j].Num = (byte) ncard;
					_hintCards.add(cards);
				}
				if (tipCount == 3) {
					// In the lead-turn pass, jokers are offered once the triple size is reached,
					// each as one group of all copies held (slot 16 for value 15, slot 17 for
					// value 16).
					jj = _cardsTable[16];
					if (jj > 0) {
						cards = TCARD.createCardArray(jj);
						for (int j = 0; j < jj; j++)
							cards[j].Num = 16;
						_hintCards.add(cards);
					}
					jj = _cardsTable[17];
					if (jj > 0) {
						cards = TCARD.createCardArray(jj);
						for (int j = 0; j < jj; j++)
							cards[j].Num = 17;
						_hintCards.add(cards);
					}
				}
			}
			return _hintCards.size() > 0;
		} else {
			MutableInt baseInt = new MutableInt();
			// Mode 0 means the card type on the table was not recognised, so nothing can be hinted
			// against it.
			int currentMode = CGameRule.GetCardModel(m_iBaseCard, m_iBaseCardCount, iTempCard1, 0, baseInt);
			if (currentMode == 0)
				return _hintCards.size() > 0;
			Arrays.fill(_cardsTable, 0);
			for (int i = 0; i < myCardCount; i++) {
				if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
					// A level card of the special suit is a wildcard and is only counted in
					// specialNumber; other level cards count at slot 15 and at their own value.
					if (_myCards[i].Color == CGameRule.m_iSpecialCard.Color)
						specialNumber++;
					else {
						++_cardsTable[15];
						++_cardsTable[_myCards[i].Num];
						if (_myCards[i].Num == 14)
							++_cardsTable[1];
					}
				} else if (_myCards[i].Num == 15) {
					++_cardsTable[16];
					mcab++;
				} else if (_myCards[i].Num == 16) {
					++_cardsTable[17];
					mcab++;
				} else {
					++_cardsTable[_myCards[i].Num];
					if (_myCards[i].Num == 14)
						++_cardsTable[1];
				}
			}
			ArrayList<TCARD[]> zha = new ArrayList<TCARD[]>();
			int index;
			for (int i = 2; i <= 15; i++) {
				if (i == CGameRule.m_iSpecialCard.Num)
					continue;
				if (_cardsTable[i] >= 4) {

					cards = TCARD.createCardArray(_cardsTable[i]);
					for (int j = _cardsTable[i] - 1; j >= 0; j--)
						cards[j].Num = (byte) i;
					zha.add(cards);

				}
				// With one special card a count of 3 yields a four-card bomb; with two, both the
				// +1 and +2 sizes are offered, e.g. count 3 gives bombs of 4 and 5.
				if (specialNumber > 0 && _cardsTable[i] + specialNumber >= 4) {
					if (specialNumber == 2 && _cardsTable[i] + 1 >= 4) {
						cards = TCARD.createCardArray(_cardsTable[i] + 1);
						for (int j = _cardsTable[i] + 1 - 1; j >= 0; j--)
							cards[j].Num = (byte) i;
						zha.add(cards);
					}
					cards = TCARD.createCardArray(_cardsTable[i] + specialNumber);
					for (int j = _cardsTable[i] + specialNumber - 1; j >= 0; j--)
						cards[j].Num = (byte) i;
					zha.add(cards);
				}
			}
			int colorCardCount = myCardCount + _cardsTable[14];
			TCARD[] colorCards = TCARD.createCardArray(colorCardCount);
			TCARD.copyCardArray(_myCards, 0, colorCards, 0, myCardCount);

			index = 0;
			for (int i = 0; i < myCardCount; i++) {
				// An ace also counts as rank 1 for low straights, so each ace gets a copy with
				// value 1 and its own suit appended after the hand, which is why the array is
				// grown by _cardsTable[14].
				if (_myCards[i].Num == 14 && !(CGameRule.m_iSpecialCard.Num == _myCards[i].Num && _myCards[i].Color == 3)) {
					colorCards[index + myCardCount].Color = _myCards[i].Color;
					colorCards[index + myCardCount].Num = 1;
					index++;
				}
			}
			CGameRule.SortCardByColor(colorCards, colorCardCount);
			// Drops adjacent duplicates of the same value and suit so each suit holds one copy per
			// value; the lower bound keeps the leading level and joker cards out of the scan.
			for (int i = colorCardCount - 1; i >= specialNumber + mcab + 1; i--) {
				if (colorCards[i].Num == colorCards[i - 1].Num && colorCards[i].Color == colorCards[i - 1].Color) {
					for (int j = i; j < colorCardCount - 1; j++) {
						colorCards[j].Num = colorCards[j + 1].Num;
						colorCards[j].Color = colorCards[j + 1].Color;
					}
					colorCardCount--;
				}
			}

			for (int i = colorCardCount - 1; i >= specialNumber + mcab; i--) {
				boolean isFind = false;
				if (i - 4 >= specialNumber + mcab)
					if (colorCards[i].Color == colorCards[i - 4].Color && colorCards[i].Num + 4 == colorCards[i - 4].Num) {
						isFind = true;
						cards = TCARD.createCardArray(5);
						cards[0].Num = colorCards[i - 4].Num;
						cards[0].Color = colorCards[i - 4].Color;
						cards[1].Num = colorCards[i - 3].Num;
						cards[1].Color = colorCards[i - 3].Color;
						cards[2].Num = colorCards[i - 2].Num;
						cards[2].Color = colorCards[i - 2].Color;
						cards[3].Num = colorCards[i - 1].Num;
						cards[3].Color = colorCards[i - 1].Color;
						cards[4].Num = colorCards[i].Num;
						cards[4].Color = colorCards[i].Color;
						zha.add(cards);
					}
				// When no natural five-card same-suit run ends at i, tries to fill the gap with
				// the special card: the 5 - specialNumber cards before i must share a suit, then
				// the special copies fill slots 4 down to 5 - specialNumber.
				if (!isFind && specialNumber > 0 && i - 4 >= mcab) {

					for (jj = (5 - specialNumber) - 1; jj > 0; jj--) {
						if (colorCards[i - (4 - specialNumber) + jj].Color != colorCards[i - (4 - specialNumber) + jj - 1].Color) {
							break;
						}
					}
					if (jj == 0) {
						TCARD.copyCardArray(colorCards,i - (4 - specialNumber), iTempCard, 0, 5 - specialNumber);
						for (jj = 0; jj < specialNumber; jj++) {
							iTempCard[4 - jj].Num = CGameRule.m_iSpecialCard.Num;
							iTempCard[4 - jj].Color = 3;
						}
						// IsBombCon decides whether the padded five cards form a run and writes
						// the ordered result into iTempCard1, which is copied because iTempCard1
						// is reused on every pass.
						if (CGameRule.IsBombCon(iTempCard, 5, iTempCard1, iTempMaxIndex)) {
							cards = TCARD.createCardArray(5);
							cards[0].Num = iTempCard1[0].Num;
							cards[0].Color = iTempCard1[0].Color;
							
							cards[1].Num = iTempCard1[1].Num;
							cards[1].Color = iTempCard1[1].Color;
							
							cards[2].Num = iTempCard1[2].Num;
							cards[2].Color = iTempCard1[2].Color;
							
							cards[3].Num = iTempCard1[3].Num;
							cards[3].Color = iTempCard1[3].Color;
							
							cards[4].Num = iTempCard1[4].Num;
							cards[4].Color = iTempCard1[4].Color;
							
							zha.add(cards);

						}
					}
				}
			}
			// Four jokers, counted by mcab, form the top bomb.
			if (mcab >= 4) {
				cards = TCARD.createCardArray(4);
				cards[0].Num = 16;
				cards[1].Num = 16;
				cards[2].Num = 17;
				cards[3].Num = 17;
				zha.add(cards);
			}
			// Wildcards may only fill straights, pair runs and triple runs when no bomb is held;
			// otherwise specialNumberForDZ is 0 and only complete runs are hinted.
			int specialNumberForDZ = zha.size() > 0 ? 0 : specialNumber;
			int lastNumber;
			switch (currentMode) {
			case 1:
				lastNumber = baseInt.value;
				for (int ncard = 2; ncard < 18; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					if (_cardsTable[ncard] == 1 && ncard > lastNumber) {
						cards = TCARD.createCardArray(1);
						cards[0].Num = (byte) ncard;
						_hintCards.add(cards);
					}
				}
				// Singles are first taken from values held exactly once, so pairs and triples are
				// broken only when that yields nothing.
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard < 18; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] > 1 && _cardsTable[ncard] < 4 && ncard > lastNumber) {
							cards = TCARD.createCardArray(1);
							cards[0].Num = (byte) ncard;
							_hintCards.add(cards);
						}
					}
				}
				// A wildcard may be played as a single level card when no plain level card is
				// held.
				if (_hintCards.size() == 0 && 15 > lastNumber && _cardsTable[15] == 0 && specialNumber > 0) {
					cards = TCARD.createCardArray(1);
					cards[0].Num = 15;
					_hintCards.add(cards);
				}
				break;
			case 2: // 对子
				
				lastNumber = baseInt.value;
				
				for (int ncard = 2; ncard < 18; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					if (_cardsTable[ncard] == 2 && ncard > lastNumber) {
						cards = TCARD.createCardArray(2);
						cards[0].Num = (byte) ncard;
						cards[1].Num = (byte) ncard;
						_hintCards.add(cards);
					}
				}
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] == 3 && ncard > lastNumber) {
							cards = TCARD.createCardArray(2);
							cards[0].Num = (byte) ncard;
							cards[1].Num = (byte) ncard;
							_hintCards.add(cards);
						}
					}
				}
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] == 1 && _cardsTable[ncard] + specialNumber >= 2 && ncard > lastNumber) {
							cards = TCARD.createCardArray(2);
							cards[0].Num = (byte) ncard;
							cards[1].Num = (byte) ncard;
							_hintCards.add(cards);
						}
					}
				}
				if (zha.size() == 0 && 15 > lastNumber && _cardsTable[15] == 0 && specialNumber == 2) {
					cards = TCARD.createCardArray(2);
					cards[0].Num = 15;
					cards[1].Num = 15;
					_hintCards.add(cards);
				}
				break;
			case 3: // 三个
				
				lastNumber = baseInt.value;
				
				for (int ncard = 2; ncard <= 15; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					if (_cardsTable[ncard] == 3 && ncard > lastNumber) {
						cards = TCARD.createCardArray(3);
						cards[0].Num = (byte) ncard;
						cards[1].Num = (byte) ncard;
						cards[2].Num = (byte) ncard;
						
						_hintCards.add(cards);
					}
				}
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] < 3 &&
								_cardsTable[ncard] + specialNumber >= 3 && 
								ncard > lastNumber) {
							cards = TCARD.createCardArray(3);
							cards[0].Num = (byte) ncard;
							cards[1].Num = (byte) ncard;
							cards[2].Num = (byte) ncard;
							
							_hintCards.add(cards);
						}
					}
				}
				break;
			case 4: // 顺子
				// The window starts at 1 so an ace-low straight uses the mirrored slot 1; a value
				// held four or more times is kept for bombs, so the scan jumps past it.
				for (int ncard = 1; ncard <= 10; ncard++) {
					if (ncard + 4 > baseInt.value) {
						int specialUse = 0;
						for (jj = 0; jj < 5; ++jj) {
							if (_cardsTable[ncard + jj] == 0)
								++specialUse;
							else if (_cardsTable[ncard + jj] >= 4) {
								specialUse = 10000;
								ncard += jj;
								break;
							}
						}
						// specialUse counts the missing values, each needing one wildcard.
						if (specialUse == 0 || specialUse <= specialNumberForDZ) {
							cards = TCARD.createCardArray(5);
							for (jj = 0; jj < 5; ++jj)
								cards[jj].Num = (byte) (ncard + jj);

							_hintCards.add(cards);
						}
					}
				}
				break;
			case 5: // 对顺
				for (int ncard = 1; ncard <= 12; ncard++) {
					if (ncard + 2 > baseInt.value && _cardsTable[ncard] < 4 && _cardsTable[ncard + 1] < 4 && _cardsTable[ncard + 2] < 4) {
						int specialUse = 0;
						for (jj = 0; jj < 3; ++jj) {
							if (_cardsTable[jj + ncard] < 2) {
								// Each value in the pair run needs 2 - count wildcards, e.g.
								// counts 2, 1, 0 need 3.
								specialUse += 2 - _cardsTable[jj + ncard];
							}
						}
						if (specialUse == 0 || specialUse <= specialNumberForDZ) {
							cards = TCARD.createCardArray(6);
							for (jj = 0; jj < 6; ++jj)
								cards[jj].Num = (byte) (jj / 2 + ncard);

							_hintCards.add(cards);
						}
					}
				}
				break;
			case 6: // 三顺
				for (int ncard = 1; ncard <= 13; ncard++) {
					if (ncard + 1 > baseInt.value && 
							_cardsTable[ncard] < 4 &&
							_cardsTable[ncard + 1] < 4) {
						int specialUse = 0;
						if (_cardsTable[ncard] < 3)
							specialUse = 3 - _cardsTable[ncard];
						if (_cardsTable[ncard + 1] < 3)
							specialUse += 3 - _cardsTable[ncard + 1];
						if (specialUse == 0 || specialUse <= specialNumberForDZ) {
							cards = TCARD.createCardArray(6);
							for (jj = 0; jj < 6; ++jj)
								cards[jj].Num = (byte) (jj / 3 + ncard);
							_hintCards.add(cards);
						}
					}
				}
				break;
			case 7: // 三带二
				lastNumber = baseInt.value;
				for (int ncard = 2; ncard <= 15; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					if (_cardsTable[ncard] == 3 && ncard > lastNumber) {
						for (int j = 2; j <= 17; j++) {
							if (j == CGameRule.m_iSpecialCard.Num || j == ncard)
								continue;
							if (_cardsTable[j] == 2) {
								cards = TCARD.createCardArray(5);
								for (jj = 0; jj < 5; jj++)
									cards[jj].Num = (byte) (jj < 3 ? ncard : j);
								_hintCards.add(cards);

							}
						}
					}
				}
				// A full house with wildcards is tried only when no natural one exists; the
				// wildcards left after completing the triple must cover the pair.
				if (_hintCards.size() == 0 && specialNumber > 0) {
					specialNumberForDZ = specialNumber;
					lastNumber = baseInt.value;
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] < 4
								&& _cardsTable[ncard] + specialNumberForDZ >= 3
								&& ncard > lastNumber) {
							int specialUse = 3 - _cardsTable[ncard];
							specialUse = specialUse < 0 ? 0 : specialUse;
							for (int j = 2; j <= 17; j++) {
								if (j == CGameRule.m_iSpecialCard.Num
										|| j == ncard)
									continue;
								if (!(_cardsTable[j] < 4))
									continue;
								if ((_cardsTable[j] + specialNumberForDZ - specialUse) >= 2) {
									cards = TCARD.createCardArray(5);
									for (jj = 0; jj < 5; jj++)
										cards[jj].Num = (byte) (jj < 3 ? ncard : j);
									_hintCards.add(cards);
								}
							}
						}
					}
				}
				break;
			case 8:
				lastNumber = baseInt.value;
				// Against a bomb, joker bombs and straight flushes always qualify; same-value
				// bombs must be longer, or equal in length and higher.
				for (int ncard = 0; ncard < zha.size(); ncard++) {
					cards = zha.get(ncard);
					if (cards[0].Num == 16) {
						_hintCards.add(cards);
					} else if (cards[0].Num != cards[1].Num) {
						_hintCards.add(cards);
					} else if (cards.length > m_iBaseCardCount) {
						_hintCards.add(cards);
					} else if (cards.length == m_iBaseCardCount
							&& cards[0].Num > lastNumber)
						_hintCards.add(cards);
				}
				break;
			case 9:
				lastNumber = baseInt.value;
				for (int ncard = 0; ncard < zha.size(); ncard++) {
					cards = zha.get(ncard);
					if (cards[0].Num == 16) {
						_hintCards.add(cards);
					} else if (cards[0].Num != cards[1].Num) {
						if (cards[0].Num > lastNumber)
							_hintCards.add(cards);
					} else {
						// Against a straight flush only jokers, higher straight flushes and
						// same-value bombs of six or more beat it.
						if (cards.length > 5) {
							_hintCards.add(cards);
						}
					}
				}
				break;
			case 10:
				lastNumber = baseInt.value;
				for (int ncard = 0; ncard < zha.size(); ncard++) {
					cards = zha.get(ncard);
					if (cards[0].Num == 16) {
						_hintCards.add(cards);
					} else if (cards.length >= 6) {
						if (cards.length > m_iBaseCardCount)
							_hintCards.add(cards);
						else if (cards.length == m_iBaseCardCount && cards[0].Num > lastNumber) {
							_hintCards.add(cards);
						}
					}
				}
				break;
			default:
				break;
			}
			// For ordinary types every bomb found is appended after the regular hints.
			if (currentMode < 8)
				addBombToHint(zha);
		}
		return _hintCards.size() > 0;
	}

	private void addBombToHint(ArrayList<TCARD[]> zha) {
		int count = zha.size();
		for (int i = 0; i < count; i++) {
			_hintCards.add(zha.get(i));
		}
	}

	private void clearHintCards() {
		_hintCards.clear();

		_hintIndex = 0;

		_haveHinted = false;
	}

	private void initAdsLogo() {
		int[] rect = ResManager.Instance().getRect(257);
		logoRawWidth = rect[2];
		logoRawHeight = rect[3];
		// Logo size is scaled from the raw resource rect by the platform ratio.
		logoWidth = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;

		logoHeight = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;

		adsLogo = null;
		pngData = null;

		logoTop = -logoHeight / 6 + Config.Game_LeftHead_Y;

		logo_ads_top = logoTop;
		adsTop = logoTop + logoHeight;

		adsShowTime = 0;
	}

	private void onCreateTexture() {
		adsLogo = new CTexture();
		// 载入图片资源
		try {
			adsLogo.initWithPngData(pngData, 0, pngData.length);
			// The downloaded logo is shown 2500 ms after the recorded time; on a decode failure it
			// is dropped.
			adsShowTime = currentRecordTime + 2500L;

			this.m_pGame.cacheRoomLogo(
					GamePlayState.currentRoomContentID, adsLogo);

		} catch (Exception e) {
			adsLogo = null;
		}
		pngData = null;
	}

	private void onDownloadBBMError() {
		pngData = null;
	}
	
	public void checkLogoForKunshanApp() {
		if (GamePlayState.currentRoomContentID <= 0)
			return;

		this.initAdsLogo();

		CTexture tex = this.m_pGame
				.logoTextureForRoom(GamePlayState.currentRoomContentID);
		if (tex == null) {
			String picURLString = "http://logo.example:89/pic_"
					+ GamePlayState.currentRoomContentID + ".png";
			onGetTextureFromUrl(picURLString);
		} else {
			adsLogo = tex;
			// A cached logo is shown almost at once.
			adsShowTime = System.currentTimeMillis() + 2;
		}
	}

	private void onGetTextureFromUrl(final String urlString) {
		pngData = null;
		// The download runs off the calling thread; pngData is only published at the end, and
		// onCreateTexture must later turn it into a texture.
		new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("onGetTexture " + urlString);
				URL url = null;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				if (url == null) {
					onDownloadBBMError();
					return;
				}

				System.out.println("onGetTexture open connect");
				try {
					HttpURLConnection urlConn = (HttpURLConnection) url
							.openConnection();
					InputStream in = urlConn.getInputStream();

					byte[] tempData = SystemUtil.getByteFromStream(in);

					if (tempData != null) {
						System.out.println("onGetTexture download data : "
								+ tempData.length);
					} else {
						onDownloadBBMError();
					}

					System.out.println("onGetTexture success end");

					in.close();
					urlConn.disconnect();

					// pngData stays null when the stream returned nothing, since tempData is null
					// in that case.
					pngData = tempData;

				} catch (Exception e) {
					e.printStackTrace();
					onDownloadBBMError();
				}
			}
		}).start();

	}

}
