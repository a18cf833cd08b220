package gameserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server (see GameServer): a room of rooms.txt with its players and tables.
 */
public class Room
{
	final GameServer server;
	final int id, zone;
	final String name;
	/** How many players the room takes; a full room refuses to be joined. */
	public volatile int maxPlayers;
	public final Table[] tables;
	final List<RoomConnection> players = new ArrayList<RoomConnection>();

	Room(GameServer server, int id, int zone, String name, int maxPlayers, int tableCount)
	{
		this.server = server;
		this.id = id;
		this.zone = zone;
		this.name = name;
		this.maxPlayers = maxPlayers;
		tables = new Table[tableCount];
		for (int i = 0; i < tableCount; i++) {
			tables[i] = new Table(this, i + 1);
		}
	}

	/** A table with a free seat but the one left: first one where players wait, else an empty one; null when all are full. */
	Table freeTable(Table left)
	{
		Table empty = null;
		for (Table t : tables) {
			if (t != left && t.freeSeat() >= 0) {
				if (!t.isEmpty()) {
					return t;
				}
				if (empty == null) {
					empty = t;
				}
			}
		}
		return empty;
	}
}
