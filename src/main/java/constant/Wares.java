package constant;

/**
 * 商品类
 *
 */
public class Wares {
	/**
	 * 商品编号
	 */
	public String product_no;
	/**
	 * 用于显示的文字
	 */
	public String showText;
	/**
	 * 商品名称
	 */
	public String product_name;
	/**
	 * 商品价格
	 */
	public int prices;
	/**
	 * 商品含金币数
	 */
	public int gold_count;
	/**
	 * 是否必须（0，1）
	 */
	public int is_use;
	/**
	 * 充值档位
	 */
	public int grade_id;
}
