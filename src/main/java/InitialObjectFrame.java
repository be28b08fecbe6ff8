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
 * Window for testing whether objects of the main window's current category are initial. An object
 * passes when every object is reached from it and all paths that reach the same object reduce to
 * the same normal form. Results are written to textArea1.
 */
public class InitialObjectFrame extends Frame
{


  Category cat=new Category();   //category in interest
  DefList l= new DefList();

  int check_enter=0;    //count used to only allow the window to close after the return key is pressed twice

  Constants cons=new Constants();   //object containing all constants

  //constants related to recursion
  int maxloop=cons.maxloop;
  int MAXWORD=cons.MAXWORD;
  int MAXARR=cons.MAXARR;


  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  Button okButton = new Button();
  Button checkButton = new Button();     //button to check the category for the initial object
  Choice categoryChoice = new Choice();  //choice for change the category in window
  Label label2 = new Label();
  TextArea textArea1 = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);   //results are displayed here
  MainWindow edit=new MainWindow();  //main window
  List objectList = new List();
  Label label1 = new Label();
  Button selectAllButton = new Button();    //button allows user to select all the objects in the objectList
  TextField currentCategory = new TextField();    //shows the name of the current category

  public InitialObjectFrame(DefList ltemp,MainWindow ed)
  {
        edit=ed;   //reference to the main window
        try
        {
      	  jbInit();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }

  }

  // Overridden so we can exit when window is closed
  public boolean handleEvent(Event e)
  {
    // A window close, or any ACTION_EVENT that reaches this method, hides and disposes the frame
    // straight away. Only the Enter key uses check_enter.
    if (e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT )
    {

      hide();
      dispose();
      return true;
    }
    else if(e.key==Event.ENTER)
    {
     // Key 10 is the newline character. The first one only bumps the count and is consumed; the
     // second one closes the window.
     if(check_enter==0)
      check_enter++;   //add 1 to the count
      else
      {
      hide();
      dispose();   //kill the window
      }
      return true;
    }
    return super.handleEvent(e);
  }


 /**
  * Old-style AWT action hook. The exit button or the Enter key closes the window; anything else is
  * returned unhandled.
  */
 public boolean action(Event e,Object o)
 {
   if(e.target==exit)
   {
  	 hide();
  	 dispose();
	  return true;
   }
   else if(e.key==Event.ENTER)
   {
     hide();
     dispose();
     return true;
   }
   return false;
  }


 private void jbInit() throws Exception
 {


        setTitle("GDCT: Check Category for Initial Object(s)");
	    setBackground(new Color(192,192,192));

	    xYLayout1.setHeight(284);
	    okButton.setLabel("OK");
	    xYLayout1.setWidth(485);

	    okButton.setLabel("OK");
	    okButton.addActionListener(new OkButtonListener());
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
	// The category comes from the main window, so the cat.obj subscripts used below are the main
	// window's.
	cat=edit.cat;
	currentCategory.setEditable(false);
	currentCategory.setText(cat.name);
        selectAllButton.setLabel("Select All");
        selectAllButton.addActionListener(new SelectAllListener());
        checkButton.addActionListener(new CheckButtonListener());
        label1.setText("Select Object(s) to Check:");

        // List positions follow cat.obj subscripts. A check maps a name back with object_number,
        // which takes the first equal name.
        for(int i=0;i<cat.numobj;i++)
         objectList.addItem(""+cat.obj[i]);  //add all the objects to the list of objects to check
        // The dialog is shown but the frame is still finished. With no items the check loop never
        // runs, so nothing is printed.
        if(objectList.countItems()==0)      //category has no objects...cannot check for initial object in this category.
         new MessageDialog(this,"Error","Cannot test if initial object(s) exist, category has 0 objects",true);
        objectList.setMultipleSelections(true);   //the user can select more than one object
        objectList.addActionListener(new ObjectListListener()); //double click an object in the objectList causes it to be tested
  }


  class OkButtonListener implements ActionListener
  {
	public void actionPerformed(ActionEvent e)
	 {
	   okButton_actionPerformed(e);
	 }
  }

  class SelectAllListener implements ActionListener    //"Select All" button listener
  {
	public void actionPerformed(ActionEvent e)
	 {
	   selectAllButton_actionPerformed(e);
	 }
  }

  class CheckButtonListener implements ActionListener    //"Check Object(s)" button listener
  {
	public void actionPerformed(ActionEvent e)
	 {
	   checkButton_objectList_actionPerformed(e);
	 }
  }

  class ObjectListListener implements ActionListener    //objectList listener
  {
	public void actionPerformed(ActionEvent e)    //user can double-click an object in the list to check it
	 {
	   checkButton_objectList_actionPerformed(e);
	 }
  }

    void okButton_actionPerformed(ActionEvent e)
    {
      hide();
      dispose();   //window terminates
	
    }

  void selectAllButton_actionPerformed(ActionEvent e)      //select all the objects in the list
  {
    for(int i=0;i<objectList.getItemCount();i++)
     objectList.select(i);     //select the ith object
  }

  void checkButton_objectList_actionPerformed(ActionEvent e)    //"Check Object(s)" button listener
   {


    textArea1.setText("");
    // The loop runs to the item count, not the selection count. Once i reaches the number of
    // selected items the index throws and the catch skips that pass, so each selected object is
    // tested once.
    for(int i=0;i<objectList.getItemCount();i++)    //iterate through all the objects and check if they are initial
    {
    try{
    int editsub=0;
    String temp=objectList.getSelectedItems()[i];   //ith object selected in the list
    editsub=object_number(temp,cat);         //subscript of selected object using the name
    // start and end form a one-wide half-open range, so initial_object tests only this object.
    int start=editsub;
    int end=editsub+1;

    initial_object(maxloop,start,end);       //run the algorithm to test for an initial object
    }
    catch(ArrayIndexOutOfBoundsException ex)     //reached once i passes the number of selected items
    {}
    }


    // Clearing the selection means the next check starts with nothing selected.
    for(int i=0;i<objectList.getItemCount();i++)    //deselect all list items
     objectList.deselect(i);
    textArea1.setCaretPosition(0);   //moves the begining of the results to the top of the screen

   }

  //checks if the category contains an initial object
  public boolean check_initial(int[] path,int domain,int[] objects,int[][] object_array,String orig,int maxloop)
  {
    // Depth-first walk from domain. path holds the arrows taken so far, newest first and ending in
    // -1. objects holds the route's objects, ending in -1. object_array[o][0] is -1 when o is
    // unreached and -2 for the object under test; otherwise the row holds the first path found to
    // o. Returns false as soon as two paths to one object differ after reduction.
    int[] arrow_array=new int[MAXARR];
    int[] first=new int[MAXWORD];
    int[] second=new int[MAXWORD];
    int number;
    int i,j;
    int current_arrow;
    boolean done=false;
    int loopcount=0;     //for recursion...


    // Each match appends domain to objects, and the loop reads the grown list again. Once domain
    // is already on the route, loopcount climbs to maxloop (which must be at least 1) and
    // expansion stops, so cycles do not recurse without end. Only one of the copies is kept then,
    // the entry the caller takes off after this call.
    int trail=path_len(objects);
    for(i=0;i<path_len(objects);i++)
    {
    if(objects[i]==domain)     //arrows are looping
    {
     loopcount++;   //add 1 to number of times a loop occurs

     // The new -1 terminator is written one past the end before the old terminator is overwritten.
     // The other order would let path_len run past the list.
     objects[path_len(objects)+1]=-1;
     objects[path_len(objects)]=domain;  //move to next object along the path

     if(loopcount==maxloop)
     {
      done=true;   //we are only going to loop up to the constant number of times
                   //as to not spend too much time.
      objects[trail+1]=-1;
      i=path_len(objects);    //exit loop
     }
    }
    }


    if(!done)
    {
     // arrow_array needs room for every arrow out of domain; number is how many were stored.
     number=all_arr(cat,domain,arrow_array);    //arrows that start at domain
     objects[path_len(objects)+1]=-1;
     objects[path_len(objects)]=domain;   //add domain to list of objects passed through
     for(i=0;i<number;i++)     //travel all arrows from the domain
     {
      current_arrow=arrow_array[i];      //store the current arrow
      // Shifting down from len+1 also moves the -1 terminator, so the newest arrow sits at index
      // 0. After f then g the path reads g, f and prints as "g*f".
      for(j=path_len(path)+1;j>0;j--)    //add current arrow to beginning of the path
       path[j]=path[j-1];
      path[0]=current_arrow;


      // Column 0 of cat.arr is an arrow's domain and column 1 is its codomain.
      int codomain=cat.arr[current_arrow][1];     //codomain of current arrow

      if(object_array[codomain][0]==-1)   //codomain has not been reached yet
      {
       int []temp=new int[MAXARR];
       for(int x=0;x<MAXARR;x++)
        temp[x]=object_array[codomain][x];
       temp=copy_path(temp,path);    //add path to object array.  We need a way to get back to this object if we reach it again
       for(int x=0;x<MAXARR;x++)
        object_array[codomain][x]=temp[x];
      }

      else if(object_array[codomain][0]==-2)    //codomain is the object we started at
      {
       // Back at the start object, the only loop allowed is the identity. A path whose normal form
       // is not empty is a second arrow from the object to itself.
       first=reduce(first,path,cat);      //reduce the path to its normal form

       if(first[0]!=-1)    //the identity arrow might be a path back to object if it appears in an equality
       {
        textArea1.appendText("\n"+orig+" NOT INITIAL...\n"+path_to_string(path,cat));
        textArea1.appendText(" and 1 are both paths to object "+cat.obj[codomain]+"\n") ;
         return false;     //we found a non-id arrow path back to the object we started at....
        }
      }

      else              // we have found a second path to the codomain
      {
       int[] temp=new int[MAXARR];
       for(int x=0;x<MAXARR;x++)    //temp contains the existing path in the object_array
        temp[x]=object_array[codomain][x];

       // Paths are compared only after reduce, so two spellings of the same composite under the
       // relations count as one arrow.
       first=reduce(first,temp,cat);           //reduce both paths
       second=reduce(second,path,cat);
       if(!equals(first,second))       //if the two paths are different
       {
        textArea1.appendText("\n"+orig+" NOT INITIAL...\n"+path_to_string(path,cat));
        for(int x=0;x<MAXARR;x++)
        	 temp[x]=object_array[codomain][x];
	     
	     textArea1.appendText(" and "+path_to_string(temp,cat)+" are both paths to object "+cat.obj[codomain]+"\n");
        return false;    //we are not initial
       }
      }

      // A failure deep in the walk returns false at once without undoing path or objects.
      // initial_object resets them before the next object.
      if(check_initial(path,codomain,objects,object_array,orig,maxloop)==false)
       return false;
      // Shifts left to drop path[0], terminator included, restoring the path to its state before
      // this arrow.
      for(j=1;j<=path_len(path);j++)   //removes the current arrow from the path
       path[j-1]=path[j];
      objects[path_len(objects)-1]=-1;    //remove the current object from the list of objects passed through
     }
    }

    return true;
  }

  public void initial_object(int maxloop,int start,int end)
  //start=starting subscript in the object array
  //end=ending subscript in the object array
  {
   // Tests each subscript in [start, end). object_array has one row per object, so cat.numobj must
   // not exceed MAXWORD.
   int[] path= new int[MAXWORD];
   int[] objects=new int[MAXWORD];
   int i,objt;
   int[][] object_array=new int[MAXWORD][MAXARR];

   for(objt=start;objt<end;objt++)
    {

    // Per-object reset: empty path and route, every object unreached, then the tested object
    // marked -2 so it is never reported as unreached.
    path[0]=-1;   //empty path
    objects[0]=-1;
    for(i=0;i<cat.numobj;i++)
     object_array[i][0]=-1;
    object_array[objt][0]=-2;       //marks the object being tested
   if(check_initial(path,objt,objects,object_array,cat.obj[objt],maxloop))
    {
   // Reachability is checked only when no conflicting paths were found. The first unreached object
   // is reported and stops the scan.
   for(i=0;i<cat.numobj;i++)
    if(object_array[i][0]==-1)      //not all objects have paths coming into them from the potential initial object
    {
     textArea1.appendText("\n"+cat.obj[objt]+" NOT INITIAL...\nno path to object "+look_obj(cat,i)+"\n");
     break;
    }
   // i equals numobj only when the loop ran to the end without a break.
   if(i==cat.numobj)//all objects can be reached fro a single object
    textArea1.appendText("\n"+cat.obj[objt]+" is an initial object!!\n");
    }
  }


 }

  public String look_obj(Category C,int i)    //converts subscripts to object variables

   {
    
    return C.obj[i];
   }

//returns the number of arrows that start at a object
  public int all_arr(Category C,int i,int[] a)
  {int k=0;
    // a must hold up to numarr entries. Arrow subscripts are stored in cat.arr order, and k is the
    // count.
    for(int j=0;j<C.numarr;j++)
    {
     if(C.arr[j][0]==i)
     {
      a[k]=j;    //add arrows that start at object n
      k++;
      }
    }
    return k;
  }



  public int path_len(int[] path)
  {
    int length=0;
    // The identity code alone, followed by -1, stands for the empty path and has length 0.
    // Otherwise the array must contain a -1 terminator, or the scan runs off the end.
    if(path[0]==cons.id_code&&path[1]==(-1))
		  return 0; // id == null path
    while(path[length]!=-1)
    {
      length++;
    }
    return length;
  }

//given an object name, the subscript of that object is returned
  public int object_number(String name,Category B)

   {for(int i=0;i<B.numobj;i++)
     {
      // The first match wins; -1 is returned when no object has this name.
      if( (B.obj[i]).equals(name))
        return i;
    }
    return -1;
   }

  public int[] copy_path(int[] dest,int[] source)
  {
	  // dest is not written, so callers must use the returned array. It holds source up to and
	  // including its -1 terminator, and the rest is zero.
	  int temp[] = new int[MAXWORD];
	  for (int i=0; i<=path_len(source); i++)
	  {
		  temp[i] = source[i];
	  }
          return (temp);
	  
  }
  
  
  String path_to_string(int[] path,Category A)
  {
	String temp=new String();
	// An empty path prints as the identity "1". Otherwise arrow names are joined with "*",
	// starting from path[0].
	if(path_len(path)==0)
	 return "1";
    for(int i=0;i<path_len(path);i++)
      {
      if(i<path_len(path)-1)
	temp=temp+A.arrow[path[i]]+"*";
	else
	 temp=temp+A.arrow[path[i]];
      }
    return temp;
  }

  public int[] reduce(int[] reducedpath,int[] path,Category c)  //reduce a path to a normal form
     {int k,temp,diff;
     int spot;
     // The incoming reducedpath contents are discarded; all work is done on a fresh copy of path.
     reducedpath=copy_path(reducedpath,path);   //copy the path into reducedpath

      for(int i=0;i<c.num_rel;i++)               //run through all relations looking for a match
      {
       // Rewrites the first occurrence of a relation's lhs with its rhs, then restarts from the
       // first relation (i=-1), so no lhs is left in the result. Example: lhs a,b and rhs c on
       // path x,a,b,y gives spot 1; c is written at 1, diff is 1, y moves from 3 to 2 and -1 goes
       // to 3, leaving x,c,y.
       if((spot=search(c.rel_set[i].lhs, reducedpath, 0))!=-1)
        {
        for(k=spot;k<spot+path_len(c.rel_set[i].rhs);k++)
           reducedpath[k]=c.rel_set[i].rhs[k-spot];
        temp=path_len(reducedpath);
        diff=path_len(c.rel_set[i].lhs)-path_len(c.rel_set[i].rhs);
        for (k=spot+path_len(c.rel_set[i].lhs);k<temp;k++)
         reducedpath[k-diff]=reducedpath[k];
          reducedpath[k-diff]=-1;
         i=-1;
        }
     }
    return reducedpath;
   }

   public int search(int[] sub,int[] target,int start)
   //returns position of sub in target...returns
   //-1 if sub is not found in target (initial values...start=0;sub=-1(empty path))
   {
    boolean found=false;
    int i;

   // A match needs sub[0] at i and the rest of sub right after it; the first such i from start is
   // returned. An empty sub never matches, because target entries before its terminator are never
   // -1.
   for(i=start;i<path_len(target);i++)
   {
    if (sub[0]==target[i])
    {  found=true;
       for (int j=0;j<path_len(sub);j++)
        if (target[i+j]!=sub[j])
          found=false;
    }
   if (found)
    break;
   }
  if (found)
   return i;
  else
    return -1;
  }




  public boolean equals(int[] path1, int[] path2)       //tests whether two paths are the same (given that neither is formal)
     {int k,j;
     boolean equals_lhs=true,equals_rhs=true;
     if (path2[0]==cons.id_code)
      {k=0;
       for (j=0;j<cat.num_rel;j++)
       {
          if (path_len(path1)==path_len(cat.rel_set[j].lhs))
	   k=0;
          while (path1[k] != -1)
           {if (path1[k] != cat.rel_set[j].lhs[k])
              equals_lhs=false;
            k++;
            }
          if (cat.rel_set[j].rhs[0]!=cons.id_code)
           equals_rhs=false;
          if (equals_rhs && equals_lhs)
           return false;
       }
      }
      // Otherwise two reduced paths are equal only when they have the same length and the same
      // arrow subscript at each place.
      if (path_len(path1)==path_len(path2))
      {for (int i=0;i<path_len(path1);i++)
        if (path1[i]!=path2[i])
          return false;
        return true;
      }
     else
      return false;
  }
}
