package game.app.state;

import torroRix.TCARD;
import com.zensatra.R;
import cyviDex.MsgPlayerData;
import game.app.GamePlayState;
import game.app.GameState;

import zensatra.CGameRule;
import java.util.ArrayList;

import library.ResManager;
import library.TVEventManager;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;

import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;
import util.MutableInt;
import util.PlaySound;

// -------------------------------------------------------------------------
/**
 *  GameScreen 界面
 */
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener
{
    // 托管动画的帧计数
    private int aaa;
    	
    public boolean m_IsGameStarted;//玩家是否已经开始打

    public HandCardUI m_pHandCard;//手上的牌
    private int m_iBaseCardCount;//桌面出牌的数目
    private TCARD[] m_iBaseCard;	//桌面出牌的数据
    
    //出牌按钮
    private ImageButton m_pButtonOutCard;
    //进贡按钮
    private ImageButton  m_pButtonContribution;
    
    private int m_iFirstOutCardPeople;//一线游戏人的座位    
    private int m_iOutCardPeople;
       
    private int m_iContributionCardIndex[];
    private boolean isShowTrust[];
    
    /**提示牌序号*/
    private int _hintIndex;
    private ArrayList<TCARD[]> _hintCards;
    
    private TCARD[] iTempCard;//出牌
    private TCARD[] iTempCard1;
    private MutableInt iTempMaxIndex;

    /**
     * When voice is on, this picks a sound from the card model and the rank; otherwise it always
     * plays the generic play sound.
     */
    private void PlayCardSound(int eCardModel, int iCardIndex, boolean isBoy)
    {
        if (GamePlayState.isYuyin)
        {
            // This finds the rank whose index equals iCardIndex by trying Num 2 to 16 with Color
            // 3. If nothing matches, Num ends at 17 and that value goes to the single and pair
            // sound lookups.
            TCARD iCard = new TCARD();
            iCard.Color = 3;
            iCard.Num = 2;
            while (iCard.Num<=16)
            {
            	if(CGameRule.GetCardIndex(iCard) == iCardIndex)
            	{
            		break;
            	}
            	else
            	{
            		iCard.Num++;
            	}
            }
            switch (eCardModel)
            {
                case 0:
                {
                    if (eCardModel >= 8)
                    {
                    	PlaySound.playEffect(R.raw.sndbomb);
                    }
                    else if (eCardModel < 8 && eCardModel > 0)
                    {
                    	PlaySound.playEffect(R.raw.sndout);
                    }
                    else
                    {
                    	PlaySound.playEffect(R.raw.sndpass);
                    }
                } break;
       
                case 1://单张
                {
           	 		PlaySound.playEffect(getSingleSound(isBoy, iCard.Num));
                } break;
                case 2://对子
                {
    	 			PlaySound.playEffect(getDoubleSound(isBoy,iCard.Num));
                } break;
                case 3:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_s:R.raw.sndgirl_s);
                } break;
                case 4:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_sz:R.raw.sndgirl_sz);
                } break;
                case 5:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_es:R.raw.sndgirl_es);
                } break;
                case 6:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_ss:R.raw.sndgirl_ss);
                } break;
                case 7:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_sde:R.raw.sndgirl_sde);
                } break;
                case 8:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_bombs:R.raw.sndgirl_bombs);
                } break;
                case 9:
                {
                    PlaySound.playEffect(isBoy ? R.raw.sndboy_ths:R.raw.sndgirl_ths);
                } break;
                case 10:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
                } break;
                case 11:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
                } break;
            }
        }
        else
        {
        	PlaySound.playEffect(R.raw.sndout);
        }
    }
    
    public void setUserToVip(int saveBrandIDToKick, int saveNumberIDToKick)
    {
        MsgPlayerData playerData = getPlayerData(saveBrandIDToKick, saveNumberIDToKick);
        if(playerData != null)
        {
            playerData.nVipID = 1;
        }
    }
    
    public void onButtonShowTask()
    {
    }
    
    public void drawTrustAnim(CGraphics g)
    {
    	// Rect 62 is scaled the same way as the other drawing, so _headH is in screen units.
    	int _headrect[] = ResManager.Instance().getRect(62);
    	int _headH = _headrect[3]*Platform.scaleNumerator/Platform.scaleDenominator;
    	for(int i = 0;i < 4;i++)	
    	{
    		boolean trust = isShowTrust[i];
    		int x,y;
        	// Once play has started, seat 0 sits above the hand cards. It takes its x from
        	// headFramePosition[3] and its y from the hand area, raised by half a head height.
        	if(m_IsGameStarted&&i==0)
	    	{
	    		x = GamePlayState.headFramePosition[3][0];
	    		y = m_pHandCard.getYInParent() - (_headH/2);
	    	}
	    	else
	    	{
	    		x = GamePlayState.headFramePosition[i][0];
	    		y = GamePlayState.headFramePosition[i][1];	
	    	}
    		if (trust&&m_IsGameStarted)
    		{
    		    // aaa runs from 0 to 30, so each of the three trust frames shows for about 10
    		    // calls before the cycle repeats.
    		    if(aaa >= 0 && aaa <= 10)
    		    {
    		        g.drawScaleImage(306, x, y - 36*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
    		    }
    		    else if(aaa > 10 && aaa <= 20)
    		    {
    		        g.drawScaleImage(307, x, y - 36*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
    		    }
    		    else if(aaa > 20 & aaa <= 30)
    		    {
    		        g.drawScaleImage(308, x, y - 36*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
    		    }
    		}
    	}
    	// The counter is shared by all seats and advances once per draw, so every trusted seat
    	// shows the same frame.
    	++aaa;
    	if(aaa > 30) aaa = 0;
    }

	@Override
	public void animListener(int overId)
	{
		
	}
	
	private void chooseContributionCard()
	{
		// Every hand card is set active or inactive here, so only the cards allowed as tribute can
		// be picked.
		TCARD[] cards = m_pHandCard.getCards();
		int count = m_pHandCard.getHandCardCount();
		int myTableSeat = GetMySeatNo();
		int cardCount = 0;
		int cardIndex = -1;
		for (int i = 0; i < count; i++)
		{
			int index = CGameRule.GetCardIndex(cards[i]);
			// A card qualifies if its index equals the tribute index for this seat and it is not
			// the wildcard (the special card in both Num and Color).
			if(index == m_iContributionCardIndex[myTableSeat] && (cards[i].Num != CGameRule.m_iSpecialCard.Num || cards[i].Color != CGameRule.m_iSpecialCard.Color)) //可进贡的牌，逢人配除外
			{
				m_pHandCard.activeCard(i, true);
				cardCount++;
				cardIndex = i;
			}
			else
			{
				m_pHandCard.activeCard(i, false);
			}
		}
		// The tribute button is enabled and the card preselected only when exactly one card
		// qualifies. With zero or several matches the player must choose, and the button stays
		// unfocusable.
		if(cardCount == 1 && cardIndex >= 0)
		{
			m_pButtonContribution.setFocusable(true);
			cards[cardIndex].Choose = true;
			
		}
		else
		{
            
			m_pButtonContribution.setFocusable(false);
		}		
	}
	
	protected void onButtonHint()
    {
        //判断能不能出牌
        boolean isPickCards = pickHintCards(true);
        m_pButtonOutCard.setFocusable(isPickCards);
        if (!isPickCards)
        {
            // When no hint can be played, pressing hint passes the turn.
            OnButtonPass(false);
        }
        else
        {
            // After the first press on a list of several hints, _hintIndex has already moved on to
            // 1. Focus then jumps to the play button on that first press, or on every press when
            // only one hint exists.
            if(_hintCards.size() == 1 || _hintIndex == 1)
            {
            	TVEventManager.SelectComponent(m_pButtonOutCard);
            }
        }
    }
	
    /**
     * 选择提示牌
     * @param isPressBtn 是否点击提示按钮
     */
    private boolean pickHintCards(boolean isPressBtn)
    {
        if (isPressBtn)
        {
            // Old selections are cleared first, so each press shows exactly one hint combination.
            m_pHandCard.clearChoosedCard();
        }
        if (onHintCards() && isPressBtn)
        {
            if (_hintCards.size() > _hintIndex)
            {
                // The hint list and the hand use different Num codes. 15 stands for the special
                // card's rank, 16 and 17 move down to 15 and 16, and 1 (ace) becomes 14.
                TCARD[] cards = _hintCards.get(_hintIndex);
                // 设置HandCard为选择
                for (int ii = 0; ii < cards.length; ii++)
                {
                    int point = cards[ii].Num;
                    int color = cards[ii].Color;
                    if (point == 15)
                    {
                        point = CGameRule.m_iSpecialCard.Num;
                    }
                    else if (point == 16)
                    {
                        point = 15;
                    }
                    else if (point == 17)
                    {
                        point = 16;
                    }
                    else if (point == 1)
                    {
                    	point = 14;  
                    }
                    boolean flag = false;
						
                    // 先点非逢人配
                    TCARD[] _myCards = m_pHandCard.getCards();
                    int myCardCount = m_pHandCard.getHandCardCount();
                    // Plain cards are matched first, so the wildcard is only used when no real
                    // card of that rank and colour is left. Cards that are already chosen are
                    // skipped, so duplicate ranks in a hint pick different hand cards.
                    for (int i = 0; i < myCardCount; i++)
                    {
                        flag = false;
                        if (!_myCards[i].Choose)
                        {
                            if (_myCards[i].Num == point)
                            {
                                // A colour of 0 in the hint means any colour.
                                if (color != 0)
                                { // 指定花色
                                    if (_myCards[i].Color == color)
                                    { // 花色相等才选中
                                        if (_myCards[i].Num !=
                                            CGameRule.m_iSpecialCard.Num
                                            || _myCards[i].Color !=
                                            CGameRule.m_iSpecialCard.Color)
                                        {
                                            // 如果不是百搭
                                            _myCards[i].Choose = true;
                                            flag = true;
                                            break;
                                        }
                                    }
                                }
                                else
                                { // 不限花色
                                    if (_myCards[i].Num !=
                                        CGameRule.m_iSpecialCard.Num
                                        || _myCards[i].Color !=
                                        CGameRule.m_iSpecialCard.Color)
                                    { // 不是百搭
                                        _myCards[i].Choose = true;
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
					
                    // 找百搭
                    if (!flag)
                    {
                        for (int i = 0; i < myCardCount; i++)
                        {
                            if (!_myCards[i].Choose)
                            {
                                if (_myCards[i].Num ==
                                    CGameRule.m_iSpecialCard.Num
                                    && _myCards[i].Color ==
                                    CGameRule.m_iSpecialCard.Color)
                                { // 必须是百搭
                                    _myCards[i].Choose = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // 加个1用于下一次提示
                _hintIndex = (_hintIndex + 1) % _hintCards.size();
                int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
                // If nothing could be selected, the hint is reported as not playable.
                if(iTempCardCount<=0) return false;
                
                boolean isMyFirst ;
                // The player leads only when the current player, the first player of the round and
                // this seat are all the same. A lead only needs a valid card model; following must
                // beat the cards on the table.
                if(m_iOutCardPeople == m_iFirstOutCardPeople && GetMySeatNo() == m_iOutCardPeople)
        		{
        			isMyFirst = true;
        		}
        		else
        		{
        			isMyFirst = false;
        		}
                //自己首先出牌
                if (isMyFirst)
                {
                	// A model of 0 means the selection is not a legal combination.
                	if (CGameRule.GetCardModel(iTempCard, iTempCardCount, iTempCard1, 0, iTempMaxIndex) != 0)
                    {
                    	return true;
                    }

                }
                //跟牌
                else
                {
                	if (CGameRule.CanOutCard(iTempCard, iTempCardCount, m_iBaseCard, m_iBaseCardCount))
                	{
                		return true;
                	}

                }
	              return false;
            }
        }
		return false;
	}
}
