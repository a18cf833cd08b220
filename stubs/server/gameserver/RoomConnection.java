package gameserver;

import constant.Adgamedef;
import constant.Define;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import protocal.BatchProtocol;
import protocal.MsgBox;

import zenbetec.ClientToServerMessage;
import zenbetec.EnterRoomFinish;
import zenbetec.GameClient_PlayerConnect;
import zenbetec.PlayerConnect;
import zenbetec.PlayerData;
import zenbetec.PlayerInfo;
import zenbetec.PlayerStateInfo;
import zenbetec.ReqPlayerAct;
import zenbetec.RespJoinRoom;
import zenbetec.RespPlayerAct;
import zenbetec.RespPlayerConnect;
import zenbetec.RespTable;
import zenbetec.RespUserJoinQueue;
import zenbetec.RoomPlayerCount;
import zenbetec.ServerToClientMessage;
import zenbetec.TableInfo;
import zenbetec.ZenbeTec;

/**
 * Part of the stand-in game server (see GameServer): a player linked to the room server. Log-in with the
 * lobby's session, join a room (its players, tables and counts), a seat at a table by the queue or the
 * table request (another table than the one left), the game server's connect (then the table's messages
 * through the tunnel), standing up and leaving. A link that drops in a hand keeps the seat; the account's
 * next seat request in the room takes it back.
 */
class RoomConnection extends Connection
{
	GameServer.Account account;
	int brandid;
	private String session;
	Room room;
	Table table;
	int seat = -1;
	/** The player's game client has connected to the table (GameClient_PlayerConnect). */
	boolean isAtTable;
	/** The player's link has closed. */
	volatile boolean isClosed;

	RoomConnection(GameServer server, Socket socket) throws IOException
	{
		super(server, socket);
	}

	@Override
	void onPacket(int xyid, Bistream bis) throws BiosException
	{
		switch (xyid) {
		case PlayerConnect.XY_ID:
			logIn(bis);
			break;
		case ZenbeTec.CMDT_REQJOINROOM:
			join(bis.readInt());
			break;
		case ZenbeTec.CMDT_REQJOINQUEUE:
		case ZenbeTec.CMDT_REQTABLE:
			sit(bis.readInt(), xyid == ZenbeTec.CMDT_REQJOINQUEUE);
			break;
		case GameClient_PlayerConnect.XY_ID:
			GameClient_PlayerConnect connect = new GameClient_PlayerConnect();
			connect.read(bis);
			connectGame(connect);
			break;
		case ReqPlayerAct.XY_ID:
			ReqPlayerAct act = new ReqPlayerAct();
			act.read(bis);
			if (act.m_Action == ReqPlayerAct.STANDUP) {
				synchronized (server) {
					if (table != null) {
						leaveTable();
					}
				}
				send(RespPlayerAct.XY_ID, new RespPlayerAct()::write);
			}
			break;
		case ClientToServerMessage.XY_ID:
			ClientToServerMessage msg = new ClientToServerMessage();
			msg.read(bis);
			synchronized (server) {
				if (isAtTable) {
					table.onMessage(this, msg);
				}
			}
			break;
		}
	}

	private void logIn(Bistream bis) throws BiosException
	{
		PlayerConnect pc = new PlayerConnect();
		pc.bAnonymity = bis.readByte();
		pc.brandid = bis.readInt();
		pc.numid = bis.readInt();
		bis.read(pc.customerid);
		bis.read(pc.pswd);
		bis.raw_read(pc.sessionid, 16);
		bis.raw_read(pc.md5, 16);
		bis.read(pc.identify);
		bis.read(pc.nickname);
		pc.clienttype = bis.readByte();
		pc.osver = bis.readInt();
		String s = new String(pc.sessionid, StandardCharsets.US_ASCII);
		GameServer.Account a = server.session(s);
		PlayerData data = new PlayerData();
		if (pc.check() && a != null && a.numid == pc.numid) {
			account = a;
			session = s;
			brandid = data.m_brandid = pc.brandid;
			data.m_numid = a.numid;
			System.arraycopy(pc.sessionid, 0, data.m_sessionid, 0, 16);
		} else {
			data.m_flag = PlayerData.SHOW_MESSAGE;
			data.msgbox = msgBox("登录房间失败，请重新登录。");
		}
		send(PlayerData.XY_ID, data::write);
	}

	private void join(int roomid)
	{
		RespJoinRoom resp = new RespJoinRoom();
		resp.m_RoomID = roomid;
		synchronized (server) {
			Room r = server.rooms.get(roomid);
			String refusal = account == null ? "请先登录。" : room != null ? "您已在房间中。" : r == null ? "房间不存在。"
					: r.players.size() >= r.maxPlayers ? "房间已满，请选择其他房间。" : null;
			if (refusal != null) {
				resp.m_flag = RespJoinRoom.SHOW_MESSAGE;
				resp.msgbox = msgBox(refusal);
				send(RespJoinRoom.XY_ID, resp::write);
				return;
			}
			room = r;
			r.players.add(this);
			send(RespJoinRoom.XY_ID, resp::write);

			BatchProtocol batch = new BatchProtocol();
			batch.m_flag = BatchProtocol.START;
			batch.m_xyid = PlayerInfo.XY_ID;
			batch.m_count = (short) r.players.size();
			send(BatchProtocol.XY_ID, batch::write);
			for (RoomConnection p : r.players) {
				send(PlayerInfo.XY_ID, p.info()::write);
			}
			batch.m_flag = BatchProtocol.END;
			send(BatchProtocol.XY_ID, batch::write);
			for (Table t : r.tables) {
				TableInfo info = new TableInfo();
				info.reset();
				info.m_TableID = t.id;
				info.m_Chairs = Table.CHAIRS;
				send(TableInfo.XY_ID, info::write);
			}
			for (Room other : server.rooms.values()) {
				send(RoomPlayerCount.XY_ID, count(other)::write);
			}
			send(EnterRoomFinish.XYID, bos -> bos.write(roomid));
			for (RoomConnection p : r.players) {
				if (p != this) {
					p.send(PlayerInfo.XY_ID, info()::write);
					p.send(RoomPlayerCount.XY_ID, count(r)::write);
				}
			}
		}
	}

	private static RoomPlayerCount count(Room r)
	{
		RoomPlayerCount count = new RoomPlayerCount();
		count.m_Type = RoomPlayerCount.TOTAL;
		count.m_RoomID = r.id;
		count.m_Count = (short) r.players.size();
		return count;
	}

	/** A seat at a free table, by the queue (quick start) or the table request; the seat of a hand played comes back after a drop. */
	private void sit(int roomid, boolean isQueue)
	{
		synchronized (server) {
			String refusal = null;
			if (room == null || room.id != roomid) {
				refusal = "请先进入房间。";
			} else if (!reclaim()) {
				Table left = table;
				if (table != null) {
					leaveTable();
				}
				Table t = room.freeTable(left);
				if (t == null) {
					refusal = "没有空座位，请稍后再试。";
				} else {
					table = t;
					seat = t.freeSeat();
					t.seats[seat] = this;
				}
			}
			final byte flag = (byte) (refusal == null ? 0 : 1);
			final MsgBox box = msgBox(refusal == null ? "" : refusal);
			send(isQueue ? RespUserJoinQueue.XY_ID : RespTable.XY_ID, bos -> {
				bos.write(flag);
				if (isQueue) {
					bos.write(0);
					bos.write(0);
				}
				if (flag != 0) {
					box.write(bos);
				}
			});
			if (refusal == null) {
				sendState();
			}
		}
	}

	/** This player's seat to everyone in the room. */
	private void sendState()
	{
		PlayerStateInfo state = new PlayerStateInfo();
		state.m_state = (byte) (table == null ? Adgamedef.PLS_STAND : Adgamedef.PLS_WAITPLAY);
		state.m_roomid = room.id;
		state.m_tableid = table == null ? 0 : table.id;
		state.m_sitorder = (byte) seat;
		state.m_brandid = brandid;
		state.m_numid = account.numid;
		for (RoomConnection p : room.players) {
			p.send(PlayerStateInfo.XY_ID, state::write);
		}
	}

	/** The account's seat, held while its link was down in a hand played. */
	private boolean reclaim()
	{
		for (Table t : room.tables) {
			for (int i = 0; i < Table.CHAIRS; i++) {
				RoomConnection p = t.seats[i];
				if (p != null && p.isClosed && p.account == account) {
					t.seats[i] = this;
					table = t;
					seat = i;
					return true;
				}
			}
		}
		return false;
	}

	private void leaveTable()
	{
		table.leave(this);
		table = null;
		seat = -1;
		sendState();
	}

	private void connectGame(GameClient_PlayerConnect connect)
	{
		RespPlayerConnect resp = new RespPlayerConnect();
		synchronized (server) {
			if (account == null || connect.m_numid != account.numid
					|| !session.equals(new String(connect.m_sessionid, 0, 16, StandardCharsets.US_ASCII))) {
				resp.flag = RespPlayerConnect.NOUSER;
			} else if (room == null || connect.m_roomid != room.id) {
				resp.flag = RespPlayerConnect.ERRROOMID;
			} else if (table == null) {
				resp.flag = RespPlayerConnect.ERRSTEP;
			}
			send(RespPlayerConnect.XY_ID, resp::write);
			if (resp.flag == RespPlayerConnect.SUCCEED) {
				table.enter(this);
			}
		}
	}

	/** A framework or game message to this player's table screen, through the tunnel. */
	void tunnel(int cmdid, Body body)
	{
		ServerToClientMessage msg = new ServerToClientMessage();
		Bostream bos = new Bostream();
		bos.attach(msg.message, msg.message.length);
		try {
			body.write(bos);
		} catch (BiosException e) {
			throw new IllegalStateException(e);
		}
		msg.cmdid = (short) cmdid;
		msg.msglen = (short) bos.length();
		send(ServerToClientMessage.XY_ID, msg::write);
	}

	PlayerInfo info()
	{
		PlayerInfo info = new PlayerInfo();
		info.m_brandid = brandid;
		info.m_numid = account.numid;
		Define.string2Byte(account.userid, info.m_customerid);
		Define.string2Byte(account.nickname, info.m_nickname);
		info.m_sex = (byte) (account.isMale ? PlayerInfo.MALE : PlayerInfo.FEMALE);
		info.m_jf = account.score;
		info.m_state = (short) (table == null ? Adgamedef.PLS_STAND : Adgamedef.PLS_WAITPLAY);
		info.m_tableorder = table == null ? 0 : table.id;
		info.m_sitorder = (byte) seat;
		info.m_clienttype = PlayerInfo.CT_MOBILE;
		return info;
	}

	@Override
	void closed()
	{
		isClosed = true;
		synchronized (server) {
			if (table != null && !table.drop(this)) {
				leaveTable();
			}
			if (room != null) {
				room.players.remove(this);
				for (RoomConnection p : room.players) {
					p.send(RoomPlayerCount.XY_ID, count(room)::write);
				}
				room = null;
			}
		}
	}
}
