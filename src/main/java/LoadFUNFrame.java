/*
 * Shows a window that lists the category files found in a server directory, so one can be picked
 * for loading. The constructor keeps the caller's main window, OK button and list, then jbInit
 * lays them out and at once calls CreateCatList. CreateCatList builds the directory URL from
 * edit.cons, and ReadDirectory reads the listing page and fills the list with names taken from
 * HREF attributes. A failed read and an empty listing each open an error dialog. The selected name
 * is copied into filename when the OK handler runs.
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
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class LoadFUNFrame extends Frame {

   public String filename = new String();
   int check_enter = 0;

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

   MainWindow edit = new MainWindow();

   public LoadFUNFrame(MainWindow ed, Button button, List list) {
      super();
      edit = ed;
      // The caller's own button and list replace the ones made by the field initializers, so the
      // caller holds the same components that get filled and shown here.
      okButton = button;
      catLoadList = list;
      // inicializa componentes
      try {
      jbInit();
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

	public boolean handleEvent(Event e) {
		// Any old-style action event closes the window, as does closing it from the title bar.
		if((e.id == Event.WINDOW_DESTROY) || (e.id == Event.ACTION_EVENT)) {
			hide();
			dispose();
			return true;
		}
		// The first ENTER is only counted in check_enter; the second one closes the window.
		if(e.key == Event.ENTER) {
			if(check_enter == 0)
				check_enter++;
			else{
				hide();
				dispose();	
			}
			return true;
		}
	
		return super.handleEvent(e);
	}

	public boolean action(Event e, Object arg) {
		if(e.target == exit || e.key == Event.ENTER) {
			hide();
         dispose();
			return true;
		}
		// Returning false lets other actions carry on to normal event handling.
		return false;
	}

	private void jbInit() throws Exception {
      setTitle(
      "GDCT: Load File from "+edit.cons.server);
      setBackground(new Color(192, 192, 192));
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


      // The server is read during construction, so the list is already filled when the frame is
      // first shown.
      CreateCatList();

	}

   void catLoadList_okButton_actionPerformed(ActionEvent e) {
      filename = catLoadList.getSelectedItem();
   }

   public boolean CreateCatList() {
      boolean is_connected;
   
      try {
         // A malformed address is caught and ignored, and fileURL keeps whatever value it had
         // before.
         fileURL = new URL(
         edit.cons.server+edit.cons.fundir);
      } catch (MalformedURLException murle) {
      }
      // This is true only when the whole listing was read without an IOException.
      is_connected = ReadDirectory();
      // This error is shown only when the listing was read and nothing was listed.
      if((catLoadList.countItems() == 0) && is_connected == true) {
            new MessageDialog(this,"Error",
            edit.cons.server+edit.cons.fundir+"contains no valid category files", true);
      }
      return(is_connected);
   }

   public boolean ReadDirectory() {
      String text;
      int linecount = 0;

      try {
         input = fileURL.openStream();
         dataInput = new DataInputStream(input);
         while ((text = dataInput.readLine()) != null) {
            StringTokenizer tokens = new StringTokenizer(text);
            while (tokens.hasMoreTokens()) {
               String temp = tokens.nextToken();
               // Each whitespace token starting with "HR" and holding a quote after index 6 is taken
               // as an HREF attribute; the name starts at index 6, just after H,R,E,F,=,".
               if ((temp.indexOf('"',6) != -1) && (temp.charAt(0)=='H') && (temp.charAt(1)=='R')) {
                  // Example: for the token HREF="fun1.cat"> the quote sits at index 14, so cname
                  // becomes substring(6,14), which is "fun1.cat".
                  int i = 6;  // catch file name 
                  int j = 0;
                  char[] catname = new char[temp.length()];
                  String cname = new String();
                  // The loop stops because the indexOf test has already found a quote at or after
                  // index 6.
                  while(temp.charAt(i) != '"') {
                     catname[j] = temp.charAt(i);
                     i++;
                     j++;
                  }
                  cname = temp.substring(6,i);
                  // One fixed directory path is left out. Every other name is added, duplicates
                  // included.
                  if(cname.equals("/research.jdoe/gdct/fun") == false)
                     catLoadList.addItem(cname);
               } 
            }
         }         
         dataInput.close();
      } catch (IOException ioe) {
         // Any names added before the failure stay in the list.
         new MessageDialog(this,"Error",
         "Unable to connect to "+edit.cons.server+edit.cons.fundir, true);
         return(false);
      }
      return(true); 
   }
}
