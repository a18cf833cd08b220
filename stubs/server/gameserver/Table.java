package gameserver;

import constant.Define;

import cyviDex.CyviDex;

import zenbetec.ClientToServerMessage;

/**
 * Part of the stand-in game server (see GameServer): a table of a room with its four seats. Sends the
 * table's framework messages through the tunnel (cyviDex table data, player data, enter and leave) and
 * receives the seated players' tunnel messages, where the table's game is to be played (issue 7).
 */
class Table
{
	static final int CHAIRS = 4;

	final Room room;
	final short id;
	final RoomConnection[] seats = new RoomConnection[CHAIRS];

	Table(Room room, int id)
	{
		this.room = room;
		this.id = (short) id;
	}

	int freeSeat()
	{
		for (int i = 0; i < CHAIRS; i++) {
			if (seats[i] == null) {
				return i;
			}
		}
		return -1;
	}

	boolean isEmpty()
	{
		for (RoomConnection s : seats) {
			if (s != null) {
				return false;
			}
		}
		return true;
	}

	/** The seated player's game client has connected: table data, then player data, the player's own first. */
	void enter(final RoomConnection p)
	{
		p.isAtTable = true;
		p.tunnel(CyviDex.FWXY_TABLEDATA, bos -> {
			bos.write(Define.DEFAULT_NODE_ID);
			bos.write(room.id);
			bos.write(id);
			bos.write((short) 4);
			bos.write((short) 0);
		});
		p.tunnel(CyviDex.FWXY_PLAYERDATA, p::writePlayerData);
		for (RoomConnection o : seats) {
			if (o != null && o != p && o.isAtTable) {
				p.tunnel(CyviDex.FWXY_PLAYERDATA, o::writePlayerData);
				o.tunnel(CyviDex.FWXY_PLAYERDATA, p::writePlayerData);
				o.tunnel(CyviDex.FWXY_PLAYERENTER, bos -> {
					bos.write(p.brandid);
					bos.write(p.account.numid);
					bos.write((byte) 0);
				});
			}
		}
	}

	/** The player leaves the seat; everyone at the table, the player too, is told. */
	void leave(final RoomConnection p)
	{
		for (RoomConnection o : seats) {
			if (o != null && o.isAtTable) {
				o.tunnel(CyviDex.FWXY_PLAYERLEAVE, bos -> {
					bos.write(p.brandid);
					bos.write(p.account.numid);
					bos.raw_write(new byte[64], 64);
				});
			}
		}
		seats[p.seat] = null;
		p.isAtTable = false;
	}

	/** A seated player's message through the tunnel: the table's game (issue 7) is played from here. */
	void onMessage(RoomConnection from, ClientToServerMessage msg)
	{
	}
}
