import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks whether the chosen objects of the current category are terminal. The check runs on the
 * dual category built by makeDual, so an object is reported terminal when it is initial there.
 */
public class TerminalObjectFrame extends Frame {
  Category cat=new Category();	
  DefList l=new DefList();
  int check_enter=0; // variable that checks for enter being pressed
  Constants cons=new Constants();
  int maxloop=cons.maxloop;
  int MAXWORD=cons.MAXWORD;
  int MAXARR=cons.MAXARR;
  Button exit=new Button();
  Panel button_panel=new Panel();
  BorderLayout borderLayout1=new BorderLayout();
  XYLayout xYLayout1=new XYLayout();
  Button okButton=new Button();
  Button checkButton=new Button();
  Choice categoryChoice=new Choice();    
  Label label2=new Label();
  TextArea textArea1=new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
  MainWindow edit=new MainWindow();
  List objectList=new List();
  Label label1=new Label();
  Button selectAllButton=new Button();
  TextField currentCategory=new TextField();

  public TerminalObjectFrame(DefList _l,MainWindow _edit) {
	  edit = _edit;
	  try {
	  		jbInit();
	 } catch(Exception e) {
		  e.printStackTrace();
	 }
  }
  
   //Overriden so we can exit on System Close    
  public boolean handleEvent(Event evt) {
  	if (evt.id == Event.WINDOW_DESTROY || evt.id == Event.ACTION_EVENT) {
  		hide();
  		dispose();
  		return true;
  	}
   	else if (evt.key==Event.ENTER) {
   		// The first Enter press is only counted; a second Enter closes the window.
   		if (check_enter==0) check_enter++;
   		else {
   			hide();
   			dispose();
   		}
   		return true;
   	}
  	return super.handleEvent(evt);
  }
  
  public boolean action(Event evt, Object what) {
	if(evt.target==exit || evt.key==Event.ENTER){
		hide();
		dispose();
		return true;
	}
    return false;
  }
  //Component initialization
  private void jbInit() throws Exception  {
    setTitle("GDCT: Check Category for Terminal Object(s)");  
    setBackground(new Color(192, 192, 192));
    xYLayout1.setHeight(284);
    okButton.setLabel("OK");
    xYLayout1.setWidth(485);
    okButton.setLabel("OK");
    okButton.addActionListener(new OkListener());
    checkButton.setLabel("Check Object(s)");
    label2.setText("Current Category:");
    setLayout(xYLayout1);
    currentCategory.setBackground(Color.white);
    objectList.setBackground(Color.white);
    add(okButton, new XYConstraints(367, 216, 94, 31));
    add(checkButton, new XYConstraints(266, 217, 93, 31));
    add(label2, new XYConstraints(8, 6, -1, 25));
    add(textArea1, new XYConstraints(162, 10, 298, 197));
    add(objectList, new XYConstraints(9, 90, 138, 159));
    add(label1, new XYConstraints(7, 61, -1, -1));
    add(selectAllButton, new XYConstraints(163, 217, 95, 31));
    add(currentCategory, new XYConstraints(7, 35, 141, 26));
    textArea1.setBackground(Color.white);
    categoryChoice.getSelectedItem();
    // The category comes from the editor window; makeDual below replaces cat with its dual once
    // the list has been filled.
    cat=edit.cat;
    currentCategory.setEditable(false);
    currentCategory.setText(cat.name);
    selectAllButton.setLabel("Select All");
    selectAllButton.addActionListener(new SelectAllListener());
    checkButton.addActionListener(new CheckListener());
    label1.setText("Select Object(s) to Check:");
    // Objects are listed in index order, so list position i matches cat.obj[i].
    for(int i=0;i<cat.numobj;i++)
     objectList.addItem(String.valueOf(cat.obj[i]));
    if(objectList.countItems()==0)
    	new MessageDialog(this,"Error","Cannot test if terminal object(s) exist, category has 0 objects",true);
    objectList.setMultipleSelections(true);
    objectList.addActionListener(new ObjectListListener());
    // Must run last: from here on cat holds the dual, with every arrow reversed.
    makeDual();
  }
  class OkListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      okButton_actionPerformed(e);
    }
  }
    class SelectAllListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	  selectAllButton_actionPerformed(e);
	}
  }
    class CheckListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	  checkButton_objectList_actionPerformed(e);
	}
  }
    class ObjectListListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	  checkButton_objectList_actionPerformed(e);
	}
  }
  void okButton_actionPerformed(ActionEvent e)  {
    this.hide();
    this.dispose();
  }
  void selectAllButton_actionPerformed(ActionEvent e)  {
	for(int i=0;i<objectList.getItemCount();i++) 
		objectList.select(i);
  }
  void checkButton_objectList_actionPerformed(ActionEvent e)  {
	textArea1.setText("");//clear textarea
	int editsub;
	int start,end;
	for(int i=0;i<objectList.getItemCount();i++){
		try{ // try statement just to check if there is selected objects
		   // getSelectedItems() holds only the selected names, so once i passes their count this
		   // throws and the catch skips the rest; each selected object is checked once.
		   String temp=objectList.getSelectedItems()[i];
		    // Object names here come from cat.obj, which makeDual copies unchanged, so the lookup
		    // finds them.
		    editsub=object_number(temp,cat);
			start=editsub;
			end=editsub+1;
			initial_object(maxloop,start,end); // checks for terminal objects
		}catch(ArrayIndexOutOfBoundsException e_){}//do nothing here
	}
  for(int i=0;i<objectList.getItemCount();i++) // clear objectList as well
    objectList.deselect(i);
  textArea1.setCaretPosition(0);
  }
  // returns when check_initial returns false, so we can stop processing immediately
  public boolean check_initial(int [] path, // the path so far
						int domain, // the current domain
						int [] objects, // objects that have been visited
						int object_array[][], // two dimensional array containing one path for each object
						String orig,
						int maxloop){
	int number,currentarrow;
    int arrow_array[]=new int[MAXARR]; // array to store all the arrows of current domain
    int temp[]=new int[MAXWORD];
    int first[]=new int[MAXWORD];
    int second[]=new int[MAXWORD];
    int codomain;
    int loopcount=0;
    boolean flag=false;
    int i,j,x;
    // loopcount counts how often domain sits on the object trail, the copies added here included,
    // so it reaches maxloop at the first return to an object on the trail and this branch stops.
    // Only one copy is kept then, the entry the caller takes off after this call.
    int trail=path_len(objects);
    for(i=0;i<path_len(objects);i++)
    if(objects[i]==domain){
		loopcount++;
		objects[path_len(objects)+1]=-1;
		objects[path_len(objects)]=domain;
		if(loopcount==maxloop){
			flag=true; //flag set to exit
			objects[trail+1]=-1;
			i=path_len(objects); //stop checking objects array
		}
    }
    if(!flag){ // haven't reached a loop maxloop times yet!
 	   number=all_arr(cat,domain,arrow_array); // number=number of arrows starting from current domain, arrow_array contains those arrows
 	   // Push domain onto the object trail; the -1 is written first so the trail stays terminated.
 	   objects[path_len(objects)+1]=-1;
 	   objects[path_len(objects)]=domain;
 	   for(i=0;i<number;i++){
 		 currentarrow=arrow_array[i];
 		 // Paths are kept newest arrow first, so index 0 is the last arrow taken; the loop also
 		 // moves the -1 terminator up one slot.
 		 for(j=path_len(path)+1;j>0;j--) // shift entire path up by one
 		   path[j]=path[j-1]; 
 		 path[0]=currentarrow; // put current arrow at beginning of path
 		 codomain=cat.arr[currentarrow][1]; // codomain of current arrow
 		 // First arrival at codomain: this path becomes the reference that later paths are
 		 // compared against.
 		 if (object_array[codomain][0]==-1){ //if codomain not already in array
 			 temp=new int[MAXARR];
 			 for(x=0;x<MAXARR;x++)
 			 	temp[x]=object_array[codomain][x];// copy current path to temp
 			 temp=copy_path(temp,path);
 		     for(x=0;x<MAXARR;x++)
 			 	object_array[codomain][x]=temp[x];//insert complete path into object_array
 		 }
// Only the first path into an object is stored. All following paths are checked
// against this original path.
// The path is reduced and compared with the first path;
// if they aren't equal or the current path has not returned to the initial object (only loop) then a terminal object does not exist
 		 else if (object_array[codomain][0]==-2){ // if current domain is initial object (loop)
 			// A path back to the start object must reduce to the empty path (identity); anything
 			// left over is a second arrow from start to start.
 			first=reduce(first,path,cat);
 			if(first[0]!=-1){
 				textArea1.append("\n"+orig+" NOT TERMINAL...\n"+path_to_string(path,cat));
 				textArea1.append(" and 1 are both paths from object "+cat.obj[codomain]+"\n");
 				return false;
 			}
 		 }
 		 else {// normal case
 			 // Both the stored path and the new one are reduced before comparing, so paths equal
 			 // under the relations count as the same.
 			 temp=new int[MAXARR];
 			 for(x=0;x<MAXARR;x++)
 			 	temp[x]=object_array[codomain][x];
 			 first=reduce(first,temp,cat);
 			 second=reduce(second,path,cat);
 			 if(!equals(first,second)){
 				 textArea1.append("\n"+orig+" NOT TERMINAL...\n"+path_to_string(path,cat));
 				 for(x=0;x<MAXARR;x++)
 				 	temp[x]=object_array[codomain][x]; // copy current path 
 				 textArea1.append(" and "+path_to_string(temp,cat)+" are both paths from object "+cat.obj[codomain]+"\n");
 				 return false;
 			 }
 		 }
 		 // A false from deeper recursion is passed straight up, so processing stops at the first
 		 // counterexample.
 		 if(!check_initial(path,codomain,objects,object_array,orig,maxloop))
 			 return false;
 		 // Undo this step by dropping the arrow at index 0 and the last object on the trail before
 		 // trying the next arrow.
 		 for(j=1;j<=path_len(path);j++)
 		 		path[j-1]=path[j];
 		 	objects[path_len(objects)-1]=-1; // end of objects array
 	 }
    }
    return true;
  }
  public void initial_object(int maxloop,int start,int end){
	  int path[]=new int[MAXWORD];
	  int objects[]=new int[MAXWORD];
	  int object_array[][]=new int[MAXWORD][MAXARR];
	  int i;
	  for(int objt=start;objt<end;objt++){
		  path[0]=-1;
		  objects[0]=-1;
		  // Every object starts unreached; only the start object is marked -2.
		  for(i=0;i<cat.numobj;i++)
		    object_array[i][0]=-1;
		  object_array[objt][0]=-2;
		  if(check_initial(path,objt,objects,object_array,cat.obj[objt],maxloop)){
		 	 // After a full walk with no conflict, any object still at -1 was never reached, so a
		 	 // needed arrow does not exist.
		 	 for(i=0;i<cat.numobj;i++){
		 		if (object_array[i][0]==-1){
		 			textArea1.append("\n"+cat.obj[objt]+" NOT TERMINAL...\nno path from object "+look_obj(cat,i)+"\n");
		 			break;
		 		}
		 	}
		  // Reached only when the loop above ran to the end without a break.
		  if(i==cat.numobj)
		   textArea1.append("\n"+cat.obj[objt]+" is a terminal object!!\n");
		  }
	  }
  }
  public String look_obj(Category A,int i){
	  return A.obj[i];
	}
  /**
   * Fills reference with the indices of arrows whose domain (arr[j][0]) is entry and returns their
   * count; reference must have room for that many.
   */
  public int all_arr(Category B,int entry,int reference[]){
	int k=0;
	for(int j=0;j<B.numarr;j++)
	  if(B.arr[j][0]==entry){
		reference[k]=j;
		k++;
	  }
	return k;
	}
  /**
   * Paths are -1 terminated. A lone id_code followed by -1 is the identity and counts as length 0.
   */
  public int path_len(int f[]){
	int i=0;
	if(f[0]==cons.id_code && f[1]==-1) return 0;
	while (f[i]!=-1)
			i++; 
	return(i);
	}
/**
 * Returns the index of the first object named o, or -1 when none matches.
 */
public int object_number(String o,Category B){
	for(int i=0;i<B.numobj;i++) {
			if (B.obj[i].equals(o)) {
				return(i);
			}
	  }
	return(-1);
}
/**
 * Returns a new MAXWORD array holding path plus its -1 terminator, e.g. {3,5,-1} copies three
 * entries.
 */
public int[] copy_path(int temp[],int path[] ){
	int test[]=new int[MAXWORD];
	for(int i=0;i<=path_len(path);i++){
		test[i]=path[i];
	}
	return test;
}
/**
 * Arrow names are joined by "*" in stored order, e.g. arrows named g then f give "g*f"; the empty
 * path prints as "1".
 */
String path_to_string(int p[],Category A){
	String temp= new String();
	if(path_len(p)==0) return("1");
	for(int i=0;i<path_len(p);i++){
		if(i<path_len(p)-1)
			temp=temp+A.arrow[p[i]]+"*";
		else
			temp=temp+A.arrow[p[i]];
	}
	return temp;
}
/**
 * Rewrites p with each relation lhs -> rhs until none applies. Example: lhs {1,2}, rhs {4} on
 * {0,1,2,3} gives {0,4,3}.
 */
public int[] reduce(int reducedpath[],int p[],Category C){
	int spot, temp, diff, i, j;
	reducedpath=copy_path(reducedpath,p);
	for(i=0;i<C.num_rel;i++){
		spot=search(C.rel_set[i].lhs,reducedpath,0);
		if(spot!= -1){
			for(j=spot;j<spot+path_len(C.rel_set[i].rhs);j++){
			reducedpath[j]=C.rel_set[i].rhs[j-spot];
			}
			temp=path_len(reducedpath);
			// diff is how far the tail moves left, e.g. 2-1=1 in the example above.
			diff=path_len(C.rel_set[i].lhs)-path_len(C.rel_set[i].rhs);
			for(j=spot+path_len(C.rel_set[i].lhs);j<temp;j++)
				reducedpath[j-diff]=reducedpath[j];
			reducedpath[j-diff]=-1;
			// The loop increment makes i 0, so all relations are tried again on the rewritten
			// path.
			i=-1;
		}
	}
	return reducedpath; 
}
/**
 * Returns the first index from start where sub occurs as a contiguous run in target, or -1.
 */
public int search(int sub[],int target[],int start){
	boolean found=false;
	int j;
	int i;
	for(i=start;i<path_len(target);i++){
		if(sub[0]==target[i]){
			found=true;
			for(j=0;j<path_len(sub);j++){
				if (target[i+j]!=sub[j])
					found=false;
			}
		}
		if(found)
			break;
	}
	if(found)
		return i;
	else
		return -1;
}
public boolean equals(int a[],int b[]){
	if(path_len(a)==path_len(b)){
		for(int i=0;i<path_len(a);i++){
			if(a[i]!=b[i])
				return false;
		}
		return true;
	}
	else {
		return false;
	}
}
/**
 * Builds the dual: same objects and arrow names, each arrow's domain and codomain swapped, and
 * each relation side reversed because composition order flips.
 */
public void makeDual(){
	int i,j;
	int temp2[]=new int[MAXWORD];
	int temp3[]=new int[MAXWORD];
	Category A=cat;
	Category B= new Category();
	B.name=A.name+"DUAL";
	B.numobj=A.numobj;
	B.numarr=A.numarr;
	B.num_rel=A.num_rel;
	for(i=0;i<A.numobj;i++) B.obj[i]=A.obj[i];
	for(i=0;i<A.numarr;i++){
		B.arrow[i]=A.arrow[i];
		B.arr[i][0]=A.arr[i][1];
		B.arr[i][1]=A.arr[i][0];
	}
	for(i=0;i<A.num_rel;i++){
		for(j=path_len(A.rel_set[i].lhs)-1;j>=0;j--) temp2[path_len(A.rel_set[i].lhs)-1-j]=A.rel_set[i].lhs[j]; temp2[path_len(A.rel_set[i].lhs)]=-1;
		for(j=path_len(A.rel_set[i].rhs)-1;j>=0;j--) temp3[path_len(A.rel_set[i].rhs)-1-j]=A.rel_set[i].rhs[j]; temp3[path_len(A.rel_set[i].rhs)]=-1;
		Relation r=new Relation();
		// Orients each relation so lhs is the side greater ranks higher, so reduce always rewrites
		// toward that order.
		if(greater(temp2,temp3)){
			r.lhs=copy_path(r.lhs,temp2);
			r.rhs=copy_path(r.rhs,temp3);
		}
		else{
			r.lhs=copy_path(r.lhs,temp3);
			r.rhs=copy_path(r.rhs,temp2);
		}
		B.rel_set[i]=r;
	}
	cat=B;
}
/**
 * True when p is longer, or has the same length and the smaller arrow index at the first differing
 * position; e.g. {1,2} vs {1,3} gives true. Equal paths give false.
 */
public boolean greater(int p[],int q[]){
	if(path_len(p)>path_len(q)) return true;
	else if(path_len(p)==path_len(q)){
		for(int j=0;j<path_len(p);j++){
			if(q[j]>p[j]) return true;
			else if(q[j]<p[j]) return false;
		}
	}
	return false;
}
}
