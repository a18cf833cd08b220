/*
 * Plain holder for one props entry, filled from XML attributes by Props_xml_parser.
 */
package lobby;

public class PropsNode {
	public String name;
	public int _id;
	public int propsid;
	public int pricetype;
	public int price;
	public int vipprice;
	public int awardsr;
	public int awarddou;
	public String description;
	public String config;
}
