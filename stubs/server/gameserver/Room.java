package gameserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server (see GameServer): a room of rooms.txt with its players and tables.
 */
public class Room
{
	final int id, zone;
	final String name;
	/** How many players the room takes; a full room refuses to be joined. */
	public volatile int maxPlayers;
	final Table[] tables;
	final List<RoomConnection> players = new ArrayList<RoomConnection>();

	Room(int id, int zone, String name, int maxPlayers, int tableCount)
	{
		this.id = id;
		this.zone = zone;
		this.name = name;
		this.maxPlayers = maxPlayers;
		tables = new Table[tableCount];
		for (int i = 0; i < tableCount; i++) {
			tables[i] = new Table(this, i + 1);
		}
	}

	/** A table with a free seat: first one where players wait, else an empty one; null when all are full. */
	Table freeTable()
	{
		Table empty = null;
		for (Table t : tables) {
			if (t.freeSeat() >= 0) {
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
