package util;

/**
 * A plain order record with public fields and no behaviour.
 */
public class Order
{
	// 订单id
	public String order_exno;

	//订单描述
	public String order_name;

	//支付价格
	public int cost;
	
	//yb数量
	public int yb_count;
	
	//订单创建时间
	public String createtime;
	
	//订单状态
	public int status;
	
	//产品id
	public int grade_id;
	
	//商家单号
	public String product_no;
	
}
