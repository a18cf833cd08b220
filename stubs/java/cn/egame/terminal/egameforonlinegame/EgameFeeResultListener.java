package cn.egame.terminal.egameforonlinegame;

/**
 * Stands in for the callback of China Telecom's eGame online-game fee SDK (SMS billing).
 */
public interface EgameFeeResultListener {
	void egameFeeSucceed(String arg0, int arg1, String arg2);

	void egameFeeFailed(int feeFailedCode);

	void egameFeeCancel();
}
