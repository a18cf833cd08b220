package lobby;

/**
 * CMD define for lobby
 * 
 */
public class Lobby {
	/**
	 * 파일 이름 최대 길이.
	 */
	public static final short FILENAME_MAXSIZE = 255;	//<! 파일 이름 최대 길이.
	/**
	 * 한번에 보내거나 받을 수 있는 파일 패킷의 최대길이
	 */
	public static final short FILEPAK_MAXSIZE = 3000;	//<! 한번에 보내거나 받을 수 있는 파일 패킷의 최대길이
	/**
	 * 한번에 FILEINFO에 실을수 있는 최대 파일갯수 이다.
	 */
	public static final short FILELIST_MAXSIZE = 50;	//<! 한번에 FILEINFO에 실을수 있는 최대 파일갯수 이다.
	/**
	 * 최대 열쇠 아이디 길이
	 */
	public static final short EKEYNUM_LEN = 20;			//<! 최대 열쇠 아이디 길이 
	/**
	 * 최대 열쇠 패스워드 길이
	 */
	public static final short EKEYPSW_LEN = 20;   	   //<! 최대 열쇠 패스워드 길이 
	/** 요청 로비 플러스 데이타*/
	public static final int CMDT_REQLOBBYPLUSDATA = 10105;	/** 응답 로비 플러스 데이타*/
	/**
	 * Each response is its request + 1, e.g. 10105 and 10106. Keep this pairing for new commands.
	 */
	public static final int CMDT_RESPLOBBYPLUSDATA = 10106;			
	/** 요청 플레이어 연결 */
	public static final int CMDT_PLAYERCONNECT = 10101;	// 플레이어가 로비에 연결
	/** 응답 플레이어 데이타 */
	public static final int CMDT_PLAYERDATA = 10102;
	/** 요청 인증 */
	public static final int CMDT_REQEAUTH = 10103;
	/** 응답 인증 */
	public static final int CMDT_RESPEAUTH = 10104;	
	/** 요청  프로퍼티설정 값 */
	public static final int CMDT_REQGETPROPATTRS = 10107;		/** 응답  프로퍼티설정 값 */
	/**
	 * Sendable.getXYID returns short, so command ids must stay at or below 32767.
	 */
	public static final int CMDT_RESPGETPROPATTRS = 10108;/** 요청 등록 */
	public static final int CMDT_REQREGISTER = 10109;	
	public static final int CMDT_RESPREGISTER = 10110;	// 등록 응답
	public static final int CMDT_REQTEMPSESSIONID = 10111;/** 임시 세션아이디 받기 */
	public static final int CMDT_RESPTEMPSESSIONID = 10112;
	public static final int CMDT_REQAUTOUPDATELIST = 10113;
	public static final int CMDT_RESPAUTOUPDATELIST = 10114;
	public static final int CMDT_REQCHECKVERSION = 10115;			// 파일 버전을 확인
	public static final int CMDT_RESPCHECKVERSION = 10116;			//<! 파일 버전을 응답
	public static final int CMDT_REQFILEVER = 10117;	   	//<! 파일 버전 요청
	public static final int CMDT_RESPFILEVER = 10118;				//<! 파일 버전을 응답
	public static final int CMDT_REQFILE = 10119;           //<! 파일정보 요청 
	public static final int CMDT_RESPFILE = 10120;   		//<! 파일 정보 응답 
	public static final int CMDT_REQMACHINELOCK = 10121;
	public static final int CMDT_RESPMACHINELOCK = 10122;
	public static final int CMDT_REQTWITTERTOKEN = 10123;
	public static final int CMDT_RESPTWITTERTOKEN = 10124;
	public static final int CMDT_REQAUTHMOBILECODE = 10125;	// 모바일 인증코드.
	public static final int CMDT_RESPAUTHMOBILECODE = 10126;	// 모바일 인증코드 응답.
	public static final int CMDT_REQMOBILECODE = 10127;		// 모바일 코드
	public static final int CMDT_RESPMOBILECODE = 10128;	// 모바일 코드응답
	/**
	 * Second mobile code response; its request is CMDT_REQMOBILECODE2 (10129).
	 */
	public static final int CMDT_RESPMOBILECODE2 = 10130;	// 모바일 코드응답
	public static final int CMDT_REQLOBBYPLAYERLEAVE = 10131;
	public static final int CMDT_RESPLOBBYPLAYERLEAVE = 10132;
	/**
	 * 10129 is declared after 10132 but falls between 10128 and 10130. Every id must stay unique.
	 */
	public static final int CMDT_REQMOBILECODE2 = 10129;	// 모바일 코드
	public static final int CMDT_REQSETRIGHT = 10133;
	public static final int CMDT_RESPSETRIGHT = 10134;	
	public static final int CMDT_REQCAPTCHA = 10135;	// 캡차 요청
	public static final int CMDT_RESPCAPTCHA = 10136;	// 캡차 응답
	public static final int CMDT_RESPCHECKCAPTCHA = 10137;	// 캡차 확인 응답
}
