/*
 * Plain data holder for one room, filled and written field by field by RespRoomInfo. reset zeroes
 * every number and clears every text buffer.
 */
package zenbetec;

import java.util.Arrays;

public class RoomInfoRecord {
	public int m_RoomID; // 房间ID
	public short m_RoomMode; // 房间模式
	public byte m_bDemo; // 是否支持DEMO,0:支持所有人请求DEMO,>0支持VIP请求DEMO.=255<禁止请求
	public byte m_PlayType; // 房间玩法:一比一,二比二等
	public byte m_TableStyle; // 房间风格

	public short m_TableCnt; // 桌子总数
	public short m_TableChairCnt; // 游戏最大桌位数
	public short m_MaxPlayerCnt; // 最大游戏用户数
	public short m_CurPlayerCnt; // 当前游戏用户数
	/**
	 * This buffer holds a length-prefixed string. RespRoomInfo rejects name lengths above 50.
	 */
	public byte[] m_Name = new byte[51];

	/**
	 * Each 2001-byte buffer holds a length-prefixed text. RespRoomInfo rejects declared lengths of
	 * 2001 or more.
	 */
	public byte[] m_WelcomeMsg = new byte[2001];

	public byte[] m_AdMsg = new byte[2001];

	public byte[] m_JoinRoomRule = new byte[2001];

	public byte[] m_LeaveRoomRule = new byte[2001];

	public byte[] m_JoinTableRule = new byte[2001];

	public byte[] m_SeeTableRule = new byte[2001];

	public void reset() {
		this.m_RoomID = 0;
		this.m_RoomMode = 0;
		this.m_bDemo = 0;
		this.m_PlayType = 0;
		this.m_TableStyle = 0;
		this.m_TableCnt = 0;
		this.m_TableChairCnt = 0;
		this.m_MaxPlayerCnt = 0;
		this.m_CurPlayerCnt = 0;

		// The buffers are cleared in place, not replaced, so any references held elsewhere stay
		// valid.
		Arrays.fill(this.m_Name, (byte) 0);
		
		Arrays.fill(this.m_WelcomeMsg, (byte) 0);
		
		Arrays.fill(this.m_AdMsg, (byte) 0);
		
		Arrays.fill(this.m_JoinRoomRule, (byte) 0);
		
		Arrays.fill(this.m_LeaveRoomRule, (byte) 0);
		
		Arrays.fill(this.m_JoinTableRule, (byte) 0);
		
		Arrays.fill(this.m_SeeTableRule, (byte) 0);
		
	}
}
