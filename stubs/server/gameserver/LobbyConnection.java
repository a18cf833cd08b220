package gameserver;

import constant.Define;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.CAldaZa;

import lobby.FileRecord;
import lobby.Lobby;
import lobby.PlayerConnect;
import lobby.PlayerData;
import lobby.ReqCheckVersion;
import lobby.ReqFile;
import lobby.ReqFileVer;
import lobby.ReqRegister;
import lobby.ReqTempSessionID;
import lobby.ResRegister;
import lobby.RespCheckVersion;
import lobby.RespFile;
import lobby.RespFileVer;
import lobby.RespTempSessionID;

/**
 * Part of the stand-in game server (see GameServer): a client of the lobby. Version check, temporary
 * session, quick registration, log-in (an account by name and password, or a guest with the temporary
 * session) with the player's data, and the room list as a zlib file sent in pieces.
 */
class LobbyConnection extends Connection
{
	private static final String ROOM_LIST = "GameList2.xml";

	private String tempSession;
	/** The room list as RespFileVer announced it: zlib of the XML, and its id. */
	private byte[] roomList;
	private int roomListId;

	LobbyConnection(GameServer server, Socket socket) throws IOException
	{
		super(server, socket);
	}

	@Override
	void onPacket(int xyid, Bistream bis) throws BiosException
	{
		switch (xyid) {
		case ReqCheckVersion.XY_ID:
			RespCheckVersion ver = new RespCheckVersion();
			int areaid = bis.readInt();
			bis.readInt();
			int version = bis.readInt();
			ver.flag = areaid != Define.DEFAULT_AREA_ID ? RespCheckVersion.FLAG_ERRAREAID
					: version < server.version ? RespCheckVersion.FLAG_MUSTUPDATE : RespCheckVersion.FLAG_SUCCESS;
			ver.curversion = server.version;
			send(RespCheckVersion.XY_ID, ver::write);
			break;
		case ReqTempSessionID.XY_ID:
			bis.readInt();
			final int source = bis.readInt();
			tempSession = newSession();
			send(RespTempSessionID.XY_ID, bos -> {
				bos.write((byte) RespTempSessionID.SUCCESS);
				bos.raw_write(tempSession.getBytes(StandardCharsets.US_ASCII), 16);
				bos.write(source);
			});
			break;
		case ReqRegister.XY_ID:
			ReqRegister reg = new ReqRegister();
			reg.read(bis);
			register(reg);
			break;
		case PlayerConnect.XY_ID:
			PlayerConnect pc = new PlayerConnect();
			pc.read(bis);
			logIn(pc);
			break;
		case ReqFileVer.XY_ID:
			sendFileVersion();
			break;
		case ReqFile.XY_ID:
			ReqFile file = new ReqFile();
			file.read(bis);
			if (roomList != null && file.id == roomListId && file.fileIndex == 0) {
				sendRoomList();
			}
			break;
		}
	}

	private void register(ReqRegister reg)
	{
		String userid = Define.getString(reg.ptuserid);
		String pwd = Define.getString(reg.protectpwd);
		ResRegister res = new ResRegister();
		synchronized (server) {
			if (!server.isRegisterOpen) {
				res.flag = ResRegister.BUSY;
			} else if (userid.length() == 0 || userid.length() > 20 || pwd.length() == 0) {
				res.flag = ResRegister.INVALID;
			} else if (server.account(userid) != null) {
				res.flag = ResRegister.ALREG;
			} else {
				GameServer.Account a = new GameServer.Account();
				a.userid = userid;
				a.password = pwd;
				a.nickname = Define.getString(reg.nickname);
				a.isMale = reg.sex != 0;
				server.add(a);
			}
		}
		send(ResRegister.XY_ID, res::write);
	}

	private void logIn(PlayerConnect pc)
	{
		PlayerData data = new PlayerData();
		GameServer.Account a = null;
		String error = null;
		if ((pc.usertype & 0xff) == PlayerConnect.ANONYMITY) {
			if (tempSession != null && tempSession.equals(new String(pc.data, 0, 16, StandardCharsets.US_ASCII))) {
				a = new GameServer.Account();
				a.isGuest = a.isMale = true;
				server.add(a);
				a.userid = "yk" + a.numid;
				a.password = "";
				a.nickname = "游客" + a.numid;
			} else {
				data.flag = PlayerData.INVALID_SESSIONID;
				error = "临时会话无效，请重新登录。";
			}
		} else {
			a = server.account(Define.getString(pc.userid));
			if (a == null) {
				data.flag = PlayerData.UNKNOW_USERID;
				error = "账号不存在。";
			} else if (!a.password.equals(Define.getString(pc.pwd))) {
				a = null;
				data.flag = PlayerData.INVALID_PASSWORD;
				error = "密码错误。";
			}
		}
		if (a != null) {
			data.flag = PlayerData.SUCCESS;
			data.numid = a.numid;
			Define.string2Byte(a.userid, data.userid);
			Define.string2Byte(a.nickname, data.nickname);
			data.sex = (byte) (a.isMale ? 1 : 0);
			System.arraycopy(server.logIn(a).getBytes(StandardCharsets.US_ASCII), 0, data.sessionid, 0, 16);
			data.nAreaTypeID = pc.nAreaTypeID;
		} else {
			Define.string2Byte(error, data.errmsg);
		}
		send(PlayerData.XY_ID, data::write);
	}

	private void sendFileVersion()
	{
		byte[] xml = server.roomListXml().getBytes(StandardCharsets.UTF_8);
		Deflater deflater = new Deflater();
		deflater.setInput(xml);
		deflater.finish();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		byte[] piece = new byte[4096];
		while (!deflater.finished()) {
			zip.write(piece, 0, deflater.deflate(piece));
		}
		roomList = zip.toByteArray();
		roomListId = Arrays.hashCode(roomList);

		RespFileVer ver = new RespFileVer();
		ver.id = roomListId;
		ver.fileCount = 1;
		FileRecord record = ver.fileList[0];
		CAldaZa.md5Data(roomList, 0, roomList.length, record.md5);
		record.fileSize = roomList.length;
		record.fileOrgSize = xml.length;
		record.fileIndex = 0;
		Define.string2Byte(ROOM_LIST, record.fileName);
		send(RespFileVer.XY_ID, ver::write);
	}

	private void sendRoomList()
	{
		int total = (roomList.length + Lobby.FILEPAK_MAXSIZE - 1) / Lobby.FILEPAK_MAXSIZE;
		for (int i = 0; i < total; i++) {
			RespFile file = new RespFile();
			file.reset();
			Define.string2Byte(ROOM_LIST, file.fileName);
			file.totalPak = total;
			file.currPak = i;
			file.pakLength = Math.min(Lobby.FILEPAK_MAXSIZE, roomList.length - i * Lobby.FILEPAK_MAXSIZE);
			System.arraycopy(roomList, i * Lobby.FILEPAK_MAXSIZE, file.pak, 0, file.pakLength);
			send(RespFile.XY_ID, file::write);
		}
	}

	@Override
	void closed()
	{
	}
}
