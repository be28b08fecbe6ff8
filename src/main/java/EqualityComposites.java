/*
 * Lets the user test whether two composite arrows of the category selected in the main window are
 * equal. jbInit finds that category in the DefList by the main window's selected name and stores
 * it in cat, and the "Equality ?" button runs equality_test. That test reads and clears both text
 * fields through ask_for_paths, which checks the arrow names and their composability and turns
 * each string into an int array of arrow indices ending in -1. reduce then rewrites each path by
 * the category's relations, equals compares the results after dropping identities, and the verdict
 * is appended to resultArea.
 */
import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EqualityComposites extends Frame
{
  Category cat=new Category();
  DefList l = new DefList();
  /**
   * Same Enter scheme as other frames: the first Enter is only counted and the second closes the
   * frame.
   */
  int check_enter=0;

  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  Button equalityButton = new Button();
  Button okButton = new Button();
  Label label2 = new Label();
  Label label1 = new Label();
  TextField path1Field = new TextField();
  TextField categoryName = new TextField();
  MainWindow edit = new MainWindow();
  Label label3 = new Label();
  TextField path2Field = new TextField();
  GroupBox groupBox1 = new GroupBox();
  Label label4 = new Label();
  TextArea resultArea = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
  Constants cons= new Constants();
  /**
   * p1 and p2 hold the parsed paths as arrow indices ending in -1, and ask_for_paths puts -2 in
   * slot 0 to mark a path that was not accepted.
   */
  int[] p1=new int[cons.MAXWORD];
  int[] p2=new int[cons.MAXWORD];
  int[] redp1 = new int[cons.MAXWORD];
  int[] redp2 = new int[cons.MAXWORD];
  String path1=new String();
  String path2=new String();

  public EqualityComposites(DefList ltemp, MainWindow ed)
  {
    l=ltemp;
    edit=ed;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }    //catch
  }

  public boolean handleEvent(Event e) {
    // Any ACTION_EVENT that reaches handleEvent closes the frame, just as closing the window does.
    if ((e.id == Event.WINDOW_DESTROY) || (e.id == Event.ACTION_EVENT)) {
      hide(); dispose(); return true;
    }
    if (e.key == Event.ENTER) {
	      if(check_enter==0)
		         check_enter++;
	      else
		{
		  hide(); dispose();
		}
	      return true;
    }
    else return super.handleEvent(e);
  }

  public boolean action(Event e, Object o) {
    if ((e.target == exit) || ((e.target != exit) && (e.key == Event.ENTER))) {
      hide(); dispose(); return true;
    }
    else return false;
  }

  private void jbInit() throws Exception
  {
    setTitle("GDCT: Equality of Composites");
    setBackground(new Color(192,192,192));
    xYLayout1.setHeight(175);
    equalityButton.setLabel("OK");
    xYLayout1.setWidth(531);
    equalityButton.setLabel("Equality ?");
    equalityButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          equalityButton_actionPerformed(e);
        }
      });
    okButton.setLabel("OK");
    label2.setText("Category Name:");
    label1.setText("First Path:");
    this.setLayout(xYLayout1);
    resultArea.setBackground(Color.white);
    categoryName.setBackground(Color.white);
    this.add(equalityButton, new XYConstraints(217, 108, 145, 31));
    this.add(okButton, new XYConstraints(371, 108, 145, 31));
    this.add(label2, new XYConstraints(12, 10, 95, -1));
    this.add(label1, new XYConstraints(13, 43, -1, -1));
    this.add(path1Field, new XYConstraints(113, 40, 145, 24));
    this.add(categoryName, new XYConstraints(113, 9, 145, -1));
    this.add(label3, new XYConstraints(12, 77, -1, -1));
    this.add(path2Field, new XYConstraints(112, 75, 146, -1));
    this.add(groupBox1, new XYConstraints(267, 1, 8, 104));
    this.add(label4, new XYConstraints(285, 9, 52, 21));
    this.add(resultArea, new XYConstraints(286, 31, 231, 65));
    ListNode current=l.head;
    categoryName.setEditable(false);
    categoryName.setText(edit.categoryChoice.getSelectedItem());
    String name=edit.categoryChoice.getSelectedItem();
    // cat is fixed here, so every later test uses the category that was selected when the frame
    // opened.
    cat = l.getNode(name);
    path2Field.setBackground(Color.white);
    path1Field.setBackground(Color.white);
    label4.setText("Results:");
    label3.setText("Second Path:");
    resultArea.setEditable(false);


  }
  //ends jbInit
  void equalityButton_actionPerformed(ActionEvent e)
  {
    equality_test();
  }

  // TESTS WHETHER THE TWO ENTERED PATHS ARE EQUAL
  // AFTER REDUCING THEM BY THE CATEGORY'S RELATIONS

  void equality_test()
  {
    boolean success=false;

    if(ask_for_paths())
       {
	 // reduce returns a fresh array built by copy_path, so the assignment is what keeps the
	 // reduced path.
	 redp1=reduce(redp1,p1,cat);
	 redp2=reduce(redp2,p2,cat);
         // The paths count as equal when their reduced forms match and, unless either one is empty
         // (slot 0 is -1), their first arrows have the same column-1 entry in cat.arr.
         if((equals(redp1,redp2))&&(p1[0]==-1||p2[0]==-1||cat.arr[p1[0]][1]==cat.arr[p2[0]][1]))
            resultArea.append(path1+" and "+path2+" are equal.\n");
	 else
          resultArea.append(path1+" and "+path2+" are NOT equal.\n");
    }
  }
  boolean ask_for_paths()
  {
    String first=new String();
    String second=new String();
     // Both slots start at -2 so the final test fails for any path that was not read and accepted,
     // and the second field is read only after the first string passes check_string.
     p2[0]=-2;
    p1[0]=-2;
    path1=path1Field.getText();
    first=path1;
    path1Field.setText("");
    if(check_string(first,cat))
      {
	p1 = string_to_path(first,cat);
        if(!check_path(p1,cat))
        {
	  p1[0]=-2;
	  return false;
        }
      path2=path2Field.getText();
      second=path2;
      path2Field.setText("");
      if (check_string(second,cat))
	{
	  p2 = string_to_path(second,cat);
          if(!check_path(p2,cat))
          {
	    p2[0]=-2;
	    return false;
          }
	}
      }
    // An empty field passes every check and gives -1 in slot 0, so it is accepted as an empty
    // path.
    if(p1[0]==-2||p2[0]==-2)
        return false;
    else
      return true;
  }
  public int[] copy_path(int[] dest, int[] source)
  {
    int[] temp = new int[cons.MAXWORD];
    // Copies up to and including the -1 into a new MAXWORD array, so {3,5,-1} copies three
    // entries; dest is never written.
    for(int i=0;i<=path_len(source);i++)
       temp[i]=source[i];
    return temp;
  }


// convert a path to a string representation using
// the arrow name array

public String path_to_string(int[] path, Category A)
{
  String temp=new String();
  // Only slot 0 is compared with id_code, so any path that starts with the identity prints as "1".
  if(path[0]==cons.id_code)
    return ("1");
  else
  {
    for(int i=0; i<path_len(path); i++)
    {
      // For example, path {0,2,-1} with arrow names f, g, h gives "f*h", and a '\0' character is
      // then appended.
      if(i<path_len(path)-1)
        temp=temp+A.arrow[path[i]]+"*";
      else
        temp=temp+A.arrow[path[i]];
    }//ends for
    temp=temp+'\0';
    return temp;
  }
}

// convert string representation of a path to an integer array
// using the arrow number array

int[] string_to_path(String st, Category c)
{
    int[] temp = new int[cons.MAXWORD];
    // An empty string becomes {-1}, a path of length 0.
    if (st.length()==0)
    {
          temp[0]=-1;
	  return temp;
    }
    else
    {
      String[] arr=new String[cons.MAXARR];
      int arrnum=0;
      int prev=0,i;
      for(i=0;i < st.length();i++)
      {
	// For example, "f*g" stores "f" at i=1, sets prev to 2, then stores "g" at the last character.
	// A trailing '*' adds no empty piece because the '*' branch is taken first.
	if(st.charAt(i) == '*')
	{
	  arr[arrnum]=st.substring(prev,i);
	  // arrow_number returns -1 for an unknown name, and path_len would read that as the end of
	  // the path, which is why ask_for_paths runs check_string first.
	  temp[arrnum]=arrow_number(arr[arrnum],c);
	  prev=i+1;
	  arrnum=arrnum+1;
	}
	else if(i==st.length()-1)
	{
	  arr[arrnum]=st.substring(prev,i+1);
	  temp[arrnum]=arrow_number(arr[arrnum],c);
	  prev=i+1;
	  arrnum=arrnum+1;
	}
      }//ends for
      //adjust off integer array, so that -1 ends it
          temp[arrnum]=-1;
          for(i=0;temp[i]!=-1;i++);
          return temp;
    }//ends else
}//ends string_to_path

public int path_len(int[] path)
{
  int length;
  // Needs a -1 inside the array and counts the entries before it, so {4,1,-1} has length 2.
  for(length=0;path[length]!=-1;length++);
  return length;
}

public int[] reduce(int[] reducedpath, int[] path, Category c)
{


	      reducedpath=copy_path(reducedpath,path);
	     // Relations are tried in order. The first lhs found is replaced by its rhs, the tail is
	     // shifted and the scan restarts.
	     for(int i=0;i<c.num_rel;i++)
		{
	          int spot;
	          if ((spot=search(c.rel_set[i].lhs,reducedpath,0))!=-1)
		 {
                   int j;
		   for(j=spot;j< spot+path_len(c.rel_set[i].rhs);j++)
                   {
		      reducedpath[j]=c.rel_set[i].rhs[j-spot];
                   }

           int temp=path_len(reducedpath);	  // last
	   // diff is how many slots the tail must move left after the lhs is replaced by a shorter
	   // rhs.
	   int diff= path_len(c.rel_set[i].lhs) - path_len(c.rel_set[i].rhs);

	    for(j=spot+path_len(c.rel_set[i].lhs);j<temp;j++)
		    {
		      reducedpath[j-diff]=reducedpath[j];
		    }
		  // For example, with path {a,b,c,d,-1} and lhs {b,c} rewritten to rhs {e}: spot=1 gives
		  // {a,e,c,d,-1}, then diff=1 moves d to slot 2 and -1 lands in slot 3, giving {a,e,d,-1}.
		  reducedpath[j-diff]=-1;
		  // Setting i to -1 makes the loop increment restart at relation 0, so reduce returns only
		  // once no relation's lhs occurs in the path.
		  i=-1;
		}

	}

    return reducedpath;
}


/**
 * Strips identity arrows in place, which changes both arguments, then compares the paths entry by
 * entry. A path of identities alone keeps one so that "1" stays comparable.
 */
public boolean equals(int[] path1, int[] path2)
{
  //FIRST WE REMOVE IDENTITIES
  //DON'T NEED TO IF 1 IS THE ONLY MAP
  if(path_len(path1)!=1)
  {
    for(int i=0;path1[i]!=-1;i++)
    {
      if(path1[i]==cons.id_code&&path_len(path1)!=1)
      {
        // The shift also moves the -1 from slot path_len, so {id,f,-1} becomes {f,-1}. The i--
        // then rechecks the slot that just received the next entry.
        for(int j=i;j<path_len(path1);j++)
          path1[j]=path1[j+1];
        i--;
      }//ends if
    }//ends for
  }//ends if
  if(path_len(path2)!=1)
  {
    for(int i=0;path2[i]!=-1;i++)
    {
      if(path2[i]==cons.id_code&&path_len(path2)!=1)
      {
        for(int j=i;j<path_len(path2);j++)
           path2[j]=path2[j+1];
        i--;
      }//ends if
    }//ends for
  }//ends if

  int i=0;
  // After stripping, the paths must have the same length and identical entries.
  if(path_len(path1)==path_len(path2))
  {
    for(i=0;i<path_len(path1);i++)
	if(path1[i]!=path2[i])
  	  return false;
    return true;
  }
  else
    return false;
}

public boolean check_string(String str, Category c)
{
  String[] arr = new String[cons.MAXARR];
  int arrnum=0;
  int prev=0;

  // Splits on '*' as string_to_path does and reports the whole input string at the first unknown
  // piece; an empty string passes.
  for(int i=0;i< str.length();i++)
  {
    if(str.charAt(i) == '*')
    {
      arr[arrnum]=str.substring(prev,i);
      // check_arr returns true when the piece matches none of c.arrow.
      if(check_arr(arr[arrnum],c))
      {
        new MessageDialog(this,"Error",str+" is not an arrow of "+c.name,true);
        return false;
      }//ends if
      prev=i+1;
      arrnum=arrnum+1;
    }//ends if
    else if(i==str.length()-1)
    {
      arr[arrnum]=str.substring(prev,i+1);
      if(check_arr(arr[arrnum],c))
      {
        new MessageDialog(this,"Error",str+" is not an arrow of "+c.name,true);
        return false;
      }//ends if
      prev=i+1;
      arrnum=arrnum+1;
    }//ends if
  }//ends for

  return true;
}

// checks to see that each next arrow can compose with the arrow before
// i.e. domain of next arrow is same as codomain of current arrow.
boolean check_path(int[] path, Category A)
{
  // Compares column 0 of each arrow with column 1 of the next one, so paths of length 0 or 1
  // always pass.
  for(int i=0;i< path_len(path)-1;i++)
  {
    int arr=path[i];
    int nextarr=path[i+1];
    if(A.arr[arr][0]!=A.arr[nextarr][1])
    {
      new MessageDialog(this,"Error","Invalid Composition. Domain of "+A.arrow[arr]+" does not equal Codomain of "+A.arrow[nextarr],true);
      return false;
    }//ends if
  }//ends for
  return true;
}
public boolean check_arr(String arr, Category c)
{
  String cur=new String();
  int i;

  for(i=0;i< c.numarr;i++)
  {
     // Scans only the first numarr names and returns false as soon as one matches.
     if(arr.equals(c.arrow[i]))
       return false;
  }
  return true;
}

public int arrow_number(String name, Category c)
{
  // Returns the first matching index, so a duplicated name resolves to its lowest index.
  for(int i=0;i< c.numarr;i++)
    if( c.arrow[i].equals(name))
      return i;
   return -1;
}

// returns the index in target at which sub first occurs,
// searching from start, or -1 if it does not occur.
// sub and target are arrays which end in -1


int search(int[] sub, int[] target, int start)
{
  boolean found=false;
  int i;
  for(i=start;i<path_len(target);i++)
  {
    // After the first element matches, any later mismatch resets found and the scan moves on. The
    // loop breaks at the first full match, so sub {2,3,-1} in target {1,2,3,-1} gives 1.
    if(sub[0]==target[i])
    {
      found=true;
      for(int j=0;j<path_len(sub);j++)
	if(target[i+j]!=sub[j])
	  found=false;
    }
      if(found)
	break;
  }
   if(found)
    return i;
  else
    return -1;
}
}
