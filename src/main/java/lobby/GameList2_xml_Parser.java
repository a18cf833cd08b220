/*
 * Parses a game-list XML string with SAX inside the constructor. It keeps every Room element, plus
 * the Node elements inside SubTree elements whose id is in the requested list. Once GameRooms and
 * every requested SubTree have closed, or a domain element closes, room details are copied onto
 * the matching tree nodes. The nodes are then regrouped by requested id, and parsing is stopped by
 * a thrown SAXException. Results stay in the public nodeList field.
 */
package lobby;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GameList2_xml_Parser extends DefaultHandler {
	
	private int subTreeCount;	//SUBTREE가  몇개까지 파싱됐는지 체크하는 카운트 변수
	private String gameID;
	
	public ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>();    //Node Tag파싱을 저장하는 List
	public ArrayList<RoomNode> roomList = new ArrayList<RoomNode>();	//Room Tag파싱을 저장하는 List
	public boolean subTreeParsing = false;	//처리 대상 SUBTREE 안을 파싱중인지 여부를 체크하는 변수
	public boolean subTreeParsed = false;	//SUBTREE 태그를 다 파싱했는지에 대한 여부를 체크하는 변수	
	public boolean roomParsed = false;		//Room Tag파싱을 다 했는지 여부를 체크하는 변수
	public ArrayList<String> guandanid;  //처리 해야할 노드정보Id
	
	public GameList2_xml_Parser(ArrayList<String> id, String data){		
		guandanid=id;
		// The caller's list is modified: "8485" is appended to it, and the stop condition then
		// also waits for that SubTree.
		guandanid.add("8485");
		subTreeCount = 0;
		
	SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();		
	// startElement matches localName, which a parser fills only when namespace-aware
	saxParserFactory.setNamespaceAware(true);
	try {
		SAXParser saxParser = saxParserFactory.newSAXParser();
		XMLReader reader = saxParser.getXMLReader();
	
		reader.setContentHandler(this);
		// 외부 엔티티는 읽지 않는다
		reader.setEntityResolver(new EntityResolver() {
			// Every external entity resolves to empty input, so entity references never pull in
			// outside content.
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		InputSource is = new InputSource(new StringReader(data));					
			// Parsing ends either at end of input or when endElement throws. Either way control
			// returns here with the exception only printed, and callers read whatever the fields
			// hold.
			reader.parse(is);		
    }catch (SAXException e) {e.printStackTrace();}		
	  catch (ParserConfigurationException e) {e.printStackTrace();}	
	  catch (IOException e) {e.printStackTrace();}	
				
	}
	
	/**
	 * A requested SubTree turns on subTreeParsing and records its id as gameID for the Node
	 * elements inside it. Room elements are kept wherever they appear, with every attribute stored
	 * as a string.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		String nodeName = localName;				
		
		if(nodeName.equals("SubTree")){			
			String value = atts.getValue("id");			
			if("3101".equals(value)){
				System.out.println("fsfs");
			}
			for(int i=0; i< guandanid.size();i++){
				String temp =  guandanid.get(i);
				if(value!=null&&value.equals( temp)){
					subTreeParsing = true;
					gameID = temp;
					break;
				}
			}			
		}	
		if(nodeName.equals("Room")){			
			RoomNode node = new RoomNode();
			node.name = atts.getValue("name");
			node.id = atts.getValue("id");
			node.type = atts.getValue("type");
			node.ip = atts.getValue("ip");
			node.port = atts.getValue("port");
			node.maxplayers = atts.getValue("maxplayers");
			node.tablecnt= atts.getValue("tablecnt");
			node.tablechaircnt= atts.getValue("tablechaircnt");
			node.tablestyle= atts.getValue("tablestyle");
			node.playtype = atts.getValue("playtype");
			node.roommode = atts.getValue("roommode");
			node.roommoderule = atts.getValue("roommoderule");
			roomList.add(node);
		}else if(nodeName.equals("Node") && this.subTreeParsing){
			TreeNode node = new TreeNode();
			node.gameID = gameID;
			node.id = atts.getValue("id");
			node.nodetypeid  = atts.getValue("nodetypeid");
			node.contentid = atts.getValue("contentid");
			node.expand = atts.getValue("expand");
			node.nodename = atts.getValue("nodename");
			this.nodeList.add(node);
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException {
		String nodeName = localName;
		if(nodeName.equals("GameRooms")){
			this.roomParsed = true;
		}else if(nodeName.equals("SubTree")){
			// Any closing SubTree turns subTreeParsing off, but only a requested one counts toward
			// subTreeCount.
			if(this.subTreeParsing){
				this.subTreeParsed = true;
				subTreeCount++;
			}
			this.subTreeParsing = false;		
		}
		// This is checked on every end tag. With two requested ids, the merge runs only after both
		// of their SubTrees and GameRooms have closed, in any order.
		if((subTreeCount == guandanid.size()&&this.subTreeParsed && this.roomParsed)|| nodeName.equals("domain")){			
			//트리와 룸의 데이타가 모두 파싱됐다는 가정하에 트리 경우에 방정보 빈데이타 채우을 합체
			for(int i=this.nodeList.size()-1; i>=0; i--){
				TreeNode tNode = this.nodeList.get(i);
				String contendid = tNode.contentid;
				// Rooms are searched from the end and the first hit wins, so when two rooms share
				// an id the later one in the document is used.
				for(int j= this.roomList.size()-1; j >=0; j--){
					RoomNode rNode = this.roomList.get(j);
					if(rNode.id.equals(contendid)){
						tNode.name = rNode.name;
						tNode.roomid = rNode.id;
						tNode.type = rNode.type;
						tNode.ip = rNode.ip;
						tNode.port = rNode.port;
						tNode.maxplayers = Integer.parseInt(rNode.maxplayers);
						tNode.tablecnt = Integer.parseInt(rNode.tablecnt);
						tNode.tablechaircnt = Integer.parseInt(rNode.tablechaircnt);
						tNode.tablestyle = rNode.tablestyle;	
						tNode.playtype = rNode.playtype;
						tNode.roommode = rNode.roommode;
						tNode.roommoderule = rNode.roommoderule;						
						break;
					}
				}
			}
			roomList = null;	//방정보는 더 이상 필요없으므로 파기한다.
			ArrayList<TreeNode> temp = this.nodeList;
			nodeList = new ArrayList<TreeNode>(temp.size());
			// Nodes are regrouped in the order of the requested ids, and each group keeps document
			// order.
			for(int ii=0; ii < guandanid.size(); ii++){
				String tempid = guandanid.get(ii);				
				for(int i = 0; i < temp.size(); i++){
			 		TreeNode node = temp.get(i);					
						if(tempid.equals(node.gameID)){
							nodeList.add(node);
						} 
					}
				}
			// Stops the SAX parse; the constructor's catch of SAXException absorbs it.
			throw new SAXException("end my myself"); //강제로 구문분석 종료
		}
	}
}
