package cn.egame.terminal.smspay;

/**
 * Stands in for the eGame SMS pay SDK's callback (only the failure is ever reported here).
 */
public interface EgamePayListener {
	void payFailed(String payCode, int errorCode);
}
