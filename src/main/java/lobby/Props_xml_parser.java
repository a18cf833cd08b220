/*
 * Turns an XML string of props definitions into PropsNode objects, parsing synchronously inside
 * the constructor with a SAX reader that uses this object as its content handler. Each props
 * element inside a propslist adds a new node. A props element outside a propslist only attaches
 * its descp text to a node that was already added, so such elements must come after the list.
 * Parse errors are printed, and propsList keeps whatever was added before the failure.
 */
package lobby;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Props_xml_parser extends DefaultHandler{  
	
	/**
	 * True between the start and end of a propslist element; it decides whether a props element
	 * creates a node or annotates one.
	 */
	private boolean isInPropsList=false;
	public ArrayList<PropsNode> propsList=new ArrayList<PropsNode>();
	public Props_xml_parser(String xmlValue){
		SAXParserFactory spf=SAXParserFactory.newInstance();
		// Namespace awareness makes the reader fill localName, which the handlers compare against.
		spf.setNamespaceAware(true);
		try{
			SAXParser sp=spf.newSAXParser();
			XMLReader xmlReader=sp.getXMLReader();
			try{
				// Stops the reader from loading external general and parameter entities. If the
				// reader rejects these features, the empty catch lets parsing continue with its
				// defaults.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch(SAXException e){
				//parser does not support these features
			}
			xmlReader.setContentHandler(this);
			// Parsing runs to completion here, calling startElement and endElement on this object.
			xmlReader.parse(new InputSource(new StringReader(xmlValue)));
		}catch(SAXException e){
			e.printStackTrace();
		}catch(ParserConfigurationException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)throws SAXException{
		if(localName.equals("propslist")){
			isInPropsList=true;
		}
		else if(localName.equals("props")){
				if(!isInPropsList){
					// Outside a list, the id attribute is matched against propsid, not _id. The
					// search runs from the newest node, so with duplicate propsids the last one
					// gets the description; if nothing matches, the element is ignored.
					int _id=Integer.parseInt(attributes.getValue("id"));
					//遍历propsList找到对应id的节点修改descp
					for(int i=propsList.size()-1;i>=0;i--){
						PropsNode node=propsList.get(i);
						if(node.propsid==_id){
							String des=attributes.getValue("descp");
							node.description=des;
							return;
						}
					}
					//遍历不到
					return;
				}
				PropsNode node=new PropsNode();
				node.name=attributes.getValue("name");
				// Each numeric attribute is required: a missing or non-numeric value makes
				// Integer.parseInt throw NumberFormatException, which none of the constructor's
				// catches cover.
				node._id=Integer.parseInt(attributes.getValue("id"));
				node.propsid=Integer.parseInt(attributes.getValue("propsid"));
				node.pricetype=Integer.parseInt(attributes.getValue("pricetype"));
				node.price=Integer.parseInt(attributes.getValue("price"));
				node.vipprice=Integer.parseInt(attributes.getValue("vipprice"));
				node.awardsr=Integer.parseInt(attributes.getValue("awardsr"));
				node.awarddou=Integer.parseInt(attributes.getValue("awarddou"));
				node.config=attributes.getValue("config");
				propsList.add(node);
		}

	}
	
	@Override
	public void endElement(String uri, String localName, String qName)throws SAXException{
		if(localName.equals("propslist"))
			isInPropsList=false;

	}
	
	
}
