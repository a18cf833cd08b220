package util;

/**
 * A plain product record; price is kept as text.
 */
public class SKProduct
{
	//支付类型id
	public String pid;
	//产品id	
	public String propid;

	//产品名称
	public String name;
	
	//产品描述
	public String desc;
	
	//支付金额
	public String price;
	
	//支付金币数量
	public int YB;
	
	//产品的图片地址
	public String pic;
}
