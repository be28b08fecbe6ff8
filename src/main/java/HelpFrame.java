/*
 * Shows help topics in an AWT window, with a list of topic names, a read-only text area and a
 * search field above the list. The constructor builds everything in jbInit, fills the list through
 * createList and shows the About text. Each key release in the field selects the first list entry
 * whose name starts with the typed text. Activating a list entry maps its name to a file under
 * help/, which readFile loads into the display. Window close, action events and Enter keys hide
 * and dispose the frame through the old-style handleEvent and action callbacks.
 */
import borland.jbcl.control.TextControl;
import borland.jbcl.layout.GridBagConstraints2;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Top-level help window; the no-argument constructor lays out the components and loads the About
 * text before it returns.
 */
public class HelpFrame extends Frame
{
   public String filename = new String();
   /**
    * Counts the Enter keys that reach handleEvent; it goes from 0 to 1 on the first Enter and is
    * never reset, so every later Enter closes the window.
    */
   int check_enter = 0;

   Button exit = new Button();

   Panel button_panel = new Panel();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   Button exitHelpButton = new Button();
   TextField topic = new TextField();
   InputStream input;
   DataInputStream dataInput;

   TextControl helpFileLabel = new TextControl();
   /**
    * The rows and columns are only initial preferred sizes; the padding and weights of its grid
    * bag cell set the size it is shown at.
    */
   TextArea helpFileDisplay = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
   List helpFileList = new List();

   //Construct the frame
   public HelpFrame()
   {
      // Any exception from building the layout is printed, and the frame is still returned,
      // possibly only partly built.
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public boolean handleEvent(Event evt)
   {
      // This check runs first, so an action event that carries the Enter key closes the window
      // here and never reaches the Enter counter below.
      if ((evt.id==Event.WINDOW_DESTROY) || (evt.id==Event.ACTION_EVENT))
      {
           setVisible(false); //hide the Frame
           this.dispose(); //free the system resources
           return true;
      }
      if (evt.key == Event.ENTER)
      {
            // The first Enter is ignored; the second one closes the frame
            if (check_enter==0)
               check_enter++;
            else
            {
               this.hide();
               this.dispose();
            }
         return true;
      }
      else
      {
         // Events that are neither a close, an action nor Enter are left to the default Frame
         // handling.
         return super.handleEvent(evt);
      }
    }

   /**
    * A press of the exit button, or an action event carrying Enter, closes the frame at once,
    * unlike the two-Enter rule in handleEvent; any other action is reported as not handled.
    */
   public boolean action(Event evt, Object obj)
   {
      if ((evt.target==exit)||(evt.key == Event.ENTER))
      {
        this.hide();
        this.dispose();
        return true;
      }
      else return false;
   }

   /**
    * Works in a fixed order: it styles the components, places them in a two-column grid bag,
    * attaches listeners, fills the list, then shows About in the display, the list and the field
    * together.
    */
   private void jbInit() throws Exception
   {
      setTitle("Graphical Database for Category Theory Help Files");
      setBackground(new Color(192, 192, 192));
      setSize(new Dimension(588, 511));
      exitHelpButton.setLabel("Exit Help Files");
      helpFileLabel.setFont(new Font("Dialog", Font.PLAIN, 30));
      helpFileLabel.setText("Help Files");
      helpFileDisplay.setBackground(Color.white);
      helpFileDisplay.setEditable(false);
      Font f = new Font("TimesRoman", Font.BOLD, 14);
      helpFileDisplay.setFont(f);
      this.setLayout(gridBagLayout1);
      // Column 0 stacks the title label (row 0), topic field (row 1), list (row 2) and exit button
      // (rows 3-4). Column 1 holds the display across rows 0-3, and as the only component with
      // horizontal weight it takes all extra width.
      this.add(topic, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 11, 0, 0), 47, 3));
      this.add(exitHelpButton, new GridBagConstraints2(0, 3, 1, 2, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 11, 5, 0), 79, 3));
      this.add(helpFileLabel, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 11, 0, 0), 161, 40));
      this.add(helpFileDisplay, new GridBagConstraints2(1, 0, 1, 4, 1.0, 2.0
         ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(14, 29, 0, 13), 312, 289));
      this.add(helpFileList, new GridBagConstraints2(0, 2, 1, 1, 0.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 11, 0, 0), 47, 283));
      helpFileList.addActionListener(new HelpFrame_helpFileList_actionAdapter(this));
      topic.addKeyListener(new TopicKeyListener());
      // The list must be filled before select(0), which needs an entry at index 0; that entry is
      // About, matching the file loaded next.
      createList();
      helpFileList.select(0);
      // Paths are relative to the working directory.
      helpFileDisplay.setText(readFile("help/about.dat"));
      topic.setText("About");
      // Selecting the whole field text lets the first keystroke replace About instead of appending
      // to it.
      topic.select(0, topic.getText().length());
      topic.requestFocus();
   }

   /**
    * Selects the first list entry whose name starts with the field text, matching case; the found
    * flag keeps later matches from moving the selection. With the list from createList, typing
    * File selects "File Format, CAT" and Remove selects "Remove Category", while an empty field
    * matches About. Only the selection changes here; the display is updated when an entry is
    * activated.
    */
   void topic_actionPerformed(KeyEvent e)
   {
      String temp = topic.getText();
      boolean found = false;
      for (int i=0;i<helpFileList.getItemCount();i++)
      {
          if(helpFileList.getItem(i).startsWith(temp)&&!found)
          {
              helpFileList.select(i);
              found = true;
          }
      }
   return;
   }

   /**
    * Maps the exact name of the activated entry to a file under help/ and shows that file through
    * readFile. Names with no branch, such as the CGL, FUN and FGL file format entries from
    * createList, get the fixed not-available message. Renaming an entry in createList needs the
    * same change here, or the entry falls to that message.
    */
   void helpFileList_actionPerformed(ActionEvent e)
   {
      if (helpFileList.getSelectedItem().equals("About"))
      {
         helpFileDisplay.setText(readFile("help/about.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Add Data"))
      {
         helpFileDisplay.setText(readFile("help/adddata.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Change Category Name"))
      {
         helpFileDisplay.setText(readFile("help/chcname.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Create Category"))
      {
         helpFileDisplay.setText(readFile("help/ccreate.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Create Functor"))
      {
         helpFileDisplay.setText(readFile("help/fcreate.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Download Category"))
      {
         helpFileDisplay.setText(readFile("help/catload.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Equality of Composites"))
      {
         helpFileDisplay.setText(readFile("help/eqcomp.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("File Format, CAT"))
      {
         helpFileDisplay.setText(readFile("help/cformat.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("File Format, GML"))
      {
         helpFileDisplay.setText(readFile("help/gformat.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("File Types (Categories)"))
      {
         helpFileDisplay.setText(readFile("help/catfiles.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("File Types (Functors)"))
      {
         helpFileDisplay.setText(readFile("help/funfiles.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Initial Object"))
      {
         helpFileDisplay.setText(readFile("help/initobj.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Make Confluent"))
      {
         helpFileDisplay.setText(readFile("help/makeconf.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Make Dual Category"))
      {
         helpFileDisplay.setText(readFile("help/makedual.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Menu Item Shortcuts"))
      {
         helpFileDisplay.setText(readFile("help/shortcut.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Open Category"))
      {
         helpFileDisplay.setText(readFile("help/catopen.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Print"))
      {
         helpFileDisplay.setText(readFile("help/print.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Product Tool"))
      {
         helpFileDisplay.setText(readFile("help/product.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Remove Category"))
      {
         helpFileDisplay.setText(readFile("help/remcat.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Remove Data"))
      {
         helpFileDisplay.setText(readFile("help/remdata.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Remove Functor"))
      {
         helpFileDisplay.setText(readFile("help/remfun.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Save Category"))
      {
         helpFileDisplay.setText(readFile("help/savecat.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Save Functor"))
      {
         helpFileDisplay.setText(readFile("help/savefun.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Settings"))
      {
         helpFileDisplay.setText(readFile("help/settings.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Sum?"))
      {
         helpFileDisplay.setText(readFile("help/sum.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("Terminal Object"))
      {
         helpFileDisplay.setText(readFile("help/termobj.dat"));
      }
      else if (helpFileList.getSelectedItem().equals("View GML"))
      {
         helpFileDisplay.setText(readFile("help/viewgml.dat"));
      }
      else
      {
         helpFileDisplay.setText("The item you have selected is not available in the current " +
            "version of Category Theory Database Tools This item will be available in a " +
            "future application version of CTDT.");
      }
      // Puts the caret at the start so the new text is shown from its first line.
      helpFileDisplay.setCaretPosition(0);
   return;
   }
   /**
    * Runs the search on key release, when the field already holds the typed character, rather than
    * on key press.
    */
   class TopicKeyListener implements KeyListener
   {
      public void keyTyped(KeyEvent e) {}

      public void keyReleased(KeyEvent e)
      {
         topic_actionPerformed(e);
      }

      public void keyPressed(KeyEvent e) {}
   }

   /**
    * Returns the file's text with a newline after each line, stopping before the first line equal
    * to END or at end of file; for example, lines a, b, END, c give a and b, each followed by a
    * newline. An IOException, including a missing file, returns an error message and drops any
    * text read so far. The display is blanked first.
    */
   String readFile(String filename)
   {
      boolean morelines = true;
      helpFileDisplay.setText("");
      String helpfile = new String();
      try {
             // Declare input file
             BufferedReader input = new BufferedReader (
                new InputStreamReader(new FileInputStream(filename)));
             String newline;

             newline = input.readLine();
             // Read lines until the END marker or the end of the file
             while ((newline != null) && (!newline.equals("END")) && (!newline.equals("END\n")))
             {

               try{
                  // readLine strips the line terminator, so one is added back to keep the lines
                  // apart in the display.
                  newline = newline + "\n";
                  helpfile = helpfile.concat(newline);
                  newline = input.readLine();
               } // End try

               // Catch exception if one occurs
               catch (EOFException eof) {morelines = false;}
             } // End while
             // Close the file
             input.close();
           } // End try

       // Catch exception if one occurs
       catch (IOException e) {helpfile = "Error: Data File not found!";}
       return helpfile;
   }

   /**
    * The order sets both what the user sees and which entry the prefix search reaches first; About
    * must stay at index 0 for jbInit.
    */
   public void createList()
   {helpFileList.add("About");
    helpFileList.add("Add Data");
    helpFileList.add("Change Category Name");
    helpFileList.add("Create Category");
    helpFileList.add("Create Functor");
    helpFileList.add("Download Category");
    helpFileList.add("Equality of Composites");
    helpFileList.add("File Format, CAT");
    helpFileList.add("File Format, CGL");
    helpFileList.add("File Format, FUN");
    helpFileList.add("File Format, FGL");
    helpFileList.add("File Format, GML");
    helpFileList.add("File Types (Categories)");
    helpFileList.add("File Types (Functors)");
    helpFileList.add("Initial Object");
    helpFileList.add("Make Confluent");
    helpFileList.add("Make Dual Category");
    helpFileList.add("Menu Item Shortcuts");
    helpFileList.add("Open Category");
    helpFileList.add("Print");
    helpFileList.add("Product Tool");
    helpFileList.add("Remove Category");
    helpFileList.add("Remove Data");
    helpFileList.add("Remove Functor");
    helpFileList.add("Save Category");
    helpFileList.add("Save Functor");
    helpFileList.add("Settings");
    helpFileList.add("Sum?");
    helpFileList.add("Terminal Object");
    helpFileList.add("View GML");
    return;
   }
}

/**
 * Forwards the list's action events, which AWT fires when an entry is double-clicked or Enter is
 * pressed on it, to helpFileList_actionPerformed.
 */
class HelpFrame_helpFileList_actionAdapter implements java.awt.event.ActionListener
{
   HelpFrame adaptee;

   HelpFrame_helpFileList_actionAdapter(HelpFrame adaptee)
   {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.helpFileList_actionPerformed(e);
   }
}
