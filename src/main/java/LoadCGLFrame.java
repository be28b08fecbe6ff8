import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Lists the files named in the page at edit.cons.server plus edit.cons.cgldir. The OK button and
 * the list come from the caller, and this class adds no listener to either.
 */
public class LoadCGLFrame extends Frame
{

  //holds the name of the file to be loaded
  public String filename=new String();
  int check_enter=0;

  Button exit = new Button();
  Panel button_panel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  Button okButton = new Button();
  List catLoadList = new List();
  Button cancelButton = new Button();
  GroupBox informationBox = new GroupBox();
  Label label1 = new Label();
  Label label2 = new Label();
  XYLayout xYLayout2 = new XYLayout();
  Label label3 = new Label();
  Label label4 = new Label();
  URL fileURL;
  InputStream input;
  DataInputStream dataInput;
  MainWindow edit=new MainWindow();

  public LoadCGLFrame(MainWindow ed,Button okBtn,List catList)
  {
        // ed must be non-null before jbInit, which reads edit.cons. Exceptions from jbInit are
        // only printed.
        edit=ed;
	okButton = okBtn;
	catLoadList = catList;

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
    // A window close, or any ACTION_EVENT reaching here, disposes the frame at once. Enter (key
    // 10) needs two presses.
    if (e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT )
    {

      hide();
      dispose();
      return true;
    }
    else if(e.key==Event.ENTER)
    {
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


    setTitle("GDCT: Load File from "+edit.cons.server);  //Window title
    setBackground(new Color(192,192,192));

    xYLayout1.setHeight(239);
    xYLayout1.setWidth(341);
    cancelButton.setLabel("cancel");
    informationBox.setLayout(xYLayout2);
    informationBox.setLabel("NOTE");
    label1.setText("Files can only be loaded");
    label2.setText("from the server when");
    label3.setText("when connected to the");
    label4.setText("Internet.");
    setLayout(xYLayout1);
    add(okButton, new XYConstraints(164, 131, 152, 31));
    add(catLoadList, new XYConstraints(13, 3, 138, 203));
    add(cancelButton, new XYConstraints(163, 170, 153, 31));
    add(informationBox, new XYConstraints(160, 4, 160, 122));
    informationBox.add(label1, new XYConstraints(-2, 8, 136, -1));
    informationBox.add(label2, new XYConstraints(-2, 29, -1, -1));
    informationBox.add(label3, new XYConstraints(-4, 51, -1, -1));
    informationBox.add(label4, new XYConstraints(-3, 74, 97, 22));


    CreateCatList();      //fill the list with the appropriate entries

}

    void catLoadList_okButton_actionPerformed(ActionEvent e)    //get the name of the category to be loaded
    {
      // filename is null when nothing is selected in the list.
      filename=catLoadList.getSelectedItem();
    }

    public boolean CreateCatList()
    //creates the entries that appear in the menu
    {

	  try
	  {
  	    fileURL = new URL(edit.cons.server+edit.cons.cgldir);   //open up the url
	  }
	  catch (MalformedURLException e) { }

        boolean connected=ReadDirectory();     //populates the List with entries from the url

        // When reading fails, ReadDirectory has already shown its own dialog, so this one is only
        // for a page that was read and listed nothing.
        if(catLoadList.countItems()==0&&connected==true)     //we didn't find any entries in the file
         new MessageDialog(this,"Error",edit.cons.server+edit.cons.cgldir+"contains no valid category files",true);
        return connected;                     //whether the directory could be read
     }

     public boolean ReadDirectory()      //reads lines in from the file
      {
       int linecount=0;

       try {
		input = fileURL.openStream();   //open up the url
		dataInput = new DataInputStream(input);    //get data from the input stream

		String text;
		while((text=dataInput.readLine())!=null)    //read each line of the HTML file
		{
		StringTokenizer tokens =new StringTokenizer(text);
		while(tokens.hasMoreTokens())
		{
		String temp=tokens.nextToken();

		// Tokens are split on whitespace. A token starting with "HR" and holding a quote after its
		// first six characters is taken as HREF=", and the name runs from there to that quote. Example:
		// HREF="b.cgl"> gives b.cgl.
		if ((temp.indexOf('"',6)!=-1)&&(temp.charAt(0)=='H')&&(temp.charAt(1)=='R'))    //if you find an HREF (an entry exists)
		{
		int i=6;
		int j=0;
		char[] catname=new char[temp.length()];
		String cname=new String();
		while(temp.charAt(i)!='"')     //add the entire string inside the " " marks to the category name
		{
		 catname[j]=temp.charAt(i);
		 i++;
		 j++;
		 }
		cname=temp.substring(6,i);
		if(!(cname.equals("/research/exampleuser/gdct/cgl"))) //exclude the hint document
                   catLoadList.addItem(cname);
		}
                 }
                 }
                 dataInput.close();
                 // true means the page was read to the end, even if no entry was added.
                 return true;
		 }
		 catch (IOException ioe) {      //exception handle
                    new MessageDialog(this,"Error","Unable to connect to "+edit.cons.server+edit.cons.cgldir,true);
                  return false;
                }

  }

}
