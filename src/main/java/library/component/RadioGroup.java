/*
 * Keeps a list of radio boxes and links each added box back to this group, so selecting any member
 * clears the others through setAllRadioBoxUnChecked.
 */
package library.component;

import java.util.ArrayList;

public class RadioGroup {
	private ArrayList<RadioBox> radioBoxList ;
	public RadioGroup(){
		radioBoxList = new ArrayList<RadioBox> ();
	}
	public void add(RadioBox radiobox){
		synchronized(radioBoxList){
			if(!radioBoxList.contains(radiobox)){
				radioBoxList.add(radiobox);
				radiobox.setRadioGroup(this);
			}
		}
	}
	public void remove(RadioBox radiobox){
		synchronized(radioBoxList){
			// Removes the box from this group and unlinks it so it no longer clears this group when selected.
			if(radioBoxList.remove(radiobox)){
				radiobox.removeRadioGroup(this);
			}
		}		
	}
	public int size(){
		synchronized(radioBoxList){
			return radioBoxList.size();
		}
	}
	public void setAllRadioBoxUnChecked() {
		synchronized(radioBoxList){
			int size = radioBoxList.size();
			for(int i=0;i<size;i++){
				// setSelectedState(false) only drops each flag, so this does not call back into
				// the groups.
				radioBoxList.get(i).setSelectedState(false);
			}
		}
	}
	public RadioBox get(int index){
		synchronized(radioBoxList){
			return (index >=0 && index < radioBoxList.size())?radioBoxList.get(index):null;
		}
		
	}
}
